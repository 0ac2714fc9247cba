/*
 * Abstract base for the SDK's screens. onCreate makes the window full-screen without a title, runs
 * the four subclass init hooks in a fixed order, and may then send an activation request. That
 * request goes only when isActiveRequired allows it and no device number is stored, and it uses
 * executeRequest with the shared callback. The user helpers read PayManager's session user first
 * and fall back to the last saved account. Each instance registers with SessionManager on create
 * and unregisters on destroy.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.model.ActiveData;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.AppConstants;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceIdProvider;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.ResourceUtils;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

public abstract class BaseActivity extends Activity {

	protected Context context;

	// 激活请求参数
	protected ActiveData activeParams;
	protected LoadingDialog loadingDialog;
	//请求回调
	protected ResultCallback callback = new DeviceNoCallback(this);

	/**
	 * 初始化布局
	 */
	private void initAll() {
		// Subclass hooks run in this order: views, then listeners, events and data.
		initViews();
		initListeners();
		initEvents();
		initData();
	}
	
	/**
	 * 获取用户名称字段
	 */
	protected String getUserName2(){
		// The session user wins over the stored last account; an empty string comes back when
		// neither exists or the name is null.
		UserAccount2 userData =  PayManager.getInstance().getUserData();
		if(userData == null){
			userData = AccountManager.getLastAccount();
		}
		if(userData == null || userData.getUserName() == null){
			return "";
		}
		return userData.getUserName();
	}
	
	/**
	 * 获取userToken
	 */
	protected String getUserToken(){
		UserAccount2 userData =  PayManager.getInstance().getUserData();
		if(userData == null){
			userData = AccountManager.getLastAccount();
		}
		if(userData == null || userData.getSession() == null){
			return "";
		}
		return userData.getSession();
	}
	
	/**
	 * 获取当前登录用户
	 */
	protected UserAccount2 getCurrentUser(){
		UserAccount2 userData =  PayManager.getInstance().getUserData();
		if(userData == null){
			userData = AccountManager.getLastAccount();
		}
		return userData;
	}
	
	protected String getDeviceNo(){
		return DeviceIdProvider.getInstance().getDeviceNo(context);
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 */
	protected void hideKeyboard(Context context) {
		// Nothing is hidden when no view currently has focus.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 初始化组件
	 */
	protected abstract void initViews();

	/**
	 * 初始化事件
	 */
	protected abstract void initListeners();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 绑定事件
	 */
	protected abstract void initEvents();

	/**
	 * 是否需要请求激活接口
	 */
	protected boolean isActiveRequired() {
		// Subclasses return false to skip the activation check in onCreate.
		return true;
	}

	/**
	 * 执行http请求
	 * @param request
	 * @param Callback
	 */
	protected void executeRequest(final HttpRequest request,ResultCallback Callback) {
		// The dialog is shown only when none is visible yet, so back-to-back requests reuse the
		// visible spinner.
		if (shouldShowLoading() && (loadingDialog == null || !loadingDialog.isShowing())) {
			showLoading();
		}
		HttpExecutor.execute(this, request, Callback);
	}

	/**
	 * 根据layout名称设置布局
	 * 
	 * @param layoutName
	 */
	public void setContentViewByName(String layoutName) {
		// The layout id is resolved from its resource name at runtime, so a wrong name fails only
		// when this runs.
		super.setContentView(ResourceUtils.getLayoutId(this, layoutName));
	}

	public View findViewByName(String id) {
		return super.findViewById(ResourceUtils.getId(this, id));
	}
	
	
	/**
	 * 初始化请求参数
	 */
	protected void initActiveParams() {
		// One timestamp goes into both the signed string and ActiveData, so the two match; the app
		// key is appended before hashing.
		int time = CommonUtil.getCurrentTimestamp();
		String md5 = PayManager.getInstance().getGameid() + PayManager.getInstance().getReferer() + PayManager.getInstance().getPartner() + CommonUtil.getMacAddress(context) + time;

		activeParams = new ActiveData(PayManager.getInstance().getGameid(), PayManager.getInstance().getPartner(), PayManager.getInstance().getReferer(), CommonUtil.getMacAddress(this), CommonUtil.getDeviceId(this), CommonUtil.getScreenWidth(this), CommonUtil.getScreenHeight(this), AppConstants.deviceModel, "android", AppConstants.systemVersion, time, CommonUtil.getDefaultId(), CommonUtil.md5(md5 + PayManager.getInstance().getAppkey()), CommonUtil.getModel(), CommonUtil.getPhoneNumber(this));

	}

	protected void showLoading() {
		// No new dialog is created once the activity is finishing, and without one the method
		// returns without showing anything.
		if (!this.isFinishing() && loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (loadingDialog == null) {
			return;
		}
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("加载中...");
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	protected void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public boolean shouldShowLoading() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, which is why it precedes initAll.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Assigned before initAll so the hooks and getDeviceNo can use it.
		this.context = this;
		
		
		initAll();
		
		//如果需要请求激活
		if(isActiveRequired()){
			//本地没有设备号
			if(TextUtils.isEmpty(getDeviceNo())){
				//请求激活
				initActiveParams();
				HttpRequest request = new HttpRequest("https://api.sdk-host.example/sdk/active/active.php", this, activeParams, new ResponseParser());
				executeRequest(request, callback);
			}
		}
		
		SessionManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and released only if it is still showing.
		context = null;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		SessionManager.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CommonUtil.hideKeyboard(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When PayManager has no game id, the app's launch activity is started with
		// FLAG_ACTIVITY_CLEAR_TOP.
		if (PayManager.getInstance().getGameid() == null) {
			Intent restartIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(restartIntent);
		}
	}
}
