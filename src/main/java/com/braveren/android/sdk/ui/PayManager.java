/*
 * Acts as the SDK's single entry point: a lazily created singleton that the game calls for init,
 * login, logout, recharge, statistics and navigation. init lays a splash view over the activity's
 * decor view, reads game id, partner and referer from a bundled XML asset, then, if the network is
 * up, sends a signed activation request whose response goes to onActiveCallBack. Recharge calls
 * store order data in shared fields that other classes in the package read back through the
 * null-to-default getters, and report a pay event before opening the channel picker. Each signed
 * request joins config, device, user and timestamp values into one string and hashes it with the
 * app key appended, using md5. Most public calls do nothing until init has set the static
 * mActivity, so init must come first.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.braveren.android.sdk.apinterface.IPayManager;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.session.SessionManager;
import com.braveren.android.sdk.data.PayData;
import com.braveren.android.sdk.data.ServerEnterData;
import com.braveren.android.sdk.json.ResponseParser;
import com.braveren.android.sdk.model.ActiveData;
import com.braveren.android.sdk.model.HttpRequest;
import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.AppConstants;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceIdProvider;
import com.braveren.android.sdk.util.HttpExecutor;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;
import com.braveren.android.sdk.widget.SplashView;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * SDK管理类
 */
public class PayManager implements IPayManager {
	/**
	 * Written only by rechargeByQuota, after truncation to at most two decimal places; plain
	 * recharge leaves any earlier value in place.
	 */
	private Float money;
	private String appkey;
	private String outorderid;
	private String pext;
	private String partner;
	private String referer;
	private String role;
	private String dsid;
	private Integer gameid;
	private static PayManager mManager;
	/**
	 * Zero-length arrays serve only as monitors: instanceLock guards singleton creation and
	 * dialogLock guards dialog replacement.
	 */
	private static byte[] instanceLock = new byte[0];
	private static byte[] dialogLock = new byte[0];
	private View mView;
	private ViewGroup mDecorView;
	private LoginCallBack mLoginCallBack;
	private RechargeCallBack mRechargeCallBack;
	private LoginDialog mLoginDialog;
	private RegisterDialog mRegisterDialog;
	private UserAccount2 mUserData;
	/**
	 * Static and package-visible so other classes in this package can reach the host activity;
	 * init assigns it only after the callback and key pass validation.
	 */
	static Activity mActivity;
	private static final String TAG = "PayManager";
	/**
	 * 更新版本号
	 */
	public static final String SDK_VERSION = "2.0.5";
	/**
	 * startTime is taken at the top of init and endTime in finishInitDelayed; their difference
	 * decides how much longer the splash stays up.
	 */
	private long startTime;
	private long endTime;
	/**
	 * @Fields waitTime 启动页等待时间
	 */
	private final int waitTime = 3500;
	private Handler initHandler;
	boolean useUpdate = false;// 默认不提示更新，从初始化参数获取并赋值
	InitCallBack mInitCallBack;
	/**
	 * @Fields isNewDevice 是否是新设备
	 */
	boolean isNewDevice;
	/**
	 * @Fields easyRegisterUserName 自动注册用的用户名
	 */
	String easyRegisterUserName;

	static boolean initialized = false;
	/**
	 * Receives the activation response sent by sendActiveRequest and is bound to this instance.
	 */
	protected ResultCallback onActiveCallBack = new InitResponseCallback(this);
	static final String LOGOUT = "intent_logout";

	/**
	 * 更新状态标识
	 */
	public static final int MUST_UPDATE = 1;
	public static final int NO_UPDATE = 0;
	public static final int ORDINARY_UPDATE = 2;
	/**
	 * 返回更新标识
	 */
	public static final String UPDATETYPE = "updatetype";
	/**
	 * 更新的Url
	 */
	public static final String UPDATEURL = "updateurl";
	/**
	 * 更新内容
	 */
	public static final String UPDATECONTENT = "updatecontent";

	public static final String SDKVERSION = "sdkVersion";
	public static final String GAMEVERSION = "gameVersion";
	String updateInfo;
	/**
	 * @Fields loginHandler 登录消息处理
	 */
	Handler loginHandler;

	/**
	 * Private, so getInstance is the only way to obtain the manager; both message handlers are
	 * built once, here.
	 */
	private PayManager() {
		initHandler = new InitHandler(this);
		loginHandler = new LoginHandler(this);
	}

