/* Stand-in for the Pangle (bytedance openadsdk) splash ad SDK in this project: entry point to the ad manager. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static TTAdManager manager;

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
