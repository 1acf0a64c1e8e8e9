package com.lantevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.lantevo.activity.MainActivity;
import com.lantevo.activity.PrivacyActivity;
import com.lantevo.dialog.PrivacyDialog;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.utils.AppUtils;
import com.lantevo.utils.SpUtils;
import com.roadtrippers.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start (MyApplication + WelcomeActivity) and the background toast. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private ActivityController<WelcomeActivity> startWelcome() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs what the start screen posted to the main looper during its creation.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void assertOpenedMain(Activity activity) {
        // Takes the next started intent off the shadow's queue, so a second call sees the one
        // after it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("start: " + activity.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunAsksConsentAndAgreeOpensMain() throws Exception {
        ActivityController<WelcomeActivity> controller = startWelcome();
        WelcomeActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        System.out.println("start: WelcomeActivity shows the privacy consent");

        // the privacy link opens the agreement page, type 2
        dialog.findViewById(R.id.tvPrivacy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PrivacyActivity.PROTOCOL, page.getIntExtra("type", 0));

        // back is blocked on the start screen
        activity.onBackPressed();
        // Back is ignored while the consent dialog is up.
        assertFalse(activity.isFinishing());

        // the engine state outlives a test in this JVM; a fresh install starts without it
        Field inited = IBaiduNaviManager.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(BaiduNaviManagerFactory.getBaiduNaviManager(), false);
        dialog.findViewById(R.id.btOpen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Agreeing stores the consent as Boolean true.
        assertEquals(true, SpUtils.get("isReadPrivacy", false));
        // no location permission yet: no ads, but the map SDK and navigation start before the map
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited());
        assertOpenedMain(activity);
        // no cached user: the device user's configs come from the backend
        TestBackend.drain();
        assertEquals("1", CacheUtils.getLoginData().getConfig("isNeedPay", ""));
        controller.destroy();
    }

    @Test
    public void refuseClosesAndSkipJumps() {
        ActivityController<WelcomeActivity> controller = startWelcome();
        // Refusing finishes the start screen without opening anything and stores no consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btClose).performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(false, SpUtils.get("isReadPrivacy", false));
        controller.destroy();

        // A second start in the same test shows the consent dialog again, yet the skip view still
        // leads straight to the main screen.
        ActivityController<WelcomeActivity> second = startWelcome();
        second.get().findViewById(R.id.skip_view).performClick();
        assertOpenedMain(second.get());
        second.destroy();
    }

    @Test
    public void laterRunSkipsDialogAndGoesOnWithoutSplashAd() throws Exception {
        // Consent and both location permissions are set before the start screen is created, so no
        // dialog appears.
        SpUtils.put("isReadPrivacy", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<WelcomeActivity> controller = startWelcome();
        WelcomeActivity activity = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AppUtils.getAppName(), ((android.widget.TextView) activity.findViewById(R.id.app_name)).getText().toString());
        // the SDKs start on a worker thread; the splash then reports "no ad" until the app goes on
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            // Polls for at most 100 × 50 ms = 5 s, running the main looper each time, for the
            // worker thread's results to arrive.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertOpenedMain(activity);
        controller.destroy();
    }

    @Test
    public void toastOnlyWhenTheLastScreenStops() {
        // Two started screens count as foreground.
        ActivityController<PrivacyActivity> first = Robolectric.buildActivity(PrivacyActivity.class).setup();
        ActivityController<PrivacyActivity> second = Robolectric.buildActivity(PrivacyActivity.class).setup();
        // Stopping one while the other is still started shows no toast.
        first.pause().stop();
        assertNull(ShadowToast.getLatestToast());
        // Stopping the last started screen shows the background toast.
        second.pause().stop();
        assertEquals(AppUtils.getAppName() + "已切换至后台", ShadowToast.getTextOfLatestToast());
    }
}
