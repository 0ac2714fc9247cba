/*
 * Handler for the person screen. Message 0 shows the String carried in msg.obj and returns to the
 * previous view. Message 1 marks the account center as phone-bound and goes back. Other codes are
 * ignored.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class PersonHandler extends Handler
{
  final PersonActivity personActivity;

  PersonHandler(PersonActivity personActivity)
  {
    this.personActivity = personActivity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      String text = (String)msg.obj;
      this.personActivity.showMessage(text);
      this.personActivity.goBack();
      break;
    case 1:
      // accountCenterView must already exist when code 1 arrives, or this dereference fails.
      this.personActivity.accountCenterView.setPhoneBound(true);
      this.personActivity.goBack();
      break;
    default:
      break;
    }
  }
}
