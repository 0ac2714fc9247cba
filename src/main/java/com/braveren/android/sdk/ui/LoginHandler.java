package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler
{
  final PayManager payManager;

  LoginHandler(PayManager paramPayManager)
  {
    this.payManager = paramPayManager;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.payManager.showLoginDialog();
      break;
    case 1:
      this.payManager.showRegisterDialog();
      break;
    default:
      break;
    }
  }
}
