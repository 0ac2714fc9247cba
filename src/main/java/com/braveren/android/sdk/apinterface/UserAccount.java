/*
 * Account data handed back to the game: uid, session and a Unix time.
 */
package com.braveren.android.sdk.apinterface;

/**
 * 回调给游戏的用户信息
 */
public interface UserAccount {

	Integer getUserUid();

	String getSession();

	int getUnixTime();
}
