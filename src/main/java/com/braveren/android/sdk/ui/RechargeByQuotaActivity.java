/*
 * Drives the recharge screen that pays a fixed amount through one chosen channel: it reads the
 * amount and session values from the PayManager singleton, picks a channel index from the
 * launching Intent, and shows either an Alipay-style panel, a prepaid-card form, or a manual
 * bank-transfer text. initListeners binds the views and must run before initData and initEvents,
 * which dereference them. initData requests the exchange ratio for the channel and reports the
 * page stage. The confirm listener leads to submitPay, which either posts a signed order to the
 * pay endpoint, with the reply going to one of the ResultCallback fields, or builds a signed URL
 * and opens it in a pay WebView. onKeyDown then unwinds that WebView before normal back handling
 * applies.
 */
package com.braveren.android.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于配额值支付
 */
public class RechargeByQuotaActivity extends BaseActivity {

	/**
	 * Channel index 0 to 7, used to index AppConstants.payChannels and to pick the branch in
	 * initData, submitPay, both validators and showRatioText; 0 to 3 are Alipay-style, 4 to 6 are
	 * prepaid cards, 7 is manual transfer.
	 */
	int payType=0;          // 支付方式
	RechargeCallBack callBack;
	private ImageButton leftButton;           // 标题栏左侧按钮
	private ImageButton rightButton;          // 右侧导航按钮
	private Button confirmButton;             // 确定按钮
	private EditText cardNumberEdit;          // 点卡需要用到的输入部件
	private EditText   cardPwdEdit;
	private ImageButton explainButton;        // 帮助按钮
	private TextView alipayTipsView;
	private TextView personTextView;
	private View selectTypeContent;
	private View cardShowView;
	private View personScrollView;
	private TextView alipayRatioView;
	private TextView cardRatioView;

	/**
	 * Unit text and multiplier used only by showRatioText; with exchangeRate fixed at 10, every
	 * yuan is shown as ten units.
	 */
	String currencyUnit = "金币";
	int exchangeRate = 10;
	/**
	 * Copied from PayManager in initListeners, then sent as String.valueOf(amount) in every
	 * signature and order, so 30f goes out as "30.0".
	 */
	float amount = 0;//充值金额
	private TextView quotaTipsView;
	private String cardNumber;
	private String cardPassword;

	private WebView webView;

	/*
	 * 支付获取兑换比例回调
	 */
	private ResultCallback ratioCallback = new QuotaInfoCallback(this);


	/**
	 * Receives replies for the card channels 4 to 6, while payCallback below receives the reply
	 * for channel 0; each is built with this activity at construction time.
	 */
	private ResultCallback cardPayCallback = new QuotaOrderCallback (this);

	private ResultCallback payCallback = new RechargeByQuotaCallback(this);


	@Override
	protected void initViews() {
		setContentViewByName("sq_rechargebyquota_activity");
	}

	@Override
	protected void initListeners() {
		// Besides binding views, this step also reads the amount, so initData, which prints it,
		// depends on this running first.
		alipayTipsView = (TextView)findViewByName("sq_recharge_alipay_tips_tv");
		// A weight of 17 only takes effect if the parent is a LinearLayout; the width and height
		// both fill the parent.
		LinearLayout.LayoutParams p = new  LinearLayout.LayoutParams   (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0F);

		alipayTipsView.setLayoutParams(p);
		alipayTipsView.setGravity(Gravity.CENTER);
		alipayTipsView.setTextColor(Color.BLACK);
		cardShowView = findViewByName("sq_recharge_card_show_inculde");
		alipayRatioView = (TextView)findViewByName("sq_recharge_alipay_ratio_tv");
		cardNumberEdit = (EditText) findViewByName("sq_recharge_card_number_et");
		cardPwdEdit = (EditText)findViewByName("sq_recharge_card_pwd_et");
		explainButton = (ImageButton)findViewByName("sq_recharge_card_explian_ibtn");
		confirmButton = (Button)findViewByName("sq_recharge_comfirm_btn");
		cardRatioView = (TextView) findViewByName("sq_recharge_card_ratio_tv");
		leftButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_left");
		personScrollView = findViewByName("sq_recharge_byperson_scrollview");
		// Hidden by default; only channel 7 in initData makes the manual-transfer text visible.
		personScrollView.setVisibility(View.GONE);
		selectTypeContent = findViewByName("sq_recharge_select_type_content_relativelayout");
		personTextView = (TextView) findViewByName("sq_recharge_byperson_tv");
		quotaTipsView =(TextView) findViewByName("sq_recharge_quota_tips");
		rightButton = (ImageButton)findViewByName("sq_recharge_title_bar_button_right");
		amount = PayManager.getInstance().getMoney();
	}

