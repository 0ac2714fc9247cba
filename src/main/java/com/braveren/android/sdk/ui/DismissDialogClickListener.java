package com.braveren.android.sdk.ui;

import android.view.View;

class DismissDialogClickListener
  implements View.OnClickListener
{
  final RechargeActivity rechargeActivity;

  DismissDialogClickListener(RechargeActivity paramRechargeActivity)
  {
    this.rechargeActivity = paramRechargeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.rechargeActivity.explainDialog.dismiss();
  }
}
