// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
// The splash ad is a full-screen placeholder in one solid colour that shows for three seconds, then ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    static final long SHOW_MS = 3000;
    private final Context context;
    private SplashInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface SplashInteractionListener {
        /**
         * The SDK's listener also reports clicks and skips, but this one has only show and
         * time-over.
         */
        void onAdShow();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    /** The view to show; its showing starts now and ends after SHOW_MS. */
    public View getSplashView() {
        View view = new View(context);
        view.setBackgroundColor(0xFF1565C0);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, SHOW_MS);
        return view;
    }
}
