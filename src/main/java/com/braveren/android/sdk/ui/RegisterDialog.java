package com.braveren.android.sdk.ui;
// SKELETON: to be replaced
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.braveren.android.sdk.apinterface.LoginCallBack;
public class RegisterDialog extends AlertDialog {
	protected final String tag = "RegisterDialog";
	Context context; EditText usernameInput, passwordInput; PopupWindow popupWindow; CheckBox rememberCheckBox, agreeCheck;
	Dialog dialog; LoginCallBack callback; String username, password;
	protected RegisterDialog(Activity activity) { super(activity); context = activity; }
	boolean isDoubleClick() { return false; }
	void disableButtons() {} void enableButtons() {} void onCancel() {} void onClosed() {} void onDismissed() {}
	void attemptRegister() {} void dismissLoading() {}
}
