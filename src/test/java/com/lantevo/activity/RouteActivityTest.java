/*
 * Starts RouteActivity with start and end places and a travel mode, then checks how the tabs
 * re-plan, how the swap button works, how route history is stored, and how drive guidance runs
 * inside the same screen. The tests use tab positions 0 for history, 1 for drive, 2 for bus and 3
 * for walk. start() fills the shared activity field that shown() and selectTab() read, so it must
 * run first. HistoryStore is read directly to confirm that screen actions write through to
 * storage.
 */
package com.lantevo.activity;

import static com.lantevo.TestPlaces.poi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lantevo.MyApplication;
import com.lantevo.activity.route.DriverNavigationFragment;
import com.lantevo.data.HistoryStore;
import com.lantevo.fragment.MapBusFragment;
import com.lantevo.fragment.MapRouteFragment;
import com.lantevo.fragment.RouteHistoryFragment;
import com.lantevo.model.NavigationType;
import com.lantevo.model.PoiBean;
import com.lantevo.model.RouteHistoryBean;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedList;

/** Route planning, and drive guidance inside the route screen. */
@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    /**
     * Set by start(); null until then, so helpers called before it throw.
     */
    private RouteActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * TestPlaces.poi takes a name, latitude and longitude; these two places lie about 1.2 km
     * apart.
     */
    private static final PoiBean SQUARE = poi("天安门", 39.915119, 116.403963);
    private static final PoiBean STORE = poi("王府井百货大楼", 39.916240, 116.418210);

    private void start(PoiBean start, PoiBean end, NavigationType type) {
        // startPoi, endPoi and navigationType are the extras RouteActivity reads to plan on
        // launch.
        Intent intent = new Intent().putExtra("startPoi", start).putExtra("endPoi", end).putExtra("navigationType", type);
        activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Returns the first visible fragment of the type or null; the null case also lets a test
     * assert that a fragment is not shown.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Selecting a tab triggers the activity's tab listener, and the idle call lets the re-plan it
     * posts reach the views.
     */
    private void selectTab(int position) {
        activity.viewBinding.tab.getTabAt(position).select();
        idle();
    }

    @Test
    public void tabsPlanEachModeSwapRoutesBackAndHistoryIsWritten() throws Exception {
        start(SQUARE, STORE, NavigationType.WALK);
        // A WALK launch selects tab 3.
        assertEquals(3, activity.viewBinding.tab.getSelectedTabPosition());
        MapRouteFragment route = shown(MapRouteFragment.class);
        String walk = route.binding.routeInfoText.getText().toString();
        // The expected text is a distance of 1.x km, two spaces, then about N minutes.
        assertTrue(walk, walk.matches("1\\.\\d公里  约\\d+分钟"));
        BaiduMap map = route.binding.mapView.getMap();
        // The box spans both places, so exactly the start and end markers should be inside it.
        assertEquals(2, map.getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(39.91, 116.40)).include(new LatLng(39.92, 116.42)).build()).size());
        assertEquals(View.VISIBLE, route.binding.floatingActionButton.getVisibility());

        selectTab(1);   // drive: same length, less time, guidance from its own button
        String drive = route.binding.routeInfoText.getText().toString();
        // The first token before a space is the distance, so drive and walk must report the same
        // length.
        assertEquals(walk.split(" ")[0], drive.split(" ")[0]);
        assertTrue(minutes(drive) < minutes(walk));
        // In drive mode guidance starts from naviButton (last test), so the floating button is
        // hidden.
        assertEquals(View.GONE, route.binding.floatingActionButton.getVisibility());

        selectTab(2);   // bus: the plans of the city's lines between the two places
        MapBusFragment bus = shown(MapBusFragment.class);
        // The bus tab replaces the route fragment rather than stacking over it.
        assertNull(shown(MapRouteFragment.class));
        assertEquals(2, bus.binding.busList.getAdapter().getCount());
        assertEquals(View.GONE, bus.binding.emptyText.getVisibility());

        // Swapping exchanges start and end, re-plans in the selected bus mode, and records the
        // reversed pair as the newest history entry.
        activity.viewBinding.switchButton.performClick();
        idle();
        assertEquals("王府井百货大楼", activity.viewBinding.startText.getHint().toString());
        assertEquals("天安门", activity.viewBinding.endText.getHint().toString());
        assertEquals(2, activity.viewBinding.tab.getSelectedTabPosition());
        // The newest entry is first.
        RouteHistoryBean last = HistoryStore.getRouteHistory().getFirst();
        assertEquals("王府井百货大楼", last.getNameStart());
        assertEquals("天安门", last.getNameEnd());
    }

    /**
     * The regex swaps the whole text for its minute digits, e.g. "1.3公里  约18分钟" becomes "18"; text
     * without 约…分钟 is left whole and parseInt throws.
     */
    private static int minutes(String info) {
        return Integer.parseInt(info.replaceAll(".*约(\\d+)分钟", "$1"));
    }

    @Test
    public void historyIsCappedATapRoutesAgainAndRowsAreDeletedOrAllCleared() throws Exception {
        // Exactly 20 stored entries, so the route started below must push one out to keep the
        // count at 20.
        LinkedList<RouteHistoryBean> old = new LinkedList<>();
        for (int i = 0; i < 20; i++) {
            RouteHistoryBean bean = new RouteHistoryBean();
            bean.setNameStart("起点" + i);
            bean.setNameEnd("终点" + i);
            bean.setLatStart(39.9);
            // Each entry gets a different start longitude so none are duplicates.
            bean.setLngStart(116.3 + i * 0.001);
            bean.setLatEnd(39.92);
            bean.setLngEnd(116.41);
            old.add(bean);
        }
        HistoryStore.saveRouteHistory(old);
        start(SQUARE, STORE, NavigationType.DRIVE);
        LinkedList<RouteHistoryBean> history = HistoryStore.getRouteHistory();
        assertEquals(20, history.size());
        assertEquals("天安门", history.getFirst().getNameStart());
        // After the new route goes to the front, the oldest entry (index 19) is dropped, leaving
        // 终点18 last.
        assertEquals("终点18", history.getLast().getNameEnd());

        selectTab(0);
        RouteHistoryFragment fragment = shown(RouteHistoryFragment.class);
        ListView list = fragment.binding.listHistory;
        assertEquals(20, list.getAdapter().getCount());
        // Row 0 is the route just planned, so row 1 is the oldest pre-seeded entry, 起点0.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals("起点0", activity.viewBinding.startText.getHint().toString());
        // A history tap re-plans in the launch mode, drive, tab 1, and records that route at the
        // front again.
        assertEquals(1, activity.viewBinding.tab.getSelectedTabPosition());
        assertEquals("起点0", HistoryStore.getRouteHistory().getFirst().getNameStart());

        selectTab(0);
        // getView builds the row straight from the adapter, so no layout pass is needed to reach
        // its delete button.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.image_delete).performClick();
        assertEquals(19, list.getAdapter().getCount());
        // Deleting a row updates both the adapter and the stored list.
        assertEquals(19, HistoryStore.getRouteHistory().size());

        fragment.binding.tvClearAll.performClick();
        // Clear-all asks first; only the positive button clears.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After clearing, the store returns null rather than an empty list.
        assertNull(HistoryStore.getRouteHistory());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment.binding.textHistory.getVisibility());
    }

    @Test
    public void driveGuidanceRunsInsideTheRouteScreenUntilItEnds() {
        // The map SDK is set up before planning, since this test starts SDK drive guidance.
        MyApplication.getContext().initMapSdk();
        start(SQUARE, STORE, NavigationType.DRIVE);
        MapRouteFragment route = shown(MapRouteFragment.class);
        route.binding.naviButton.performClick();
        idle();
        assertNotNull(shown(DriverNavigationFragment.class));
        // The activity's flag and its hidden top bar both show guidance is running as a fragment.
        assertTrue(activity.isGuideFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.llTop).getVisibility());

        // While guiding, back closes the guidance fragment and leaves the activity open.
        activity.onBackPressed();   // back ends guidance
        idle();
        assertNull(shown(DriverNavigationFragment.class));
        assertFalse(activity.isGuideFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTop).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
