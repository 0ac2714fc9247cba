package com.braveren.android.sdk.ui;
// SKELETON: to be replaced
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
public class RechargeActivity extends BaseActivity {
	int selectedGridIndex = -1, payIndex, iconResId, exchangeRate = 10; float amount; EditText customAmountEdit; AmountAdapter payTypeAdapter;
	Dialog dialog; TextView alipayRatioView; String currencyUnit; RechargeCallBack rechargeCallBack; Handler handler; ProgressDialog progressDialog;
	void updateRatioText(float f) {} void hideSoftInput(Activity a) {} boolean isAmountValid(float f) { return false; }
	void submitPay() {} void showExplainDialog(String t, String c) {} void dismissProgress() {}
	static void access$800(RechargeActivity a, float f) { a.updateRatioText(f); }
	protected void initViews() {} protected void initListeners() {} protected void initData() {} protected void initEvents() {}
}
