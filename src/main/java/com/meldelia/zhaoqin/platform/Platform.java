/*
 * Contract between the game and one channel's SDK. It covers platform type, init, login, payment
 * overloads, server and account events, channel pages, role events, anti-addiction and real-name
 * checks, and teardown. AbstractPlatform gives every method except getPlatformType a logging
 * default. GameManager holds the instance the game calls.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Context;

/**
 * 渠道平台：游戏通过MyHandler调用的渠道功能
 */
public interface Platform {

	/**
	 * AbstractPlatform tags its log lines with this value.
	 */
	int getPlatformType();

	void initSDK(Context activity);

	void showLoginScene();

	void showPayScene();

	void showPayScene(String gameServerId);

	void showPayScene(String gameServerId, String roleId);

	void showPayScene(String gameServerId, String roleId, String roleName);

	void showPayScene(String gameServerId, String roleId, int amount);

	/**
	 * Has the same arity as the (serverId, roleId, amount) overload; the type of the second
	 * argument, int or String, picks between them.
	 */
	void showPayScene(String payCode, int amount, int channelId);

	void showPayScene(String gameServerId, String roleId, int amount, int channelId);

	void showPayScene(String gameServerId, String roleId, String roleName, int amount);

	void loginGame(String serverId);

	void loginGame(String serverId, String serverName, String playerLevel);

	void loginGame(String serverId, String serverName, String playerLevel, String playerId);

	void loginServer(String serverId, String serverName);

	void chooseServer(String serverId, String serverName);

	void switchAccount();

	void enterChannelCenter();

	void enterChannelAccountCenter();

	void enterChannelHomePage();

	void enterChannelBBSUrl();

	void enterSdkFanKui(String url);

	void upgradVersions();

	void onRoleLevelUp(int level);

	void onRoleCreate(String roleName);

	void CheckAntiAddictedStatus();

	void GotoRealNameScene();

	void destroy();
}