	/**
	 * Double-checked creation: the outer null test skips locking on later calls, and the inner
	 * test stops a second instance when two threads pass the outer test together.
	 */
	public static PayManager getInstance() {
		if (mManager == null) {
			synchronized (instanceLock) {
				if (mManager == null) {
					mManager = new PayManager();
				}
			}
		}
		return mManager;
	}

	/**
	 * 
	 * Title: loadConfig
	 * <p>
	 * Description: 加载xml解析
	 */
	private boolean loadConfig() {
		AssetManager am = mActivity.getAssets();
		// A null asset manager is reported through mInitCallBack, so init must store the callback
		// before calling this method.
		if (am == null) {
			Logger.logDebug(TAG, "mActivity参数不能为空");
			mInitCallBack.initFaile("mActivity参数不能为空");
			return false;
		}
		InputStream in = null;
		try {
			in = am.open("37wan_config.xml");
			if (in == null) {
				Logger.logDebug(TAG, "37wan_config.xml文件不存在");
				mInitCallBack.initFaile("37wan_config.xml文件不存在");
				return false;
			}
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();
			xmlPullParser.setInput(in, "utf-8");
			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {

				case XmlPullParser.START_TAG:
					// gameid is parsed without trimming, so surrounding whitespace throws
					// NumberFormatException, which the catch reports as a config error; partner
					// and referer are trimmed.
					if (xmlPullParser.getName().equals("gameid")) {
						gameid = Integer.parseInt(xmlPullParser.nextText());
					}
					if (xmlPullParser.getName().equals("partner")) {
						partner = xmlPullParser.nextText().trim();
					}
					if (xmlPullParser.getName().equals("referer")) {
						referer = xmlPullParser.nextText().trim();
					}
					break;
				}
				// next advances past the text that nextText consumed, and the loop ends at
				// END_DOCUMENT.
				type = xmlPullParser.next();
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
			Logger.logError(TAG, "37wan_config.xml文件配置错误");
			mInitCallBack.initFaile("37wan_config.xml文件配置错误");
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.logDebug(TAG, e.toString());
				}
			}
		}
		// Returns true even if a tag is absent; that field then keeps its earlier value, and the
		// getters turn null into 0 or an empty string.
		return true;
	}

	/**
	 * 
	 * @Title: sendActiveRequest
	 * <p>
	 * @Description: 发送激活请求
	 */
	private synchronized void sendActiveRequest() {
		int current = CommonUtil.getCurrentTimestamp();

		// The signature string is game id, referer, partner, MAC address and timestamp
		// concatenated in that order; the server check depends on this order, and appkey is
		// appended before hashing.
		String tempSign = gameid + referer + partner
				+ CommonUtil.getMacAddress(mActivity) + current;
		ActiveData mData = new ActiveData(gameid, partner, referer,
				CommonUtil.getMacAddress(mActivity),
				CommonUtil.getDeviceId(mActivity),
				CommonUtil.getScreenWidth(mActivity),
				CommonUtil.getScreenHeight(mActivity),
				AppConstants.deviceModel, "android",
				AppConstants.systemVersion, current, CommonUtil.getDefaultId(),
				CommonUtil.md5(tempSign + appkey),
				CommonUtil.getModel(), CommonUtil.getPhoneNumber(mActivity));
		HttpRequest hRequest = new HttpRequest(
				"https://api.sdk.example/sdk/active/active.php", mActivity, mData,
				new ResponseParser());

		// The call returns at once; success or failure is delivered to onActiveCallBack.
		HttpExecutor.execute(mActivity, hRequest, onActiveCallBack);
	}

	/**
	 * 
	 * Title: checkNetworkAndActive
	 * <p>
	 * Description: 检查网络是否可用，进行激活
	 */
	final synchronized void checkNetworkAndActive() {
		// With no network, a dialog is shown whose button handler, RetryActiveClickListener, is
		// given this instance, and no request is sent.
		if (!HttpExecutor.isNetworkAvailable(mActivity)) {
			CommonUtil.showAlertDialogWithButtons(mActivity, "提示",
					"当前网络不稳定,请检查您的网络设置！", 0, new RetryActiveClickListener(this),
					"确定", null, null, false);
			return;
		}
		sendActiveRequest();
	}

	/**
	 * 
	 * Title: showLoginDialog 显示登陆弹框
	 */
	final void showLoginDialog() {
		// A new dialog is built only when none exists or the current one is not showing, so
		// repeated calls do not stack dialogs.
		if ((mLoginDialog == null) ? true : !mLoginDialog.isShowing()) {
			synchronized (dialogLock) {
				mLoginDialog = new LoginDialog(mActivity);
				mLoginDialog.show();
			}
		}
	}

	/**
	 * 
	 * Title: showRegisterDialog 显示注册弹框
	 */
	final void showRegisterDialog() {
		if ((mRegisterDialog == null) ? true : !mRegisterDialog.isShowing()) {
			synchronized (dialogLock) {
				mRegisterDialog = new RegisterDialog(mActivity);
				mRegisterDialog.show();
			}
		}
	}

	/**
	 * 
	 * @Title: removeDecorView
	 * <p>
	 * @Description: 移除界面
	 */
	final void removeDecorView() {
		try {
			mDecorView.removeView(mView);
		} catch (Exception e) {
			Logger.logDebug(TAG, e.toString());
		}
	}

	/**
	 * 
	 * @Title: finishInitDelayed
	 * <p>
	 * @Description: 启动页至少显示等待时间后再发送初始化消息
	 */
	void finishInitDelayed() {
		endTime = System.currentTimeMillis();
		long offsetTime = endTime - startTime;
		// Keeps the splash up for at least waitTime: if init began 1200 ms ago the message is
		// delayed 2300 ms; after 4000 ms the delay is clamped to 0.
		long waitOffsetTime = (waitTime - offsetTime) > 0 ? (waitTime - offsetTime)
				: (0);
		initHandler.sendEmptyMessageDelayed(0, waitOffsetTime);
	}

	/**
	 * 
	 * @Title: reportPay
	 * <p>
	 * @Description: 支付统计
	 * @param context
	 * @param role
	 * @param dsid
	 * @param peid
	 * @param price
	 * @param stages
	 */
	synchronized void reportPay(Context context, String role, String dsid,
			String peid, String price, String stages) {
		String userName;
		Integer uid;
		// Without a logged-in user in memory, the last account stored by AccountManager supplies
		// name and uid.
		if (mUserData == null) {
			userName = AccountManager.getLastAccount().getUserName();
			uid = AccountManager.getLastAccount().getUserUid();
		} else {
			userName = mUserData.getUserName();
			uid = mUserData.getUserUid();
		}
		int current = CommonUtil.getCurrentTimestamp();
		String deviceNo = DeviceIdProvider.getInstance().getDeviceNo(context);// 获取设备id
		// Fields are joined as game id, device number, referer, partner, uid, stage, server id and
		// timestamp, then hashed with appkey appended.
		String sign = getInstance().getGameid() + deviceNo
				+ getInstance().getReferer() + getInstance().getPartner()
				+ uid + stages + dsid + current;
		PayData mData = new PayData(
				getInstance().getGameid(), getInstance().getPartner(),
				getInstance().getReferer(),
				deviceNo, stages, current, dsid,
				uid, userName, peid, role, price, CommonUtil.getDefaultId(), CommonUtil
						.md5(sign + appkey));
		// Delivery is asynchronous; StatReportCallback receives the result.
		HttpRequest hRequest = new HttpRequest("http://api.sdk.example/sdk/listen/pay.php",
				context, mData, new ResponseParser());
		HttpExecutor.execute(context, hRequest, new StatReportCallback(this));

	}

	/**
	 * @Description: 设置用户数据信息
	 */
	void setUserData(UserAccount2 userData) {
		this.mUserData = userData;
		// Also stores the user as the last account, which reportPay and sendServerStatics fall
		// back on when mUserData is null.
		AccountManager.setLastAccount(userData);
	}

	/**
	 * @Description: 设置注册对话框
	 */
	void setRegisterDialog(RegisterDialog mRegisterDialog) {
		this.mRegisterDialog = mRegisterDialog;
	}

	/**
	 * @Description: 设置登陆对话框
	 */
	void setLoginDialog(LoginDialog mLoginDialog) {
		this.mLoginDialog = mLoginDialog;
	}

	/**
	 * 设置为新设备
	 */
	void setNewDevice(boolean isNewDevice) {
		this.isNewDevice = isNewDevice;
	}

	/**
	 * 
	 * @Description: 获取自动注册的用户名
	 */
	String getEasyRegisterUserName() {
		return this.easyRegisterUserName;
	}

	/**
	 * 
	 * @Description: 是否是新设备
	 */
	boolean isNewDevice() {
		return this.isNewDevice;
	}

	/**
	 * 
	 * @Description: 获取用户数据
	 */
	UserAccount2 getUserData() {
		return this.mUserData;
	}

	/**
	 * 
	 * @Description: 获取订单ID
	 */
	String getOutorderid() {
		return this.outorderid == null ? "" : outorderid;
	}

	/**
	 * 进入论坛接口
	 */
	@Override
	public void enterBBS() {
		if (mActivity != null) {
			Intent intent = new Intent(mActivity, PersonActivity.class);
			intent.putExtra("intent_type", "intent_forum");
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 进入用户中心接口
	 */
	@Override
	public void enterUserCenter() {
		if (mActivity != null) {
			Intent intent = new Intent(mActivity, PersonActivity.class);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 退出SDK
	 */
	@Override
	public void exitSDK(Context context) {
		if (context != null) {
			SessionManager.getInstance().finishAll();
			CommonUtil.scheduleRestart(context);
		}
	}

	/**
	 * 获取扩展参数信息
	 */
	String getPext() {
		return this.pext == null ? "" : pext;
	}

	/**
	 * 获取App的key
	 */
	String getAppkey() {
		return this.appkey == null ? "" : appkey;
	}

	/**
	 * 获取游戏ID
	 */
	Integer getGameid() {
		// The null-to-default getters keep the literal text null out of signature strings and
		// request data built from them.
		return this.gameid == null ? 0 : gameid;
	}

	/**
	 * 获取渠道号
	 */
	String getPartner() {
		return this.partner == null ? "" : partner;
	}

	/**
	 * 初始化接口
	 */
	@Override
	public synchronized void init(Activity context, String key,
			InitCallBack callBack, boolean isNeed) {
		// Recorded before validation so the splash wait is measured from the moment init is
		// called.
		startTime = System.currentTimeMillis();
		if (context == null) {
			Logger.logDebug(TAG, "mActivity参数不能为空");
			callBack.initFaile("context参数不能为空");
			return;
		}
		// The splash view is attached to the window's decor view and focused; removeDecorView
		// takes it off later.
		mDecorView = (ViewGroup) context.getWindow().getDecorView();
		mView = new SplashView(context);
		mDecorView.addView(mView);
		mView.requestFocus();
		if (callBack == null) {
			Logger.logDebug(TAG, "callBack参数不能为空");
			return;
		}
		if (TextUtils.isEmpty(key)) {
			Logger.logDebug(TAG, "appkey参数不能为空");
			callBack.initFaile("appkey参数不能为空");
			return;
		}
		// State is stored only after context, callback and key are validated; earlier dialogs are
		// dropped so the new activity gets fresh ones.
		mActivity = context;
		appkey = key;
		mInitCallBack = callBack;
		useUpdate = isNeed;
		mLoginDialog = null;
		mRegisterDialog = null;
		if (loadConfig()) {
			checkNetworkAndActive();
		}
	}

	/**
	 * 获取统计用的信息
	 */
	String getReferer() {
		return this.referer == null ? "" : referer;
	}

	/**
	 * 获取角色名称
	 */
	String getRole() {
		return this.role == null ? "" : role;
	}

	String getDsid() {
		return this.dsid == null ? "" : dsid;
	}

	/**
	 * 登录接口
	 */
	@Override
	public synchronized void login(LoginCallBack callBack) {
		if (mActivity != null) {
			mLoginCallBack = callBack;
			// 去初始化并登录
			InitWaitThread iwt = new InitWaitThread(this);
			iwt.start();
		}
	}

	/**
	 * 注销方法
	 */
	@Override
	public void logout() {
		if (mActivity != null) {
			Intent intent = new Intent(mActivity, UpdateActivity.class);
			// SINGLE_TOP reuses an UpdateActivity already at the top of the task; the LOGOUT extra
			// marks the launch as a logout.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(LOGOUT, LOGOUT);
			mActivity.startActivity(intent);
		}
	}

	String getUpdateInfo() {
		return this.updateInfo;
	}

	/**
	 * @Description:得到登陆回调
	 */
	LoginCallBack getLoginCallBack() {
		return this.mLoginCallBack;
	}

	/**
	 * @Description:得到充值回调
	 */
	RechargeCallBack getRechargeCallBack() {
		return this.mRechargeCallBack;
	}

	/**
	 * @Description: 获取支付费用
	 */
	Float getMoney() {
		// Returns 0 when no quota amount has been set.
		return Float.valueOf((float) (this.money == null ? 0.00 : money));
	}

	/**
	 * @Description: 获取登陆弹窗
	 */
	LoginDialog getLoginDialog() {
		return this.mLoginDialog;
	}

	/**
	 * @Description: 获取注册弹窗
	 */
	RegisterDialog getRegisterDialog() {
		return this.mRegisterDialog;
	}

	/**
	 * 打开渠道选择界面，进行选择支付渠道，返回回调信息
	 */
	@Override
	public synchronized void recharge(String dsid, String role,
			String outorderid, String pext, RechargeCallBack callBack) {
		if (mActivity != null) {

			this.outorderid = outorderid;
			this.pext = pext;
			this.dsid = dsid;
			this.role = role;
			this.mRechargeCallBack = callBack;
			// Reports the first pay stage with price -1 and no peid before the selection screen
			// opens.
			reportPay(mActivity, role, dsid, null, String.valueOf(-1),
					AppConstants.stages[0]);
			Intent intent = new Intent(mActivity, RechargeSelectActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);

		}
	}

	/**
	 * 打开渠道选择界面，进行选择支付渠道，返回回调信息
	 */
	@Override
	public synchronized void rechargeByQuota(String dsid, String role,
			String outorderid, String pext, Float money,
			RechargeCallBack callBack) {
		if (mActivity != null) {

			// Amounts outside [1, 1000000) return at once, leaving the order fields and callback
			// unchanged.
			if (money >= 1 && money < 1000000) {
				// Truncates rather than rounds: 12.345 prints as "12.345", the dot is at index 2,
				// 6 - 1 - 2 = 3 > 2, so the substring "12.34" is kept.
				if (money.toString().contains(".")) {
					if (money.toString().length() - 1
							- money.toString().indexOf(".") > 2) {
						String s = money.toString().substring(0,
								money.toString().indexOf(".") + 3);
						this.money = Float.parseFloat(s);
					} else {
						this.money = Float.parseFloat(money.toString());
					}
				}
			} else {
				return;
			}
			this.outorderid = outorderid;
			this.pext = pext;
			this.dsid = dsid;
			this.role = role;
			this.mRechargeCallBack = callBack;
			reportPay(mActivity, role, dsid, null, String.valueOf(-1),
					AppConstants.stages[0]);
			Intent intent = new Intent(mActivity, RechargeSelectActivity.class);
			// The extra, keyed and valued by the quota activity's class name, tells the selection
			// screen this is a fixed-amount recharge.
			intent.putExtra(RechargeByQuotaActivity.class.getName(),
					RechargeByQuotaActivity.class.getName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);

		}
	}

	/**
	 * 登陆之后上传游戏数据
	 */
	@Override
	public synchronized void sendServerStatics(String peid) {
		// A null peid becomes an empty string, both in the signature and in the request.
		String pexts = peid == null ? "" : peid;
		if (mActivity != null) {
			String userName;
			String uid;
			if (mUserData == null) {
				userName = AccountManager.getLastAccount().getUserName();
				uid = AccountManager.getLastAccount().getUserUid().toString();
			} else {
				userName = mUserData.getUserName();
				uid = mUserData.getUserUid().toString();
			}
			int current = CommonUtil.getCurrentTimestamp();

			String deviceNo = DeviceIdProvider.getInstance().getDeviceNo(mActivity); // 获取设备id
			// Joined as game id, device number, referer, partner, uid, user name, peid and
			// timestamp, then hashed with the app key appended.
			String sign = getInstance().getGameid() + deviceNo
					+ getInstance().getReferer() + getInstance().getPartner()
					+ uid + userName + pexts + current; // 签名

			ServerEnterData mData = new ServerEnterData(
					getInstance().getGameid(), deviceNo,
					getInstance().getPartner(),
					getInstance().getReferer(), uid, userName,
					current, pexts, CommonUtil.getDefaultId(), CommonUtil
							.md5(sign + getInstance().getAppkey()));
			HttpRequest req = new HttpRequest(
					"http://api.sdk.example/sdk/ext/enter_server.php", mActivity,
					mData, new ResponseParser());
			HttpExecutor.execute(mActivity, req, new StatLogCallback(this));
		}
	}
}
