package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class PersonHandler extends Handler
{
  final PersonActivity personActivity;

  PersonHandler(PersonActivity paramPersonActivity)
  {
    this.personActivity = paramPersonActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      String text = (String)paramMessage.obj;
      this.personActivity.showMessage(text);
      this.personActivity.goBack();
      break;
    case 1:
      this.personActivity.accountCenterView.setPhoneBound(true);
      this.personActivity.goBack();
      break;
    default:
      break;
    }
  }
}
