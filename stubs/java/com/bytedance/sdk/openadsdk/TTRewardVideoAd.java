// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean arrived, int type, Bundle extra);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the placeholder video through to its reward, then closes. */
    public void showRewardVideoAd(Activity activity) {
        // Runs every callback at once, whereas the SDK first plays the video in its own screen.
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
        listener.onAdClose();
    }
}
