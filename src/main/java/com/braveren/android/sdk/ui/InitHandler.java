package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class InitHandler extends Handler
{
  final PayManager payManager;

  InitHandler(PayManager paramPayManager)
  {
    this.payManager = paramPayManager;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.payManager.removeDecorView();
    this.payManager.mInitCallBack.initSuccess("初始化成功！", this.payManager.updateInfo);
  }
}