	@Override
	protected void initData() {
		// For example, an amount of 30 displays as "充值金额：30.0元", because the float is concatenated
		// directly.
		quotaTipsView.setText("充值金额："+amount+"元");
		callBack = PayManager.getInstance().getRechargeCallBack();
		callBack = PayManager.getInstance().getRechargeCallBack();
		// The numeric extra is a fallback: the channel-name checks below overwrite payType
		// whenever the name extra equals one of the first eight payChannelNames entries, and the
		// last matching check wins.
		payType = getIntent().getIntExtra("intent_select_index", 0);
		String channelName = getIntent().getStringExtra("intent_select_index_str");
		if(AppConstants.payChannelNames[0].equals(channelName)){
			payType=0;
			alipayTipsView.setText("当前充值方式为：支付宝快捷");
		}
		if(AppConstants.payChannelNames[1].equals(channelName)){
			payType=1;
			alipayTipsView.setText("当前充值方式为：支付宝网页");
		}
		if(AppConstants.payChannelNames[2].equals(channelName)){
			payType=2;
			alipayTipsView.setText("当前充值方式为：储蓄卡充值");
		}
		if(AppConstants.payChannelNames[3].equals(channelName)){
			payType=3;
			alipayTipsView.setText("当前充值方式为： 信用卡充值");
		}

		if(AppConstants.payChannelNames[4].equals(channelName)){
			payType=4;
			alipayTipsView.setText("当前充值方式为：移动卡充值");
		}
		if(AppConstants.payChannelNames[5].equals(channelName)){
			payType=5;
			alipayTipsView.setText("当前充值方式为：联通卡充值");
		}
		if(AppConstants.payChannelNames[6].equals(channelName)){
			payType=6;
			alipayTipsView.setText("当前充值方式为：盛大卡充值");
		}
		// Channel 7 sets no tip text, so the tip view keeps whatever the layout gave it.
		if(AppConstants.payChannelNames[7].equals(channelName)){
			payType=7;
		}
		// All channels except 7 request the ratio, show the selection content and report stage 1;
		// they differ only in whether the Alipay ratio line or the card input block is visible.
		switch (payType) {
		case 0://快捷支付
		case 1://网页支付
		case 2://储蓄卡充值
		case 3://信用卡充值
			// The ratio request is asynchronous, so the visibility changes below take effect
			// before any ratio arrives.
			requestRatio();
			personScrollView.setVisibility(View.GONE);
			selectTypeContent.setVisibility(View.VISIBLE);
			alipayRatioView.setVisibility(View.VISIBLE);
			cardShowView.setVisibility(View.GONE);
			// Each branch reports the stage with String.valueOf(payType) as the type, so the
			// nested switch sends the same value in every case 0 to 3.
			switch (payType) {
			case 0://快捷支付
				PayManager.getInstance().reportPay(context,
						PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(0),AppConstants.stages[1]);
				break;
			case 1://网页支付
				PayManager.getInstance().reportPay(context,
						PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(1),AppConstants.stages[1]);
				break;
			case 2://储蓄卡充值
				PayManager.getInstance().reportPay(context,
						PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(2),AppConstants.stages[1]);
				break;
			case 3://信用卡充值
				PayManager.getInstance().reportPay(context,
						PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(3),AppConstants.stages[1]);
				break;

			default:
				break;
			}

			break;
		// Card channels hide the Alipay ratio line and show the card number and password block
		// that submitPay reads.
		case 4: //移动充值卡充值
			requestRatio();
			personScrollView.setVisibility(View.GONE);
			selectTypeContent.setVisibility(View.VISIBLE);
			alipayRatioView.setVisibility(View.GONE);
			cardShowView.setVisibility(View.VISIBLE);
			PayManager.getInstance().reportPay(context,
					PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(4),AppConstants.stages[1]);

			break;
		case 5://  联通一卡充充值
			requestRatio();
			personScrollView.setVisibility(View.GONE);
			selectTypeContent.setVisibility(View.VISIBLE);
			alipayRatioView.setVisibility(View.GONE);
			cardShowView.setVisibility(View.VISIBLE);
			PayManager.getInstance().reportPay(context,
					PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(5),AppConstants.stages[1]);
			break;


		case 6://盛大卡充值
			requestRatio();
			personScrollView.setVisibility(View.GONE);
			selectTypeContent.setVisibility(View.VISIBLE);
			alipayRatioView.setVisibility(View.GONE);
			cardShowView.setVisibility(View.VISIBLE);
			PayManager.getInstance().reportPay(context,
					PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(6),AppConstants.stages[1]);
			break;

			// 人工充值只显示说明
		case 7:
			// Manual transfer sends no ratio request and no order; it only swaps the selection
			// content for the static HTML instructions.
			personScrollView.setVisibility(View.VISIBLE);
			selectTypeContent.setVisibility(View.GONE);
			personTextView.setText(Html.fromHtml("<h2>一、银行转帐充值流程：</h2><h5>1.官方充值帐号：</h5><p>&nbsp;&nbsp;&nbsp;&nbsp;1.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 建设银行广州工业园支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 00001</p><p>&nbsp;&nbsp;&nbsp;&nbsp;2.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 农业银行广州天阳支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 02</p><p>&nbsp;&nbsp;&nbsp;&nbsp;3.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 工商银行广州工业园支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 0003</p><p>&nbsp;&nbsp;&nbsp;&nbsp;4.开户地 ：广州</p><p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 招商银行广州天润路支行</p><p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 示例网络科技有限公司</p><p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00004</p><p>因对公账户查询手续较为繁琐，我们会在半个工作日内为您处理汇款，有不便之处请您谅解。由于银行方面的结算制度，会使人工汇款有可能出现延迟到帐。下面我们为大家列出几种可能会出现延迟到帐的情况：</p><p>&nbsp;&nbsp;&nbsp;&nbsp;1、跨行汇款，例如：从工商银行汇款到农业银行的账户;</p><p>&nbsp;&nbsp;&nbsp;&nbsp;2、跨地区汇款，例如：从上海汇到广州;</p><p>&nbsp;&nbsp;&nbsp;&nbsp;3、非银行结算时间段汇款，例如：周末或下午17:00以后；以上情况只是有可能会出现延迟，并非100%出现。请各位朋友汇款后及时联系我们的客服人员，我们会在第一时间为您充值。</p><p><font color=#FE8E35>温馨提示：目前Example暂不接收公司账户给我们的汇款。</font></p><h5>2.人工充值流程：</h5><p>第1步、请从官网充值中心获取<font color=#FE8E35>人工充值银行</font>帐号信息。<p>第2步、请向官方相应银行帐号汇款或转帐。</p><p>第3步、联系充值客服，向充值客服提供准确的游戏帐号,游戏名称,游戏区服,游戏角色,充值银行,充值金额,汇款账户名、充值渠道及充值时间。 <p/><p>第4步、Example充值客服确认玩家汇款或转帐到账，实时充游戏币。</p><p>第5步、请玩家查收游戏币。</p><h2>二、充值客服QQ：<font color=#FE8E35>1234567890</font></h2> <h2>三、特别说明：</h2> <p>1、人工充值均由Example官方服务在线快充，每个账号目前只接受单笔充值100元RMB以上，低于100元RMB请选择其他充值方式操作。</p><p>2、请汇款或转帐时将转账金额增加角和分，例如：充值100元，请转账100.01元到100.99元之间的金额，方便官方充值客服查询。</p><p>3、银行汇款或转帐的实到金额享有和支付宝充值相同的充值比例，异地和跨行汇款或转帐的手续费根据各银行规定由银行向用户收取。</p><p>4、请汇款或转帐的时候保留单据和转账订单号。<p>5、如海外汇款的玩家，建议先向当地银行咨询所需资料以后再联系充值客服，确认资料正确后再进行汇款。</p><p>6、充值完成后请联系充值客服核对金额到账情况及提供充值资料。</p><p>7、请尽量选择我们支持的银行进行汇款，不建议使用跨行汇款，如条件不允许的情况下使用跨行汇款，请务必保留您的汇款凭据，便于我们查询。跨行汇款处理时间3—5个工作日。</p><h2>四、服务说明：</h2><p>1、人工充值需要官方人员手动处理，务必正确告知客服您需要充值的游戏帐号，游戏帐号填写错误导致的损失请自行承担。</p><p>2、充值后如客服在线，半天内充值完成；如客服没在线，请留言，我们承诺第一时间为您充值。</p><p>3、核实完成后，请玩家立即进入游戏查收游戏币！</p><p>4、一旦充值成功，系统将不提供充值修正服务，如填写金额错误导致的损失我们不承担！</p><p>5、人工充值不需要您提供任何密码，请各位玩家提高安全意识，非本页公布的帐号信息均非我平台官方帐号。</p>"));

			// Unlike the other channels, this report passes -2 rather than the channel index.
			PayManager.getInstance().reportPay(context,
					PayManager.getInstance().getRole(),PayManager.getInstance().getDsid(),AppConstants.payChannels[payType],String.valueOf(-2),AppConstants.stages[1]);
			break;
		default:
			break;
		}


	}

