/*
 * Login dialog for the SDK: it shows username and password fields, fills them from the saved
 * account, checks the input locally, and sends a signed login request over HTTP. onCreate inflates
 * the layout, finds the views, attaches listeners and fills the fields; show() then re-enables the
 * buttons, reloads the account list and sets up the window on every display. The listener classes
 * call back into the package-private methods (attemptLogin, showRegisterDialog,
 * showAccountDropdown, showClauseDialog, enableButtons, disableButtons). The server reply goes to
 * a LoginResponseCallback that holds this dialog. The register dialog instance is shared through
 * PayManager, and a static lock guards its show check.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.LoginRequest;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceIdProvider;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtils;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录对话框的主类
 */
public class LoginDialog extends AlertDialog{
	/**
	 * Uses the runtime class name, so a subclass logs under its own name rather than LoginDialog.
	 */
	protected final String tag = this.getClass().getSimpleName();

	// 用来同步显示Dialog
	private static byte lock[] = new byte[0];

	private Button registerButton, loginButton;	// 注册、登录按钮
	TextView loginResultView;			// 登录结果显示View	
	private TextView agreeClauseView;				// 用户条款文字
	private TextView forgetPasswordView, versionView;		// 忘记密码、版本号
	CheckBox rememberUsernameCheck, agreeClauseCheck;	// 记住账号、同意条款选项
	EditText usernameInput, passwordInput;		// 账号、密码输入框
	protected LoadingDialog progressDialog;		// 连接对话框
	private ImageView moreIcon,closeIcon;				// 下拉图标、关闭按钮图标
	Activity activity;
 
	private LoginRequest loginRequest;					// 登录请求

	/**
	 * Starts at 0, so the first isDoubleClick call is always measured against the epoch and
	 * reports a single click.
	 */
	private long lastClickTime = 0l;			// 最后一次点击时间，用来控制按钮的双击	
	/**
	 * Created once per dialog and reused for every login request, so all responses reach the same
	 * callback, which holds this dialog.
	 */
	private ResultCallback responseListener = new LoginResponseCallback(this);
	
	LoginCallBack loginCallback ; //游戏的登录回调类
	private RegisterDialog registerDialog;		//注册
	
	String username, password; 
	/**
	 * Raw list from AccountManager.getAccounts; it is reloaded in populateFields and again on
	 * every show(), and it is passed to the dropdown adapter.
	 */
	ArrayList accountList; 
	
	/**
	 * Rebuilt on each showAccountDropdown call; the previous popup reference is what the new
	 * adapter receives in its constructor.
	 */
	PopupWindow accountPopup;			//账号下拉菜单	
	private AccountDropdownAdapter accountAdapter;	// 账号下拉菜单的Adapter

