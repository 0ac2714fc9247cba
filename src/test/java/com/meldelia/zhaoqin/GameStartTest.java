/*
 * Checks that starting MainActivity selects the A37wan platform, keeps the screen on, adds the GL
 * view and registers itself as the game activity.
 */
package com.meldelia.zhaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.meldelia.zhaoqin.a37wan.mcjh.MainActivity;
import com.meldelia.zhaoqin.a37wan.mcjh.platform.A37wanPlatform;
import com.meldelia.zhaoqin.platform.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void mainActivityStartsTheGameOnTheA37wanPlatform() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(GameManager.getPlatform() instanceof A37wanPlatform);
		// The platform reports type 64.
		assertEquals(64, GameManager.getPlatform().getPlatformType());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotNull(activity.findViewById(GameActivity.GL_VIEW_ID));
		assertEquals(activity, GameActivity.getGameActivity());
	}
}