	@Override
	protected void initEvents() {
		// All four buttons get listeners that hold this activity; the confirm listener is the path
		// into submitPay.
		explainButton.setOnClickListener(new RechargeTipListener(this));  // 监听帮助按钮
		confirmButton.setOnClickListener(new ConfirmPayClickListener(this));
		leftButton.setOnClickListener(new RechargeBackClickListener(this));
		rightButton.setOnClickListener(new RechargePersonClickListener(this));
	}

	@Override
	public boolean shouldShowLoading() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if(progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the pay WebView's own history, so a multi-page payment flow goes back
		// one page per press.
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView!=null&&webView.canGoBack()){
			webView.goBack();
			return true;

		}

		// With no history left, a shown pay view is closed by removing the last child of the
		// window's decor view, and the flag is cleared so the next back press reaches the
		// superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&webViewShown){
			ViewGroup mDecorView = (ViewGroup)getWindow().getDecorView();
			mDecorView.removeViewAt(mDecorView.getChildCount()-1);
			webViewShown = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 请求当前支付方式的兑换比例
	 */
	private void requestRatio(){
		// The timestamp goes both into the signed string and into the request, so both sides share
		// the same value.
		int timestamp = CommonUtil.getCurrentTimestamp();
		// The ratio signature is the MD5 of game id, channel code, timestamp and a fixed key,
		// concatenated without separators; changing the order or any part changes the digest.
		String qratioSourceData = PayManager.getInstance().getGameid() + AppConstants.payChannels[payType] + timestamp
				+ "YOUR_RATIO_SIGN_KEY";

		PayRatioRequest ratioRequest = new PayRatioRequest(PayManager.getInstance().getGameid(), AppConstants.payChannels[payType], timestamp
						, CommonUtil.md5(qratioSourceData)); 
		
		HttpRequest request = new HttpRequest("https://api.pay.example/sdk/ext/pay_way_ratio.php", this, ratioRequest, new ResponseParser());
		// The response is handed to ratioCallback; nothing here updates the UI directly.
		executeRequest(request, ratioCallback);

	}

