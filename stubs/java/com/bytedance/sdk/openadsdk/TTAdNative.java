// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
// Each load answers at once: an error before the SDK has started, else its ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    /** Answers the error that a load before the SDK has started gets. */
    private boolean refused(ErrorListener listener) {
        if (TTAdSdk.isStarted(context)) {
            return false;
        }
        listener.onError(TTAdSdk.NOT_STARTED, "sdk not started");
        return true;
    }

    /**
     * The slot is not read here, so any code id gets an ad, whereas the SDK requests the ad for
     * the slot's code id.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (refused(listener)) {
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (refused(listener)) {
            return;
        }
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (refused(listener)) {
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (refused(listener)) {
            return;
        }
        listener.onSplashAdLoad(new TTSplashAd(context));
    }
}
