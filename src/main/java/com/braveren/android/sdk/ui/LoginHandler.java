/*
 * Handler that maps message codes to dialogs: 0 opens the login dialog, 1 opens the registration
 * dialog, and any other code is ignored; InitWaitThread sends these codes.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler
{
  final PayManager payManager;

  LoginHandler(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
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
