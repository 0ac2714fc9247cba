package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RetryActiveClickListener
  implements DialogInterface.OnClickListener
{
  final PayManager payManager;

  RetryActiveClickListener(PayManager paramPayManager)
  {
    this.payManager = paramPayManager;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.payManager.checkNetworkAndActive();
  }
}
