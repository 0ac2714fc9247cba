package com.braveren.android.sdk.ui;
// SKELETON: to be replaced
public class UpdateActivity extends BaseActivity {
	int updateType;
	void setSkipUpdate(boolean b) {}
	protected void initViews() {} protected void initListeners() {} protected void initData() {} protected void initEvents() {}
}
