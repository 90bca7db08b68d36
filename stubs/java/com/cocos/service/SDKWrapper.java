// Stand-in for the Cocos service SDK wrapper (part of the engine, a host, not rebuilt here): it holds no
// third-party services, and logs each call under "SDKWrapper".
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() {
        return instance;
    }

    private void log(String call) {
        Log.d("SDKWrapper", call);
    }

    public void init(Context context) {
        log("init " + context.getPackageName());
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onBackPressed() {
        log("onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onStart() {
        log("onStart");
    }

    public void onLowMemory() {
        log("onLowMemory");
    }
}
