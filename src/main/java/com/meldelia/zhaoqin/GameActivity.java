/*
 * onCreate publishes this activity and a new MyHandler through static fields, then shows the
 * cocos2d-x GL view and gives it focus. Other code reaches both through the static getters, so
 * they hold whichever instance was created last and are null before the first onCreate. Exit
 * requests go to the handler as CLOSE_APP messages. deallocInstance tears down the platform, then
 * the handler, then the activity.
 */
package com.meldelia.zhaoqin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.GameManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏主界面：引擎的GL视图和处理引擎请求的MyHandler
 */
public class GameActivity extends Activity {
	//引擎视图的id，MyHandler关闭网页后把焦点还给它
	public static final int GL_VIEW_ID = 8192;

	private static GameActivity gameActivity;
	private static MyHandler handler;

	public static GameActivity getGameActivity() {
		return gameActivity;
	}

	/**
	 * 引擎（native）端通过它把请求（Message的what见MyHandler）发给Java端
	 */
	public static MyHandler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameActivity = this;
		handler = new MyHandler(this);
		FrameLayout frame = new FrameLayout(this);
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setId(GL_VIEW_ID);
		frame.addView(glSurfaceView);
		setContentView(frame);
		glSurfaceView.requestFocus();
	}

	/**
	 * 询问玩家是否退出游戏（由返回键引起，对话框不能被返回键取消）
	 */
	public void onAskToExitGame() {
		// arg1 carries CLOSEDIALOGWITHKEYEVENT to MyHandler; arg2 is 0.
		Message msg = handler.obtainMessage(MyHandler.CLOSE_APP,
				MyHandler.CLOSEDIALOGWITHKEYEVENT, 0);
		handler.sendMessage(msg);
	}

	/**
	 * 结束游戏
	 */
	public void deallocInstance() {
		// GameManager's platform must be set before this runs.
		GameManager.getPlatform().destroy();
		handler.deallocMyHandler();
		finish();
	}
}
