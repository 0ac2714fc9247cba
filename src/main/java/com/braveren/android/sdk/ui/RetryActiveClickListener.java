/*
 * Dialog button handler that ignores which button was pressed and runs PayManager's network and
 * activation check again.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RetryActiveClickListener
  implements DialogInterface.OnClickListener
{
  final PayManager payManager;

  RetryActiveClickListener(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.payManager.checkNetworkAndActive();
  }
}
