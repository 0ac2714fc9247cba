/*
 * Stand-in for the cocos2d-x engine's GL view (the engine and its native game code are not part of
 * this project). It is a plain view that keeps and prints what the Java side hands the game.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * A plain View here; in cocos2d-x it extends GLSurfaceView.
 */
public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;

	private String loginUid;
	private String loginSession;
	private int loginTime;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
		return instance;
	}

	/** The login result that the engine hands on to the game server. */
	public void returnA37wanLogin(String uid, String session, int time) {
		loginUid = uid;
		loginSession = session;
		loginTime = time;
		System.out.println("game login: uid=" + uid + " session=" + session + " time=" + time);
	}

	public String getLoginUid() {
		return loginUid;
	}

	public String getLoginSession() {
		return loginSession;
	}

	public int getLoginTime() {
		return loginTime;
	}
}
