// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        // Only logs here, whereas the SDK opens a full-screen video player.
        Log.i(TTAdSdk.TAG, "full-screen video shown, scene " + scene);
    }
}
