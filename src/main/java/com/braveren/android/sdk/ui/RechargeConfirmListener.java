/*
 * Button handler of the recharge-submitted dialog. It closes every screen tracked by
 * SessionManager and reports success. The account comes from PayManager's current user, or from
 * the last saved account if there is none. It is stamped with the server's order time before being
 * passed to rechargeSuccess, and it may be null when neither account exists.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;

class RechargeConfirmListener
  implements DialogInterface.OnClickListener
{
  final RechargeOrderCallback owner;
  private final int time;

  RechargeConfirmListener(RechargeOrderCallback owner, int time)
  {
    this.owner = owner;
    this.time = time;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // finishAll runs before the callback check, so screens close even when no recharge callback is
    // registered.
    SessionManager.getInstance().finishAll();
    if (this.owner.rechargeActivity.rechargeCallBack != null)
    {
      UserAccount2 account = PayManager.getInstance().getUserData();
      if (account == null)
        account = AccountManager.getLastAccount();
      if (account != null)
        account.setTime(Integer.valueOf(this.time));
      this.owner.rechargeActivity.rechargeCallBack.rechargeSuccess(account);
    }
  }
}
