package com.meldelia.zhaoqin.a37wan.mcjh;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
