package com.calronia.testandroid;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.calronia.gameapp.game243.leishou01";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.11";
    public static final int VERSION_CODE = 111;
}
