/*
 * Hosts the game activity and the static entry points that script code calls through the Java
 * bridge. Every static method reaches the single live instance through the static app field, which
 * initSdk sets during onCreate. Results go back to script through evalString, which queues an
 * expression of the form androidCallTs.<name>(...) on the game thread. Ad work starts when
 * submitPolicyGrantResult initializes the ad SDK; its start callback opens the full-screen splash
 * activity, and banner, reward-video and full-screen video ads are loaded on demand. The update
 * path runs from downLoadApk, which enqueues a DownloadManager request and records its id and file
 * path, to the receiver registered in initSdk, which looks that id up on completion and launches
 * the installer, while getProgress polls the same id.
 */
package com.cocos.game;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Nearly all members are static so bridge calls need no instance, but they all dereference app, so
 * they must not run before onCreate has called initSdk.
 */
public class AppActivity extends CocosActivity {

    /**
     * Only getChannelID reads this object here, returning its channelID to script unchanged.
     */
    public static GameConfig gameConfig = new GameConfig();
    /**
     * Assigned in initSdk and again in getPermission; the static methods, dialogs and ad callbacks
     * all use it as their Context and Activity.
     */
    public static AppActivity app;

    //添加动态权限
    public final static int mRequestCode = 1;
    private static final int REQUEST_CODE1111 = 1;
    /**
     * Each entry is checked on its own in getPermission, but when any one is missing the whole
     * array is requested again.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Cleared and refilled on every getPermission call with the entries not yet granted; only its
     * size decides whether a request is made.
     */
    public static List<String> mPermissionList = new ArrayList<>();

    /**
     * Gates LogFM; when false, every LogFM call is a no-op, while direct Log calls elsewhere still
     * print.
     */
    public static boolean isOpenLog = true;
	/**
	 * The last URL passed to downLoadApk; the receiver reuses it to enqueue the download again
	 * when a completed id has no recorded path.
	 */
	public static String OriApkPath = "";
    /**
     * Overwritten by the receiver with the path found for the completed id, which may be null.
     */
    public static String apkPath = "";
    public static File apkFile;
    /**
     * Assigned only in downLoadApk, so getProgress needs a prior downLoadApk call in the same
     * process.
     */
    public static DownloadManager mDownloadManager;
    /**
     * Stays 0 until the first enqueue; getProgress filters its query on this id.
     */
    public static long downloadId = 0;
    public static final String TAG = "jswrapperJava";
    /**
     * Built lazily once by showPermissionDialog and then reused on every later call.
     */
    public static AlertDialog mPermissionDialog;//没有权限的提示



    View mSplashAdview;

    /**
     * Holds the return value of TTAdSdk.init; in this class it is only logged.
     */
    public static boolean isAdInit = false;
    public static boolean isInitUmeng = false;
    /**
     * Set by onRewardArrived and cleared in onAdClose, so the success callback is sent at most
     * once per granted reward.
     */
    public static boolean isVideoReward = false;
    /**
     * The banner ad currently in use; each new load destroys the previous one before replacing it.
     */
    public static TTNativeExpressAd mTTAd;
    /**
     * The rendered banner view added to the content layout; hideBannerAd and the next load make it
     * INVISIBLE and drop the reference, but the view is not removed from its parent.
     */
    public static View mBannerView = null;
    public static TTAdNative ttAdNative;

    /**
     * Holds a full-screen ad only between its cached callback and the show call, then it is set
     * back to null.
     */
    public static TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Maps a download id to the absolute path of its target file. It is recreated on every
     * downLoadApk call, so only the latest id resolves, and it stays null until the first
     * download, which makes the receiver return early.
     */
    public static LongSparseArray<String> mApkPaths;
    /**
     * Registered in initSdk and unregistered in onDestroy, so it only hears completions while this
     * activity exists.
     */
    private final DownloadFinishReceiver mDownloadFinishReceiver = new DownloadFinishReceiver();

    /**
     * Only logs the channel number; nothing is returned or sent back to script.
     */
    public static void getOpenID(int channelID) {
        app.LogFM("tsCallJava_getOpenID type=" + channelID);
    }

    public static String getBatteryInfo() {
        return "";
    }

