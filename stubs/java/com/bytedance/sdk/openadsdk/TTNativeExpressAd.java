// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
// The express ad renders a placeholder view of the slot's accepted size (dp) in one solid colour; a TextView,
// since it keeps that size under WRAP_CONTENT.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, whereas the SDK rotates the banner's creatives at this interval.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /** Reports onRenderSuccess later, on the main looper. */
    public void render() {
        // Builds a plain coloured view without fetching anything, so rendering never fails here,
        // whereas the SDK can report onRenderFail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = context.getResources().getDisplayMetrics().density;
                TextView placeholder = new TextView(context);
                placeholder.setBackgroundColor(0xFF2E7D32);
                placeholder.setMinWidth((int) (slot.width * density));
                placeholder.setMinHeight((int) (slot.height * density));
                view = placeholder;
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.width, slot.height);
                }
            }
        });
    }

    /** Takes the ad's view off the screen. */
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }
}
