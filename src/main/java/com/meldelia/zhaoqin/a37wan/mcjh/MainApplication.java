/*
 * An Application subclass that adds no behaviour beyond the Android default.
 */
package com.meldelia.zhaoqin.a37wan.mcjh;

import android.app.Application;

public class MainApplication extends Application {
}
