/*
 * Runs the payment screen. The pay method index comes from the intent's number unless a channel
 * name in the intent matches, and it picks both the visible panel and how submitPay pays. Indexes
 * 0 to 3 use the amount grid or a custom amount; 4 to 6 are prepaid cards checked against regex
 * pairs; 7 shows only manual transfer instructions. On start it reports the pay stage and requests
 * the exchange ratio for the method, handled by RechargeConfigCallback. Orders are signed with an
 * MD5 over their fields, then either posted to the order endpoint with a callback or opened as a
 * URL in a pay web view.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.request.PayOrderRequest;
import com.braveren.android.sdk.request.PayRatioRequest;
import com.braveren.android.sdk.util.AppConstants;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtils;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.widget.MoneyGridView;

/**
 * 充值界面：选择或输入金额，按选中的充值方式支付
 */
public class RechargeActivity extends BaseActivity {

	// 点卡卡号、密码格式：移动卡、联通卡、盛大卡
	private static final String[] CARD_NUMBER_FORMATS = { "^\\d{17}$", "^[0-9a-zA-Z]{15}$", "^[0-9a-zA-Z]{15}$" };
	/**
	 * Both format arrays are indexed by payIndex - 4, so entries line up with methods 4, 5 and 6;
	 * e.g. method 5 needs a 15-character alphanumeric number and a 19-digit password.
	 */
	private static final String[] CARD_PASSWORD_FORMATS = { "^\\d{18}$", "^\\d{19}$", "^\\d{8,9}$" };

	/**
	 * Index into AppConstants.payChannels and payChannelNames; it also picks branches in initData,
	 * submitPay and updateRatioText.
	 */
	int payIndex;                          // 支付方式
	/**
	 * Starts at -1, before any grid cell is chosen.
	 */
	int selectedGridIndex = -1;            // 选中的金额位置
	float amount;                          // 充值金额
	String currencyUnit = "金币";
	/**
	 * Game currency per unit of money in updateRatioText: 10 at rate 10 shows 100.0.
	 */
	int exchangeRate = 10;
	int iconResId = android.R.drawable.ic_dialog_info;  // 对话框图标
	RechargeCallBack rechargeCallBack;
	AmountAdapter amountAdapter;
	EditText customAmountEdit;             // 自定义金额
	TextView alipayRatioView;
	Dialog explainDialog;                         // 点卡说明对话框
	ProgressDialog progressDialog;
	WebView webView;                       // 支付网页
	Handler handler = new RechargePayHandler(this);

	private ImageButton leftButton;
	private ImageButton rightButton;
	private ImageButton explainButton;
	private Button confirmButton;
	private MoneyGridView amountGrid;
	private TextView alipayTipsView;
	private TextView cardRatioView;
	private TextView personTextView;
	private TextView explainTitleView;
	private TextView explainContentView;
	private EditText cardNumberEdit;
	private EditText cardPwdEdit;
	private View selectTypeContent;
	private View alipayShowView;
	private View cardShowView;
	private View personScrollView;

	/**
	 * Handles the ratio response from initData.
	 */
	private ResultCallback ratioCallback = new RechargeConfigCallback(this);
	/**
	 * Handles card orders; payCallback handles quick pay orders, and both go through sendOrder.
	 */
	private ResultCallback cardPayCallback = new RechargeOrderCallback(this);
	private ResultCallback payCallback = new QuickPayOrderCallback(this);

	@Override
	protected void initViews() {
		// Only the layout is set here. Views are looked up in initListeners, and initEvents and
		// initData use those fields, so that lookup must run before them.
		setContentViewByName("sq_recharge_activity");
	}

	@Override
	protected void initListeners() {
		leftButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_left");
		rightButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_right");
		selectTypeContent = findViewByName("sq_recharge_select_type_content_relativelayout");
		alipayTipsView = (TextView) findViewByName("sq_recharge_alipay_tips_tv");
		amountGrid = (MoneyGridView) findViewByName("sq_recharge_grid_seletor_gv");
		alipayShowView = findViewByName("sq_recharge_alipay_show_inculde");
		customAmountEdit = (EditText) findViewByName("sq_recharge_alipay_custom_et");
		alipayRatioView = (TextView) findViewByName("sq_recharge_alipay_ratio_tv");
		cardShowView = findViewByName("sq_recharge_card_show_inculde");
		cardRatioView = (TextView) findViewByName("sq_recharge_card_ratio_tv");
		cardNumberEdit = (EditText) findViewByName("sq_recharge_card_number_et");
		cardPwdEdit = (EditText) findViewByName("sq_recharge_card_pwd_et");
		explainButton = (ImageButton) findViewByName("sq_recharge_card_explian_ibtn");
		confirmButton = (Button) findViewByName("sq_recharge_comfirm_btn");
		personScrollView = findViewByName("sq_recharge_byperson_scrollview");
		personTextView = (TextView) findViewByName("sq_recharge_byperson_tv");
	}

