/*
 * Hands the A37wan platform object to GameManager.setPlatform when the activity is created, and
 * keeps the screen on while the activity's window is shown.
 */
package com.meldelia.zhaoqin.a37wan.mcjh;

import android.os.Bundle;
import android.view.WindowManager;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.a37wan.mcjh.platform.A37wanPlatform;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.Platform;

public class MainActivity extends GameActivity {
    /**
     * Created with each activity instance, so a recreated activity passes a new platform object to
     * GameManager.
     */
    private Platform platform = new A37wanPlatform();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameManager.setPlatform(platform);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
