/*
 * Handler that finishes initialization: on any message it removes the pay manager's decor view,
 * then passes the stored update info to the init callback's success method.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class InitHandler extends Handler
{
  final PayManager payManager;

  InitHandler(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.payManager.removeDecorView();
    this.payManager.mInitCallBack.initSuccess("初始化成功！", this.payManager.updateInfo);
  }
}