	@Override
	protected void initEvents() {
		leftButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(new OpenPersonClickListener(this));
		amountGrid.setOnItemClickListener(new AmountItemClickListener(this));
		customAmountEdit.addTextChangedListener(new AmountTextWatcher(this));
		explainButton.setOnClickListener(new ExplainClickListener(this));
		confirmButton.setOnClickListener(new RechargeConfirmClickListener(this));
	}

	@Override
	protected void initData() {
		rechargeCallBack = PayManager.getInstance().getRechargeCallBack();
		// The intent number is a default. A channel name that matches payChannelNames overrides
		// it, and with duplicate names the last match wins; a null or unknown name keeps the
		// number.
		payIndex = getIntent().getIntExtra("intent_select_index", 0);
		String channel = getIntent().getStringExtra("intent_select_index_str");
		for (int i = 0; i < AppConstants.payChannelNames.length; i++) {
			if (AppConstants.payChannelNames[i].equals(channel)) {
				payIndex = i;
			}
		}
		PayManager manager = PayManager.getInstance();
		String payway = AppConstants.payChannels[payIndex];
		manager.reportPay(context, manager.getRole(), manager.getDsid(), payway,
				String.valueOf(payIndex == 7 ? -2 : payIndex), AppConstants.stages[1]);
		amountAdapter = new AmountAdapter(this, AppConstants.amountOptions);
		amountGrid.setAdapter(amountAdapter);
		// 人工充值只显示说明
		if (payIndex == 7) {
			selectTypeContent.setVisibility(View.GONE);
			personScrollView.setVisibility(View.VISIBLE);
			personTextView.setText(Html.fromHtml(MANUAL_TEXT));
			// Returning here means manual mode never requests a ratio and never shows the amount
			// or card panels.
			return;
		}
		personScrollView.setVisibility(View.GONE);
		alipayTipsView.setText("当前充值方式为：" + AppConstants.payChannelNames[payIndex]);
		// Methods below 4 show the amount panel and the rest show the card panel, so exactly one
		// is visible.
		alipayShowView.setVisibility(payIndex < 4 ? View.VISIBLE : View.GONE);
		cardShowView.setVisibility(payIndex < 4 ? View.GONE : View.VISIBLE);

		// 请求当前支付方式的兑换比例
		int time = CommonUtil.getCurrentTimestamp();
		// The signature is the MD5 of game id, pay way and timestamp followed by a fixed key; the
		// same game id, pay way and timestamp go into the request.
		String sign = CommonUtil.md5(manager.getGameid() + payway + time + "YOUR_RATIO_SIGN_KEY");
		executeRequest(new HttpRequest("https://api.pay.example/sdk/ext/pay_way_ratio.php", this,
				new PayRatioRequest(manager.getGameid(), payway, time, sign), new ResponseParser()), ratioCallback);
	}

