/*
 * Click handler that opens PersonActivity from the recharge screen and tags the intent with the
 * extra "intent_type" set to "intent_sq", which the started activity can read.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class OpenPersonClickListener
  implements View.OnClickListener
{
  final RechargeActivity rechargeActivity;

  OpenPersonClickListener(RechargeActivity rechargeActivity)
  {
    this.rechargeActivity = rechargeActivity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.rechargeActivity, PersonActivity.class);
    intent.putExtra("intent_type", "intent_sq");
    this.rechargeActivity.startActivity(intent);
  }
}
