/*
 * Routes taps on the person screen's menu to panels and web views. Each view is built on its first
 * tap, kept in a field of PersonActivity, and reused on every later tap. The account-center,
 * service and bbs views get the account name, the device number and the dsid, partner, pext,
 * referer and gameid values from the PayManager singleton. Each view is displayed through showView
 * together with its class name.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.phonebind.AccountCenterView;
import com.braveren.android.sdk.phonebind.BbsWebView;
import com.braveren.android.sdk.phonebind.LogoutView;
import com.braveren.android.sdk.phonebind.PersonHomePanel;
import com.braveren.android.sdk.phonebind.PersonMenuListener;
import com.braveren.android.sdk.phonebind.ServiceWebView;

class PersonMenuClickListener
  implements PersonMenuListener
{
  final PersonActivity personActivity;

  PersonMenuClickListener(PersonActivity personActivity)
  {
    this.personActivity = personActivity;
  }

  @Override
  public void onHomeClick(View view)
  {
    // A null field means the panel has not been opened yet in this activity; after that the same
    // instance is shown again.
    if (this.personActivity.homePanel == null)
      this.personActivity.homePanel = new PersonHomePanel(this.personActivity);
    this.personActivity.showView(this.personActivity.homePanel, PersonHomePanel.class.getName());
  }

  @Override
  public void onAccountCenterClick(View view)
  {
    if (this.personActivity.accountCenterView == null)
    {
      // Unlike the service and bbs views, this one also receives the appkey and the activity's
      // handler.
      this.personActivity.accountCenterView = new AccountCenterView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getAccountUid(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid(), PayManager.getInstance().getAppkey(), this.personActivity.handler);
      // The item listener is attached only when the view is created; the cached instance keeps it
      // for later taps.
      this.personActivity.accountCenterView.setListener(this.personActivity.accountItemListener);
    }
    this.personActivity.showView(this.personActivity.accountCenterView, AccountCenterView.class.getName());
  }

  @Override
  public void onServiceClick(View view)
  {
    if (this.personActivity.serviceWebView == null)
      this.personActivity.serviceWebView = new ServiceWebView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getAccountUid(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid());
    this.personActivity.showView(this.personActivity.serviceWebView, ServiceWebView.class.getName());
  }

  @Override
  public void onBbsClick(View view)
  {
    // The bbs view is given getBbsToken where the other views take the account uid.
    if (this.personActivity.bbsWebView == null)
      this.personActivity.bbsWebView = new BbsWebView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.getBbsToken(), PayManager.getInstance().getDsid(), this.personActivity.getDeviceNo(), PayManager.getInstance().getPartner(), PayManager.getInstance().getPext(), PayManager.getInstance().getReferer(), PayManager.getInstance().getGameid());
    this.personActivity.showView(this.personActivity.bbsWebView, BbsWebView.class.getName());
  }

  @Override
  public void onLogoutClick(View view)
  {
    // The logout view needs only the account name and the activity's handler.
    if (this.personActivity.logoutView == null)
      this.personActivity.logoutView = new LogoutView(this.personActivity, this.personActivity.getAccountName(), this.personActivity.handler);
    this.personActivity.showView(this.personActivity.logoutView, LogoutView.class.getName());
  }
}
