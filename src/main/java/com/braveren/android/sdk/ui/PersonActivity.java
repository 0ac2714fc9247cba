package com.braveren.android.sdk.ui;
// SKELETON: to be replaced
import android.os.Handler;
import android.view.View;
import com.braveren.android.sdk.phonebind.*;
public class PersonActivity extends BaseActivity {
	PersonHomePanel homePanel; AccountCenterView accountCenterView; ServiceWebView serviceWebView; BbsWebView bbsWebView; LogoutView logoutView;
	ChangePasswordView changePasswordView; PhoneBindView phoneBindView; Handler handler = new PersonHandler(this);
	AccountItemListener accountItemListener = new PersonPanelClickListener(this); boolean accountInfo;
	public PersonMenuListener getMenuListener() { return new PersonMenuClickListener(this); }
	String getAccountName() { return ""; } Integer getAccountToken() { return 0; } String getBbsToken() { return ""; }
	static void access$500(PersonActivity a, View v, String name) {}
	void showMessage(String s) {} void goBack() {}
	protected void initViews() {} protected void initListeners() {} protected void initData() {} protected void initEvents() {}
}
