/*
 * Receives the recharge outcome: a UserAccount on success, a failure message, or backKey with a
 * message.
 */
package com.braveren.android.sdk.apinterface;

/**
 * 充值回调
 */
public interface RechargeCallBack {

	void rechargeSuccess(UserAccount account);

	void rechargeFaile(String msg);

	void backKey(String msg);
}