	/**
	 * Recomputed on every showClauseDialog call but used only when the clause dialog is first
	 * built.
	 */
	private FrameLayout.LayoutParams clauseLayoutParams;	// 用来定位对话框位置
	private View clauseView;			// 用来显示协议的页面
	/**
	 * Created lazily in showClauseDialog and set back to null in dismiss(), so the next opening
	 * after a dismiss builds a fresh view.
	 */
	Dialog clauseDialog;				// 用来显示协议的对话框
	/**
	 * 基本构造函数
	 */
	protected LoginDialog(Activity activity) {
		// Android keeps a reference to the activity as the dialog context; the field copy is
		// needed for resource lookups, toasts and the child dialogs.
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * 初始化和布局窗口活动
	 */
	private void setupWindow(){
		// Runs from show() after super.show(), when the window exists; the attributes are
		// rewritten on each display.
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = window.getAttributes();
		// Plain assignment replaces any flags already on the window, leaving only dim-behind, and
		// dimAmount 0 makes that dim invisible.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0;
		// Stretches the dialog to the full screen width reported by CommonUtil instead of the
		// theme's default dialog width.
		params.width = CommonUtil.getScreenWidth(activity);
		params.windowAnimations = android.R.style.Animation;
		window.setAttributes(params);
	}

	/**
	 * 找到所需的视图对象，并且初始化它们
	 */
	private void initViews() {
		// Every lookup resolves the id by name at runtime through ResourceUtils, so a renamed
		// layout id gives a null view and a crash on first use rather than a build error.
		usernameInput = (EditText) findViewById(ResourceUtils.getId(activity,
				"sq_login_et_username"));
		versionView = (TextView)findViewById(ResourceUtils.getId(activity, "sq_login_tv_version"));
		// Appends the SDK version to whatever label text the layout already holds.
		versionView.setText(versionView.getText().toString()+PayManager.SDK_VERSION);
		passwordInput = (EditText) findViewById(ResourceUtils.getId(activity,
				"sq_login_et_userPwd"));
		moreIcon = (ImageView) findViewById(ResourceUtils.getId(activity,
				"sq_login_iv_more"));
		closeIcon = (ImageView) findViewById(ResourceUtils.getId(activity,
				"sq_login_iv_close"));
		closeIcon.setVisibility(View.GONE);
		agreeClauseView= (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_login_tv_agreeClause"));
		registerButton = (Button) findViewById(ResourceUtils.getId(activity,
				"sq_login_btnEasyRegister"));
		loginButton = (Button) findViewById(ResourceUtils.getId(activity,
				"sq_login_btnLogin"));
		loginResultView = (TextView) findViewById(ResourceUtils.getId(activity,
				"sq_login_tv_loginresult"));
		forgetPasswordView = (TextView) findViewById(ResourceUtils.getId(
				activity, "sq_login_tv_forgetpassword"));
		// Html.fromHtml is used only to underline the text so it reads as a link.
		forgetPasswordView.setText(Html.fromHtml("<u>密码找回?</u>"));
		rememberUsernameCheck = (CheckBox) findViewById(ResourceUtils.getId(
				activity, "sq_login_cb_mindUsrName"));
		agreeClauseCheck = (CheckBox) findViewById(ResourceUtils.getId(
				activity, "sq_login_cb_agreeClause"));
	}

	/**
	 * 初始化填充内容
	 */
	private void setupContentView() {
		// Must run before initViews, because findViewById returns null until the layout is set.
		setContentView(ResourceUtils.getLayoutId(activity, "sq_login_activity"));
		// Keeps the soft keyboard closed when the dialog opens, even though the username field can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * 初始化话界面组件
	 */
	private void populateFields(){
		// The register button label depends on whether PayManager reports a new device; show()
		// repeats this check on each display.
		if (PayManager.getInstance().isNewDevice()) {
			registerButton.setText("一键注册");
		} else {
			registerButton.setText("注册");
		}
		accountList= AccountManager.getAccounts(activity);
		// With no saved accounts or only one, the dropdown arrow is hidden because there is
		// nothing to choose from. Example: one saved account gives size 1, and the icon is set to
		// GONE.
		if(accountList==null||(accountList!=null&& accountList.size()<=1)){
			//不显示下拉框
			moreIcon.setVisibility(View.GONE);
		}
		// These are read from PayManager after the views exist; showRegisterDialog fetches the
		// register dialog again before using it.
		loginCallback = PayManager.getInstance().getLoginCallBack();
		registerDialog = PayManager.getInstance().getRegisterDialog();
		usernameInput.setText(getSavedUsername()); //获取以前的用户名

		// The account in PayManager wins; the last account stored by AccountManager is the
		// fallback, the same order getSavedUsername and getSavedPassword use.
		UserAccount2 usr = PayManager.getInstance().getUserData();

		if (usr == null) {
			usr = AccountManager.getLastAccount();
		}
		if (usr != null && usr.getUserName() != null) {
			// The password is filled in only when the account was saved with the remember flag;
			// otherwise the checkbox is cleared and the password field keeps its current text.
			if (usr.isRemembered()) {
				passwordInput.setText(getSavedPassword());
				rememberUsernameCheck.setChecked(true);
			} else {
				rememberUsernameCheck.setChecked(false);
			}
		}
	}
	
	/**
	 * 验证时间间隔400毫秒内是否为双击事件
	 * @return boolean true：双击操作，false：单击操作
	 */
	synchronized final boolean isDoubleClick(){
		// Both branches record the current time, so each call measures from the previous call
		// whether or not that one counted as a double click. Example: calls at 1000 ms and 1300 ms
		// give a gap of 300 < 400, so true; a third at 1800 ms gives 500, so false.
		boolean isDoubleClick = false;
		long curTime = System.currentTimeMillis();
		if((curTime-lastClickTime)<400l){
			isDoubleClick = true;
			lastClickTime = curTime;
		}else {
			lastClickTime = curTime;
		}
		return isDoubleClick;
	}
	
	/**
	 * 设置界面上各个按钮的onclick监听
	 */
	private void setListeners(){
		// Each listener holds this dialog and calls back into its package-private methods;
		// setListeners must run after initViews or these views are null.
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		registerButton.setOnClickListener(new RegisterButtonClickListener(this));
		agreeClauseView.setOnClickListener(new LoginClauseClickListener(this));
		forgetPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
		
		usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		//显示账号的下拉框
		moreIcon.setOnClickListener(new AccountDropdownToggleListener(this));
	}

	/**
	 * 显示注册对话框
	 */
	final void showRegisterDialog() {
		// Fetches the shared instance again because another caller may have created or replaced it
		// since populateFields ran.
		registerDialog = PayManager.getInstance().getRegisterDialog();
		if (registerDialog == null) {
			registerDialog = new RegisterDialog(activity);
			PayManager.getInstance().setRegisterDialog(registerDialog);
		}
		
		// The isShowing check and the show call sit inside one block on the static lock, so two
		// callers cannot both see it hidden and show it twice.
		synchronized (lock) {
			if (!registerDialog.isShowing()) {
				registerDialog.show();
			}
		}
	}
	
	/**
	 * 显示帐户相关下拉菜单
	 */
	final void showAccountDropdown(){
		// The adapter receives the input fields, checkbox, icon and the popup from the previous
		// call (null on the first call); setPopupWindow below replaces that popup with the new
		// one.
		accountAdapter = new AccountDropdownAdapter(activity,accountList,usernameInput,passwordInput,rememberUsernameCheck,moreIcon,accountPopup);
		ListView accountListView = new ListView(activity);		//因为继承于AdapterView，可以直接设置
		accountListView.setCacheColorHint(0xffffffff);
		accountListView.setFocusable(false);
		accountListView.setAdapter(accountAdapter);
		// Width follows the username field's measured width, which is 0 until the layout has run.
		// The popup is built here but not displayed by this method.
		accountPopup = new PopupWindow(accountListView,usernameInput.getWidth(),WindowManager.LayoutParams.WRAP_CONTENT,true);
		accountPopup.setFocusable(true);
		// Focusable plus outside-touchable lets a tap outside the list close the popup; a
		// background drawable is set too, which PopupWindow needs for outside touches to dismiss
		// it.
		accountPopup.setOutsideTouchable(true);
		accountPopup.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtils.getDrawableId(activity, "sq_login_dropdown_item_bg")));
		accountAdapter.setPopupWindow(accountPopup);
		
		accountAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 校验输入，有错则提示并停止；否则发送登录请求
	 */
	final void attemptLogin() {
		// Both values are trimmed and stored in fields, so the later checks and the signed request
		// use the trimmed text. A password typed with leading spaces is sent without them.
		username = usernameInput.getText().toString()
				.trim();
		password = passwordInput.getText().toString()
				.trim();

		// 必须检查用户条款
		if(!agreeClauseCheck.isChecked()){
			enableButtons();
			CommonUtil.showToast(activity, "请勾选“Playbox用户服务条款”");
		}else if (username.equals("") || username == null) {
			enableButtons();
			CommonUtil.showToast(activity, "账号不能为空!!!");
		} else if (password.equals("") || password == null) {
			enableButtons();
			CommonUtil.showToast(activity, "密码不能为空!!!");
		}
		// 验证用户名和密码的格式是否正确
		else if (!isValidUsername(username)) {
			enableButtons();
			CommonUtil.showToast(activity, "账号格式不对!!!");
		} else if (!isValidPassword(password)) {
			enableButtons();
			CommonUtil.showToast(activity, "密码格式不对!!!");
		} else if (password.equals(username)) {
			enableButtons();
			CommonUtil.showToast(activity, "账号和密码不能一样!!!");
		} else {
			// 验证数据是合法的，登录

			// 新建登录请求
			String deviceId = getDeviceId();
			int timestamp = CommonUtil.getCurrentTimestamp();
			StringBuilder signStr = new StringBuilder();
			// The sign is concatenated in this order: game id, device id, referer, partner,
			// username, password, timestamp, and then the app key appended below. The constructor
			// takes partner before referer, so the two orders differ, and changing either breaks
			// signature checks.
			signStr.append(PayManager.getInstance().getGameid()).append(deviceId)
					.append(PayManager.getInstance().getReferer())
					.append(PayManager.getInstance().getPartner()).append(username).append(password)
					.append(timestamp);
			// The appended string is passed through CommonUtil.md5 before it is sent
			// as the sign. The same timestamp and device id are used both in the sign and in the
			// request fields.
			loginRequest = new LoginRequest(PayManager.getInstance().getGameid(),
					deviceId, PayManager.getInstance().getPartner(), PayManager.getInstance().getReferer(),
					username, password,	timestamp, CommonUtil.getDefaultId(),
					CommonUtil.md5(signStr.append(
							PayManager.getInstance().getAppkey()).toString()));

			// 发送登录请求
			HttpRequest request = new HttpRequest("https://sy.api.sdk.example/sdk/login/",
					activity, loginRequest, new ResponseParser());
			// The request runs through HttpExecutor; the result goes to responseListener, not back
			// to this method.
			sendLoginRequest(request, responseListener);
		}
	}
	
	/**
	 * 禁用按钮
	 */
	final void disableButtons(){
		// There are no null checks here, unlike enableButtons, so this may only be called after
		// onCreate has found the views.
		loginButton.setEnabled(false);
		registerButton.setEnabled(false);
		agreeClauseView.setEnabled(false);
		forgetPasswordView.setEnabled(false);
		moreIcon.setEnabled(false);
	}
	/**
	 * 启用按钮
	 */
	final void enableButtons(){
		// Each view is null-checked, so calling this before onCreate has found the views does
		// nothing instead of throwing.
		if (registerButton != null) {
			registerButton.setEnabled(true);
		}
		if (agreeClauseView != null) {
			agreeClauseView.setEnabled(true);
		}
		if (forgetPasswordView != null) {
			forgetPasswordView.setEnabled(true);
		}
		if (moreIcon != null) {
			moreIcon.setEnabled(true);
		}
		if(loginButton!=null){
			loginButton.setEnabled(true);
		}
	}
	
	/**
	 * 显示协议
	 */
	final void showClauseDialog(){
		// Builds centered layout parameters through CommonUtil with the given sizes and margins.
		clauseLayoutParams = CommonUtil.buildCenteredParams(activity, 100, 100, 10, 10, Gravity.CENTER);
		// The dialog and its view are built only once until dismiss() clears the field; later
		// calls just show the existing one.
		if(clauseDialog==null){
			clauseDialog = new Dialog(activity, android.R.style.Theme_Panel);
			clauseDialog.addContentView(createClauseView(), clauseLayoutParams);
			
			// A dismiss listener holding this dialog handles what happens when the clause window
			// closes.
			clauseDialog.setOnDismissListener(new LoginClauseDismissListener(this));
		}
		// Avoids calling show twice on an already visible dialog.
		if(!clauseDialog.isShowing()){
			clauseDialog.show();
		}
	}

	/**
	 * 创建协议页面
	 * @return 协议视图
	 */
	private View createClauseView() {
		// Inflates the agreement layout by name and keeps it in clauseView; the agree and close
		// buttons get listeners that hold this dialog.
		clauseView = CommonUtil.inflateLayout(activity, "sq_loginclause_dialog");
		TextView clauseTextView = (TextView) clauseView.findViewById(ResourceUtils.getId(activity, "sq_login_clause_dialog_tv_content"));
		Button agreeButton = (Button)clauseView.findViewById(ResourceUtils.getId(activity, "sq_login_clause_dialog_btn_agree"));
		agreeButton.setOnClickListener(new LoginClauseAgreeClickListener(this));
		ImageView closeButton = (ImageView)clauseView.findViewById(ResourceUtils.getId(activity, "sq_login_clause_dialog_iv_close"));
		closeButton.setOnClickListener(new LoginClauseCloseClickListener(this));
		clauseTextView.setText(Html
				.fromHtml("<h2>前言</h2> "
						+ "协议是由用户（以下简称为“您”）与Playbox游戏平台（以下简称为“我们”）就我们所提供的产品和服务（包括我们的网站以及我们现在正在提供和将来可能向您提供的网络服务和游戏服务，以下统称为“产品和服务”）所订立的协议。\u2028    "
						+ "如果您获得并使用我们所提供的产品和服务，则应视为您已经详细阅读了本协议的内容，同意本协议的内容，并同意遵守本协议的规定。"
						+ "为保障您的权益，请于注册使用本公司所提供的各种服务之前，仔细阅读以下规定。"
						+ "一旦您注册成为我们的会员，即表示您同意并愿意遵守以下所有规定；"
						+ "另外提醒您，此处之规定随时可能会进行适当的变更，请定期查询。"
						+ "<h2>一、关于服务内容\u2028</h2>    "
						+ "（1）Playbox网络服务的具体内容由我们根据实际情况提供，例如论坛(BBS)、聊天室、电子邮件、发表个人评论等。保留随时变更、中断或终止部分或全部网络服务的权利。\u2028    "
						+ "（2）我们在提供网络服务时，可能会对部分网络服务用户收取一定的费用。在此情况下，会在相关页面上做明确的提示。如用户不同意支付该等费用，则可不接受相关的网络服务。\u2028    "
						+ "（3）用户理解：仅提供相关的网络服务，除此之外与相关网络服务有关的设备(如电脑、调制解调器及其他与接入互联网有关的装置)及所需的费用(如为接入互联网而支付的电话费及上网费)均应由用户自行负担。\u2028    "
						+ "（4）用户应使用正版软件接受网络服务。"
						+ "<h2>二、有关注册资料\u2028</h2>    "
						+ "1.提供个人注册资料\u2028    "
						+ "（1）在申请Playbox会员账号时，您向我们提供的是及时、详细及准确的个人资料；\u2028    "
						+ "（2）所有由您提供的个人资料将被我们用来作为识别您和其他用户的依据；\u2028    "
						+ "（3）如果您所提供的个人注册资料与事实不符，或已变更而未及时更新，或有任何误导之嫌，导致我们无法为您提供或进一步提供产品和服务，我们将不承担任何责任。\u2028    "
						+ "2.修改注册资料\u2028    "
						+ "您可以在任何时候，通过我们官方网站提供的会员服务或我们公布的其他途径，更新或修改您申请注册时所提供的资料。\u2028    "
						+ "3.个人资料的披露\u2028    "
						+ "为了向您提供产品和服务，您同意授权我们以我们认为适当的方式向第三方透露您的注册资料。但是，我们不会公开您的姓名、住址、通讯地址、电子邮箱、账号、密码等个人资料。除非：\u2028    "
						+ "（1）您允许我们披露这些个人资料；\u2028    "
						+ "（2）有关法律法规或行政规章要求我们披露您的个人资料；\u2028    "
						+ "（3）司法机关或行政机关基于法定程序要求我们披露您的个人资料；\u2028    "
						+ "（4）为保护我们的知识产权和其他财产权益，需要披露您的个人资料；\u2028    "
						+ "（5）在紧急情况下为保护其他用户和社会大众的人身安全，需要披露您的个人资料。\u2028    "
						+ "我们将采取商业上合理的方式以保护您的个人资料的安全。我们将使用通常可以获得的安全技术和程序来保护您的个人资料不被未经授权的访问、使用或泄漏。"
						+ "对于非因我们的疏忽而造成您账号的丢失或您个人资料的泄密，我们不承担任何责任。"
						+ "<h2>三、关于账号和密码\u2028</h2>    "
						+ "此处指的是您注册成功的账号及密码。请了解账号在注册之后不可变更，而密码可以通过我们提供的服务进行修改。"
						+ "您对于您的账号及密码的保管以及使用该账号和密码所进行的一切行动负有完全的责任。请不要将账号、密码转让或出借给他人使用。"
						+ "因为您的保管疏忽或其他任何个人行为导致您的账号或密码遭他人非法使用及因此所衍生的任何后果，我们不承担任何责任。"
						+ "<h2>四、您的权利\u2028 </h2>   "
						+ "1.您可以根据本协议以及我们不时更新和公布的其他规则使用我们提供的产品和服务。\u2028    "
						+ "2.您有权在使用我们提供的产品和服务期间监督我们及我们的工作人员是否按照我们所公布的标准向您提供产品和服务，也可以随时向我们提出与我们的产品和服务有关的意见和建议。\u2028    "
						+ "3.如果您不同意本协议条款，或对我们后来更新的条款有异议，或对我们所提供的产品和服务不满意，您可以选择停止使用我们的产品和服务。如果您选择停止使用我们的产品和服务，则我们即不再对您承担任何义务和责任。"
						+ "<h2>五、您的义务\u2028</h2>    "
						+ "1.您同意按照我们不时发布、变更和修改的本协议条款及其他规则接受并使用我们的产品和服务，您不得通过不正当的手段或其他不公平的手段使用我们的产品和服务或参与我们活动。\u2028    "
						+ "2.您不得干扰我们正常地提供产品和服务，包括但不限于：\u2028    "
						+ "（1）攻击、侵入我们的网站服务器或使网站服务器过载；\u2028    "
						+ "（2）破解、修改我们提供的客户端程序；\u2028    "
						+ "（3）攻击、侵入我们的游戏服务器或游戏服务器端程序或使游戏服务器过载；\u2028    "
						+ "（4）制作、使用、发布、传播任何形式的妨碍游戏公平性的辅助工具或程序（外挂）；\u2028    "
						+ "（5）利用程序的漏洞和错误（Bug）破坏游戏的正常进行或传播该漏洞或错误（Bug）；\u2028    "
						+ "（6）不合理地干扰或阻碍他人使用我们所提供的产品和服务。\u2028    "
						+ "3.您必须保管好自己的账号和密码，由于您的原因导致账号和密码泄密而造成的后果均将由您自行承担。\u2028    "
						+ "4.您仅能以一个单独的个人的身份使用我们所提供的产品和服务，您不能利用我们所提供的产品和服务从事商业目的的活动，也不能利用我们的产品和服务进行销售或其他商业目的的活动。\u2028    "
						+ "5.您需对自己账号中的所有活动和事件负责。您须遵守有关互联网信息发布的有关法律、法规及通常适用的互联网一般道德和礼仪的规范，您将自行承担您所发布的信息内容的责任。特别的，您不得发布下列内容：\u2028    "
						+ "（1）反对宪法所确定的基本原则的；\u2028    "
						+ "（2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\u2028    "
						+ "（3）损害国家荣誉和利益的；\u2028    "
						+ "（4）煽动民族仇恨、民族歧视，破坏民族团结的；\u2028    "
						+ "（5）破坏国家宗教政策，宣扬邪教和封建迷信的；\u2028    "
						+ "（6）散布谣言，扰乱社会秩序，破坏社会稳定的；\u2028    "
						+ "（7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\u2028    "
						+ "（8）侮辱或者诽谤他人，侵害他人合法权益的；\u2028    "
						+ "（9）含有法律、行政法规禁止的其他内容的。\u2028    "
						+ "（10）侵犯任何第三者的知识产权，版权或公众/私人权利的。\u2028    "
						+ "（11）违反人文道德、风俗习惯的。\u2028    "
						+ "6.您的游戏账号、游戏角色，以及与我们产品相关的论坛昵称不得包含本协议五条第5款所禁止发布的内容。"
						+ "<h2>六、隐私保护\u2028</h2>    "
						+ "1.保护用户（特别是未成年人）的隐私是我们的一项基本政策，因此，若父母（监护人）希望未成年人（尤其是十岁以下子女）得以使用本服务，必须以父母（监护人）名义申请注册，在接受本服务时，应以法定监护人身份加以判断本服务是否符合于未成年人。 "
						+ "我们保证不对外公开或向第三方 （本协议第六条第2款所列情况除外）提供用户注册资料及用户在使用网络服务时存储在的非公开内容，但下列情况除外：\u2028    "
						+ "(1)事先获得用户的明确授权；\u2028    "
						+ "(2)根据有关的法律法规要求；\u2028    "
						+ "(3)按照相关政府主管部门的要求；\u2028    "
						+ "(4)为维护社会公众的利益；\u2028    "
						+ "(5)为维护我们的合法权益。\u2028    "
						+ "2.我们可能会与第三方合作向用户提供相关的网络服务，在此情况下，如该第三方同意承担与同等的保护用户隐私的责任，则可将用户的注册资料等提供给该第三方。\u2028    "
						+ "3.在不透露单个用户隐私资料的前提下，有权对整个用户数据库进行技术分析并对已进行分析、整理后的用户数据库进行商业上的利用。 "
						+ "尽管对用户的隐私权保护做了极大的努力，但是仍然不能保证现有的安全技术措施使用户的技术信息等不受任何形式的损失。"
						+ "<h2>七、免责声明\u2028</h2>    "
						+ "1.Playbox账号所有者不保证以下事宜：\u2028    "
						+ "(1) 本服务将符合您的要求\u2028    "
						+ "(2) 本服务将不受干扰、及时提供、安全可靠或不会出错。\u2028    "
						+ "2.用户明确同意其使用网络服务所存在的风险将完全由其自己承担；因其使用网络服务而产生的一切后果也由其自己承担，对用户不承担任何责任。 "
						+ "<h2>八、服务变更、中断或终止\u2028</h2>    "
						+ "1.如因系统维护或升级的需要而需暂停网络服务，将尽可能事先进行通告。\u2028    "
						+ "2.如发生下列任何一种情形，有权随时中断或终止向用户提供本协议项下的网络服务而无需通知用户：\u2028    "
						+ "(a) 用户提供的个人资料不真实；\u2028    "
						+ "(b) 用户违反本协议中规定的使用规则。\u2028    "
						+ "3.除前款所述情形外，同时保留在不事先通知用户的情况下随时中断或终止部分或全部网络服务的权利，对于所有服务的中断或终止而造成的任何损失，无需对用户或任何第三方承担任何责任。\u2028    "
						+ "4.如果您在注册账号第一个月时间内或连续6个月时间内，没有使用过此账号(包括使用此账号登录游戏，登录网站，充值)，则该账号不会被系统保留。"
						+ "<h2>九、网络游戏中虚拟物品的约定\u2028</h2>    "
						+ "游戏中的各种虚拟物品量不限于金币、银两、道具、装备等，其所有权归我们所有。"
						+ "用户只能在合乎法律和游戏规则的情况下拥有对虚拟物品的使用权。"
						+ "用户一旦购买了虚拟道具的使用权，将视为自动进入消费过程，不得以任何名义要求退还该虚拟道具。\u2028    "
						+ "我们反对玩家自行进行线下交易，游戏内的游戏币、道具、装备等虚拟物品都是不允许线下交易的。若玩家自行线下交易出现任何问题我们将不给予受理，玩家将自行负责"
						+ "<h2>十、注销角色\u2028 </h2>   "
						+ "在下列情况下，我们可以注销您创造的角色，并删除该角色的所有记录：\u2028    "
						+ "1.您注册的游戏角色未达到一定游戏要求，并且在该角色所关联的游戏分区中可用游戏点数或游戏时间为零的情况下，连续一段时间未通过该角色登录过我们的游戏。\u2028    "
						+ "2.您自行删除的角色，自删除之日起一定时间内没有恢复的。\u2028    "
						+ "3. 关于我们所提供的不同产品注销角色的具体条件，请参见以下各个产品的具体规定，或提供产品和服务的相关官方网站上的具体规定。"
						+ "<h2>十一、服务中断、停止和变更的说明</h2>\u2028    "
						+ "发生下列情形之一时，我们有权中断、停止或变更我们提供的服务，对于因此而产生的困扰、不便或损失，我们不承担任何责任：\u2028    "
						+ "1.定期检查或施工，软硬件更新等，即暂停服务，我们将尽快完成维修、维护工作。\u2028    "
						+ "2.服务器遭到任何形式的破坏，无法正常运作。\u2028    "
						+ "3.网络线路或其它导致玩家通过Internet连接至我们服务器的动作发生滞碍等情形。\u2028    "
						+ "4.自然灾害等不可抗力的因素。\u2028    "
						+ "5.在紧急情况之下为维护国家安全或其它会员及第三者人身安全时。\u2028    "
						+ "6.发生突发性软硬件设备与电子通信设备故障时。"
						+ "<h2>十二、个人资料的转移和游戏方式的转变\u2028 </h2>   "
						+ "我们将尽力持续地向您提供产品和服务，但是我们并不排除我们可能会停止提供该产品和服务的可能性，也不排除任何改变游戏方式的可能性。"
						+ "如果我们停止或改变提供产品和服务，我们将会事先通知您，并尽力寻找适当的服务提供者或方式以代替我们继续提供产品和服务。"
						+ "在这种情况下，我们可能会将您的个人资料（包括有关的账号和密码信息及个人资料）转移给该继续提供服务的一方，也可能根据需要永久封存原有资料以推行新的游戏方式。"
						+ "您在此同意我们有权做此转移和改变，并且同意在我们完成转移和改变之后，我们即不再对您原有资料承担任何义务和责任。"
						+ "但是，我们并不在此保证我们届时肯定能够找到适当的服务提供者或服务方式以代替我们继续提供产品和服务，也不保证我们找到的服务提供者所提供的产品和服务以及改变的游戏方式能够满足您的要求。"
						+ "<h2>十三、资费政策\u2028</h2>    "
						+ "我们将有权决定我们所提供的产品和服务的资费标准和收费方式，我们可能会就不同的产品和服务制定不同的资费标准和收费方式，也可能按照我们所提供的产品和服务的不同阶段确定不同的资费标准和收费方式。"
						+ "另外，我们也可能不时地修改我们的资费政策。"
						+ "我们会将有关产品和服务的收费信息以及与该产品和服务有关的资费标准、收费方式、购买方式或其他有关资费政策的信息放置在该产品和服务相关网页的显著位置。\u2028    "
						+ "对于我们的收费产品和服务，您应该按照我们确定的资费政策购买我们的产品和服务。"
						+ "如果您未按我们确定的资费政策购买我们的产品和服务，我们可以立即停止向您提供该产品和服务。"
						+ "<h2>十四、游戏版本更新变动的说明\u2028</h2>    "
						+ "为增加并丰富游戏的内容，游戏在运行时会不定期更新并调整改变游戏内所有的功能。"
						+ "在游戏更新后，一切游戏内的操作、内容、设定将以游戏中的公告设定为准。"
						+ "<h2>十五、有限保证及责任限制</h2>\u2028    "
						+ "对于我们的产品和服务，我们仅作下述有限保证，该有限保证取代任何文档、包装、或其他资料中的任何其他明示或默示的保证（如果有）。\u2028    "
						+ "我们仅以“现有状况且包含所有错误”的形式提供相关的产品、软件或程序及任何支持服务，并仅保证：\u2028    "
						+ "（1）我们所提供的产品和服务能基本符合我们正式公布的要求；\u2028    "
						+ "（2）我们所提供的相关产品和服务基本与我们正式公布的服务承诺相符；\u2028    "
						+ "（3）我们仅在商业上允许的合理范围内尽力解决我们在提供产品和服务过程中所遇到的任何问题。\u2028    "
						+ "在适用法律允许的最大范围内，我们明确表示不提供任何其他类型的保证，不论是明示的或默示的，包括但不限于适销性、适用性、可靠性、准确性、完整性、无病毒以及无错误的任何默示保证和责任。\u2028    "
						+ "另外，在适用法律允许的最大范围内，我们并不担保我们所提供的产品和服务一定能满足您的要求，也不担保提供的产品和服务不会被中断，并且对产品和服务的及时性，安全性，出错发生以及信息是否能准确、及时、顺利地传送均不作任何担保。\u2028    "
						+ "在适用法律允许的最大范围内，我们不就因您使用我们的产品和服务引起的，或在任何方面与我们的产品和服务有关的任何意外的、非直接的、特殊的、或间接的损害或请求（包括但不限于因人身伤害、因隐私泄漏、因未能履行包括诚信或合理谨慎在内的任何责任、因过失和因任何其他金钱上的损失或其他损失而造成的损害赔偿）承担任何责任。"
						+ "<h2>十六、游戏管理\u2028</h2>    "
						+ "1.资料转移：在出现本公司游戏服务器合并情形时，本公司有权将用户的角色挡案转移到其它本公司游戏服务器。\u2028    "
						+ "2. Playbox账号服务使用者守则\u2028    "
						+ "（1）遵守国家法律法规；\u2028    "
						+ "（2）严禁修改、破译或进行任何影响游戏程序和游戏网络数据传输封包的行为；\u2028    "
						+ "（3）严禁使用任何方法对服务器进行恶意入侵、攻击，或任何破坏网络服务正常运行的行为；\u2028    "
						+ "（4）禁止利用游戏Bug和第三方外挂程序进行赚取金钱、复制装备、快速累积经验值等破坏游戏公平性及造成服务器负担加重的行为；\u2028    "
						+ "（5）禁止公开或私下传播任何存在并可利用的游戏Bug，请在发现该类问题时立即向我们反映；\u2028    "
						+ "（6）禁止使用含有人身攻击、淫秽、辱骂、反动及其他危害本游戏形象、同GM角色名故意相似扰乱正常服务秩序以及国家利益和社会公德性质的角色名；\u2028    "
						+ "（7）禁止使用公共频道恶意刷屏，或做出任何影响正常游戏秩序的行为；\u2028    "
						+ "（8）任何侵犯以上条款的违规行为，GM有权根据情节轻重对违规者进行警告、强制下线、禁闭、改名、删除人物直至封停账号的处罚，情节尤其严重者，将进一步追究法律责任，违规造成的点卡损失等后果，由当事的Playbox服务使用者自行承担；\u2028    "
						+ "3.GM身份说明\u2028    "
						+ "（1）GM即Game Master，指的是维护和管理游戏虚拟世界秩序的线上游戏管理员；\u2028    "
						+ "（2）GM不会干预游戏的正常秩序，不会以任何方式索要玩家的个人资料和密码，并不负责解决玩家之间的私人纠纷以及游戏的攻略等问题；\u2028    "
						+ "（3）请在游戏中尊重、理解并配合GM的工作，如有任何意见，请通过专用信箱向客服中心申诉和举报；\u2028    "
						+ "4.虚拟物品说明\u2028    "
						+ "（1）不推荐Playbox服务使用者进行任何未经过我们认证的真实的货币或点卡等物品与账号、虚拟货币和虚拟物品之间的交易，我们对由此所造成的任何纠纷和后果概不负责；\u2028    "
						+ "（2）请提高警惕，谨防服务中的欺骗行为，由于Playbox服务使用者个人不慎而造成的账号、虚拟物品和点卡被骗或其他任何后果，我们可以提供支持帮助，但不负责赔偿或追回受骗的损失；\u2028    "
						+ "（3）除服务器大规模断线外，由于地方网络问题、个人操作问题等个别原因造成的角色被删或回档、以及虚拟物品和金钱的损失，我们不负有责任；\u2028"
						+ "5.关于游戏内玩家与玩家之间的对战：\u2028"
						+ "（1）我们的游戏虚拟世界内会有部分的区域设置有用户玩家之间的强制性对战。接受本协议即默认接受强制性对战的游戏设置，请玩家谨慎选择。"
						+ "<h2>十七、用户管理\u2028</h2>"
						+ "　　用户独立承担其发布内容的责任。"
						+ "用户对服务的使用必须遵守所有适用于服务的地方法律、国家法律和国际法律。用户承诺：\u2028"
						+ "1、用户在我们的网页上及游戏中发布信息或者利用我们提供的服务时必须符合中国有关法规，不得在我们的网页上及游戏中或者利用我们提供的服务制作、复制、发布、传播以下信息：\u2028"
						+ "(1)反对宪法所确定的基本原则的;\u2028"
						+ "(2)危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的;\u2028"
						+ "(3)损害国家荣誉和利益的;\u2028"
						+ "(4)煽动民族仇恨、民族歧视，破坏民族团结的;\u2028"
						+ "(5)破坏国家宗教政策，宣扬邪教和封建迷信的;\u2028"
						+ "(6)散布谣言，扰乱社会秩序，破坏社会稳定的;\u2028"
						+ "(7)散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的;\u2028"
						+ "(8)散步广告、垃圾信息，影响游戏秩序的。\u2028"
						+ "(9)侮辱或者诽谤他人，侵害他人合法权益的;\u2028"
						+ "(10)煽动非法集会、结社、游行、示威、聚众扰乱社会秩序的;\u2028"
						+ "(11)以非法民间组织名义活动的;\u2028"
						+ "(12)含有法律、行政法规禁止的其他内容的。\u2028"
						+ "(13)侵犯任何第三者的知识产权，版权或公众/私人权利的。\u2028"
						+ "(14)违反人文道德、风俗习惯的。\u2028"
						+ "注：在我们的网页上发布信息或者利用我们提供的服务时还必须符合其他有关国家和地区的法律规定以及国际法的有关规定。\u2028"
						+ "用户的游戏账号、游戏角色，以及与我们产品相关的论坛昵称不得包含本协议第七条第1款所禁止发布的内容。"
						+ "2、家长监护系统\u2028"
						+ "我们响应国家政策针对某些特定的游戏开设未成年人家长监护系统，用户未满18周岁(或我们无法识别您的年龄)，则您将受到未成年人家长监护系统的约束。"
						+ "我们将有权根据有关规则以及家长的要求，对您创建或使用Playbox账号或关联的游戏账号进行限制，包括但不限于临时或永久冻结账号、部分或者全部关闭Playbox各项服务。"
						+ "3、防沉迷系统\u2028"
						+ "(1)如果用户未满法定年龄(或您的年龄无法被识别)，则用户在游戏内的活动将受到游戏防沉迷系统监测，如果用户拥有一个以上Playbox账号，则该游戏防沉迷系统将同时适用于用户的所有Playbox账号;\u2028"
						+ "(2)用户需提供真实完整的信息以便于我们识别用户的身份并向有关部门提交实名认证信息，如因提供的资料不真实而产生的后果由用户自行承担;\u2028"
						+ "在现有的技术条件下，我们将尽合理的商业努力并根据有关监管部门的要求开发并维护未成年人家长监护系统、防沉迷与实名认证系统，按“现状”提供给您使用。"
						+ "由于技术不可避免的局限性以及系统运作各环节受外界的影响我们不保证各系统不存在任何漏洞;不保证各系统能随时正常运作;亦不保证监护或认证效果完全正确真实或满足用户的需求。"
						+ "我们不提供任何适用法律明确规定之外的明示或默示担保，不对此承担任何责任。"
						+ "4、用户不得利用我们提供的服务从事以下活动：\u2028"
						+ "(1)未经允许，进入计算机信息网络或者使用计算机信息网络资源的;\u2028"
						+ "(2)未经允许，对计算机信息网络功能进行删除、修改或者增加的;\u2028"
						+ "(3)未经允许，对进入计算机信息网络中存储、处理或者传输的数据和应用程序进行删除、修改或者增加的;\u2028"
						+ "(4)故意制作、传播计算机病毒等破坏性程序的;\u2028"
						+ "(5)其他危害计算机信息网络安全的行为。"
						+ "5、用户不得以任何方式干扰我们提供的服务。"
						+ "6、用户应遵守我们的所有其他规定和程序。\u2028"
						+ "用户须对自己在使用我们提供的服务过程中的行为承担法律责任。"
						+ "用户承担法律责任的形式包括但不限于：对受到侵害者进行赔偿，以及在我们首先承担了因用户行为导致的行政处罚或侵权损害赔偿责任后，用户应给予我们等额的赔偿。"
						+ "用户理解，如果我们发现其网站传输的信息明显属于上段第1条所列内容之一，依据中国法律，我们有义务立即停止传输，保存有关记录，向国家有关机关报告，并且删除含有该内容的地址、目录或关闭服务器。"
						+ "7、保障\u2028"
						+ "用户同意保障和维护我们全体成员的利益，负责支付由用户使用超出服务范围引起的律师费用，违反服务条款的损害补偿费用，其它人使用用户的电脑、账号而产生的费用。"
						+ "用户或者使用用户账号的其他人在进行游戏过程中侵犯第三方知识产权及其他权利而导致被侵权人索赔的，由用户承担责任。"
						+ "<h2>十八、风险承担\u2028 </h2>   "
						+ "您同意使用我们提供的服务是出于您的个人意愿，并愿自负任何风险，包括但不限于您因执行我们所提供的服务程序或自行由官方网站下载游戏或资料而导致您或您所使用的计算机系统受到损害或发生任何资料的流失等。\u2028    "
						+ "注意：玩家个人操作导致出错的任何结果，由玩家自行负责，官方不给予任何形式的赔偿！"
						+ "<h2>十九、损害赔偿\u2028</h2>    "
						+ "您若违反本协议或相关法令，导致我们的母公司、子公司、附属公司、关系企业、受雇人、代理人及其他一切相关履行辅助人员因此受到损害或支出一切衍生费用（包括但不限于支付上述人士须就您的违反行为所进行的一切辩护或索偿诉讼及相关和解之法律费用），您应负担损害赔偿及费用承担责任。"
						+ "<h2>二十、公司拥有终止权\u2028 </h2>   "
						+ "您应确实遵守本协议及有关法律命令的规定。我们对于您是否违反本协议拥有最终决定权。"
						+ "若我们认定您违反本协议或任何法令，我们有权在无需向您进行事先通知的情况之下，立即暂停及终止或删除您账号与您账号中的所有相关资料、档案及任何记录，以及取消、停止、限制您的会员资格。"
						+ "如有系统故障、Bug、程序出错等等问题，我们有权把游戏的资料还原到一定日期，以维护游戏内之平衡。您不得因此要求补偿或赔偿。\u2028    "
						+ "为了向您提供产品和服务，我们可能会需要定期或不定期地对有关的网站服务器或游戏服务器或我们所提供的产品和服务的相关官方网站进行维护，该维护可能造成服务的中断，并且该中断可能没有事先的通知，对于由此引起的中断我们不承担任何责任。\u2028    "
						+ "您已经了解并同意对于因我们、我们的合作方或电信网络系统软硬件设备的故障、失灵或人为操作的疏失而全部或部分中断、暂时无法使用、迟延并造成我们提供产品和服务的停止或中断的，我们不承担任何责任；对于因他人侵入我们的网络或游戏系统，篡改、删改或伪造、变造网站和游戏资料或数据而造成我们的产品和服务的停止或中断，我们也不承担任何责任。"
						+ "<h2>二十一、关于广告\u2028</h2>    "
						+ "我们的线上游戏软件上可能刊登商业广告或其它活动促销的广告。这些内容系广告商或商品服务提供者所为，我们仅提供刊登内容的媒介。您通过我们或我们所链接的网站所购买的服务或商品，其交易行为仅存于您与该商品或服务的提供者之间，与我们无关。"
						+ "<h2>二十二、至第三方站点的链接\u2028</h2>    "
						+ "您可能在使用我们的产品和服务过程中链接到第三方的站点。第三方的站点不由我们控制，并且我们也不对任何第三方站点的内容、第三方站点包含的任何链接、或第三方站点的任何更改或更新负责。我们仅为了提供便利的目的而向您提供这些到第三方站点的链接，我们所提供的这些链接并不意味着我们认可该第三方站点。您需要检查并遵守该第三方站点的相关规定。"
						+ "<h2>二十三、与法律的冲突\u2028 </h2>   "
						+ "本协议的解释、效力及适用以中华人民共和国法律为依据。如果本协议的任何内容与法律相抵触，应以法律规定为准。"
						+ "<h2>二十四、个别条款的效力\u2028</h2>    "
						+ "本协议所定的任何条款的一部或全部无效者，不影响其它条款的效力。"
						+ "<h2>二十五、修改和解释权\u2028</h2>    "
						+ "基于对我们本身、用户及市场状况不断变化的考虑，我们保留随时修改、新增、删除本协议条款的权利，修改、新增、删除本协议条款时，我们将于官方网站首页公告修改、新增、删除的事实，而不另行对您进行个别通知。若您不同意我们所修改、新增、删除的内容，可停止使用我们所提供的服务。若您继续使用我们提供的服务，则视同您同意并接受本协议条款修改、新增、删除后之一切内容，且不得因此而要求任何补偿或赔偿。\u2028    "
						+ "我们保留对本协议条款、产品和服务以及我们所提供的产品和服务的相关官方网站的最终解释权。"));
		// The returned view becomes the clause dialog's content in showClauseDialog.
		return clauseView;
	}

	/**
	 * 获取保存的用户名
	 * 
	 * @return 保存的用户名
	 */
	protected String getSavedUsername() {
		// Same lookup order as populateFields: PayManager data, then the last stored account, and
		// an empty string when neither has a name, so setText never receives null.
		UserAccount2 usr = PayManager.getInstance().getUserData();
		if (usr == null) {
			usr = AccountManager.getLastAccount();
		}
		return usr == null || usr.getUserName() == null ? "" : usr.getUserName();
	}
	
	/**
	 * 发送登录请求
	 * 
	 * @param request
	 *            登录请求包装
	 * @param listener
	 *            用于监视请求的结果
	 */
	protected void sendLoginRequest(HttpRequest request, ResultCallback listener) {
		// A spinner is shown only when progress is enabled and none is visible yet, so repeated
		// sends do not stack dialogs. The request is sent even when the spinner is skipped.
		if (isProgressEnabled()
				&& (progressDialog == null || !progressDialog.isShowing())) {
			showProgress();
		}

		HttpExecutor.execute(activity, request, listener);
	}

	/**
	 * 验证密码的有效性指标
	 * 
	 * @param password
	 *            密码
	 * @return 密码是否有效
	 */
	protected boolean isValidPassword(String password) {
		// Returns false for null or empty input without compiling the pattern.
		boolean returnValue = false;
		if (!TextUtils.isEmpty(password)) {
			// The pattern is anchored at both ends, so find() must match the whole string: 6 to 20
			// characters from digits, ASCII letters and underscore. Example: "abc12" (5
			// characters) fails; "abc_123" passes; a space or Chinese character anywhere fails.
			Pattern p = Pattern.compile("^[0-9a-zA-Z_]{6,20}$");
			Matcher m = p.matcher(password);
			returnValue = m.find();
		}
		return returnValue;
	}

	/**
	 * 
	 * @return 密码存储
	 */
	protected String getSavedPassword() {
		// Same fallback as getSavedUsername; the password is read from the account object itself
		// and returned as an empty string when missing.
		UserAccount2 usr = PayManager.getInstance().getUserData();
		if (usr == null) {
			usr = AccountManager.getLastAccount();
		}
		return usr == null || usr.getPassword() == null ? "" : usr.getPassword();
	}

	/**
	 * 验证用户名的有效性指标
	 * 
	 * @param username
	 *            用户名
	 * @return 用户名是否有效
	 */
	protected boolean isValidUsername(String username) {
		boolean returnValue = false;
		if (!TextUtils.isEmpty(username)) {
			// Same character set as passwords, but the length is 4 to 20. Example: "ab_1" passes
			// with 4 characters, "ab1" fails with 3.
			Pattern p = Pattern.compile("^[0-9a-zA-Z_]{4,20}$");
			Matcher m = p.matcher(username);
			returnValue = m.find();
		}
		return returnValue;
	}

	/**
	 * 获取设备ID
	 * 
	 * @return 唯一设备ID
	 */
	protected String getDeviceId() {
		// Comes from the DeviceIdProvider singleton; this value goes into both the sign and the
		// request body.
		String deviceId = DeviceIdProvider.getInstance().getDeviceNo(activity);
		return deviceId;
	}

	/**
	 * 显示进度对话框
	 */
	protected void showProgress() {
		// Does nothing when the login dialog is not on screen, so a send started after the dialog
		// was hidden shows no spinner.
		if (isShowing()) {
			// The LoadingDialog is created once and reused; its settings are reapplied on each
			// call.
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(
						activity);
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("加载中...");
			progressDialog.setIndeterminate(false);
			// Not cancelable, so back cannot close the spinner while a request is pending;
			// hideProgress is what closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * 关闭登录对话框
	 */
	@Override
	public void dismiss() {
		// The clause dialog is closed and dropped with the login dialog, so it does not stay on
		// screen and is rebuilt the next time it opens.
		super.dismiss();
		if (clauseDialog != null) {
			if (clauseDialog.isShowing()) {
				clauseDialog.dismiss();
			}
			clauseDialog = null;
		}
	}

	/**
	 * Always true here, so sendLoginRequest always tries to show the spinner; a subclass can
	 * override this to skip it.
	 */
	public boolean isProgressEnabled() {
		return true;
	}

	/**
	 * 隐藏进度对话框
	 */
	protected void hideProgress() {
		// Safe to call when no spinner was ever created, because of the null and isShowing checks.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The default handling runs first, then the game's login callback, if one is set, is told
		// that back was pressed on the login screen.
		super.onBackPressed();
		if (PayManager.getInstance().getLoginCallBack() != null) {
			
			PayManager.getInstance().getLoginCallBack().backKey("登陆界面返回键退出");

			Logger.logDebug(tag, "登陆界面返回键退出");
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before views are found, views before listeners are
		// attached, and all of them before the fields are filled.
		super.onCreate(savedInstanceState);
		setupContentView();
		initViews();
		setListeners();
		populateFields();
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// On first show, super.show() triggers onCreate, so the views exist before the lines below
		// use them.
		super.show();
		enableButtons();
		// Clears any earlier login result message each time the dialog appears.
		loginResultView.setVisibility(View.INVISIBLE);
		// The account list is reloaded on each display so accounts added since the last show
		// appear; an existing adapter gets the new list, while a null adapter picks it up when the
		// dropdown is next built.
		accountList = AccountManager.getAccounts(activity);
		if(accountAdapter != null){
			accountAdapter.setAccounts(accountList);
		}
		// Window attributes are applied after super.show(), once the window exists.
		setupWindow();
		//如果是注册一键
		 if (PayManager.getInstance().isNewDevice()) {
			registerButton.setText("一键注册");
		} else {
			registerButton.setText("注册");
		}
	}
	
	
	

}