	@Override
	public boolean shouldShowLoading() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a progress dialog still showing when the activity is destroyed.
		dismissProgress();
	}

	/**
	 * 提交支付
	 */
	final void submitPay() {
		// Without a logged-in user nothing happens; buildOrder depends on this check because it
		// reads getCurrentUser().getUserUid().
		if (getCurrentUser() == null) {
			return;
		}
		switch (payIndex) {
		case 0: // 快捷支付
			// Quick pay is sent only when the network is available; otherwise the click does
			// nothing and shows no message.
			if (HttpExecutor.isNetworkAvailable(this)) {
				sendOrder(null, null, payCallback);
			}
			break;
		case 1: // 网页支付
		case 2: // 储蓄卡充值
		case 3: // 信用卡充值
			Integer gameid = PayManager.getInstance().getGameid();
			// One specific game id selects the other endpoint. cashier is payIndex - 1, so methods
			// 1, 2 and 3 send 0, 1 and 2.
			String url = HttpExecutor.buildUrl(buildOrder(null, null), 1000005 == gameid
					? "https://api.pay.example/sdk/wappay/sxdalipayapi.php"
					: "https://api.pay.example/sdk/wappay/alipayapi.php") + "&cashier=" + (payIndex - 1);
			Logger.logDebug("RechargeActivity", url);
			webView = CommonUtil.createPayWebView(this, url, gameid);
			break;
		case 4: // 移动卡
		case 5: // 联通卡
		case 6: // 盛大卡
			String cardNumber = cardNumberEdit.getText().toString().trim();
			String cardPassword = cardPwdEdit.getText().toString().trim();
			// The number is checked before the password, so at most one toast shows; an empty
			// field fails its pattern as well.
			if (!cardNumber.matches(CARD_NUMBER_FORMATS[payIndex - 4])) {
				CommonUtil.showToast(this, "卡号不能为空或者格式不对");
			} else if (!cardPassword.matches(CARD_PASSWORD_FORMATS[payIndex - 4])) {
				CommonUtil.showToast(this, "密码不能为空或者格式不对");
			} else {
				sendOrder(cardNumber, cardPassword, cardPayCallback);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下单
	 */
	private void sendOrder(String cardNumber, String cardPassword, ResultCallback orderCallback) {
		// Calls showLoading only when the base class loading dialog is missing or hidden, so
		// repeated submits do not show it twice.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			showLoading();
		}
		executeRequest(new HttpRequest("https://api.pay.example/sdk/pay/", getApplicationContext(),
				buildOrder(cardNumber, cardPassword), new ResponseParser()), orderCallback);
	}

	/**
	 * 签名后的订单参数，点卡支付另带卡号、卡密和卡面额
	 */
	private PayOrderRequest buildOrder(String cardNumber, String cardPassword) {
		PayManager manager = PayManager.getInstance();
		int time = CommonUtil.getCurrentTimestamp();
		// Throws when no user is logged in; submitPay checks this first.
		Integer uid = getCurrentUser().getUserUid();
		// The float is sent as text, e.g. 10f becomes "10.0"; the same string is signed and sent.
		String money = String.valueOf(amount);
		String payway = AppConstants.payChannels[payIndex];
		// In the signature referer comes before partner, while the constructor takes partner
		// before referer; the two orders are separate.
		String sign = CommonUtil.md5(manager.getGameid() + manager.getDsid() + getDeviceNo()
				+ manager.getReferer() + manager.getPartner() + uid + money + payway + time + manager.getAppkey());
		return new PayOrderRequest(manager.getGameid(), manager.getDsid(), getDeviceNo(), manager.getPartner(),
				manager.getReferer(), uid, money, payway, manager.getRole(), time, cardNumber, cardPassword,
				getUserToken(), cardNumber == null ? null : money, manager.getOutorderid(), manager.getPext(),
				CommonUtil.getDefaultId(), sign);
	}

	/**
	 * 单次充值最低10元，测试帐号0.01元
	 */
	boolean isAmountValid(float f) {
		boolean tester = getUserName2().equals("Example_tester") && getUserToken().equals("tester");
		// Minimum is 10, or 0.01 for one test account; e.g. 9.99 is rejected for any other user.
		return f >= (tester ? 0.01f : 10);
	}

	/**
	 * 显示充值金额可兑换的游戏币
	 */
	void updateRatioText(float f) {
		// Methods 0 to 3 write to the amount panel's label, the card methods to the card panel's.
		TextView ratioView = payIndex < 4 ? alipayRatioView : cardRatioView;
		// Zero clears the text; otherwise e.g. 50 at rate 10 gives "50.0元可兑换500.0" followed by the
		// currency unit.
		ratioView.setText(f == 0 ? "" : f + "元可兑换" + (f * exchangeRate) + currencyUnit);
	}

	void hideSoftInput(Activity activity) {
		CommonUtil.hideKeyboard(activity);
	}

	/**
	 * 显示点卡充值说明
	 */
	void showExplainDialog(String title, String content) {
		// The dialog and its views are built once and reused; later calls only replace the title
		// and content.
		if (explainDialog == null) {
			View view = CommonUtil.inflateLayout(this, "sq_recharge_cardexplian_dialog_layout");
			explainTitleView = (TextView) view.findViewById(ResourceUtils.getId(this, "sq_recharge_explian_dialog_tv_title"));
			explainContentView = (TextView) view.findViewById(ResourceUtils.getId(this, "sq_recharge_explian_dialog_tv_content"));
			view.findViewById(ResourceUtils.getId(this, "sq_recharge_explian_dialog_btn_confirm"))
					.setOnClickListener(new DismissDialogClickListener(this));
			boolean landscape = CommonUtil.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE;
			// Sized as a fraction of the screen: 70% by 80% in landscape, 90% by 50% in portrait;
			// e.g. a 1920×1080 landscape screen gives 1344×864.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					(int) (CommonUtil.getScreenWidth(this) * (landscape ? 0.7 : 0.9)),
					(int) (CommonUtil.getScreenHeight(this) * (landscape ? 0.8 : 0.5)), Gravity.CENTER);
			explainDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			explainDialog.addContentView(view, params);
		}
		explainTitleView.setText(title);
		explainContentView.setText(Html.fromHtml(content));
		explainDialog.show();
	}

	final void dismissProgress() {
		// Does nothing unless a progress dialog is showing; the field is cleared after dismiss, so
		// a second call is a no-op.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 人工充值说明
	private static final String MANUAL_TEXT = "<h2>一、银行转帐充值流程：</h2><h5>1.官方充值帐号：</h5><p>&nbsp;&nbsp;&nbsp;&nbsp;1.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 建设银行广州工业园支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 00001</p><p>&nbsp;&nbsp;&nbsp;&nbsp;2.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 农业银行广州天阳支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 02</p><p>&nbsp;&nbsp;&nbsp;&nbsp;3.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 工商银行广州工业园支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 0003</p><p>&nbsp;&nbsp;&nbsp;&nbsp;4.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 招商银行广州天润路支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00004</p><p>因对公账户查询手续较为繁琐，我们会在半个工作日内为您处理汇款，有不便之处请您谅解。由于银行方面的结算制度，会使人工汇款有可能出现延迟到帐。下面我们为大家列出几种可能会出现延迟到帐的情况：</p><p>&nbsp;&nbsp;&nbsp;&nbsp;1、跨行汇款，例如：从工商银行汇款到农业银行的账户;</p><p>&nbsp;&nbsp;&nbsp;&nbsp;2、跨地区汇款，例如：从上海汇到广州;</p><p>&nbsp;&nbsp;&nbsp;&nbsp;3、非银行结算时间段汇款，例如：周末或下午17:00以后；以上情况只是有可能会出现延迟，并非100%出现。请各位朋友汇款后及时联系我们的客服人员，我们会在第一时间为您充值。</p><p><font color=#FE8E35>温馨提示：目前Example暂不接收公司账户给我们的汇款。</font></p><h5>2.人工充值流程：</h5><p>第1步、请从官网充值中心获取<font color=#FE8E35>人工充值银行</font>帐号信息。<p>第2步、请向官方相应银行帐号汇款或转帐。</p><p>第3步、联系充值客服，向充值客服提供准确的游戏帐号,游戏名称,游戏区服,游戏角色,充值银行,充值金额,汇款账户名、充值渠道及充值时间。 <p/><p>第4步、Example充值客服确认玩家汇款或转帐到账，实时充游戏币。</p><p>第5步、请玩家查收游戏币。</p><h2>二、充值客服QQ：<font color=#FE8E35>1234567890</font></h2> <h2>三、特别说明：</h2> <p>1、人工充值均由Example官方服务在线快充，每个账号目前只接受单笔充值100元RMB以上，低于100元RMB请选择其他充值方式操作。</p><p>2、请汇款或转帐时将转账金额增加角和分，例如：充值100元，请转账100.01元到100.99元之间的金额，方便官方充值客服查询。</p><p>3、银行汇款或转帐的实到金额享有和支付宝充值相同的充值比例，异地和跨行汇款或转帐的手续费根据各银行规定由银行向用户收取。</p><p>4、请汇款或转帐的时候保留单据和转账订单号。<p>5、如海外汇款的玩家，建议先向当地银行咨询所需资料以后再联系充值客服，确认资料正确后再进行汇款。</p><p>6、充值完成后请联系充值客服核对金额到账情况及提供充值资料。</p><p>7、请尽量选择我们支持的银行进行汇款，不建议使用跨行汇款，如条件不允许的情况下使用跨行汇款，请务必保留您的汇款凭据，便于我们查询。跨行汇款处理时间3—5个工作日。</p><h2>四、服务说明：</h2><p>1、人工充值需要官方人员手动处理，务必正确告知客服您需要充值的游戏帐号，游戏帐号填写错误导致的损失请自行承担。</p><p>2、充值后如客服在线，半天内充值完成；如客服没在线，请留言，我们承诺第一时间为您充值。</p><p>3、核实完成后，请玩家立即进入游戏查收游戏币！</p><p>4、一旦充值成功，系统将不提供充值修正服务，如填写金额错误导致的损失我们不承担！</p><p>5、人工充值不需要您提供任何密码，请各位玩家提高安全意识，非本页公布的帐号信息均非我平台官方帐号。</p>";
}
