/*
 * Shows a splash ad full-screen and finishes once the ad ends or fails. onCreate sizes an ad slot
 * to the screen and asks the ad SDK for a splash ad. On success it makes the ad's view the whole
 * content and then waits for the time-over callback to close. Both paths log through
 * AppActivity.app, so that static must already hold the game activity when this screen starts.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

//开屏广告页，广告结束或失败后关闭，回到游戏
public class mSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The size is in dp, pixels divided by density, so a 1080 by 2340 px screen at density 3
        // asks for 360 by 780.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setExpressViewAcceptedSize(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AppActivity.app.LogFM("splashAdError" + code + "===" + message);
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.SplashInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppActivity.app.LogFM("开屏广告展示");
                    }

                    @Override
                    public void onAdTimeOver() {
                        AppActivity.app.LogFM("开屏广告结束");
                        finish();
                    }
                });
                setContentView(ad.getSplashView());
            }
        });
    }
}
