package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.meldelia.zhaoqin.Harness;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	@Test
	public void theGameReceivesTheServersLogin() {
		Harness.startGame();
		int uid = Harness.server().register("player_one", "secret1");
		Dialog dialog = Harness.openLoginDialog();
		Harness.login(dialog, "player_one", "secret1");
		assertEquals(String.valueOf(uid), Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().getLoginUid());
	}
}
