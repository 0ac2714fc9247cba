/*
 * Keeps saved login accounts as one JSON array string, plus the last-logged-in user name, in a
 * SharedPreferences file. getAccounts must run first, because it sets the static prefs that every
 * other method checks; until then they return null or do nothing. Each change reads the whole
 * array, edits the list and writes both keys back in one commit. Accounts are matched by user
 * name, and every public method is synchronized on the class.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braveren.android.sdk.model.UserAccount2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 保存过的帐号和最后登录的帐号，存在SharedPreferences里；记住密码的帐号才保存密码
 */
public class AccountManager {

	private static final String PREFS = "sq_accounts";
	private static final String KEY_ACCOUNTS = "accounts";
	private static final String KEY_LAST = "last";
	/**
	 * Null until getAccounts runs.
	 */
	private static SharedPreferences prefs;

	/**
	 * 读出保存的帐号列表（每次一个新列表）
	 */
	public static synchronized ArrayList<UserAccount2> getAccounts(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, 0);
		return read();
	}

	/**
	 * 最后登录的帐号，没有时为null
	 */
	public static synchronized UserAccount2 getLastAccount() {
		if (prefs == null) {
			return null;
		}
		// With no last name stored, equals(null) is false for every account, so the result is
		// null.
		String last = prefs.getString(KEY_LAST, null);
		for (UserAccount2 account : read()) {
			if (account.getUserName().equals(last)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * 保存帐号，同名的帐号被替换
	 */
	public static synchronized void saveAccount(UserAccount2 account) {
		if (prefs == null || account == null) {
			return;
		}
		ArrayList<UserAccount2> accounts = read();
		// A same-name account replaces the old one in place and keeps its position; a new one goes
		// to the end of the list.
		int index = indexOf(accounts, account.getUserName());
		if (index >= 0) {
			accounts.set(index, account);
		} else {
			accounts.add(account);
		}
		// The stored last name is written back unchanged.
		write(accounts, prefs.getString(KEY_LAST, null));
	}

	/**
	 * 保存帐号，并设为最后登录的帐号
	 */
	public static synchronized void setLastAccount(UserAccount2 account) {
		if (prefs == null) {
			return;
		}
		if (account == null) {
			// A null account clears only the last name; the saved accounts stay.
			write(read(), null);
			return;
		}
		// saveAccount commits once, then the list is read back and committed again with the new
		// last name, so each call makes two commits.
		saveAccount(account);
		write(read(), account.getUserName());
	}

	public static synchronized void removeAccount(UserAccount2 account) {
		if (prefs == null) {
			return;
		}
		ArrayList<UserAccount2> accounts = read();
		int index = indexOf(accounts, account.getUserName());
		if (index >= 0) {
			accounts.remove(index);
		}
		String last = prefs.getString(KEY_LAST, null);
		// Removing the last-logged-in account also clears the last name. An account not in the
		// list still causes both keys to be rewritten.
		write(accounts, account.getUserName().equals(last) ? null : last);
	}

	private static int indexOf(ArrayList<UserAccount2> accounts, String userName) {
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).getUserName().equals(userName)) {
				return i;
			}
		}
		return -1;
	}

	private static ArrayList<UserAccount2> read() {
		ArrayList<UserAccount2> accounts = new ArrayList<UserAccount2>();
		try {
			// A missing key reads as an empty array. An entry without "name" throws, and the catch
			// keeps only the accounts read before it.
			JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				accounts.add(new UserAccount2(item.optInt("uid"), item
						.getString("name"), item.optString("password", null),
						item.optString("session", null), item.optInt("time"),
						item.optBoolean("remembered")));
			}
		} catch (JSONException e) {
			Logger.logError("AccountManager", e.toString());
		}
		return accounts;
	}

	private static void write(ArrayList<UserAccount2> accounts, String last) {
		JSONArray array = new JSONArray();
		try {
			for (UserAccount2 account : accounts) {
				JSONObject item = new JSONObject();
				item.put("uid", account.getUserUid());
				item.put("name", account.getUserName());
				// A password that isn't remembered is left out, and read then gives it back as
				// null through optString's null fallback.
				if (account.isRemembered()) {
					item.put("password", account.getPassword());
				}
				item.put("session", account.getSession());
				item.put("time", account.getUnixTime());
				item.put("remembered", account.isRemembered());
				array.put(item);
			}
		} catch (JSONException e) {
			Logger.logError("AccountManager", e.toString());
		}
		// Both keys are committed together, so the list and the last name are stored in one write.
		prefs.edit().putString(KEY_ACCOUNTS, array.toString())
				.putString(KEY_LAST, last).commit();
	}
}
