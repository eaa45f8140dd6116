package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's entry point.
 */
public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
