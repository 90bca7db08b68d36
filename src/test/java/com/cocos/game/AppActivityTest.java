/*
 * Drives AppActivity and mSplashActivity under Robolectric and checks their effects in the Android
 * log, where the engine bridge, SDKWrapper and ad SDK stubs record each call. launch runs before
 * every test and builds a fresh, resumed AppActivity from the launcher intent, and the static
 * helpers then act on it through AppActivity.app. Ad loads answer an error until policy consent
 * starts the ad SDK, so ad tests call startAdSdk first. Scripts sent to the game are read back as
 * strings, so each assertion pins their exact text.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Kept after setup so a test can take the activity on through pause, stop and destroy.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private Application application;
    private Intent launcher;

    @Before
    public void launch() {
        application = RuntimeEnvironment.getApplication();
        // Both fields are static and outlive a test, so each test starts with no permission dialog
        // and with logging on, which lets LogFM output be read.
        AppActivity.mPermissionDialog = null;
        AppActivity.isOpenLog = true;
        launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup runs create, start and resume, so AppActivity.app and lifecycle forwarding are in
        // place before any test body runs.
        controller = Robolectric.buildActivity(AppActivity.class, launcher).setup();
        activity = controller.get();
    }

    /**
     * Returns the messages of all entries under the tag in the order they were written, so a test
     * can compare a whole call sequence or look for one line.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Every script sent to the game, because the JS bridge stub logs each evalString under its
     * class name.
     */
    private static List<String> scripts() {
        return log("CocosJavascriptJavaBridge");
    }

    /**
     * Consent starts the ad SDK and also queues the splash activity; taking that start off the
     * queue keeps it out of later checks.
     */
    private void startAdSdk() {
        AppActivity.submitPolicyGrantResult(true);
        shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void launchSetsUpTheActivity() {
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(activity, AppActivity.app);
        assertTrue(log("SDKWrapper").contains("init com.fmgame.pubg233.meta"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Exactly one receiver for download completion is registered by setup.
        assertEquals(1, shadowOf(application).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
        // onStart and onResume were forwarded during setup and the other three by these calls, and
        // SDKWrapper logs each name.
        controller.pause().stop().destroy();
        assertTrue(log("SDKWrapper").containsAll(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy")));
    }

    @Test
    public void startInitSdkTellsTheScripts() {
        AppActivity.startInitSdk();
        // Every argument reaches the scripts as a string wrapped in doubled parentheses, so result
        // code 0 becomes initSdkSuccess(("0")).
        assertEquals(List.of("androidCallTs.initSdkSuccess((\"0\"));"), scripts());
    }

    @Test
    public void policyConsentStartsTheAdSdkAndTheSplashAd() {
        AppActivity.submitPolicyGrantResult(true);
        assertTrue(AppActivity.isAdInit);
        // Consent starts the splash screen for a result, with request code 1.
        Intent splash = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(mSplashActivity.class.getName(), splash.getComponent().getClassName());

        // The SDK is started now, so the splash load succeeds at once and the ad's view becomes
        // the only child of the content.
        mSplashActivity screen = Robolectric.buildActivity(mSplashActivity.class, splash).setup().get();
        View content = screen.findViewById(android.R.id.content);
        assertEquals(1, ((FrameLayout) content).getChildCount());
        assertFalse(screen.isFinishing());
        // The splash ad ends three seconds after its view is taken, so advancing the main looper
        // that far runs onAdTimeOver, which finishes the screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void splashAdFailureClosesTheSplashScreen() {
        // There is no consent in this test, so the load fails. The stub compares its started
        // context with this test's fresh application, and onError finishes the screen during
        // create.
        mSplashActivity screen = Robolectric.buildActivity(mSplashActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardedVideoRewardsOnCloseAndReportsLoadErrors() {
        AppActivity.showVideoAd();
        // Before consent, the load error's code, 4000, is passed straight on to the scripts as the
        // video callback's result.
        assertEquals(List.of("androidCallTs.onShowVideoAdCallback((\"4000\"));"), scripts());

        startAdSdk();
        // Drops the first call's lines so that only the second call's script is compared.
        ShadowLog.clear();
        AppActivity.showVideoAd();
        // After start, the stub plays the video through to its reward and the scripts get 0.
        assertEquals(List.of("androidCallTs.onShowVideoAdCallback((\"0\"));"), scripts());
    }

    @Test
    public void bannerShowsAtEachPlaceAndHides() {
        startAdSdk();
        // Expected gravity by banner type: 0 is bottom centre, 1 is bottom right and 2 is bottom
        // left.
        int[] gravities = {Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT,
                Gravity.BOTTOM | Gravity.LEFT};
        View previous = null;
        for (int type = 0; type < 3; type++) {
            AppActivity.showBannerAd(type);
            // The stub reports render success from a posted task, so the banner is added only once
            // the main looper runs.
            ShadowLooper.idleMainLooper();
            View banner = AppActivity.mBannerView;
            assertEquals(activity.findViewById(android.R.id.content), banner.getParent());
            assertEquals(View.VISIBLE, banner.getVisibility());
            // The placeholder's height is slot height times density, so at Robolectric's default
            // density of 1, 75 px means a 75 dp slot.
            assertEquals(75, banner.getHeight());
            assertEquals(gravities[type], ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
            // Each new banner takes the place of the last one, which is detached from the content.
            if (previous != null) {
                assertNull(previous.getParent());
            }
            previous = banner;
        }
        // Hiding clears the static reference, makes the view invisible and detaches it.
        AppActivity.hideBannerAd();
        assertNull(AppActivity.mBannerView);
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertNull(previous.getParent());
    }

    @Test
    public void interstitialShowsOnceCached() {
        startAdSdk();
        // Loading, caching and showing all happen inside this call because the stub answers
        // synchronously; afterwards the cached ad field is null again.
        AppActivity.showInsertAd();
        assertTrue(log("TTAdSdk").contains("full-screen video shown, scene GAME_GIFT_BONUS"));
        assertNull(AppActivity.mttFullVideoAd);
    }

    @Test
    public void appUpdateDownloadsAndInstalls() throws Exception {
        DownloadManager manager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
        AppActivity.mApkPaths = null; // no download yet in this process
        // With no download path stored, a completion broadcast starts nothing and no request is
        // enqueued.
        application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(manager).getRequestCount());

        String url = "https://example.com/game.apk";
        AppActivity.downLoadApk(url);
        // The request is recorded under the id the activity kept in downloadId.
        DownloadManager.Request request = shadowOf(manager).getRequest(AppActivity.downloadId);
        // The APK lands as act-release.apk in the app's external Downloads folder.
        File apk = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "act-release.apk");
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());
        // Robolectric's download cursor answers sizes by getLong alone; a device's answers getInt too
        AppActivity.mDownloadManager = new DownloadManager(application) {
            @Override
            public Cursor query(Query query) {
                MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_TOTAL_SIZE_BYTES});
                cursor.addRow(new Object[]{50, 200});
                return cursor;
            }
        };
        // 50 of 200 bytes gives 25, a whole-number percentage.
        assertEquals(25, AppActivity.getProgress());
        // Puts the shadowed manager back, since the last part of the test counts its requests.
        AppActivity.mDownloadManager = manager;

        // A one-byte file readable only by its owner is written where the download lands, so the
        // later mode change can be seen.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
        // A completion whose id matches downloadId leads to the installer.
        application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, AppActivity.downloadId));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered as a content URI from the package's file provider, and the installer
        // gets read permission for it.
        assertEquals("com.fmgame.pubg233.meta.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Polls up to 50 times at 100 ms, five seconds in all, until the file reads rw-r--r--,
        // which lets group and others read it.
        String mode = "";
        for (int i = 0; i < 50 && !mode.equals("rw-r--r--"); i++) { // chmod runs as its own process
            Thread.sleep(100);
            mode = PosixFilePermissions.toString(Files.getPosixFilePermissions(apk.toPath()));
        }
        assertEquals("rw-r--r--", mode);

        // A completion for any other id enqueues the same URL again, giving two requests in all,
        // with downloadId naming the new one.
        application.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 999L));
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(manager).getRequestCount());
        assertEquals(Uri.parse(url), shadowOf(shadowOf(manager).getRequest(AppActivity.downloadId)).getUri());
    }

    @Test
    public void permissionCheckAsksWhenNotGranted() {
        String permission = android.Manifest.permission.READ_PHONE_STATE;
        // The permission is not granted yet, so the check asks for it and reports false; once it
        // is granted, the check gives true.
        assertFalse(activity.checkSelfPermission(permission, 1));
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(permission);
        assertTrue(activity.checkSelfPermission(permission, 1));
    }

    @Test
    public void permissionResultsOpenTheDialogOrTheSdk() {
        String[] asked = AppActivity.permissions;
        // Result codes are 0 for granted and -1 for denied, and one denial among three is enough
        // to show the exit dialog.
        activity.onRequestPermissionsResult(1, asked, new int[]{0, -1, 0});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已禁用权限，是否退出应用？", shadowOf(dialog).getMessage());
        // Confirming opens this package's app details page in Settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.fmgame.pubg233.meta", settings.getDataString());

        // After a second denial, the negative button of the dialog found above finishes the
        // activity.
        activity.onRequestPermissionsResult(1, asked, new int[]{-1, 0, 0});
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // With every permission granted, the result goes on to SDK init and its success reaches
        // the scripts; the earlier results sent no script.
        activity.onRequestPermissionsResult(1, asked, new int[]{0, 0, 0});
        assertEquals(List.of("androidCallTs.initSdkSuccess((\"0\"));"), scripts());
    }

    @Test
    public void factsForTheScripts() {
        // System info is the OS release and the model joined by an ampersand.
        assertEquals(Build.VERSION.RELEASE + "&" + Build.MODEL, AppActivity.getSystemInfo());
        assertEquals(1, AppActivity.getVersionCode());
        assertEquals("com.fmgame.pubg233.meta", AppActivity.getPackage());
        assertEquals(0, AppActivity.getChannelID());
        assertEquals("riskControlInfo", AppActivity.getPurchaseParam());
        assertEquals("", AppActivity.getBatteryInfo());
    }

    @Test
    public void copyPutsTextOnTheClipboard() {
        AppActivity.copy("邀请码123");
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibrateRunsForTheGivenTime() {
        AppActivity.vibrate(300);
        ShadowVibrator vibrator = shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void linksOutToTheGroupAndTheStore() {
        AppActivity.joinQQGroup("abc123");
        Intent group = shadowOf(application).getNextStartedActivity();
        // The key is URL-encoded into the link, so "&k=abc123" ends as %26k%3Dabc123.
        assertTrue(group.getDataString().endsWith("%26k%3Dabc123"));
        assertTrue(log("jswrapperJava").contains("加群成功"));

        // The argument plays no part here, and the store link names this package.
        AppActivity.openStore("ignored");
        Intent store = shadowOf(application).getNextStartedActivity();
        assertEquals("market://details?id=com.fmgame.pubg233.meta", store.getDataString());
    }

    @Test
    public void killAppProcessFinishesAndKillsItsProcess() {
        // Finishes the activity and kills the current process, which Robolectric records rather
        // than ending the test run.
        AppActivity.killAppProcess();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void resultsReachTheScripts() {
        // Each result is sent as a string, even logout's int 3, and purchase success goes to
        // sdkPurchaseSuccess.
        AppActivity.javaCallTs_loginSuccess("a");
        AppActivity.javaCallTs_loginFailed("b");
        AppActivity.javaCallTs_logout(3);
        AppActivity.javaCallTs_loginSuccess233("c");
        AppActivity.javaCallTs_loginSuccessWechat("d");
        AppActivity.javaCallTs_loginSuccessDouyin("e");
        AppActivity.javaCallTs_loginSuccessQQ("f");
        AppActivity.javaCallTs_purchaseSuccess("g");
        AppActivity.javaCallTs_purchase233CallBack("h");
        AppActivity.javaCallTs_showVideoAdCallback("i");
        assertEquals(List.of("androidCallTs.loginSuccess((\"a\"));", "androidCallTs.loginFailed((\"b\"));",
                "androidCallTs.logout((\"3\"));", "androidCallTs.loginSuccess233((\"c\"));",
                "androidCallTs.loginSuccessWechat((\"d\"));", "androidCallTs.loginSuccessDouyin((\"e\"));",
                "androidCallTs.loginSuccessQQ((\"f\"));", "androidCallTs.sdkPurchaseSuccess((\"g\"));",
                "androidCallTs.purchase233CallBack((\"h\"));", "androidCallTs.onShowVideoAdCallback((\"i\"));"),
                scripts());
    }

    @Test
    public void logFollowsIsOpenLog() {
        // With isOpenLog false, LogFM writes nothing under jswrapperJava.
        activity.LogFM("on");
        AppActivity.isOpenLog = false;
        activity.LogFM("off");
        assertTrue(log("jswrapperJava").contains("on"));
        assertFalse(log("jswrapperJava").contains("off"));
    }
}
