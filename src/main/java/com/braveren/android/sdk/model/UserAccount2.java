/*
 * Holds the logged-in account and implements UserAccount for the game callbacks. Extra getters
 * expose the user name, password and remember flag. Only time can change after construction,
 * through setTime.
 */
package com.braveren.android.sdk.model;

import com.braveren.android.sdk.apinterface.UserAccount;

/**
 * 登录用户的帐号信息
 */
public class UserAccount2 implements UserAccount {

	private Integer uid;
	private String userName;
	private String password;
	private String session;
	private Integer time;
	private boolean remembered;

	public UserAccount2(Integer uid, String userName, String password,
			String session, Integer time, boolean remembered) {
		this.uid = uid;
		this.userName = userName;
		this.password = password;
		this.session = session;
		this.time = time;
		this.remembered = remembered;
	}

	@Override
	public Integer getUserUid() {
		return uid;
	}

	@Override
	public String getSession() {
		return session;
	}

	@Override
	public int getUnixTime() {
		// time is a nullable Integer, so a missing time is reported as 0 instead of throwing on
		// unboxing.
		return time == null ? 0 : time;
	}

	public void setTime(int time) {
		// Autoboxes the int, so after this call time is never null.
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * 是否记住密码
	 */
	public boolean isRemembered() {
		return remembered;
	}
}
