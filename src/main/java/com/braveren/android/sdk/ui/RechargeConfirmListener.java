package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;

class RechargeConfirmListener
  implements DialogInterface.OnClickListener
{
  final RechargeOrderCallback owner;
  private final int reserveTime;

  RechargeConfirmListener(RechargeOrderCallback paramRechargeOrderCallback, int paramInt)
  {
    this.owner = paramRechargeOrderCallback;
    this.reserveTime = paramInt;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SessionManager.getInstance().finishAll();
    if (this.owner.rechargeActivity.rechargeCallBack != null)
    {
      UserAccount2 localUserAccount2 = PayManager.getInstance().getUserData();
      if (localUserAccount2 == null)
        localUserAccount2 = AccountManager.getLastAccount();
      if (localUserAccount2 != null)
        localUserAccount2.setTime(Integer.valueOf(this.reserveTime));
      this.owner.rechargeActivity.rechargeCallBack.rechargeSuccess(localUserAccount2);
    }
  }
}
