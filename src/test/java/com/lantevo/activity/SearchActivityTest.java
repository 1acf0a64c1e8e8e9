/*
 * Tests SearchActivity, which searches places in the city stored in HistoryStore and keeps keyword
 * history there. It hands a result back with result code 999, either to MainActivity's map or to
 * the end of a route in RouteActivity. search() builds a fresh activity for each query, types the
 * keyword and taps search, so history and city carry over only through HistoryStore. The caller's
 * "show" extra decides whether "show all" is offered. Results go back through
 * ShadowActivity.receiveResult, using the intent the caller started.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lantevo.data.HistoryStore;
import com.lantevo.fragment.MapFragment;
import com.lantevo.model.PoiBean;
import com.lantevo.model.TypePoi;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Place search in the city, its history, and its result on the map or at a route end. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new activity each call means each search starts from a clean screen.
     */
    private static SearchActivity search(Intent intent, String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        activity.viewBinding.searchEdit.setText(keyword);
        activity.viewBinding.doSearchText.performClick();
        idle();
        return activity;
    }

    /** The result that a tap on row position of the search list sends back. */
    private static Intent tap(SearchActivity activity, int position) {
        // Tapping a row must finish the activity with code 999; the returned intent is what the
        // caller receives.
        ListView list = activity.viewBinding.resultList;
        shadowOf(list).performItemClick(position);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(999, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    private static MainActivity startMain() {
        // Location is granted so MainActivity can start its map without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static BaiduMap mapOf(MainActivity main) {
        // The map fragment lives in map_container; the cast fails if another fragment occupies it.
        return ((MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map_container)).binding.mapView.getMap();
    }

    @Test
    public void cityResultsKeepHistoryAndAnEmptyQuerySearchesNothing() {
        // A blank keyword is treated as empty: no search runs, nothing is added to history, and
        // the result list stays hidden.
        SearchActivity activity = search(new Intent(), "   ");
        assertNull(HistoryStore.getSearchHistory());
        assertEquals(View.GONE, activity.viewBinding.resultList.getVisibility());

        activity = search(new Intent(), "站");   // the default city is 北京
        ListView results = activity.viewBinding.resultList;
        assertEquals(2, results.getAdapter().getCount());
        // A plain intent has no "show" extra, so the show-all option stays hidden.
        assertEquals(View.GONE, activity.viewBinding.showAllText.getVisibility());   // not asked to show
        assertEquals("站", HistoryStore.getSearchHistory().get(0));

        search(new Intent(), "故宫");
        // An empty keyword shows history newest first, so 故宫 is above 站.
        ListView historyList = search(new Intent(), "").viewBinding.historyList;
        assertEquals(2, historyList.getAdapter().getCount());
        View row = historyList.getAdapter().getView(0, null, historyList);
        assertEquals("故宫", ((TextView) row.findViewById(R.id.text_keyword)).getText().toString());
        // Deleting a row removes it from the adapter and from the store.
        row.findViewById(R.id.image_delete).performClick();
        assertEquals(1, historyList.getAdapter().getCount());
        assertEquals("[站]", HistoryStore.getSearchHistory().toString());

        // With the city changed, the same keyword gives a different count, and 故宫 gives none,
        // which shows the empty text.
        HistoryStore.setCity("上海");
        assertEquals(1, search(new Intent(), "站").viewBinding.resultList.getAdapter().getCount());
        assertEquals(View.VISIBLE, search(new Intent(), "故宫").viewBinding.emptyText.getVisibility());
    }

    @Test
    public void aResultGoesToTheMapAndTheWholeListStaysInTheResultList() {
        MainActivity main = startMain();
        main.viewBinding.searchText.performClick();
        // The started intent is kept so the result can be matched back to this request.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // MainActivity asks for show=true, so the search screen offers show-all.
        assertTrue(started.getBooleanExtra("show", false));

        Intent result = tap(search(started, "故宫"), 0);
        shadowOf(main).receiveResult(started, 999, result);
        idle();
        assertEquals(View.VISIBLE, main.viewBinding.poiLayout.getVisibility());
        assertEquals("故宫博物院", main.viewBinding.poiNameText.getText().toString());
        // The map is centred on the picked place.
        assertEquals(39.924091, mapOf(main).getMapStatus().target.latitude, 1e-6);

        SearchActivity activity = search(started, "站");
        activity.viewBinding.showAllText.performClick();
        // Show-all returns every result under "poiAll" instead of a single "poi".
        Intent all = shadowOf(activity).getResultIntent();
        ArrayList<PoiBean> list = all.getParcelableArrayListExtra("poiAll");
        assertEquals(2, list.size());
        shadowOf(main).receiveResult(started, 999, all);
        idle();
        ListView resultList = main.viewBinding.searchResultList;
        assertEquals(View.VISIBLE, main.viewBinding.searchResultLayout.getVisibility());
        // Receiving the whole list opens the result panel with its first entry selected.
        assertEquals(list.get(0).getName(), main.viewBinding.poiNameText.getText().toString());
        shadowOf(resultList).performItemClick(1);
        assertEquals(list.get(1).getName(), main.viewBinding.poiNameText.getText().toString());
        // Picking row 1 moves both the name card and the map centre to that place.
        assertEquals(list.get(1).getLatitude(), mapOf(main).getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void aBusLineResultIsDrawnWithItsStops() {
        MainActivity main = startMain();
        main.viewBinding.searchText.performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent result = tap(search(started, "1路"), 0);
        // The bus-line result carries its type and its city, which MainActivity uses to draw the
        // line.
        PoiBean line = result.getParcelableExtra("poi");
        assertEquals(TypePoi.BUS_LINE, line.getTypePoi());
        assertEquals("北京", line.getCity());
        shadowOf(main).receiveResult(started, 999, result);
        idle();
        // A bus line shows no place card; its stops are drawn as markers instead.
        assertEquals(View.GONE, main.viewBinding.poiLayout.getVisibility());
        List<Marker> stops = mapOf(main).getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(39.90, 116.32)).include(new LatLng(39.92, 116.45)).build());
        List<String> names = new ArrayList<>();
        for (Marker stop : stops) {
            names.add(stop.getTitle());
        }
        // The box covers the whole line; the test expects its nine stops in order, first 公主坟 and
        // last 建国门.
        assertEquals(9, names.size());
        assertEquals("公主坟", names.get(0));
        assertEquals("建国门", names.get(8));
    }

    @Test
    public void aResultBecomesTheRouteEnd() {
        // RouteActivity with no extras has no start or end yet.
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class).setup().get();
        idle();
        route.viewBinding.endText.performClick();
        Intent started = shadowOf(route).getNextStartedActivityForResult().intent;
        // The default is true, so this passes only if RouteActivity explicitly sends show=false.
        assertFalse(started.getBooleanExtra("show", true));
        SearchActivity activity = search(started, "王府井");
        assertEquals(View.GONE, activity.viewBinding.showAllText.getVisibility());
        shadowOf(route).receiveResult(started, 999, tap(activity, 0));
        idle();
        // The result fills the end field, and the route is planned at once.
        assertEquals("王府井百货大楼", route.viewBinding.endText.getHint().toString());
        assertEquals(1, route.viewBinding.tab.getSelectedTabPosition());   // routed in the saved mode (drive)
    }
}