	/**
	 * 提交支付
	 */
	final void submitPay(){
		// Each branch returns early without a logged-in user; card branches also return nothing
		// but a toast when validation fails.
		switch (payType) {
		// 快捷支付
		case 0:
			// Only the channel-0 branch checks connectivity; the WebView and card branches go
			// ahead without this check.
			if (!HttpExecutor.isNetworkAvailable(this)) {
				return;
			}
			if (getCurrentUser()==null) {
				return;
			}
			String qalipaySourceData, qalipaySign;
			int timestamp = CommonUtil.getCurrentTimestamp();
			// The order signature covers game id, dsid, device number, referer, partner, user uid,
			// amount text, channel code and timestamp, in that order, then the app key is appended
			// before hashing; every branch repeats this same order.
			qalipaySourceData = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp;
			
			String out_order = PayManager.getInstance().getOutorderid();
			String pext = PayManager.getInstance().getPext();
			qalipaySign = CommonUtil.md5(qalipaySourceData
					+ PayManager.getInstance().getAppkey());
			
			final PayOrderRequest orderRequest = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp,
					getUserToken(), out_order,pext,CommonUtil.getDefaultId(),qalipaySign);

			// The loading view is shown only when it is absent or hidden, so repeated confirms do
			// not stack loaders.
			if (loadingDialog==null||!loadingDialog.isShowing()) {
				showLoading();
			}
			
			HttpRequest httpRequest = new HttpRequest(
					"https://api.pay.example/sdk/pay/", getApplicationContext(),
					orderRequest, new ResponseParser());
			// The server reply for this order goes to payCallback, which is separate from the card
			// callback.
			executeRequest(httpRequest, payCallback);
			
			
			break;
			// 网页支付
		case 1:
			if (getCurrentUser()==null) {
				return;
			}
			// The flag is set before the URL is built, so onKeyDown treats the pay view as open
			// from this point on.
			webViewShown = true;
			String alipaySourceData1, alipaySign1;
			int timestamp1 = CommonUtil.getCurrentTimestamp();
			alipaySourceData1 = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp1;
			
			String out_order1 = PayManager.getInstance().getOutorderid();
			String pext1= PayManager.getInstance().getPext();
			alipaySign1 = CommonUtil.md5(alipaySourceData1
					+ PayManager.getInstance().getAppkey());
			
			PayOrderRequest orderRequest1 = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp1,
					getUserToken(), out_order1,pext1,CommonUtil.getDefaultId(),alipaySign1);
			// One specific game id is sent to a separate wappay endpoint; every other game uses
			// the default one, and the signed order fields become query parameters.
			String url = 1000005==PayManager.getInstance().getGameid() ? HttpExecutor
					.buildUrl(orderRequest1, "https://api.pay.example/sdk/wappay/sxdalipayapi.php")
					: HttpExecutor.buildUrl(orderRequest1,
							"https://api.pay.example/sdk/wappay/alipayapi.php");
			// The cashier parameter separates the three WebView channels: 0 here, 1 for debit card
			// and 2 for credit card below.
			url += "&cashier=0";
			Logger.logDebug("RechargeByQuotaActivity", url);
			webView = CommonUtil.createPayWebView(this, url,PayManager.getInstance().getGameid());

