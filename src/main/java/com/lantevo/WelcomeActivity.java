/*
 * Runs the splash screen that gates the app: until a stored flag shows the privacy dialog was
 * accepted, nothing else starts, and refusing closes the screen. After consent, initAll starts
 * login, a 10-second fallback timer and the map SDK, then either initializes the ad SDKs on a
 * worker thread or goes straight to MainActivity. The worker thread posts message 1 to the
 * main-looper handler, which shows a splash ad or jumps. The timer, the ad callbacks, the skip
 * view and onResume all end in jump, whose isToMain flag lets MainActivity start only once.
 */
package com.lantevo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.roadtrippers.R;
import com.lantevo.activity.MainActivity;
import com.lantevo.base.BaseActivity;
import com.lantevo.data.AccountService;
import com.lantevo.databinding.ActivityWelcomeBinding;
import com.lantevo.dialog.PrivacyDialog;
import com.lantevo.event.Message2;
import com.lantevo.utils.AppUtils;
import com.lantevo.utils.PermissionChecker;
import com.lantevo.utils.SpUtils;
import com.lantevo.net.net.CacheUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yingyongduoduo.ad.config.AdConfigs;
import com.yingyongduoduo.ad.interfaces.SplashAdListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 欢迎页面
 *
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {


    /**
     * Non-null only while the fallback timer is pending; cancelCountDown disposes it and clears
     * the field, so a second cancel does nothing.
     */
    private Disposable disposable;    //10s定时器

    /**
     * Bound to the main looper so initSdks, running on a worker thread, can hand the splash
     * decision back to the UI thread. Message 2 opens MainActivity without checking isToMain.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (AdConfigs.isSplashAdEnabled()) {
                        adControl.showSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
                    } else {
                        jump();
                    }
                    break;
                case 2:
                    Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    break;
            }
        }
    };
    /**
     * Counts failed ad loads; the first three failures retry, and the fourth (4 > 3) gives up and
     * jumps, so there are at most four attempts.
     */
    private int failCount;
    /**
     * Set once in jump so later callers such as the timer, ad dismissal, the skip view or onResume
     * cannot open MainActivity again.
     */
    private boolean isToMain;//是否已经被跳转
    /**
     * Stops initAds from starting a second SDK thread; initSdks clears it after posting message 1.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * When the user taps the ad, dismissal no longer jumps, because the user has left for the ad;
     * onResume does the jump on return.
     */
    private boolean isClickAd = false;
    private PrivacyDialog privacyDialog;

    SplashAdListener listener = new SplashAdListener() {

        @Override
        public void onAdDismissed() {
            if (!isClickAd) {
                jump();
            }
        }

        @Override
        public void onAdPresent() {
            // A shown ad cancels the fallback timer so it cannot cut the ad short; from here only
            // the ad callbacks end the screen.
            cancelCountDown();
        }

        @Override
        public void onAdTick(long millisUntilFinished) {

        }

        @Override
        public void onAdFailed(String msg) {
            failCount += 1;
            if (failCount > 3) {
                jump();
            } else {
                adControl.showSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
            }
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "");
            isClickAd = true;
        }
    };


    /**
     * Registers the device user, then logs in with cached credentials if a user name is cached, or
     * otherwise only fetches configs; failures surface through loginEvent.
     */
    private void autoLogin() {
        AccountService.registerDeviceUser();
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            AccountService.fetchConfigs();
        } else {
            AccountService.loginUser(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }

    /**
     * Runs on the worker thread started by initAds and ends by posting message 1 to the main
     * handler.
     */
    private void initSdks() {
        // Umeng initialization
        UMConfigure.init(this, AppUtils.getMetaData("UMENG_APPKEY"), AppUtils.getMetaData("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        com.tencent.bugly.crashreport.CrashReport.initCrashReport(getApplicationContext(), "", false);
        AdConfigs.loadConfig(this, "daohang");

        // Removing a queued message 1 first leaves at most one pending request to show the splash
        // ad.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        isLoading.set(false);
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Fallback if no ad appears: after 10 seconds the callback runs on the main thread and jumps.
     */
    private void countDownInMain() {
        //就算出现了未知的卡死情况,也要给开屏的接口一个最后反抗的能力,预定值为10s
        disposable = Flowable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                cancelCountDown();
                jump();
            }
        });
    }

    private void initAds() {
        if (isLoading.get()) {
            return;
        }
        isLoading.set(true);
        //在子线程中初始化各SDK
        new Thread(() -> {
            initSdks();
        }).start();
    }

    /**
     * The timer starts before any ad work so it covers the whole SDK setup. When location
     * permission is still needed and not recorded as granted, ads are skipped and the screen jumps
     * at once.
     */
    private void initAll() {
        autoLogin();
        countDownInMain();
        MyApplication.getContext().initMapSdk();
        if (!PermissionChecker.needsLocationPermission() || (Boolean) SpUtils.get("IS_GET_LOCATION_PERMISSION", false)) {
            initAds();
        } else {
            jump();
        }
    }

    /**
     * Cancels the timer before the isToMain check, so a pending timer never fires after the screen
     * has moved on.
     */
    private void jump() {
        cancelCountDown();
        if (isToMain) return;
        isToMain = true;
        //跳转到主页
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {
        boolean readPrivacy = (Boolean) SpUtils.get("isReadPrivacy", false);
        if (!readPrivacy) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    private void showPrivacyDialog() {
        // The dialog is built only once and reused; the isShowing check keeps repeated calls from
        // stacking it.
        if (privacyDialog == null) {
            final PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onAgree() {
                    // The flag is stored before initAll, so the next launch goes directly to
                    // initAll in initView.
                    SpUtils.put("isReadPrivacy", true);
                    initAll();
                }

                @Override
                public void onRefuse() {
                    finish();
                }
            });
            privacyDialog = dialog;
        }
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEvent(Message2 event) {
        if (event != null) {
            if (!event.isSuccess()) {
                Snackbar.make(viewBinding.splashContainer, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The empty body makes the back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 开屏页屏蔽返回键
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.skip_view) {
            jump();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before super.onCreate, because a window
        // feature has to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        viewBinding.appName.setText(AppUtils.getAppName());
        viewBinding.appIcon.setImageResource(AppUtils.getPackageInfo().applicationInfo.icon);
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a pending message 1 from showing an ad or opening an
        // activity after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a clicked ad finishes the splash, because dismissal skipped the jump in
        // that case.
        if (isClickAd) {
            jump();
        }
    }
}
