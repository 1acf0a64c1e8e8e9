package com.lantevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lantevo.model.PoiBean;
import com.lantevo.model.RouteHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/** J19 stores: HistoryStore, PoiFavoriteStore and AppSettings over SpUtils. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private static RouteHistoryBean route(int i, long time) {
        RouteHistoryBean bean = new RouteHistoryBean();
        bean.setNameStart("起点" + i);
        bean.setLatStart(22.5 + i * 0.01);
        bean.setLngStart(114.0);
        bean.setNameEnd("终点" + i);
        bean.setLatEnd(22.6);
        bean.setLngEnd(114.1 + i * 0.01);
        bean.setTime(time);
        return bean;
    }

    private static PoiBean poi(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        return poi;
    }

    @Test
    public void routeHistoryKeepsTwentyNewestAndMovesARepeatToTheFront() throws Exception {
        assertNull(HistoryStore.getRouteHistory());
        for (int i = 0; i < 21; i++) {
            HistoryStore.addRouteHistory(route(i, i));
        }
        LinkedList<RouteHistoryBean> history = HistoryStore.getRouteHistory();
        assertEquals(20, history.size());
        assertEquals("起点20", history.getFirst().getNameStart());
        assertEquals("起点1", history.getLast().getNameStart());

        // The same route planned again, later: moved to the front, not duplicated.
        HistoryStore.addRouteHistory(route(5, 999));
        history = HistoryStore.getRouteHistory();
        assertEquals(20, history.size());
        assertEquals("起点5", history.getFirst().getNameStart());
        assertEquals(1, history.stream().filter(h -> "起点5".equals(h.getNameStart())).count());

        HistoryStore.removeRouteHistory(route(5, 0));
        assertEquals(19, HistoryStore.getRouteHistory().size());
    }

    @Test
    public void searchHistoryKeepsTwentyAndMovesARepeatToTheFront() {
        for (int i = 0; i < 22; i++) {
            HistoryStore.addSearchHistory("地点" + i);
        }
        HistoryStore.addSearchHistory("地点10");
        LinkedList<String> history = HistoryStore.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("地点10", history.getFirst());
        assertEquals(history.indexOf("地点10"), history.lastIndexOf("地点10"));
        HistoryStore.removeSearchHistory("地点10");
        assertFalse(HistoryStore.getSearchHistory().contains("地点10"));
    }

    @Test
    public void favouritesRoundTripRemoveAndClear() {
        PoiFavoriteStore store = new PoiFavoriteStore(RuntimeEnvironment.getApplication());
        assertEquals(1, store.addFavorite(poi("公园", 22.54, 114.05)));
        assertEquals(1, store.addFavorite(poi("车站", 22.60, 114.10)));
        List<PoiBean> favourites = store.getFavorites();
        assertEquals(2, favourites.size());
        assertEquals(poi("车站", 22.60, 114.10), favourites.get(0));
        assertEquals(22.54, favourites.get(1).getLatitude(), 0);

        assertTrue(store.removeFavorite(poi("公园", 22.54, 114.05)));
        assertFalse(store.removeFavorite(poi("公园", 22.54, 114.05)));
        assertEquals(1, store.getFavorites().size());

        assertTrue(store.clearFavorites());
        assertTrue(store.getFavorites().isEmpty());
    }

    @Test
    public void savedLocationAndCityFallBackToDefaults() {
        assertEquals(39.915119, HistoryStore.getLatitude(), 0);
        assertEquals(116.403963, HistoryStore.getLongitude(), 0);
        assertEquals("北京", HistoryStore.getSecondaryCity());
        HistoryStore.setLatitude(22.5);
        HistoryStore.setLongitude(114.0);
        HistoryStore.setCity("深圳");
        assertEquals(22.5, HistoryStore.getLatitude(), 0);
        assertEquals(114.0, HistoryStore.getLongitude(), 0);
        assertEquals("深圳", HistoryStore.getSecondaryCity());
    }

    @Test
    public void appSettingsDefaultsStoredValuesAndDataDirectory() {
        assertTrue(AppSettings.isSatellite());
        assertFalse(AppSettings.isScreenLightAlways());
        assertEquals(0, AppSettings.getNightMode());
        AppSettings.setSatellite(false);
        AppSettings.setNightMode(2);
        assertFalse(AppSettings.isSatellite());
        assertEquals(2, AppSettings.getNightMode());

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mapdata");
        AppSettings.setDirectory(dir.getPath());
        AppSettings.init();
        assertTrue(dir.isDirectory());
    }
}
