/*
 * Sets up process-wide state when the app starts: the static instance, a shared PoiBean,
 * preference and cache helpers, the night mode and a StrictMode VM policy. It also registers
 * activity lifecycle callbacks that count started activities and show a toast when the count drops
 * to zero. initMapSdk initializes the navigation SDK, app settings, privacy flags and the map SDK,
 * using an API key taken from cached login data. When navigation init succeeds, initTts connects
 * the navigation and walk-navigation speech callbacks to AppStorageManager. initTts reads the
 * static instance, which onCreate sets.
 */
package com.lantevo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.lantevo.data.AppSettings;
import com.lantevo.model.PoiBean;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.utils.AppUtils;
import com.lantevo.utils.DebugLog;
import com.lantevo.utils.SpUtils;
import com.lantevo.utils.tts.AppStorageManager;
import com.yingyongduoduo.ad.utils.StorageConfig;

public class MyApplication extends Application {
    /**
     * Stays null until onCreate runs, so getContext and initTts see null before then.
     */
    private static MyApplication instance;
    /**
     * Public and shared by every caller. onCreate replaces it with an empty PoiBean at each
     * process start.
     */
    public static PoiBean currentPoi;
    /**
     * The number of activities currently between onStart and onStop. For example, A starts (1), B
     * starts (2), A stops (1), then B stops (0), which triggers the toast.
     */
    private int startedActivityCount;

    /**
     * Kept in a field so that unregisterCallbacks removes the same object that registerCallbacks
     * added.
     */
    final ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Started before stopped: a second activity's onStart arrives before the first one's
            // onStop, so switching screens never makes the count reach 0.
            startedActivityCount++;
            DebugLog.log("onActivityStarted", "" + startedActivityCount);
            if (startedActivityCount == 1) {
                //从后台切换至前台了
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When this reaches 0, no activity of the app is started, and the toast is shown using
            // the activity that just stopped as its context.
            startedActivityCount--;
            DebugLog.log("onActivityStopped", "" + startedActivityCount);
            if (startedActivityCount == 0) {
                //从前台切换至后台了
                Toast.makeText(activity, AppUtils.getAppName() + "已切换至后台", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private void registerCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Reads the "mapvr_baidu_key" entry from cached login config, defaulting to an empty string.
     * initMapSdk only calls setApiKey when the result is non-empty.
     */
    private static String getBaiduApiKey() {
        return CacheUtils.getLoginData().getConfig("mapvr_baidu_key", "");
    }

    public static MyApplication getContext() {
        return instance;
    }

    private void initBaiduNavi() {
        // Returns early if the navigation manager has already finished init, so repeated calls to
        // initMapSdk do not start it again.
        boolean ok = BaiduNaviManagerFactory.getBaiduNaviManager().isInited();
        if (ok) {
            return;
        }
        // The listener chains TTS setup onto a successful init, so initTts never runs if init
        // fails.
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .sdcardRootPath(StorageConfig.sdcardRootPath)
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        if (0 != status) {
                            result = "key校验失败, " + msg;
                        }
                    }

                    @Override
                    public void initStart() {
                        // Turns on the navigation SDK's own log output as soon as init begins.
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initSuccess() {
                        initTts();
                    }

                    @Override
                    public void initFailed(int status) {
                    }
                })
                .build();
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, config);
    }

    /**
     * Initializes AppStorageManager first, then registers two speech callbacks, one for driving
     * navigation and one for walking navigation. Both forward the text to AppStorageManager.speak.
     */
    private void initTts() {
        AppStorageManager.getInstance(instance).init();
        BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {
            @Override
            public int getTTSState() {
                boolean isPlaying = AppStorageManager.getInstance(instance).isSpeaking();
                if (AppStorageManager.getInstance(instance).getState() == -1) {
                    return 4;
                } else if (!AppStorageManager.getInstance(instance).isInitialized()) {
                    return 0;
                }
                if (isPlaying) {
                    return 2;
                }
                return 1;
            }

            @Override
            public String getCurTTSSpeech() {
                return "";
            }

            @Override
            public int playTTSText(String s, String s1, int i, String s2) {
                Log.e("TtsPlayer", "playTTSText:" + s + "," + s1 + "," + s2);
                AppStorageManager.getInstance(instance).speak(s);
                return AppStorageManager.getInstance(instance).getState() == 0 ? 1 : 0;
            }
        });
        WNTTSManager.getInstance().initTTS(new WNTTSManager.IWNOuterTTSPlayerCallback() {

            @Override
            public int getTTSState() {
                return 0;
            }

            @Override
            public int playTTSText(String speech, int bPreempt, int type) {
                Log.e("WNTTSManager playTTSText", "speech：" + speech + " bPreempt：" + bPreempt + " type：" + type);
                AppStorageManager.getInstance(instance).speak(speech);
                return 0;
            }

        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Order matters: navigation init and AppSettings.init come first, and both privacy flags are
     * set before SDKInitializer.initialize is called.
     */
    public void initMapSdk() {
        initBaiduNavi();
        AppSettings.init();

        SDKInitializer.setAgreePrivacy(this, true);
        LocationClient.setAgreePrivacy(true);
        // If reading or setting the key throws, the catch still initializes the map SDK, passing
        // the Application itself, so the map SDK is initialized on both paths.
        try {
            String key = getBaiduApiKey();
            if (!TextUtils.isEmpty(key)) {
                SDKInitializer.setApiKey(key);
            }
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
    }

    public void unregisterCallbacks() {
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void applyNightMode() {
        // Below API 21 the default night mode is left unchanged. Otherwise a stored value of 2
        // selects night mode, and any other value selects day mode.
        if (Build.VERSION.SDK_INT >= 21) {
            if (AppSettings.getNightMode() == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext and the TTS callbacks can reach the Application as soon as
        // onCreate starts.
        instance = this;
        currentPoi = new PoiBean();
        DebugLog.setEnabled(false);
        //SpUtils初始化
        SpUtils.init(this);
        CacheUtils.init(this);
        applyNightMode();
        // The policy is built from a fresh builder with no detections, and setVmPolicy replaces
        // any VM policy already in place.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.detectFileUriExposure();
        }
        // Registered at the end of onCreate; activities started after this point are counted.
        registerCallbacks();
    }
}
