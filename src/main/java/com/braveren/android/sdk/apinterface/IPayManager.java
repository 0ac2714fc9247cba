/*
 * Declares the calls a game makes into the SDK. These are init with a key, login, logout, recharge
 * with or without a given money amount, server statistics, the user centre, the forum and exit.
 * Init, login and recharge report back through callbacks.
 */
package com.braveren.android.sdk.apinterface;

import android.app.Activity;
import android.content.Context;

/**
 * SDK对外接口
 */
public interface IPayManager {

	void init(Activity context, String key, InitCallBack callBack, boolean isNeed);

	void login(LoginCallBack callBack);

	void logout();

	void recharge(String dsid, String role, String outorderid, String pext,
			RechargeCallBack callBack);

	void rechargeByQuota(String dsid, String role, String outorderid,
			String pext, Float money, RechargeCallBack callBack);

	void sendServerStatics(String peid);

	void enterUserCenter();

	void enterBBS();

	void exitSDK(Context context);
}
