/*
 * Connects the game to the recharge/login SDK reached through the PayManager singleton. initSDK
 * starts the SDK with the app key, and on success sets isSdkInited and opens login. showLoginScene
 * starts init first if it has not finished, and a successful login hands the uid, session and time
 * to the GL view. Pay, server, logout and user-center calls use the braverenWan field, which only
 * showLoginScene assigns, so it must run before them. destroy shuts the SDK down only once init
 * has succeeded.
 */
package com.meldelia.zhaoqin.a37wan.mcjh.platform;

import android.content.Context;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class A37wanPlatform extends AbstractPlatform{

	/**
	 * Set only in showLoginScene; showPayScene, chooseServer, switchAccount and enterChannelCenter
	 * dereference it.
	 */
	private PayManager braverenWan;
	private String appkey = "YOUR_APP_KEY";
	
	/**
	 * Set only by the init success callback; a failed init leaves it false, so the next
	 * showLoginScene retries initSDK.
	 */
	private boolean isSdkInited = false;
	
	@Override
	public int getPlatformType() {
		return 64;
	}

	@Override
	public void initSDK(Context activity) {
		final GameActivity gameActivity = GameActivity.getGameActivity();
		// The activity parameter is ignored; the SDK is given the singleton GameActivity instead.
		PayManager.getInstance().init(gameActivity, appkey, new InitCallBack() {
            public void initSuccess(String msg, String apkver) {
            	isSdkInited = true;
                showLoginScene();
            }

            public void initFaile(String s) {
                System.out.println("initSDK faile");
            }
        },false);
	}

	@Override
	public void showLoginScene() {
		
	    final GameActivity gameActivity = GameActivity.getGameActivity();
        // The field is assigned before the init check, so it is non-null even when this call only
        // starts init.
        braverenWan = PayManager.getInstance();
       
        if(!isSdkInited){
            initSDK(gameActivity);
            return ;
        }
        
        braverenWan.login(new LoginCallBack() {
		            public void loginFaile(String msg) {
		                System.out.println("login sdk faile");
		            }

		            // The uid is converted to a String before it goes to the GL view; the session
		            // and time are passed through unchanged.
		            public void loginSuccess(UserAccount account) {
		                int time         = account.getUnixTime();
		                String uid       = String.valueOf(account.getUserUid());
		                String sessionid = account.getSession();
		                
		                Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().requestFocus();
		                Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnA37wanLogin(uid,sessionid,time);
		            }
		            
					// The SDK's back key in the login UI goes to the game's own exit prompt.
					@Override
					public void backKey(String msg) {
						gameActivity.onAskToExitGame();
					}
        });
	}

	@Override
	public void showPayScene(String gameServerId, String roleId, String roleName) {
		long start_time = System.currentTimeMillis();
        
        // Gives a per-request order number of serverId_roleId_millis, e.g. server "7", role "1001"
        // at 1700000000000 ms gives "7_1001_1700000000000".
        String order_num = new StringBuilder(String.valueOf(gameServerId)).append("_").append(roleId).append("_").append(String.valueOf(start_time)).toString();
        braverenWan.recharge(gameServerId,roleName, gameServerId, order_num, new RechargeCallBack() {

            @Override
            public void rechargeSuccess(UserAccount account) {
            }

            @Override
            public void rechargeFaile(String msg) {
                System.out.println(msg);
            }

			@Override
			public void backKey(String msg) 
			{
				System.out.println(msg);
			}
        });
	}
	
	@Override
	public void chooseServer(String serverId,String serverName) {
		braverenWan.sendServerStatics(serverId);
	}

	@Override
	public void switchAccount() {
		braverenWan.logout();
	}

	@Override
	public void enterChannelCenter() {
		braverenWan.enterUserCenter();
	}
    @Override
    public void destroy() 
    {
		final GameActivity gameActivity = GameActivity.getGameActivity();
		// exitSDK is skipped when init never succeeded.
		if(isSdkInited){
			PayManager.getInstance().exitSDK( gameActivity);
		}
    }
}
