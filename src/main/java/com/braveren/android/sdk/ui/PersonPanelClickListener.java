package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.phonebind.AccountItemListener;
import com.braveren.android.sdk.phonebind.ChangePasswordView;
import com.braveren.android.sdk.phonebind.PhoneBindView;

class PersonPanelClickListener
  implements AccountItemListener
{
  final PersonActivity personActivity;

  PersonPanelClickListener(PersonActivity paramPersonActivity)
  {
    this.personActivity = paramPersonActivity;
  }

  @Override
  public void onChangePasswordClick(View paramView)
  {
    if (this.personActivity.changePasswordView == null)
      this.personActivity.changePasswordView = new ChangePasswordView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getAccountToken(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid(), PayManager.getInstance().getAppkey(), this.personActivity.accountInfo, this.personActivity.handler);
    PersonActivity.access$500(this.personActivity, this.personActivity.changePasswordView, ChangePasswordView.class.getName());
  }

  @Override
  public void onPhoneBindClick(View paramView)
  {
    if (this.personActivity.phoneBindView == null)
      this.personActivity.phoneBindView = new PhoneBindView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getAccountToken(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid(), PayManager.getInstance().getAppkey(), this.personActivity.accountCenterView.isPhoneBound(), this.personActivity.handler, this.personActivity.accountInfo);
    PersonActivity.access$500(this.personActivity, this.personActivity.phoneBindView, PhoneBindView.class.getName());
  }
}
