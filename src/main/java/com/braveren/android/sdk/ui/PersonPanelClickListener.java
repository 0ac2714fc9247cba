/*
 * Handles taps on account-center items. It builds the change-password and phone-bind views on
 * first use, keeps them in fields of PersonActivity, and shows them with showView. Both views
 * receive the account name and uid, the device number, the PayManager dsid, partner, pext,
 * referer, gameid and appkey, the activity's wide value, and its handler.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.phonebind.AccountItemListener;
import com.braveren.android.sdk.phonebind.ChangePasswordView;
import com.braveren.android.sdk.phonebind.PhoneBindView;

class PersonPanelClickListener
  implements AccountItemListener
{
  final PersonActivity personActivity;

  PersonPanelClickListener(PersonActivity personActivity)
  {
    this.personActivity = personActivity;
  }

  @Override
  public void onChangePasswordClick(View view)
  {
    if (this.personActivity.changePasswordView == null)
      this.personActivity.changePasswordView = new ChangePasswordView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getAccountUid(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid(), PayManager.getInstance().getAppkey(), this.personActivity.wide, this.personActivity.handler);
    this.personActivity.showView(this.personActivity.changePasswordView, ChangePasswordView.class.getName());
  }

  @Override
  public void onPhoneBindClick(View view)
  {
    // The phone-bound flag is read from accountCenterView, so that view must already exist. The
    // flag is read only when the phone-bind view is first built; later taps reuse that instance.
    if (this.personActivity.phoneBindView == null)
      this.personActivity.phoneBindView = new PhoneBindView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getAccountUid(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid(), PayManager.getInstance().getAppkey(), this.personActivity.accountCenterView.isPhoneBound(), this.personActivity.handler, this.personActivity.wide);
    this.personActivity.showView(this.personActivity.phoneBindView, PhoneBindView.class.getName());
  }
}
