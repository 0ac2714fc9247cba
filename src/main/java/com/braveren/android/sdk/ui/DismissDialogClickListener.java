/*
 * Click handler that closes the recharge activity's explanation dialog; it holds the activity only
 * to reach that dialog field.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class DismissDialogClickListener
  implements View.OnClickListener
{
  final RechargeActivity rechargeActivity;

  DismissDialogClickListener(RechargeActivity rechargeActivity)
  {
    this.rechargeActivity = rechargeActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.rechargeActivity.explainDialog.dismiss();
  }
}
