package com.lantevo.activity.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.model.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.model.BikeRouteNodeInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.model.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.WalkRouteNodeInfo;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.lantevo.MyApplication;
import com.lantevo.utils.tts.AppStorageManager;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** J9 turn-by-turn guidance: drive, walk and bike screens, and spoken prompts. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static boolean keepsScreenOn(android.app.Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static int contentChildren(android.app.Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void driveGuidanceHidesLogosEndsOnBackAndReleasesSpeech() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverNavigationActivity.class)
                .putExtra("selectRoute", 2);
        ActivityController<DriverNavigationActivity> controller =
                Robolectric.buildActivity(DriverNavigationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DriverNavigationActivity activity = controller.get();
        IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();

        assertEquals(2, guide.getSelectedRoute());
        assertTrue(guide.isGuiding());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bnav_rg_baidu_map_logo).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.app_name).getVisibility());
        assertTrue(keepsScreenOn(activity));

        // Back goes to the guidance, which ends; the end callback closes the screen.
        activity.onBackPressed();
        assertFalse(guide.isGuiding());
        assertTrue(activity.isFinishing());

        AppStorageManager speech = AppStorageManager.getInstance(activity);
        speech.release();
        speech.init();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        controller.pause();
        assertFalse(keepsScreenOn(activity));
        controller.stop().destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void walkGuidanceShowsPlannedRouteAndQuitsWithTheScreen() {
        WalkNavigateHelper helper = WalkNavigateHelper.getInstance();
        WalkRouteNodeInfo start = new WalkRouteNodeInfo();
        start.setLocation(new LatLng(22.5431, 114.0579));
        WalkRouteNodeInfo end = new WalkRouteNodeInfo();
        end.setLocation(new LatLng(22.5470, 114.0650));
        helper.initNaviEngine(null, null);
        helper.routePlanWithRouteNode(new WalkNaviLaunchParam().startNodeInfo(start).endNodeInfo(end), null);

        ActivityController<WalkNavigationActivity> controller = Robolectric.buildActivity(WalkNavigationActivity.class).setup();
        WalkNavigationActivity activity = controller.get();
        assertTrue(helper.isGuiding());
        assertEquals(1, contentChildren(activity));
        assertTrue(keepsScreenOn(activity));

        controller.pause();
        assertFalse(keepsScreenOn(activity));
        controller.stop().destroy();
        assertFalse(helper.isGuiding());

        // Without a planned route the screen stays empty and no guidance runs.
        WalkNavigationActivity empty = Robolectric.buildActivity(WalkNavigationActivity.class).setup().get();
        assertEquals(0, contentChildren(empty));
        assertFalse(helper.isGuiding());
    }

    @Test
    public void bikeGuidanceShowsPlannedRouteAndQuitsWithTheScreen() {
        BikeNavigateHelper helper = BikeNavigateHelper.getInstance();
        BikeRouteNodeInfo start = new BikeRouteNodeInfo();
        start.setLocation(new LatLng(22.5431, 114.0579));
        BikeRouteNodeInfo end = new BikeRouteNodeInfo();
        end.setLocation(new LatLng(22.5600, 114.0800));
        helper.initNaviEngine(null, null);
        helper.routePlanWithRouteNode(new BikeNaviLaunchParam().startNodeInfo(start).endNodeInfo(end), null);

        ActivityController<BikeNavigationActivity> controller = Robolectric.buildActivity(BikeNavigationActivity.class).setup();
        BikeNavigationActivity activity = controller.get();
        assertTrue(helper.isGuiding());
        assertEquals(1, contentChildren(activity));
        assertTrue(keepsScreenOn(activity));

        controller.pause().stop().destroy();
        assertFalse(keepsScreenOn(activity));
        assertFalse(helper.isGuiding());
    }

    @Test
    public void guidancePromptsAreSpokenThroughTheAppsPlayer() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.initMapSdk();
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited());
        AppStorageManager speech = AppStorageManager.getInstance(app);
        speech.release();
        speech.init();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        IBNTTSManager.IBNOuterTTSPlayerCallback drive = BaiduNaviManagerFactory.getTTSManager().getOuterTTSPlayerCallback();
        assertNotNull(drive);
        // Not yet initialised: 0; once the engine answers: 1 (idle).
        assertEquals(0, drive.getTTSState());
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(1, drive.getTTSState());

        assertEquals(1, drive.playTTSText("前方路口左转", "1", 1, "0"));
        assertEquals("前方路口左转", shadowOf(tts).getLastSpokenText());

        WNTTSManager.IWNOuterTTSPlayerCallback walk = WNTTSManager.getInstance().getOuterTTSPlayerCallback();
        assertEquals(0, walk.playTTSText("到达目的地", 1, 0));
        assertEquals("到达目的地", shadowOf(tts).getLastSpokenText());
    }
}
