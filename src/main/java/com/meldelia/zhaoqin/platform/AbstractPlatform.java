/*
 * Base for channel platforms. Every Platform method except getPlatformType gets a body that only
 * prints which hook the channel lacks, tagged with the subclass's platform type. A subclass
 * implements getPlatformType and overrides just the hooks its channel supports. Calls to the rest
 * return normally, with no effect beyond the printed line.
 */
package com.meldelia.zhaoqin.platform;

import android.content.Context;

/**
 * 渠道平台的默认实现：渠道没有提供的功能只打印出来，游戏继续运行
 */
public abstract class AbstractPlatform implements Platform {

	/**
	 * getPlatformType is left to the subclass, so the line names whichever channel is running;
	 * type 3 prints "platform 3 does not offer destroy".
	 */
	private void notOffered(String hook) {
		System.out.println("platform " + getPlatformType() + " does not offer " + hook);
	}

	/**
	 * Typed Context despite the parameter name; the default doesn't use it.
	 */
	public void initSDK(Context activity) {
		notOffered("initSDK");
	}

	public void showLoginScene() {
		notOffered("showLoginScene");
	}

	public void showPayScene() {
		notOffered("showPayScene()");
	}

	/**
	 * The printed hook includes the argument list, so the overloads can be told apart in the log.
	 */
	public void showPayScene(String gameServerId) {
		notOffered("showPayScene(serverId)");
	}

	public void showPayScene(String gameServerId, String roleId) {
		notOffered("showPayScene(serverId, roleId)");
	}

	public void showPayScene(String gameServerId, String roleId, String roleName) {
		notOffered("showPayScene(serverId, roleId, roleName)");
	}

	public void showPayScene(String gameServerId, String roleId, int amount) {
		notOffered("showPayScene(serverId, roleId, amount)");
	}

	public void showPayScene(String payCode, int amount, int channelId) {
		notOffered("showPayScene(payCode, amount, channelId)");
	}

	public void showPayScene(String gameServerId, String roleId, int amount, int channelId) {
		notOffered("showPayScene(serverId, roleId, amount, channelId)");
	}

	public void showPayScene(String gameServerId, String roleId, String roleName, int amount) {
		notOffered("showPayScene(serverId, roleId, roleName, amount)");
	}

	/**
	 * All three loginGame overloads print the same name, so the log doesn't show which one ran.
	 */
	public void loginGame(String serverId) {
		notOffered("loginGame");
	}

	public void loginGame(String serverId, String serverName, String playerLevel) {
		notOffered("loginGame");
	}

	public void loginGame(String serverId, String serverName, String playerLevel, String playerId) {
		notOffered("loginGame");
	}

	public void loginServer(String serverId, String serverName) {
		notOffered("loginServer");
	}

	public void chooseServer(String serverId, String serverName) {
		notOffered("chooseServer");
	}

	public void switchAccount() {
		notOffered("switchAccount");
	}

	public void enterChannelCenter() {
		notOffered("enterChannelCenter");
	}

	public void enterChannelAccountCenter() {
		notOffered("enterChannelAccountCenter");
	}

	public void enterChannelHomePage() {
		notOffered("enterChannelHomePage");
	}

	public void enterChannelBBSUrl() {
		notOffered("enterChannelBBSUrl");
	}

	public void enterSdkFanKui(String url) {
		notOffered("enterSdkFanKui");
	}

	public void upgradVersions() {
		notOffered("upgradVersions");
	}

	public void onRoleLevelUp(int level) {
		notOffered("onRoleLevelUp");
	}

	public void onRoleCreate(String roleName) {
		notOffered("onRoleCreate");
	}

	public void CheckAntiAddictedStatus() {
		notOffered("CheckAntiAddictedStatus");
	}

	public void GotoRealNameScene() {
		notOffered("GotoRealNameScene");
	}

	/**
	 * GameActivity.deallocInstance calls this, so a channel that needs teardown must override it.
	 */
	public void destroy() {
		notOffered("destroy");
	}
}