    /**
     * Joins the OS release and the device model with "&"; release "11" and model "X1" give
     * "11&X1".
     */
    public static String getSystemInfo() {
        return Build.VERSION.RELEASE + "&" + Build.MODEL;
    }

    //加群功能
    public static void joinQQGroup(String key) {
        // The key is appended to a fixed, already URL-encoded query. When no installed app handles
        // the scheme, startActivity throws and the failure branch logs instead, so the success log
        // only means the launch was accepted.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            AppActivity.app.startActivity(intent);
            AppActivity.app.LogFM("加群成功");
        } catch (Exception e) {
            AppActivity.app.LogFM("加群失败");
        }
    }

    public static void copy(final String name) {
        // The clipboard must be touched from the UI thread, so the write is posted there; the clip
        // has a null label, and the version check holds on every device from API 11 on.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, name);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }
    /**
     * The agree argument is never read: any call sets isInitUmeng and starts ad SDK
     * initialization, which later opens the splash activity.
     */
    public static void submitPolicyGrantResult(boolean agree) {
        app.LogFM("用户同意隐私协议");
        app.LogFM("友盟初始化完成");
        //第三方注册
        isInitUmeng = true;
        //广告初始化
        initPangolinSdk();
    }

    public static void uploadUserInfo(String info){
    }

    /**
     * Both log lines run on the caller's thread while the script notification is posted, so
     * "initChannelSDKFinish" can print before script hears initSdkSuccess.
     */
    private void initChannelSDK(){
        app.LogFM("initChannelSDK");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                javaCallTs_initSdkSuccess();
            }
        });
        app.LogFM("initChannelSDKFinish");
    }

    public static void share(String title, String content, String url, String imageUrl) {
    }

    public static void setIsAgoraPoll(boolean isPoll) {
    }

    public static void GVoiceInit(String roomId) throws Exception {
    }

    public static void GVoiceJoinRoom(String roomId, int type) {
    }

    public static void GVoicePoll() {
    }

    public static void GVoiceCloseMic() {
        AppActivity.app.LogFM("关闭麦克风");
    }

    public static void GVoiceOpenMic() {
        AppActivity.app.LogFM("打开麦克风");
    }

    public static void GVoiceCloseSpeaker() {
        AppActivity.app.LogFM("关闭喇叭");
    }

    public static void GVoiceOpenSpeaker() {
        AppActivity.app.LogFM("打开喇叭");
    }

    public static void GVoiceQuitRoom() {
        AppActivity.app.LogFM("退出语音房间");
    }

    public static void selfVoiceState() {
    }

    public static void sendEvent(String eventPoint, String params) {
    }

    public static void setMuteById(String playerId,boolean isMute){
        AppActivity.app.LogFM("静音玩家"+playerId);
        AppActivity.app.LogFM("静音玩家"+isMute);
    }
    //给设备控制权限
    public static void setPermission(String apkAdd) {
        // Starts chmod 644 on the path as a separate process; the call does not wait for it or
        // check its exit status, and only a failure to start the process is caught.
        String[] command = new String[]{"chmod", "644", apkAdd};
        Runtime runtime = Runtime.getRuntime();
        try {
            app.LogFM("提升权限");
            runtime.exec(command);
        } catch (IOException e) {
            app.LogFM("setPermiss" + e.toString());
            e.printStackTrace();
        }
    }

    public static void installNormal(Context context, String fileString) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(fileString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileProvider.getUriForFile(context, "com.fmgame.pubg233.meta.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(fileString)), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            app.LogFM("installNormal" + e.toString());
        }

    }

    /**
     * An instance method, so static code reaches it through app; the tag matches TAG.
     */
    public void LogFM(String logger) {
        if (isOpenLog) {
            Log.d("jswrapperJava", logger);
        }
    }

    /**
     * Reads the byte counts of the row for downloadId and turns them into a whole percentage; 0
     * means no row was found or the total size is not known yet.
     */
    public static int getProgress() {
        //下载查询
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            // Only the first row is read; the filter by a single id yields at most one row.
            if (cursor != null && cursor.moveToFirst()) {
                // 已经下载的字节数
                int bytes_downloaded = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需下载的字节数
                int bytes_total = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 通过已经下载的字节数和总字节数算出下载进度
                float pro = bytes_total > 0 ? bytes_downloaded * 1.0f / bytes_total * 100 : 0;
                Log.d("jswrapperJava", "downLoadApkPaht:==" + pro);
                // The cast truncates, so 5,242,880 of 20,971,520 bytes gives 25 and 99.9 gives 99;
                // 100 is returned only once every byte has arrived.
                return (int) pro;
            } else {
                return 0;// 未进行下载
            }
        } finally {
            // The cursor is closed on every path, including both returns and any exception from
            // query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The view change must happen on the UI thread. The view is only made INVISIBLE, and mTTAd is
     * destroyed but keeps its reference, which onDestroy and the next banner load will destroy
     * again.
     */
    public static void hideBannerAd() {
        app.LogFM("hideBannerAdhideBannerAd");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.INVISIBLE);
                    mBannerView = null;
                }
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
            }
        });

    }

    /**
     * Returns 0 when the package lookup throws, so script cannot tell a failure from a real 0.
     */
    public static int getVersionCode(){
        try {
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(),0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Falls back to an empty string when the lookup fails; on success it returns the same value as
     * getPackageName.
     */
    public static String getPackage() {
        PackageManager manager;
        String packageName = "";
        try {
            manager = app.getPackageManager();
            PackageInfo info = manager.getPackageInfo(app.getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Each call replaces the path map and downloads to the same fixed file name in the app's
     * external downloads folder, so only the newest request can resolve in the receiver and its
     * file takes the place of earlier ones.
     */
    public static void downLoadApk(String downloadUrl) {
		OriApkPath=downloadUrl;
        mApkPaths= new LongSparseArray<>();
        //创建下载任务
        mDownloadManager = (DownloadManager)  app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        File f=new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"act-release.apk");
        request.setDestinationUri(Uri.fromFile(f));
        downloadId = mDownloadManager.enqueue(request);
        mApkPaths.put(downloadId,f.getAbsolutePath());

    }

    /**
     * The script is spliced verbatim after the "androidCallTs." prefix and evaluated on the game
     * thread, not the caller's thread. The log line runs at once, before the queued evaluation.
     */
    public static void evalString(final String script) {
        app.LogFM("javaCallTs:"+script);
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("androidCallTs." + script + ";");
            }
        });
    }

    /**
     * Wraps the argument in a quoted literal inside doubled parentheses; str "abc" becomes
     * androidCallTs.loginSuccess(("abc")); on the script side. The sibling helpers below follow
     * the same pattern with other function names.
     */
    public static void javaCallTs_loginSuccess(final String str) {
        String string="loginSuccess(("+"\""+str+"\""+"))";
        evalString(string);
    }
    public static void javaCallTs_loginFailed(final String str) {
        String string="loginFailed(("+"\""+str+"\""+"))";
        evalString(string);
    }
    /**
     * The int is also sent as a quoted string, so 3 becomes logout(("3")).
     */
    public static void javaCallTs_logout(final int i) {
        String string="logout(("+"\""+i+"\""+"))";
        evalString(string);
    }

    public static void javaCallTs_loginSuccess233(final String str) {
        String string="loginSuccess233(("+"\""+str+"\""+"))";
        evalString(string);
    }
    public static void javaCallTs_loginSuccessWechat(final String str) {
        String string="loginSuccessWechat(("+"\""+str+"\""+"))";
        evalString(string);
    }
    public static void javaCallTs_loginSuccessDouyin(final String str) {
        String string="loginSuccessDouyin(("+"\""+str+"\""+"))";
        evalString(string);
    }
    public static void javaCallTs_loginSuccessQQ(final String str) {
        String string="loginSuccessQQ(("+"\""+str+"\""+"))";
        evalString(string);
    }

    public static void javaCallTs_purchaseSuccess(final String str) {
        String string="sdkPurchaseSuccess(("+"\""+str+"\""+"))";
        evalString(string);
    }

    public static void javaCallTs_purchase233CallBack(final String str) {
        String string="purchase233CallBack(("+"\""+str+"\""+"))";
        evalString(string);
    }

    /**
     * Called with "0" after a granted reward closes, or with the load error code as a string.
     */
    public static void javaCallTs_showVideoAdCallback(final String str) {
        String string="onShowVideoAdCallback(("+"\""+str+"\""+"))";
        evalString(string);
    }

    /**
     * Always reports "0"; initChannelSDK posts this to the UI thread, and evalString then moves it
     * on to the game thread.
     */
    public static void javaCallTs_initSdkSuccess() {
        String string="initSdkSuccess((\"0\"))";
        evalString(string);
    }

    public static int getChannelID() {
        app.LogFM("tsCallJava_getChannelID");
        // 返回渠道id
        return gameConfig.channelID;
    }

    public static String getPurchaseParam() {
        return "riskControlInfo";
    }

    /**
     * finish only schedules teardown and killProcess ends the process at once, so onDestroy and
     * its receiver unregistering may never run.
     */
    public static void killAppProcess() {
        app.LogFM("tsCallJava_killAppProcess");
        onKillProcess(AppActivity.app.getApplicationContext());
        AppActivity.app.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void onKillProcess(Context context) {
    }

    public static void logoutAccount() {
        app.LogFM("tsCallJava_logoutAccount");
        // 退出登录
    }

    /**
     * The uri argument is not read; it always opens the store page for this app's own package, and
     * when no store app is installed the exception is only printed.
     */
    public static void openStore(final String uri) {
        Uri androidUri = Uri.parse("market://details?id=" + app.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, androidUri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //震动功能
    public static void vibrate(int millisecond) {

        // Cancelling first makes a new call replace any vibration still running instead of
        // overlapping it.
        Vibrator vibrator = (Vibrator) app.getSystemService(VIBRATOR_SERVICE);
        vibrator.cancel();
        vibrator.vibrate(millisecond);
    }

    /**
     * Both init and start run on the UI thread. start reports back asynchronously, so the closing
     * log shows the init result before the success or failure callback, and only success moves on
     * to showFullScreenAd.
     */
    public static void initPangolinSdk() {
        app.LogFM("initPangolinSdk");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.LogFM("initPangolinSdk1111");
                isAdInit = TTAdSdk.init(
                        app.getApplicationContext(),
                        new TTAdConfig.Builder()
                                .appId("YOUR_PANGLE_APP_ID")
                                .useTextureView(true) //默认使用TextureView播放视频
                                .appName("王牌突击队")
                                .titleBarTheme(1)
                                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                                .supportMultiProcess(false)//是否支持多进程
                                // 自定义权限控制
                                .customController(new TTCustomController() {
                                    @Override
                                    public boolean isCanUseLocation() {
                                        // Defers to the base class, so location use follows
                                        // TTCustomController's default answer.
                                        return super.isCanUseLocation();
                                    }
                                })
                                .build());

                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        app.LogFM("广告启动成功");
                        // A successful start opens the splash activity each time the SDK is
                        // started, so every submitPolicyGrantResult call can lead to another
                        // splash.
                        showFullScreenAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        app.LogFM("广告启动失败" + code + "===" + msg);
                    }
                });
                app.LogFM("广告初始化" + isAdInit);
            }
        });
    }

    /**
     * Launches mSplashActivity for a result with request code 1; that result reaches
     * onActivityResult, which only forwards it to SDKWrapper.
     */
    public static void showFullScreenAd() {
        app.LogFM("showFullscreenAd");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.startActivityForResult(new Intent(app.getApplicationContext(), mSplashActivity.class), 1);
                app.LogFM("showFullscreenAd111111");
            }
        });
    }

    /**
     * bannerType picks the corner: 0 is bottom centre, 1 bottom right, 2 bottom left, and any
     * other value leaves the layout params at their default gravity.
     */
    public static void showBannerAd(final int bannerType) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.LogFM("showBanner");

                // A new TTAdNative is created on every call; the accepted express size is 300 by
                // 75 and one ad is requested.
                TTAdSdk.getAdManager().createAdNative(app).loadBannerExpressAd(new AdSlot.Builder()
                                .setCodeId("957279994")
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(300,75)
                                .setAdLoadType(TTAdLoadType.LOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                                .build(),
                        new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                app.LogFM("onError" + message + "===" + code);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                app.LogFM("onNativeExpressAdLoad");
                                // The old ad is destroyed and its view hidden before the new one
                                // is taken, so at most one banner is live; list.get(0) expects at
                                // least one ad in the list.
                                if (mTTAd != null) {
                                    mTTAd.destroy();
                                }
                                // 删除广告视图
                                if (mBannerView != null) {
                                    mBannerView.setVisibility(View.INVISIBLE);
                                    mBannerView = null;
                                }
                                mTTAd = list.get(0);
                                // Sets the banner's rotation interval to 30,000 milliseconds,
                                // which is 30 seconds.
                                mTTAd.setSlideIntervalTime(30 * 1000);
                                // Rendering is asynchronous; the view only enters the layout in
                                // onRenderSuccess below.
                                mTTAd.render();

                                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int i) {
                                        app.LogFM("广告被点击");
                                    }

                                    @Override
                                    public void onAdShow(View view, int i) {
                                        app.LogFM("广告展示");
                                    }

                                    /**
                                     * 渲染失败回调
                                     */
                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                        app.LogFM(msg + " code:" + code);
                                    }
                                    /**
                                     * 渲染成功回调
                                     */
                                    @Override
                                    public void onRenderSuccess(View view, float width, float height) {
                                        // Stored first so that hideBannerAd and the next load can
                                        // find and hide this exact view.
                                        mBannerView = view;
                                        app.LogFM("渲染成功");
                                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT);
                                        //底部居中
                                        if (bannerType == 0) {
                                            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                        } else if (bannerType == 1) {
                                            //底部右方
                                            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                        } else if (bannerType == 2) {
                                            //底部左侧
                                            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                        }
                                            mBannerView.setVisibility(View.VISIBLE);
                                            // Adds the view on top of the existing content with
                                            // the gravity chosen above; every successful render
                                            // adds another view.
                                            app.addContentView(mBannerView, layoutParams);
                                    }
                                });
                            }
                        }
                );

            }
        });
    }

    public static void initBannerAd() {
    }

    public static void purchase(String orderNo, int productId, String rmb, String productName,
                                String productDesc, int gameRole, String partition) {

    }

    public static void initVideoAd() {
    }

    /**
     * Unlike the other ad calls this one is not posted to the UI thread. The flow is load, then
     * show as soon as the ad loads, then onRewardArrived sets the flag, and onAdClose reports "0"
     * only if that flag is set. A skipped video closes with the flag false, so script hears
     * nothing.
     */
    public static void showVideoAd() {
        app.LogFM("showVideoAdshowVideoAdshowVideoAd");

        ttAdNative = TTAdSdk.getAdManager().createAdNative(app);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("957280090")
                .setAdLoadType(TTAdLoadType.LOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                app.LogFM("videoADERROR" + code + "===" + message);
                // Sends the numeric load error code as a string, so script gets a value other than
                // the "0" reward result.
                javaCallTs_showVideoAdCallback("" + code);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                app.LogFM("onRewardVideoAdLoad");
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        app.LogFM("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        app.LogFM("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        app.LogFM("onAdClose");
                        if (isVideoReward) {
                            isVideoReward = false;
                            javaCallTs_showVideoAdCallback("0");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        app.LogFM("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        app.LogFM("onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        app.LogFM("onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        app.LogFM("跳过视频");
                    }


                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        app.LogFM("奖励发放");
                        isVideoReward = true;
                    }

                });
                // Shown right after loading, without waiting for either cached callback.
                ttRewardVideoAd.showRewardVideoAd(app);
            }

            @Override
            public void onRewardVideoCached() {
                app.LogFM("onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                app.LogFM("onRewardVideoCached333");
            }
        });
    }

    public static void initInsertAd() {

    }

    /**
     * Nothing is shown when the ad loads; the ad given to the cached callback is shown once and
     * the field is cleared straight away, so each call yields at most one show.
     */
    public static void showInsertAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAdSdk.getAdManager().createAdNative(app).loadFullScreenVideoAd(
                        new AdSlot.Builder()
                                .setCodeId("957280078") //广告位id
                                .setSupportDeepLink(true)
                                .setAdLoadType(TTAdLoadType.LOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                                .build(),
                        new TTAdNative.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                app.LogFM("onError" + message + "===" + code);
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                                app.LogFM("onFullScreenVideoAdLoad");
                                // 此时视频并未缓存成功
                            }

                            @Override
                            public void onFullScreenVideoCached() {
                                app.LogFM("onFullScreenVideoCached");
                            }

                            @Override
                            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                                mttFullVideoAd = ttFullScreenVideoAd;
                                if (mttFullVideoAd != null) {
                                    //step2:在获取到广告后展示

                                    mttFullVideoAd.showFullScreenVideoAd(app, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                                    mttFullVideoAd = null;
                                }
                            }
                        });
            }
        });
    }

    /**
     * Sets app first because every LogFM call below and all static entry points go through it. It
     * keeps the screen on, and from Android P on it keeps content out of the display cutout while
     * laying it out full screen. Last, it registers the receiver for download completion.
     */
    private void initSdk() {
        app = this;

        //保持常亮
        app.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        app.LogFM("@!!!!!!!!!!1111");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = app.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //Android P+ 版本，刘海屏的适配
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
            //设置全屏显示
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        app.LogFM("@!!!!!!!!!!33333");
        //注册广播
        registerReceiver(mDownloadFinishReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Entry point for script to start channel setup; it goes straight to initChannelSDK and never
     * checks permissions.
     */
    public static void startInitSdk() {
        app.LogFM("startInitSdkstartInitSdkstartInitSdk");
        app.LogFM("app" + app);
        app.initChannelSDK();
    }

    public void initFullScreenAd() {

    }

    /**
     * An inner class, so it reaches the static download state through the activity.
     */
    public class DownloadFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra gives -1, which is never a key in the map and so takes
            // the retry branch.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mApkPaths == null) {
                return;// 本次运行未发起下载
            }
            // LongSparseArray.get returns null for an unknown id, for example a completion
            // broadcast for an older download after the map was recreated.
            apkPath = mApkPaths.get(id);
            AppActivity.app.LogFM("下载完成apk路径："+apkPath);
            if (apkPath !=null && !apkPath.isEmpty()){
                setPermission(apkPath);
                installNormal(app,apkPath);
            }else{
                // When the id has no known path, the last URL is downloaded again, and that
                // replaces the map and the id.
                downLoadApk(OriApkPath);
                Log.e("DownloadFinishReceiver", "apkPath is null");
            }
        }
    }

    /**
     * Returns the current grant state and, when it is missing, starts a request whose answer
     * reaches onRequestPermissionsResult; only requestCode 1 is handled there.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(TAG, "checkSelfPermission " + permission + " " + requestCode);
        boolean granted = true;
        // 未授权时发起申请
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        return granted;
    }

    //申请应用权限
    private void getPermission() {
        app = this;
        LogFM("@getPermission");
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        app.LogFM("@getPermission111");
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            Log.d(TAG, "所需要的权限都被允许了:");
            initChannelSDK();
        }
    }

    //重写该方法，对用户选择允许/拒绝等操作进行监听

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial anywhere shows the dialog. When the request is interrupted, grantResults
        // is empty, no denial is found and initChannelSDK runs.
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }

            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                showPermissionDialog();
            } else {
                //权限允许之后的。。。
                Log.d(TAG, "所需要的权限都被允许了:");
                initChannelSDK();
            }
        }
    }

    public static void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    /**
     * The positive button opens this app's system settings page and the negative button kills the
     * process; both cancel the dialog first.
     */
    public static void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(app)
                    .setMessage("已禁用权限，是否退出应用？")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            Uri packageURI = Uri.parse("package:com.fmgame.pubg233.meta");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            app.startActivity(intent);
                        }
                    })
                    .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 关闭页面或者做其他操作
                            cancelPermissionDialog();
                            killAppProcess();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Android P on, WebView data directories cannot be shared by several processes of one
        // app, so a non-main process gets its own suffix before any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }

        }

        // DO OTHER INITIALIZATION BELOW
        SDKWrapper.shared().init(this);
        // Runs after SDKWrapper init and sets app, so bridge calls that arrive before onCreate
        // finishes would find app still null.
        initSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the task-root check, so even a non-root instance stops receiving
        // completion broadcasts.
        unregisterReceiver(mDownloadFinishReceiver);

        // A non-root instance returns here, skipping the SDKWrapper teardown and ad cleanup that
        // only the task root performs.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.shared().onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }

        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onBackPressed() {
        // These forwarders notify SDKWrapper either before or after the framework call; back
        // press, configuration, state and start events go to SDKWrapper first.
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    private void initByteDanceOtherSdk() {
    }
}
