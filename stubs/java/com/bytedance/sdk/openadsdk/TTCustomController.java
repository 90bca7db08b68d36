// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
