package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class OpenPersonClickListener
  implements View.OnClickListener
{
  final RechargeActivity rechargeActivity;

  OpenPersonClickListener(RechargeActivity paramRechargeActivity)
  {
    this.rechargeActivity = paramRechargeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent intent = new Intent(this.rechargeActivity, PersonActivity.class);
    intent.putExtra("intent_type", "intent_sq");
    this.rechargeActivity.startActivity(intent);
  }
}
