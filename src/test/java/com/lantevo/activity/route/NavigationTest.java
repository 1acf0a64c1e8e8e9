/*
 * Tests the turn-by-turn guidance screens: SDK drive guidance, walk and bike guidance opened from
 * a planned route, and spoken prompts. AppStorageManager owns one TextToSpeech instance and plays
 * prompts for both the drive and the walk/bike SDKs. The tests call release() then init() so
 * ShadowTextToSpeech's latest instance is the one being checked. keepsScreenOn() reads the window
 * flag, and contentChildren() counts views in the content frame, which is 1 when a guidance view
 * is attached and 0 when none is.
 */
package com.lantevo.activity.route;

import static com.lantevo.TestPlaces.poi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.lantevo.MyApplication;
import com.lantevo.activity.RouteActivity;
import com.lantevo.fragment.MapRouteFragment;
import com.lantevo.model.NavigationType;
import com.lantevo.utils.tts.AppStorageManager;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Turn-by-turn guidance: drive, walk and bike screens, and spoken prompts. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static boolean keepsScreenOn(Activity a) {
        // FLAG_KEEP_SCREEN_ON is one bit of the window flags, so a non-zero AND means it is set.
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static int contentChildren(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void driveGuidanceHidesLogosEndsOnBackAndReleasesSpeech() {
        // selectRoute picks which planned route the guidance follows; the test expects index 2 to
        // reach the guide manager.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverNavigationActivity.class)
                .putExtra("selectRoute", 2);
        ActivityController<DriverNavigationActivity> controller =
                Robolectric.buildActivity(DriverNavigationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DriverNavigationActivity activity = controller.get();
        // The factory returns the shared guide manager that the activity drove.
        IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();

        assertEquals(2, guide.getSelectedRoute());
        assertTrue(guide.isGuiding());
        // The logo and app name are made invisible, so they keep their space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bnav_rg_baidu_map_logo).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.app_name).getVisibility());
        assertTrue(keepsScreenOn(activity));

        // Back goes to the guidance, which ends; the end callback closes the screen.
        activity.onBackPressed();
        // Back stops guidance, and the SDK's end callback finishes the activity.
        assertFalse(guide.isGuiding());
        assertTrue(activity.isFinishing());

        // release() then init() create a fresh TextToSpeech, so the instance captured next is the
        // one the manager holds.
        AppStorageManager speech = AppStorageManager.getInstance(activity);
        speech.release();
        speech.init();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        controller.pause();
        // Pausing clears keep-screen-on.
        assertFalse(keepsScreenOn(activity));
        controller.stop().destroy();
        // Destroying the screen shuts the speech engine down.
        assertTrue(shadowOf(tts).isShutdown());
    }

    /** The planned route's guidance button opens the next guidance screen. */
    private static <T extends Activity> ActivityController<T> guide(RouteActivity route, Class<T> type) {
        // Clicks the floating button of the visible route fragment; if none is visible nothing
        // starts and the next line gets null.
        for (Fragment f : route.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapRouteFragment && f.isVisible()) {
                ((MapRouteFragment) f).binding.floatingActionButton.performClick();
            }
        }
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    @Test
    public void walkAndBikeGuidanceOpenFromThePlannedRouteAndQuitWithTheirScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("startPoi", poi("天安门", 39.915119, 116.403963))
                .putExtra("endPoi", poi("王府井百货大楼", 39.916240, 116.418210))
                .putExtra("navigationType", NavigationType.WALK);
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The route opened in walk mode, so the button starts walk guidance.
        ActivityController<WalkNavigationActivity> walk = guide(route, WalkNavigationActivity.class);
        assertTrue(WalkNavigateHelper.getInstance().isGuiding());
        assertEquals(1, contentChildren(walk.get()));
        assertTrue(keepsScreenOn(walk.get()));
        walk.pause();
        assertFalse(keepsScreenOn(walk.get()));
        // Destroying the screen stops walk guidance.
        walk.stop().destroy();
        assertFalse(WalkNavigateHelper.getInstance().isGuiding());
        // Without a planned route the screen stays empty and no guidance runs.
        WalkNavigationActivity empty = Robolectric.buildActivity(WalkNavigationActivity.class).setup().get();
        // With no planned route no guidance view is added, so the content frame is empty.
        assertEquals(0, contentChildren(empty));
        assertFalse(WalkNavigateHelper.getInstance().isGuiding());

        // Tab 4 re-plans for bike, whose button opens bike guidance.
        route.viewBinding.tab.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<BikeNavigationActivity> bike = guide(route, BikeNavigationActivity.class);
        assertTrue(BikeNavigateHelper.getInstance().isGuiding());
        assertEquals(1, contentChildren(bike.get()));
        bike.pause().stop().destroy();
        // Destroying the bike screen stops its guidance.
        assertFalse(BikeNavigateHelper.getInstance().isGuiding());
    }

    @Test
    public void guidancePromptsAreSpokenThroughTheAppsPlayer() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Setting up the map SDK also sets up the navigation manager and registers the app's TTS
        // player callbacks.
        app.initMapSdk();
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited());
        AppStorageManager speech = AppStorageManager.getInstance(app);
        speech.release();
        speech.init();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // The callback registered with the drive SDK's TTS manager is the one under test.
        IBNTTSManager.IBNOuterTTSPlayerCallback drive = BaiduNaviManagerFactory.getTTSManager().getOuterTTSPlayerCallback();
        assertNotNull(drive);
        // Not yet initialised: 0; once the engine answers: 1 (idle).
        assertEquals(0, drive.getTTSState());
        // Simulating a successful engine start moves the state from 0 to 1.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(1, drive.getTTSState());

        // The drive callback returns 1 when a prompt is accepted and passes the text straight to
        // TextToSpeech.
        assertEquals(1, drive.playTTSText("前方路口左转", "1", 1, "0"));
        assertEquals("前方路口左转", shadowOf(tts).getLastSpokenText());

        WNTTSManager.IWNOuterTTSPlayerCallback walk = WNTTSManager.getInstance().getOuterTTSPlayerCallback();
        // The walk SDK's callback returns 0 for the same accepted prompt, yet speaks through the
        // same engine.
        assertEquals(0, walk.playTTSText("到达目的地", 1, 0));
        assertEquals("到达目的地", shadowOf(tts).getLastSpokenText());
    }
}