			break;
			// 储蓄卡充值
		case 2:
			if (getCurrentUser()==null) {
				return;
			}
			
			webViewShown = true;
			String alipaySourceData2, alipaySign2;
			int timestamp2 = CommonUtil.getCurrentTimestamp();
			alipaySourceData2 = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp2;
			
			String out_order2 = PayManager.getInstance().getOutorderid();
			String pext2= PayManager.getInstance().getPext();
			alipaySign2 = CommonUtil.md5(alipaySourceData2
					+ PayManager.getInstance().getAppkey());
			
			PayOrderRequest orderRequest2 = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp2,
					getUserToken(), out_order2,pext2,CommonUtil.getDefaultId(),alipaySign2);

			String purl =1000005==PayManager.getInstance().getGameid() ? HttpExecutor.buildUrl(orderRequest2,
					"https://api.pay.example/sdk/wappay/sxdalipayapi.php"): HttpExecutor.buildUrl(orderRequest2,
							"https://api.pay.example/sdk/wappay/alipayapi.php");
			// Same signed URL as channel 1; only cashier=1 differs.
			purl+="&cashier=1";
			Logger.logDebug("RechargeByQuotaActivity", purl);
			webView = CommonUtil.createPayWebView(this,purl,PayManager.getInstance().getGameid());
			
			break;
			
			// 信用卡充值
		case 3:
			if (getCurrentUser()==null) {
				return;
			}
			webViewShown = true;
			String alipaySourceData3, alipaySign3;
			
			int timestamp3 = CommonUtil.getCurrentTimestamp();
			alipaySourceData3 = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp3;
			
			String out_order3 = PayManager.getInstance().getOutorderid();
			String pext3= PayManager.getInstance().getPext();
			alipaySign3 = CommonUtil.md5(alipaySourceData3
					+ PayManager.getInstance().getAppkey());
			
			PayOrderRequest orderRequest3 = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp3,
					getUserToken(), out_order3,pext3,CommonUtil.getDefaultId(),alipaySign3);
			
			String purl1 =1000005==PayManager.getInstance().getGameid() ? HttpExecutor.buildUrl(orderRequest3,
					"https://api.pay.example/sdk/wappay/sxdalipayapi.php"): HttpExecutor.buildUrl(orderRequest3,
							"https://api.pay.example/sdk/wappay/alipayapi.php");
			// Same signed URL again with cashier=2; here the URL is logged after the WebView is
			// created instead of before.
			purl1+="&cashier=2";
			webView = CommonUtil.createPayWebView(this,purl1,PayManager.getInstance().getGameid());
			Logger.logDebug("RechargeByQuotaActivity", purl1);

			break;
			
			
		// 移动充值卡充值提交
		case 4:
			if (getCurrentUser()==null) {
				return;
			}
			
			// Inputs are trimmed first, so surrounding spaces do not count toward the fixed
			// lengths the validators demand.
			cardNumber = cardNumberEdit.getText().toString().trim();
			cardPassword = cardPwdEdit.getText().toString().trim();
			// Failing either check shows a toast and breaks out, so no signature or request is
			// built; which length is accepted depends on payType.
			if (cardNumber == null || "".equals(cardNumber)
					|| !isValidCardNumber(cardNumber)) {
				CommonUtil.showToast(RechargeByQuotaActivity.this, "卡号不能为空或者格式不对");
				break;
			}
			if (cardPassword == null || "".equals(cardPassword)
					|| !isValidPassword(cardPassword)) {
				CommonUtil.showToast(RechargeByQuotaActivity.this, "密码不能为空或者格式不对");
				break;
			}
			String cardSourceData, cardSign;
			int timestamp4 = CommonUtil.getCurrentTimestamp();

			cardSourceData = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp4;
			String out_order4 = PayManager.getInstance().getOutorderid();
			String pext4= PayManager.getInstance().getPext();
			cardSign = CommonUtil.md5(cardSourceData
					+ PayManager.getInstance().getAppkey());
			
			// The card order uses the longer PayOrderRequest constructor that also carries card
			// number, password and a second copy of the amount; the card data is not part of the
			// signed string.
			PayOrderRequest qcardRequest = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp4,
					cardNumber, cardPassword, getUserToken(), String
							.valueOf(amount),out_order4,pext4,CommonUtil.getDefaultId(),
					cardSign);
			
			if (loadingDialog==null||!loadingDialog.isShowing()) {
				showLoading();
			}
			HttpRequest cardRequest = new HttpRequest(
					"https://api.pay.example/sdk/pay/", getApplicationContext(),
					qcardRequest, new ResponseParser());
			// Card replies go to cardPayCallback, shared by channels 4, 5 and 6.
			executeRequest(cardRequest, cardPayCallback);

			break;
			// 联通一卡充充值提交
		case 5:
			if (getCurrentUser()==null) {
				return;
			}
			// Same flow as channel 4; only the validator patterns chosen by payType differ.
			cardNumber = cardNumberEdit.getText().toString().trim();
			cardPassword = cardPwdEdit.getText().toString().trim();
			if (cardNumber == null || "".equals(cardNumber)
					|| !isValidCardNumber(cardNumber)) {
				CommonUtil.showToast(RechargeByQuotaActivity.this, "卡号不能为空或者格式不对");
				break;
			}
			if (cardPassword == null || "".equals(cardPassword)
					|| !isValidPassword(cardPassword)) {
				CommonUtil.showToast(RechargeByQuotaActivity.this, "密码不能为空或者格式不对");
				break;
			}
			String cardSourceData1, cardSign1;
			int timestamp5 = CommonUtil.getCurrentTimestamp();

			cardSourceData1 = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp5;
			
			String out_order5 = PayManager.getInstance().getOutorderid();
			String pext5= PayManager.getInstance().getPext();
			cardSign1 = CommonUtil.md5(cardSourceData1
					+ PayManager.getInstance().getAppkey());
			
			PayOrderRequest qcardRequest1 = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp5,
					cardNumber, cardPassword, getUserToken(), String
							.valueOf(amount),out_order5,pext5,CommonUtil.getDefaultId(), cardSign1);
			
			if (loadingDialog==null||!loadingDialog.isShowing()) {
				showLoading();
			}
			HttpRequest cardRequest1 = new HttpRequest(
					"https://api.pay.example/sdk/pay/", getApplicationContext(),
					qcardRequest1, new ResponseParser());
			executeRequest(cardRequest1, cardPayCallback);
			break;
			
			// 盛大卡充值
		case 6:
			if (getCurrentUser()==null) {
				return;
			}
			// Same flow as channels 4 and 5, with the channel-6 patterns applied in validation.
			cardNumber = cardNumberEdit.getText().toString().trim();
			cardPassword = cardPwdEdit.getText().toString().trim();
			if (cardNumber == null || "".equals(cardNumber)
					|| !isValidCardNumber(cardNumber)) {
				CommonUtil.showToast(RechargeByQuotaActivity.this, "卡号不能为空或者格式不对");
				break;
			}
			if (cardPassword == null || "".equals(cardPassword)
					|| !isValidPassword(cardPassword)) {
				CommonUtil.showToast(RechargeByQuotaActivity.this, "密码不能为空或者格式不对");
				break;
			}
			String cardSourceData3, cardSign3;
			int timestamp6 = CommonUtil.getCurrentTimestamp();

			cardSourceData3 = PayManager.getInstance().getGameid() + PayManager.getInstance().getDsid()
					+ getDeviceNo() + PayManager.getInstance().getReferer()
					+ PayManager.getInstance().getPartner() + getCurrentUser().getUserUid() + String.valueOf(amount)
					+ AppConstants.payChannels[payType] + timestamp6;
			
			String out_order6 = PayManager.getInstance().getOutorderid();			
			String pext6= PayManager.getInstance().getPext();
			cardSign3 = CommonUtil.md5(cardSourceData3
					+ PayManager.getInstance().getAppkey());
			
			PayOrderRequest qcardRequest3 = new PayOrderRequest(PayManager.getInstance().getGameid(),
					PayManager.getInstance().getDsid(), getDeviceNo(), PayManager.getInstance().getPartner(),
					PayManager.getInstance().getReferer(), getCurrentUser().getUserUid(), String.valueOf(amount),
					AppConstants.payChannels[payType], PayManager.getInstance().getRole(), timestamp6,
					cardNumber, cardPassword, getUserToken(), String
							.valueOf(amount),out_order6,pext6,CommonUtil.getDefaultId(), 
					cardSign3);
			
			if (loadingDialog==null||!loadingDialog.isShowing()) {
				showLoading();
			}
			HttpRequest cardRequest3 = new HttpRequest(
					"https://api.pay.example/sdk/pay/", getApplicationContext(),
					qcardRequest3, new ResponseParser());
			executeRequest(cardRequest3, cardPayCallback);
			
			break;

		default:
			break;
		}

	}

	/**
	 * Nulls the field after dismissing, so a second call does nothing; any exception from dismiss
	 * is printed rather than thrown.
	 */
	final void dismissProgress(){
		try {
			if(progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Computed on the first showExplainDialog call and reused, so the dialog size reflects the
	 * orientation at that first call.
	 */
	private FrameLayout.LayoutParams dialogParams;
	
	/**
	 * 点卡充值说明对话框
	 */
	Dialog explainDialog;

	/**
	 * 显示点卡充值说明对话框
	 */
	@SuppressLint("InflateParams")
	void showExplainDialog(String title, String content) {
		// If the orientation is neither landscape nor portrait, both stay 0 and the cached params
		// get zero size.
		int w = 0;
		int h = 0;

		// The dialog view and its text views are inflated once and reused; the confirm button's
		// listener holds this activity.
		if (explainDialogView == null) {
			explainDialogView = LayoutInflater.from(this).inflate(
					ResourceUtils.getLayoutId(this, "sq_recharge_cardexplian_dialog_layout"), null);
			explainTitleView = (TextView) explainDialogView
					.findViewById(ResourceUtils
							.getId(this, "sq_recharge_explian_dialog_tv_title"));
			explainContentView = (TextView) explainDialogView
					.findViewById(ResourceUtils.getId(this,
							"sq_recharge_explian_dialog_tv_content"));
			Button dialogBtn = (Button) explainDialogView
					.findViewById(ResourceUtils.getId(this,
							"sq_recharge_explian_dialog_btn_confirm"));
			dialogBtn.setTextColor(Color.BLACK);
			dialogBtn.setOnClickListener(new RechargeDismissClickListener(this));
		}

		// Title and content are reset on every call even when the view is cached; the content is
		// parsed as HTML.
		explainTitleView.setText(title);
		explainContentView.setText(Html.fromHtml(content));

		if (dialogParams == null) {
			int orientation = CommonUtil.getOrientation(this);
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				w = (int) (CommonUtil.getScreenWidth(this) * 0.7);
				h = (int) (CommonUtil.getScreenHeight(this) * 0.8);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// For example, a 1080 by 1920 portrait screen gives 972 by 960 pixels; landscape
				// uses 70 percent of the width and 80 percent of the height instead.
				w = (int) (CommonUtil.getScreenWidth(this) * 0.9);
				h = (int) (CommonUtil.getScreenHeight(this) * 0.5);
			}

			dialogParams = new FrameLayout.LayoutParams(w, h);
			dialogParams.gravity = Gravity.CENTER;
		}

		// The Dialog is created once with a translucent full-screen theme and keeps the first view
		// and params it was given.
		if (explainDialog == null) {
			explainDialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			explainDialog.addContentView(explainDialogView, dialogParams);
		}

		// Showing only when hidden means a second tap while open just updates the text.
		if (!explainDialog.isShowing()) {
			explainDialog.show();
		}

	}

	/*
	 * 密码格式
	 */
	private boolean isValidPassword(String password) {

		// Returns false for empty input and for any payType outside 4 to 6, since no pattern is
		// chosen then.
		boolean ret = false;
		if (!TextUtils.isEmpty(password)) {
			Pattern p = null;

			// Password rules: channel 4 needs exactly 18 digits, channel 5 exactly 19 digits,
			// channel 6 eight or nine digits; for example "12345678" passes for channel 6 and
			// fails for channel 4.
			switch (payType) {
			case 4:
				p = Pattern.compile("^\\d{18}$");
				break;
			case 5:
				p = Pattern.compile("^\\d{19}$");
				break;
			case 6:
				p = Pattern.compile("^\\d{8,9}$");
				break;
			default:
				break;
			}

			if (p != null) {
				Matcher m = p.matcher(password);
				// With both ^ and $ in the pattern, find succeeds only when the whole string
				// matches.
				ret = m.find();
			}
		}

		return ret;
	}

	/*
	 * 卡号格式
	 */
	private boolean isValidCardNumber(String cardNo) {
		// Card-number rules: channel 4 needs exactly 17 digits, channels 5 and 6 need exactly 15
		// ASCII letters or digits; other channels always fail.
		boolean ret = false;
		if (!TextUtils.isEmpty(cardNo)) {
			Pattern p = null;
			switch (payType) {
			case 4:
				p = Pattern.compile("^\\d{17}$");
				break;
			case 5:
				p = Pattern.compile("^[0-9a-zA-Z]{15}$");
				break;
			case 6:
				p = Pattern.compile("^[0-9a-zA-Z]{15}$");
				break;
			default:
				break;
			}

			if (p != null) {
				Matcher m = p.matcher(cardNo);
				ret = m.find();
			}
		}

		return ret;
	}

	/*
	 * 填充兑换比例到TextView
	 */
	void showRatioText(Float money) {
		// Writes to the Alipay ratio line for channels 0 to 3 and to the card ratio line for 4 to
		// 6; channel 7 leaves both untouched.
		switch (payType) {
		// 支付
		case 0:
		case 1:
		case 2:
		case 3:
			// Comparing the boxed Float to 0 unboxes it, so a null argument would throw here; zero
			// clears the text.
			if (money == 0) {
				alipayRatioView.setText("");	
			} else {
				// For example, money 6.0 with exchangeRate 10 displays "6.0元可兑换60.0金币", since both
				// values print as floats.
				alipayRatioView.setText(money+"元可兑换" + (money * exchangeRate) + currencyUnit);
			}
			break;
		// 点卡支付
		case 4:
		case 5:
		case 6:
			if (money == 0) {
				cardRatioView.setText("");
			} else {
				cardRatioView.setText(money + "元可兑换" + (money * exchangeRate) + currencyUnit);
			}
			break;
			

		default:
			break;
		}
	}

	private TextView explainTitleView = null;                    // 点卡充值说明对话框标题
	private TextView explainContentView = null;                  // 点卡充值说明对话框内容
	private View  explainDialogView                 ;                 // 点卡充值说明对话框

	int dialogIcon = android.R.drawable.ic_dialog_info;  // 对话框图标

	/**
	 * Set by the WebView branches of submitPay and cleared only in onKeyDown when the pay view is
	 * removed.
	 */
	private boolean webViewShown = false;                        // webview是否显示



	/**
	 * Dismissed in onDestroy and dismissProgress; only dismissProgress also clears the reference.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Created at construction with a reference to this activity.
	 */
	Handler handler = new PayResultHandler(this);
	
}
