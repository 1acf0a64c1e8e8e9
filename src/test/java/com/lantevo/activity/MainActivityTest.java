/*
 * Robolectric tests of MainActivity and its MapFragment, driving the map through the fragment's
 * public callbacks and the BaiduMap instance it owns. start() prepares location permissions, an
 * enabled GPS provider and a last-known fix, and only then builds the activity, because the first
 * fix is read during startup. Static stores such as HistoryStore, AppSettings and CacheUtils are
 * written before start() or between steps to steer the screen. After each interaction the main
 * looper is idled so posted work runs before assertions read views, markers or map status.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.lantevo.adapter.IndoorFloorAdapter;
import com.lantevo.data.AppSettings;
import com.lantevo.data.HistoryStore;
import com.lantevo.databinding.ActivityMainBinding;
import com.lantevo.dialog.LoginDialog;
import com.lantevo.fragment.MapFragment;
import com.lantevo.model.PoiBean;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.common.vo.LoginVO;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Main map, place panel, measuring and the zoom limit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These fields are filled only by start(), so every test calls it before touching them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ActivityMainBinding ui;
    private MapFragment map;
    private BaiduMap baiduMap;

    /** Starts the main screen with location granted and a GPS fix in Shenzhen. */
    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built so the location request made during
        // startup is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setAccuracy(8);
        // A current timestamp keeps the fix from looking stale when the screen reads the last
        // known location.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // setup() takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling here lets startup work that was posted, such as centring on the fix, finish
        // before the fields below are read.
        idle();
        ui = activity.viewBinding;
        map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_container);
        baiduMap = map.binding.mapView.getMap();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The box reaches 0.001 degrees each way from p. For p = (22.54, 114.06) it spans
     * 22.539–22.541 by 114.059–114.061, so only markers at or very near p count.
     */
    private List<Marker> markersNear(LatLng p) {
        return baiduMap.getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(p.latitude - 0.001, p.longitude - 0.001))
                .include(new LatLng(p.latitude + 0.001, p.longitude + 0.001)).build());
    }

    @Test
    public void firstFixIsSavedAndCentredLocateMeCyclesZoomButtonsStopAtLimitsFavouritesDrawn() throws Exception {
        PoiBean favourite = new PoiBean();
        favourite.setName("公司");
        favourite.setLatitude(22.54);
        favourite.setLongitude(114.06);
        // The favourite is stored before start() so the screen draws it while starting up.
        HistoryStore.saveFavorites(Collections.singletonList(favourite));
        start();

        // the fix (converted to the map's coordinates) is where the map looks and what is saved
        LatLng target = baiduMap.getMapStatus().target;
        // A 0.02 degree tolerance allows for the conversion into map coordinates, which moves the
        // target away from the raw 22.5431, 114.0579.
        assertEquals(22.54, target.latitude, 0.02);
        assertEquals(114.06, target.longitude, 0.02);
        // The saved position must match the converted target exactly, not the raw GPS values.
        assertEquals(target.latitude, HistoryStore.getLatitude(), 1e-9);
        assertEquals(target.longitude, HistoryStore.getLongitude(), 1e-9);
        assertEquals(HistoryStore.getCity(), ui.cityText.getText().toString());
        // a saved favourite is on the map under its name
        List<Marker> markers = markersNear(new LatLng(22.54, 114.06));
        assertEquals(1, markers.size());
        assertEquals("公司", markers.get(0).getTitle());

        // locate-me: the second press turns compass mode on, the third turns it off
        map.binding.locationButton.performClick();
        // After the first press the mode is still NORMAL; only the second press reaches compass
        // mode.
        assertEquals(MyLocationConfiguration.LocationMode.NORMAL, baiduMap.getLocationConfiguration().locationMode);
        map.binding.locationButton.performClick();
        assertEquals(MyLocationConfiguration.LocationMode.COMPASS, baiduMap.getLocationConfiguration().locationMode);
        assertEquals("罗盘模式", ShadowToast.getTextOfLatestToast());
        map.binding.locationButton.performClick();
        // The looper is idled before the mode is read, so any work the third press posts has run.
        idle();
        assertEquals(MyLocationConfiguration.LocationMode.NORMAL, baiduMap.getLocationConfiguration().locationMode);

        // zoom: the button at the reached limit is disabled until the zoom moves back inside
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMinZoomLevel()));
        idle();
        assertFalse(map.binding.zoomOutButton.isEnabled());
        map.binding.zoomInButton.performClick();
        idle();
        // One zoom-in press moves exactly one level, from the minimum m to m + 1, which leaves
        // both limits and so enables both buttons.
        assertEquals(baiduMap.getMinZoomLevel() + 1, baiduMap.getMapStatus().zoom, 1e-6);
        assertTrue(map.binding.zoomOutButton.isEnabled());
        assertTrue(map.binding.zoomInButton.isEnabled());
    }

    @Test
    public void placePanelShowsTappedPlacesOffersRouteAndFavouriteAndHidesOnMapTap() {
        start();
        LatLng tower = new LatLng(22.5335, 114.0544);
        map.onMapPoiClick(new MapPoi("平安金融中心", tower, "poi-1"));
        assertEquals(View.VISIBLE, ui.poiLayout.getVisibility());
        assertEquals("平安金融中心", ui.poiNameText.getText().toString());
        // The expected distance is truncated to whole metres. From 1000 it is shown in kilometres
        // with two decimals, so 1500 becomes 1.50 and 850 stays 850 metres.
        int metres = (int) DistanceUtil.getDistance(new LatLng(HistoryStore.getLatitude(), HistoryStore.getLongitude()), tower);
        assertEquals("距离" + (metres >= 1000 ? String.format("%.2f公里", metres / 1000.0) : metres + "米"),
                ui.poiDistanceText.getText().toString());

        ui.routeButton.performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The route screen receives the tapped place as a PoiBean parcelable under the endPoi
        // extra.
        assertEquals("平安金融中心", ((PoiBean) route.getParcelableExtra("endPoi")).getName());

        LatLng pressed = new LatLng(22.55, 114.10);
        // A long press picks an unnamed map point, which the panel shows under the generic name
        // checked next.
        map.onMapLongClick(pressed);
        assertEquals("地图上的点", ui.poiNameText.getText().toString());
        ui.favoriteButton.performClick();
        assertEquals(1, map.getPoiManager().getFavorites().size());
        // Both the picked-place marker and the favourite marker lie at the pressed point, inside
        // the same small box.
        assertEquals(2, markersNear(pressed).size());   // the picked place and the new favourite

        // Outside measuring mode, a plain map tap dismisses the place panel.
        map.onMapClick(new LatLng(22.56, 114.11));
        assertEquals(View.GONE, ui.poiLayout.getVisibility());
    }

    @Test
    public void measuringSumsSegmentsUndoesTheLastAndClears() {
        start();
        ui.rangingText.performClick();
        assertTrue(map.isRangingMode());
        assertEquals(View.VISIBLE, ui.rangingLayout.getVisibility());
        // a to b runs due north by 0.003 degrees and b to c due east by 0.003 degrees, giving two
        // separate segments.
        LatLng a = new LatLng(22.540, 114.050), b = new LatLng(22.543, 114.050), c = new LatLng(22.543, 114.053);
        map.onMapClick(a);
        map.onMapClick(b);
        map.onMapClick(c);
        assertEquals(View.GONE, ui.poiLayout.getVisibility());
        // The total is truncated once after summing the raw distances, so abc is the integer part
        // of the sum, not the sum of the two truncated segments.
        int ab = (int) DistanceUtil.getDistance(a, b), abc = (int) (DistanceUtil.getDistance(a, b) + DistanceUtil.getDistance(b, c));
        assertEquals("总距离：" + abc + "米", ui.rangingDistanceText.getText().toString());
        // Undo drops only the last point c, leaving the single segment a to b.
        ui.rangingUndoText.performClick();
        assertEquals("总距离：" + ab + "米", ui.rangingDistanceText.getText().toString());
        ui.rangingClearText.performClick();
        assertEquals("总距离：0米", ui.rangingDistanceText.getText().toString());
        // Clearing removes the point markers as well as the total.
        assertTrue(markersNear(a).isEmpty());

        // A second tap on the same text leaves measuring mode and hides the bar.
        ui.rangingText.performClick();
        assertFalse(map.isRangingMode());
        assertEquals(View.GONE, ui.rangingLayout.getVisibility());
    }

    @Test
    public void zoomPastNineteenIsPulledBackForANonMemberOnly() {
        // One day ahead, 86,400,000 ms, gives a BEIDOU feature that has not yet expired.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        // Pay is required and the member holds an unexpired feature, so zoom 20 must be kept
        // without a prompt.
        CacheUtils.setLoginData(new Gson().fromJson("{\"configs\":{\"isNeedPay\":\"1\"},\"userFeatures\":"
                + "[{\"feature\":\"BEIDOU\",\"expireTime\":" + tomorrow + "}]}", LoginVO.class));
        start();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(20));
        idle();
        assertEquals(20, baiduMap.getMapStatus().zoom, 1e-6);
        assertNull(ShadowDialog.getLatestDialog());

        // The same configuration without userFeatures makes the user a non-member for the next
        // zoom change.
        CacheUtils.setLoginData(new Gson().fromJson("{\"configs\":{\"isNeedPay\":\"1\"}}", LoginVO.class));
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(20.5f));
        idle();
        // Zoom 20.5 is above 19, so it is pulled back to 17 and the unlock prompt is shown.
        assertEquals(17, baiduMap.getMapStatus().zoom, 1e-6);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("想要继续放大，请解锁VIP会员", message.getText().toString());
        // unlock: a guest is asked to log in, a logged-in user goes to the pay screen
        confirmLatestDialog();
        // This login data has no userId, so confirming leads to the login dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // With a userId the same confirm leads to the pay screen; zoom 20 brings the prompt back
        // first.
        CacheUtils.setLoginData(new Gson().fromJson("{\"userId\":\"u1\",\"configs\":{\"isNeedPay\":\"1\"}}", LoginVO.class));
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(20));
        idle();
        confirmLatestDialog();
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The latest dialog must be an androidx AlertDialog with a positive button, or the cast fails.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void gpsOffAsksForSettingsTogglesAreSavedAndReappliedCompassResetsFloorsFollowIndoorMode() {
        start();
        // GPS off: the radar waits for the location settings, then opens once GPS is on
        LocationManager lm = activity.getSystemService(LocationManager.class);
        // GPS is turned off only after startup, so the first fix has already been taken and only
        // the radar press sees the disabled provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map.binding.satelliteImage.performClick();
        confirmLatestDialog();
        // The settings screen is started for a result, which is how its return reaches the
        // activity through receiveResult below.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result code 0 carries no meaning here; GPS being enabled by then is what opens the
        // radar.
        shadowOf(activity).receiveResult(settings, 0, null);
        idle();
        assertEquals(RadarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // traffic and satellite start on (the defaults); each toggle is saved, and settings come back on resume
        ui.trafficText.performClick();
        ui.mapTypeText.performClick();
        // Both the map layer and the saved setting must be off after one tap from the default on
        // state.
        assertFalse(baiduMap.isTrafficEnabled() || AppSettings.isTraffic());
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baiduMap.getMapType());
        assertFalse(AppSettings.isSatellite());
        AppSettings.setTraffic(true);
        AppSettings.setControl(true);
        // Pausing and resuming reapplies the saved settings. Control set to true places the zoom
        // card at the right edge, centred vertically.
        controller.pause().resume();
        assertTrue(baiduMap.isTrafficEnabled());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) map.binding.zoomCard.getLayoutParams()).gravity);

        // A tilt of -30 is set first so the compass press has something to reset to 0.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().overlook(-30).build()));
        map.binding.compassImage.performClick();
        assertEquals(0, baiduMap.getMapStatus().overlook, 1e-6);

        // Floors F2, F1, B1 with F1 current; tapping item 0 must select F2.
        map.onBaseIndoorMapMode(true, new MapBaseIndoorMapInfo("b1", "F1", new ArrayList<>(Arrays.asList("F2", "F1", "B1"))));
        assertEquals(View.VISIBLE, map.binding.floorCard.getVisibility());
        ListView floors = map.binding.floorList;
        assertEquals(3, floors.getAdapter().getCount());
        shadowOf(floors).performItemClick(0);
        assertEquals("F2", ((IndoorFloorAdapter) floors.getAdapter()).getCurrentFloor());
        // Leaving indoor mode with null info hides the floor list again.
        map.onBaseIndoorMapMode(false, null);
        assertEquals(View.GONE, map.binding.floorCard.getVisibility());
    }
}
