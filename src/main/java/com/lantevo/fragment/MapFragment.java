/*
 * Shows the app's main map screen. It sets up the map view, centres it on the last saved position
 * and draws the favourite markers. After permission and GPS checks it requests a one-shot device
 * location, which it stores in the shared MyApplication.currentPoi and in HistoryStore. Taps on
 * the map, on markers and on map POIs either show a POI in MainActivity's info panel or, in
 * ranging mode, add points whose segments build a running distance. Search results returned to
 * onActivityResult become a marker or a drawn transit line. Overlays are kept in separate lists
 * for search results, favourites, ranging dots and ranging lines, so each group can be cleared on
 * its own, while lifecycle callbacks drive the MapView, the orientation sensor and the reapplied
 * AppSettings.
 */
package com.lantevo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.material.snackbar.Snackbar;
import com.roadtrippers.R;
import com.lantevo.MyApplication;
import com.lantevo.activity.MainActivity;
import com.lantevo.activity.PayActivity;
import com.lantevo.activity.RadarActivity;
import com.lantevo.activity.SearchActivity;
import com.lantevo.activity.SubwayBusWebViewActivity;
import com.lantevo.adapter.IndoorFloorAdapter;
import com.lantevo.base.BaseFragment;
import com.lantevo.data.HistoryStore;
import com.lantevo.data.MapHelper;
import com.lantevo.data.AppSettings;
import com.lantevo.data.PoiFavoriteStore;
import com.lantevo.databinding.FragmentMapBinding;
import com.lantevo.dialog.LoginDialog;
import com.lantevo.dialog.message.ConfirmClickListener;
import com.lantevo.dialog.message.ConfirmDialogListener;
import com.lantevo.dialog.message.MessageDialog;
import com.lantevo.sensor.OrientationSensor;
import com.lantevo.utils.DebugLog;
import com.lantevo.util.DensityUtils;
import com.lantevo.util.GpsUtils;
import com.lantevo.utils.PermissionChecker;
import com.lantevo.utils.SpUtils;
import com.lantevo.model.PoiBean;
import com.lantevo.model.TypePoi;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 主地图Fragment
 * <p/>
 */
public class MapFragment extends BaseFragment<FragmentMapBinding> implements BaiduMap.OnMapClickListener,
        View.OnClickListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapLongClickListener, BaiduMap.OnMapStatusChangeListener,
        AdapterView.OnItemClickListener, BaiduMap.OnBaseIndoorMapListener, OrientationSensor.OrientationListener {

    /**
     * Set near the end of initView; getLocation returns at once while this is false, so location
     * requests made before the view is built are dropped.
     */
    public boolean mapReady;
    IndoorFloorAdapter floorAdapter;
    /**
     * Stays true until the first location result has been applied or showPoi turns it off. While
     * true, the listener recentres the map and notifies MainActivity, and
     * requestLocationPermission skips its permanently-denied shortcut.
     */
    private boolean firstLocation = true;    //是否首次定位
    /**
     * Set by locateMe and by the return from app settings so that the next location result moves
     * the map again; the listener clears it after use.
     */
    private boolean refreshLocation = false;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * The callback handed to getLocation, kept so that coming back from the GPS settings screen
     * (request 2001) can resume the permission request with it.
     */
    private PermissionChecker.PermissionCallback pendingLocationCallback;
    private PoiFavoriteStore poiManager;
    /**
     * Markers for the search result, long-press point, map POI or transit line currently shown;
     * clearPoiOverlays removes them together.
     */
    private List<Overlay> poiOverlays = new ArrayList<>();
    /**
     * Markers for the saved favourites, rebuilt from PoiFavoriteStore by refreshUserPois.
     */
    private List<Overlay> userPoiOverlays = new ArrayList<>();

    /**
     * Points tapped in ranging mode, in tap order. pointOverlays holds one dot per point and
     * rangingOverlays one line per consecutive pair, so it has one entry fewer once two or more
     * points exist.
     */
    private List<PoiBean> rangingPoints = new ArrayList<>();
    private List<Overlay> pointOverlays = new ArrayList<>();
    private List<Overlay> rangingOverlays = new ArrayList<>();

    private PoiBean selectedPoi;

    /**
     * Running total in meters of the ranging segments drawn so far, reported to MainActivity after
     * each change.
     */
    private double rangingDistance = 0;

    /**
     * Last heading from OrientationSensor, truncated to int; it is -1 until the sensor first
     * reports.
     */
    private int orientation = -1;

    private boolean rangingMode = false;
    /**
     * Set once a location result carried real coordinates; it lets requestLocationPermission grant
     * callbacks without asking again when permission is permanently denied.
     */
    private boolean hasLocation;
    /**
     * Counter that locateMe steps through 1, 2, 0; reaching 2 switches the location layer to
     * compass mode.
     */
    int rotateState = 0;

    private OrientationSensor orientationSensor;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    protected void initView() {
        // Every listed button goes through onClick by view id, except the satellite image, which
        // goes to navigateToRadar.
        binding.locationButton.setOnClickListener(this);
        binding.zoomInButton.setOnClickListener(this);
        binding.zoomOutButton.setOnClickListener(this);
        binding.compassImage.setOnClickListener(this);
        binding.floorList.setOnItemClickListener(this);
        binding.busImage.setOnClickListener(this);
        binding.subwayImage.setOnClickListener(this);
        binding.satelliteImage.setOnClickListener(this::navigateToRadar);
        // initBaiduMap must run first, because hideDefaultZoomControls, centerOnSavedLocation and
        // refreshUserPois all use the baiduMap or poiManager it creates.
        initBaiduMap();
        hideDefaultZoomControls();
        centerOnSavedLocation();
        refreshUserPois();
        //初始化完成
        mapReady = true;
        //第一次定位
        if ((Boolean) SpUtils.get("IsFirstInMain", true)) {
            // On the very first launch the flag is cleared and location is requested with a
            // callback that does nothing on either outcome.
            SpUtils.put("IsFirstInMain", false);
            getLocation(new PermissionChecker.PermissionCallbackAdapter());
        } else {
            // Restore location if permissions still persist
            if (PermissionChecker.hasPermissions(context, PermissionChecker.PERMISSIONS)) {
                // Later launches start locating only if the permissions are already held, so no
                // prompt appears.
                startLocation();
            }
        }
    }

    /**
     * Hides the MapView's child at index 1 only when it is an ImageView or ZoomControls, so any
     * other child is left alone. It then adds a 20 dp left padding to the map's own UI.
     */
    private void hideDefaultZoomControls() {
        // 隐藏百度地图自带的缩放条
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        baiduMap.setViewPadding(DensityUtils.dpToPx(getActivity(), 20), 0, 0, DensityUtils.dpToPx(getActivity(), 0));
    }

    /**
     * Creates the orientation sensor, takes the map from the view, opens the favourites store and
     * registers this fragment for clicks, long clicks, marker clicks, status changes and indoor
     * events. The my-location layer is enabled here so that later setMyLocationData calls are
     * drawn.
     */
    private void initBaiduMap() {
        orientationSensor = new OrientationSensor(getActivity());
        orientationSensor.setOnOrientationListener(this);
        baiduMap = binding.mapView.getMap();
        new MapHelper(getActivity());
        poiManager = new PoiFavoriteStore(getActivity());
        //地图点击监听
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLongClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(true);
        baiduMap.setOnBaseIndoorMapListener(this);
    }

    /**
     * Builds, configures and starts the location client only on the first successful call. Once
     * the client exists, calls here do nothing, and locateMe restarts the existing client instead.
     */
    private void startLocation() {
        if (locationClient == null) {
            try {
                // If construction throws, locationClient stays null and the next call tries again.
                locationClient = new LocationClient(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
            option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            option.setOnceLocation(true);//只定位一次
            option.setIsNeedAltitude(true);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
            option.setIsNeedAddress(true);
            option.setLocationNotify(true);
            option.setNeedDeviceDirect(true);//设置是否需要设备方向 结果参数
            // The location layer starts in NORMAL mode with direction shown; locateMe later
            // toggles it to COMPASS and back.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            baiduMap.setMyLocationConfiguration(configuration);
            locationClient.setLocOption(option);
            // The listener stops the client after each result, so each start yields a single fix.
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        }
    }

    /**
     * Opens RadarActivity only after location permission is granted; a denial, or the GPS-off
     * dialog, leaves the user on the map.
     */
    private void navigateToRadar(View view) {
        getLocation(new PermissionChecker.PermissionCallbackAdapter() {
            @Override
            public void onGranted() {
                super.onGranted();
                startActivity(new Intent(context, RadarActivity.class));
            }
        });
    }

    /**
     * With show true, earlier search markers are cleared first. The distance is the straight-line
     * distance in meters from MyApplication.currentPoi, truncated to int, or 0 when no location is
     * known. It is passed with the POI to MainActivity's info panel.
     */
    private void showPoiMarker(PoiBean poi, boolean show) {
        if (show) {
            clearPoiOverlays();
        }
        int distance = 0;
        if (MyApplication.currentPoi != null) {
            distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.currentPoi.getLatitude(),
                    MyApplication.currentPoi.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
        }
        Overlay overlay = baiduMap.addOverlay(new MarkerOptions()
                .position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                .title(poi.getName()).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding_2)));
        // Kept in poiOverlays so the next clearPoiOverlays removes it.
        poiOverlays.add(overlay);
        ((MainActivity) getActivity()).showPoiLayout(poi, distance);
    }

    /**
     * Draws a centred dot for a ranging point from an ImageView holding the point drawable. The
     * marker has no title, and its overlay is tracked in pointOverlays so undo and clear can
     * remove it.
     */
    private void addPointMarker(PoiBean poiBean) {
        ImageView view = new ImageView(getActivity());
        view.setImageResource(R.drawable.shape_point);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        OverlayOptions overlayOptions = new MarkerOptions()
                .icon(bitmap)
                .anchor(0.5f, 0.5f)
                .position(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
        Overlay marker = baiduMap.addOverlay(overlayOptions);
        if (pointOverlays == null) {
            pointOverlays = new ArrayList<>();
        }
        pointOverlays.add(marker);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_map;
    }

    /**
     * Centres the map at zoom 17 on the coordinates HistoryStore saved from the last fix, before
     * any new location arrives.
     */
    private void centerOnSavedLocation() {
        LatLng latLng = new LatLng(HistoryStore.getLatitude(), HistoryStore.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(17.0f);
        builder.target(latLng);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Offers a VIP unlock. Confirming without a logged-in user id opens the login dialog, and
     * after login the pay screen opens only if the BEIDOU feature is still unavailable. A
     * logged-in user goes straight to PayActivity.
     */
    private void showVipDialog() {
        final MessageDialog dialog = new MessageDialog(context, "温馨提示", "想要继续放大，请解锁VIP会员", "解锁");
        dialog.setCancelText("取消");
        dialog.setConfirmListener(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
                    LoginDialog loginDialog = new LoginDialog(getContext());
                    loginDialog.setLoginListener(() -> checkBeidouAndPay());
                    loginDialog.show();
                } else {
                    startActivity(new Intent(getActivity(), PayActivity.class));
                }
            }

            private void checkBeidouAndPay() {
                if (!CacheUtils.canUse(FeatureEnum.BEIDOU)) {
                    startActivity(new Intent(getActivity(), PayActivity.class));
                }
            }
        });
        dialog.showDialog(false);
    }

    /**
     * ========================= 定位部分 ==================================
     */
    BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Results that arrive after the map view is gone are ignored. Otherwise the shared
            // MyApplication.currentPoi is created if needed and overwritten, so other screens read
            // the latest fix.
            if (bdLocation != null && binding.mapView != null) {
                if (MyApplication.currentPoi == null) {
                    MyApplication.currentPoi = new PoiBean();
                }
                MyApplication.currentPoi.setLongitude(bdLocation.getLongitude());//设置经度
                MyApplication.currentPoi.setLatitude(bdLocation.getLatitude());//设置纬度
                MyApplication.currentPoi.setName("我的位置");
                MyApplication.currentPoi.setAltitude(bdLocation.getAltitude());//设置海拔
                MyApplication.currentPoi.setAccuracy(bdLocation.getAcc());//设置精度(gps信号)
                if (!TextUtils.isEmpty(bdLocation.getCity())) {
                    MyApplication.currentPoi.setCity(bdLocation.getCity());
                }
                // A missing region code falls back to a fixed value. The code is then cut to its
                // first four characters, so a six-character code keeps its leading four, before it
                // is stored on the POI and in HistoryStore.
                String cityCode = bdLocation.getAdCode();
                if (TextUtils.isEmpty(cityCode)) {
                    cityCode = "4403";
                }
                cityCode = cityCode.substring(0, 4);
                MyApplication.currentPoi.setAdcode(cityCode);
                HistoryStore.setCityCode(cityCode);
                HistoryStore.setCity(MyApplication.currentPoi.getCity());
                // Zero or Double.MIN_VALUE coordinates mean there is no fix, so the POI takes the
                // last saved coordinates and distances and centring still have a point.
                if (MyApplication.currentPoi.getLongitude() == 0 || MyApplication.currentPoi.getLatitude() == 0 ||
                        MyApplication.currentPoi.getLongitude() == Double.MIN_VALUE || MyApplication.currentPoi.getLatitude() == Double.MIN_VALUE) {
                    MyApplication.currentPoi.setLatitude(HistoryStore.getLatitude());//设置纬度
                    MyApplication.currentPoi.setLongitude(HistoryStore.getLongitude());
                }
                // The map moves only for the first fix or after refreshLocation was set; other
                // results just update currentPoi.
                if (firstLocation || refreshLocation) {   //第一次定位
                    // The raw result is tested here rather than currentPoi, because currentPoi may
                    // already hold the saved fallback coordinates.
                    if (bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0 ||
                            bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                        onMessage("无法获取到位置信息，请检查网络和定位是否打开");
                    } else {
                        SpUtils.put("IS_GET_LOCATION_PERMISSION", true);
                        hasLocation = true;
                    }
                    // The direction comes from the sensor field, so it is -1 if the sensor has not
                    // reported yet.
                    MyLocationData locationData = new MyLocationData.Builder()
                            .direction(orientation)
                            .latitude(MyApplication.currentPoi.getLatitude())
                            .longitude(MyApplication.currentPoi.getLongitude())
                            .accuracy((float) MyApplication.currentPoi.getAccuracy()).build();
                    baiduMap.setMyLocationData(locationData);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    //当前经纬度
                    LatLng latLng = new LatLng(MyApplication.currentPoi.getLatitude(), MyApplication.currentPoi.getLongitude());
                    builder.target(latLng);        //设置到当前中心点
                    //保存当前位置经纬度值
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // The centred position is saved so that centerOnSavedLocation and the no-fix
                    // fallback use it next time.
                    HistoryStore.setLatitude(MyApplication.currentPoi.getLatitude());
                    HistoryStore.setLongitude(MyApplication.currentPoi.getLongitude());
                    // MainActivity is notified only once, because firstLocation then stays false.
                    if (firstLocation) {
                        ((MainActivity) getActivity()).firstLocationComplete();//定位完成
                        firstLocation = false;
                    }
                    refreshLocation = false;
                }
                // Stopping after each result makes the client one-shot; locateMe and the settings
                // return paths start it again.
                locationClient.stop();
            }
        }
    };

    /**
     * Entry point for anything that needs location. The callback is kept in
     * pendingLocationCallback. On Android M and later with GPS off, a dialog offers the location
     * settings and the method returns without calling the callback; the 2001 result resumes the
     * request later.
     */
    public void getLocation(PermissionChecker.PermissionCallback callback) {
        if (!mapReady) {
            return;
        }
        pendingLocationCallback = callback;
        //开启GPS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!GpsUtils.isGpsEnabled(context)) {
                final MessageDialog dialog = new MessageDialog(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开");
                dialog.setCancelText("取消");
                dialog.setConfirmListener(new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Request code 2001 is matched in onActivityResult.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2001);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.showDialog(false);
                return;
            }
        }
        requestLocationPermission(callback);
    }

    /**
     * Once permission is marked permanently denied and the first fix is past, no system prompt is
     * shown. If a fix was obtained earlier, the callback is granted. Otherwise it is denied and a
     * dialog offers the app settings screen under request 9001.
     */
    private void requestLocationPermission(PermissionChecker.PermissionCallback callback) {
        if (PermissionChecker.isPermanentlyDenied() && !firstLocation) {
            if (hasLocation) {
                callback.onGranted();
            } else {
                callback.onDenied();
                MessageDialog dialog = new MessageDialog(context, "权限手动设置", "请在权限设置中授予\"定位权限\"，否则该功能无法使用", "去设置");
                dialog.setCancelText("取消");
                dialog.setConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        PermissionChecker.openAppSettings(MapFragment.this, 9001);
                    }
                });
                dialog.showDialog(false);
            }
            return;
        }
        // On grant, locating starts before the caller's callback runs, so the callback can rely on
        // a fix being requested.
        PermissionChecker.requestPermissions(this, PermissionChecker.REQUEST_CODE, PermissionChecker.PERMISSIONS, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                startLocation();
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code. Any result carrying RESULT_POI takes the
        // search branch whatever request produced it.
        if (SearchActivity.RESULT_POI == resultCode) {
            if (data != null && data.getExtras() != null) {
                // The result carries either one POI, or a list plus the chosen position; a single
                // POI wins when both are present.
                List<PoiBean> poiBeans = data.getExtras().getParcelableArrayList("poiAll");
                PoiBean poiBean = data.getExtras().getParcelable("poi");
                int position = data.getExtras().getInt("position");
                if (poiBean != null) {
                    // Bus and subway lines are drawn by openTransitLine and the info panel is
                    // hidden, instead of a marker being placed.
                    if (poiBean.getTypePoi() == TypePoi.BUS_LINE || poiBean.getTypePoi() == TypePoi.SUBWAY_LINE) {
                        openTransitLine(poiBean.getCity(), poiBean.getUid());
                        ((MainActivity) getActivity()).showPoiLayout(null, -1);
                    } else {
                        selectedPoi = poiBean;
                        showPoiMarker(selectedPoi, true);
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(selectedPoi.getLatitude(), selectedPoi.getLongitude())));
                    }
                } else if (poiBeans != null && !poiBeans.isEmpty()) {
                    clearPoiOverlays();
                    ((MainActivity) getActivity()).showPoiLayout(null, -1);
                    // Bundle.getInt gives 0 when the position extra is absent, so the first list
                    // entry is chosen.
                    selectedPoi = poiBeans.get(position);
                    showPoiMarker(selectedPoi, true);
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(selectedPoi.getLatitude(), selectedPoi.getLongitude())));
                }
            }
        } else if (requestCode == 2001) { // GPS setting
            // Back from GPS settings, the stored callback is resumed only if GPS is now on.
            if (GpsUtils.isGpsEnabled(context)) {
                requestLocationPermission(pendingLocationCallback);
            }
        } else if (requestCode == 9001) { // Permission setting
            // Back from app settings while permission is still marked permanently denied,
            // refreshLocation is set so the next fix recentres the map. startLocation does nothing
            // if the client already exists.
            if (PermissionChecker.isPermanentlyDenied()) {
                refreshLocation = true;
                startLocation();
            } else if (PermissionChecker.hasPermissions(context, PermissionChecker.PERMISSIONS)) {
                startLocation();
            }
        }
    }

    /**
     * Looks up a transit line by city and uid. On success the previous search markers are replaced
     * by one marker per stop and a blue polyline through the stops. The map then centres on the
     * middle stop, for example index 3 of 7 stops.
     */
    public void openTransitLine(String city, String uid) {
        BusLineSearch busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(result -> {
            // The search object is destroyed on its first result, so each call builds a fresh one.
            busLineSearch.destroy();
            // The result arrives asynchronously; a detached fragment must not touch the map or
            // show a message.
            if (!isAdded()) {
                return;
            }
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                onMessage("未找到该线路");
                return;
            }
            // The line and its stops go with the search markers, so the next search clears them.
            clearPoiOverlays();
            List<LatLng> points = new ArrayList<>();
            for (BusLineResult.BusStation station : result.getStations()) {
                points.add(station.getLocation());
                poiOverlays.add(baiduMap.addOverlay(new MarkerOptions().position(station.getLocation())
                        .title(station.getTitle()).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_station))));
            }
            // The polyline also goes into poiOverlays, so the next clear removes it with the
            // stops.
            poiOverlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(Color.parseColor("#2196F3"))));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(points.get(points.size() / 2)));
        });
        busLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(uid));
    }

    public void setTrafficEnabled(boolean isEnabled) {
        baiduMap.setTrafficEnabled(isEnabled);
    }

    public void setMapType(int mapType) {
        baiduMap.setMapType(mapType);
    }

    /**
     * The compass button calls this with 0.
     */
    public void setOverlookAngle(float angle) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(angle);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * ========================= 地图和界面方法 ==================================
     */
    public void refreshUserPois() {
        // Removes every favourite marker and then draws one per entry from PoiFavoriteStore, so it
        // can be called after the favourites change. initView and each clearPoiOverlays call it.
        if (userPoiOverlays != null && !userPoiOverlays.isEmpty()) {
            for (Overlay overlay : userPoiOverlays) {
                overlay.remove();
            }
            userPoiOverlays.clear();
        }
        //显示添加到地图上
        if (poiManager != null) {
            List<PoiBean> pointList = poiManager.getFavorites();
            if (pointList != null && !pointList.isEmpty()) {
                for (PoiBean poi : pointList) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_grade_point_2);
                    OverlayOptions options = new MarkerOptions()
                            .position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                            .title(poi.getName())
                            .anchor(0.5f, 0.5f)
                            .icon(bitmap);
                    Overlay overlay = baiduMap.addOverlay(options);
                    userPoiOverlays.add(overlay);
                }
            }
        }
    }

    /**
     * Removes the search-result markers and then rebuilds the favourites layer through
     * refreshUserPois.
     */
    public void clearPoiOverlays() {
        for (Overlay overlay : poiOverlays) {
            overlay.remove();
        }
        poiOverlays.clear();
        refreshUserPois();
    }

    /**
     * Falls back to the normal map type before the map exists.
     */
    public int getMapType() {
        if (baiduMap != null) {
            return baiduMap.getMapType();
        }
        return BaiduMap.MAP_TYPE_NORMAL;
    }

    /**
     * Resets ranging. It also clears the search markers, then every point dot and line, the point
     * list and the total. setRangingMode calls it on each mode change.
     */
    public void clearRanging() {
        clearPoiOverlays();
        for (Overlay overlay : pointOverlays) {
            overlay.remove();
        }
        pointOverlays.clear();
        for (Overlay overlay : rangingOverlays) {
            overlay.remove();
        }
        rangingOverlays.clear();
        rangingPoints.clear();
        rangingDistance = 0;
    }

    /**
     * Adds only the segment between the two newest points, so the total accumulates. With A, B and
     * C tapped, adding C adds the B–C distance to the A–B total already held. With fewer than two
     * points the total is reset to 0. MainActivity is updated either way.
     */
    public void updateRangingLine() {
        if (rangingPoints.size() < 2) {
            rangingDistance = 0;
            ((MainActivity) getActivity()).setRangingDistance(rangingDistance);
            return;
        }
        PoiBean start = rangingPoints.get(rangingPoints.size() - 1);
        PoiBean end = rangingPoints.get(rangingPoints.size() - 2);
        rangingDistance += DistanceUtil.getDistance(
                new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(start.getLatitude(), start.getLongitude()));
        points.add(new LatLng(end.getLatitude(), end.getLongitude()));
        OverlayOptions options = new PolylineOptions()
                .points(points).width(6).color(Color.BLUE);
        Overlay overlay = baiduMap.addOverlay(options);
        if (rangingOverlays == null) {
            rangingOverlays = new ArrayList<>();
        }
        rangingOverlays.add(overlay);
        ((MainActivity) getActivity()).setRangingDistance(rangingDistance);
    }

    /**
     * Reverses the last tap by subtracting the newest segment from the total and dropping the last
     * point; with one point left, the total becomes 0. The newest dot and the newest line are
     * removed separately, so with a single point only its dot goes.
     */
    public void undoRangingPoint() {
        if (rangingPoints.size() > 1) {
            PoiBean start = rangingPoints.get(rangingPoints.size() - 1);
            PoiBean end = rangingPoints.get(rangingPoints.size() - 2);
            rangingDistance -= DistanceUtil.getDistance(
                    new LatLng(start.getLatitude(), start.getLongitude()),
                    new LatLng(end.getLatitude(), end.getLongitude()));
            rangingPoints.remove(rangingPoints.size() - 1);
            ((MainActivity) getActivity()).setRangingDistance(rangingDistance);
        } else if (rangingPoints.size() == 1) {
            rangingPoints.remove(rangingPoints.size() - 1);
            rangingDistance = 0;
            ((MainActivity) getActivity()).setRangingDistance(rangingDistance);
        }
        if (!pointOverlays.isEmpty()) {
            pointOverlays.get(pointOverlays.size() - 1).remove();
            pointOverlays.remove(pointOverlays.size() - 1);
        }
        if (!rangingOverlays.isEmpty()) {
            rangingOverlays.get(rangingOverlays.size() - 1).remove();
            rangingOverlays.remove(rangingOverlays.size() - 1);
        }
    }

    /**
     * Shows a POI chosen elsewhere. Clearing firstLocation stops a first fix that arrives later
     * from recentring the map away from it or notifying MainActivity.
     */
    public void showPoi(PoiBean poi) {
        firstLocation = false;
        showPoiMarker(poi, true);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(poi.getLatitude(), poi.getLongitude())));
    }

    /**
     * Handles the location button; rotateState steps 0→1→2→0. From COMPASS mode the layer returns
     * to NORMAL with rotation 0 and overlook 90, and the client restarts. Otherwise, when the
     * counter reaches 2, the layer switches to COMPASS. Nothing moves before the location client
     * exists.
     */
    public void locateMe() {
        // 在0、1、2之间循环
        if (rotateState++ > 1) {
            rotateState = 0;
        }
        // Makes the next location result recentre the map and save the position.
        refreshLocation = true;
        if (locationClient != null) {
            if (baiduMap.getLocationConfiguration() != null) {
                if (baiduMap.getLocationConfiguration().locationMode == MyLocationConfiguration.LocationMode.COMPASS) {
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.NORMAL, true, null));
                    binding.locationButton.setImageResource(R.drawable.icon_my_location);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.rotate(0).overlook(90);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    locationClient.start();
                } else if (rotateState == 2) {
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.COMPASS, true, null));
                    binding.locationButton.setImageResource(R.drawable.ic_explore);
                    Toast.makeText(getActivity(), "罗盘模式", Toast.LENGTH_SHORT).show();
                }
            }
            // Whenever the client exists, each press also animates to the known position at zoom
            // 17, whatever mode change happened above.
            if (MyApplication.currentPoi != null) {
                MapStatus.Builder builder = new MapStatus.Builder();
                LatLng latLng = new LatLng(MyApplication.currentPoi.getLatitude(), MyApplication.currentPoi.getLongitude());
                builder.target(latLng).zoom(17.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Lets the activity shift the location button vertically.
     */
    public void setLocationButtonTranslation(float translationY) {
        if (binding.locationButton != null) {
            binding.locationButton.setTranslationY(translationY);
        }
    }

    /**
     * Re-reads AppSettings on every onResume so that changes made elsewhere take effect: gestures,
     * traffic, the scale bar and satellite mode. isControl puts the zoom card on the right and the
     * floor card on the left, and otherwise they swap sides. The compass sits 10 dp from the left
     * and 90 dp from the top.
     */
    private void applyMapSettings() {
        MapView mapView = binding.mapView;
        //控制比例尺控件是否显示
        mapView.showScaleControl(AppSettings.isScale());//比例

        baiduMap.getUiSettings().setZoomGesturesEnabled(AppSettings.isZoom());//放大缩小
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(AppSettings.isOverlook());//俯视
        baiduMap.getUiSettings().setRotateGesturesEnabled(AppSettings.isRotate());//旋转
        baiduMap.setTrafficEnabled(AppSettings.isTraffic());
        mapView.showZoomControls(false);  //隐藏放大缩小控件
        baiduMap.getUiSettings().setCompassEnabled(false);  //隐藏指南针
        if (AppSettings.isSatellite()) {
            setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        } else {
            setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
        FrameLayout.LayoutParams zoomCardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams floorCardParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 36), ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams compassParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 40), DensityUtils.dpToPx(getActivity(), 40));
        if (AppSettings.isControl()) {
            zoomCardParams.rightMargin = DensityUtils.dpToPx(getActivity(), 10);
            zoomCardParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            floorCardParams.leftMargin = DensityUtils.dpToPx(getActivity(), 10);
            floorCardParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else {
            zoomCardParams.leftMargin = DensityUtils.dpToPx(getActivity(), 10);
            zoomCardParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            floorCardParams.rightMargin = DensityUtils.dpToPx(getActivity(), 10);
            floorCardParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        compassParams.leftMargin = DensityUtils.dpToPx(getActivity(), 10);
        compassParams.topMargin = DensityUtils.dpToPx(getActivity(), 90);
        binding.zoomCard.setLayoutParams(zoomCardParams);
        binding.floorCard.setLayoutParams(floorCardParams);
        binding.compassImage.setLayoutParams(compassParams);
    }

    /**
     * ========================= 地图回调方法 ==================================
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The zoom button at the matching limit is greyed out and disabled; between the limits,
        // both buttons are enabled.
        if (baiduMap.getMaxZoomLevel() <= mapStatus.zoom) {//放大到了最大
            binding.zoomInButton.setTextColor(Color.parseColor("#bbbbbb"));
            binding.zoomInButton.setEnabled(false);
        } else if (baiduMap.getMinZoomLevel() >= mapStatus.zoom) {//缩小到了最小
            binding.zoomOutButton.setTextColor(Color.parseColor("#bbbbbb"));
            binding.zoomOutButton.setEnabled(false);
        } else {//两者中间
            binding.zoomOutButton.setTextColor(Color.parseColor("#757575"));
            binding.zoomOutButton.setEnabled(true);
            binding.zoomInButton.setTextColor(Color.parseColor("#757575"));
            binding.zoomInButton.setEnabled(true);
        }
        // Beyond zoom 19, in a paid build where the BEIDOU feature is unavailable, the map is
        // pulled back to zoom 17 and the VIP dialog is shown. A NumberFormatException from the
        // check is only printed.
        if (mapStatus.zoom > 19) {
            try {
                //收费版
                if (CacheUtils.isNeedPay()) {
                    //非会员
                    if (!CacheUtils.canUse(FeatureEnum.BEIDOU)) {
                        //缩回到17级
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(17));
                        //弹框提示并且支付
                        showVipDialog();
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // In ranging mode, a marker tap adds the marker's position as a ranging point, the same as
        // a map tap.
        if (rangingMode) {
            PoiBean point = new PoiBean();
            point.setLatitude(marker.getPosition().latitude);
            point.setLongitude(marker.getPosition().longitude);
            rangingPoints.add(point);
            addPointMarker(point);
            updateRangingLine();
            return true;
        }
        // Outside ranging mode, the distance in meters from the current fix, or 0 without one,
        // goes to the info panel.
        int distance = 0;
        if (MyApplication.currentPoi != null) {
            distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.currentPoi.getLatitude(),
                    MyApplication.currentPoi.getLongitude()), marker.getPosition());
        }
        // A marker tap reuses selectedPoi and overwrites its fields.
        if (selectedPoi == null) {
            selectedPoi = new PoiBean();
        }
        // A marker without a title shows the panel for the user's own position; a titled marker
        // copies its title and position into selectedPoi and centres on it.
        if (marker.getTitle() == null || marker.getTitle().isEmpty()) {
            ((MainActivity) getActivity()).showPoiLayout(MyApplication.currentPoi, distance);
        } else {
            selectedPoi.setName(marker.getTitle());
            selectedPoi.setLongitude(marker.getPosition().longitude);
            selectedPoi.setLatitude(marker.getPosition().latitude);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(selectedPoi.getLatitude(), selectedPoi.getLongitude())));
            ((MainActivity) getActivity()).showPoiLayout(selectedPoi, distance);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng point) {
        DebugLog.log("onMapClick");
        // In ranging mode every tap adds a point, a dot and a segment; otherwise a tap hides the
        // info panel.
        if (rangingMode) {
            PoiBean poiBean = new PoiBean();
            poiBean.setLatitude(point.latitude);
            poiBean.setLongitude(point.longitude);
            if (rangingPoints == null) {
                rangingPoints = new ArrayList<>();
            }
            rangingPoints.add(poiBean);
            addPointMarker(poiBean);
            updateRangingLine();
            return;
        }
        ((MainActivity) getActivity()).showPoiLayout(null, -1);
    }

    @Override
    public void onMapLongClick(LatLng point) {
        if (rangingMode) {
            PoiBean poiBean = new PoiBean();
            poiBean.setLatitude(point.latitude);
            poiBean.setLongitude(point.longitude);
            rangingPoints.add(poiBean);
            addPointMarker(poiBean);
            updateRangingLine();
            return;
        }
        // Outside ranging mode, a long press drops a named marker at that point and shows its
        // panel.
        selectedPoi = new PoiBean();
        selectedPoi.setName("地图上的点");
        selectedPoi.setLatitude(point.latitude);
        selectedPoi.setLongitude(point.longitude);
        showPoiMarker(selectedPoi, true);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        // 选中百度地图poi，显示到界面上
        if (rangingMode) {
            PoiBean poiBean = new PoiBean();
            poiBean.setLatitude(mapPoi.getPosition().latitude);
            poiBean.setLongitude(mapPoi.getPosition().longitude);
            rangingPoints.add(poiBean);
            addPointMarker(poiBean);
            updateRangingLine();
        } else {
            selectedPoi = new PoiBean();
            selectedPoi.setName(mapPoi.getName());
            selectedPoi.setUid(mapPoi.getUid());
            selectedPoi.setLatitude(mapPoi.getPosition().latitude);
            selectedPoi.setLongitude(mapPoi.getPosition().longitude);
            showPoiMarker(selectedPoi, true);
        }
        ((MainActivity) getActivity()).showSearchResultLay(false);
    }

    @Override
    public void onResume() {
        // The map view resumes before the orientation sensor starts and the settings are applied.
        if (binding.mapView != null) {
            binding.mapView.onResume();
        }
        orientationSensor.start();
        applyMapSettings();
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        // The sensor is stopped here to match its start in onResume.
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding.mapView != null) {
            binding.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops locating, turns off the my-location layer, destroys the map view and closes the
        // favourites store before the view is released.
        if (locationClient != null) locationClient.stop();
        if (baiduMap != null) baiduMap.setMyLocationEnabled(false);
        if (binding.mapView != null) binding.mapView.onDestroy();
        if (poiManager != null) poiManager.close();
        super.onDestroyView();
    }

    @Override
    public void onMessage(String message) {
        // Any progress indicator is hidden before the Snackbar, which is anchored on the location
        // button.
        hideProgress();
        Snackbar.make(binding.locationButton, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zoom_in:
                // Each zoom button steps one level, and only while the map is below the maximum or
                // above the minimum zoom.
                if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(baiduMap.getMapStatus().zoom + 1.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.btn_zoom_out:
                if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(baiduMap.getMapStatus().zoom - 1.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.btn_location://定位
                locateMe();
                break;
            case R.id.image_compass://指南针
                setOverlookAngle(0);
                break;
            case R.id.ivBus://公交车
                SubwayBusWebViewActivity.startIntent(getActivity(), SubwayBusWebViewActivity.TYPE_BUS);
                break;
            case R.id.ivSubway:
                SubwayBusWebViewActivity.startIntent(getActivity(), SubwayBusWebViewActivity.TYPE_SUBWAY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrientationChanged(float orientation) {
        this.orientation = (int) orientation;
        // Only the direction changes: the last position and accuracy from the map's location data
        // are reused. Before any location data exists, the heading is only stored for the next
        // fix.
        if (baiduMap != null && baiduMap.getLocationData() != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .direction(this.orientation)
                    .latitude(baiduMap.getLocationData().latitude)
                    .longitude(baiduMap.getLocationData().longitude)
                    .accuracy(baiduMap.getLocationData().accuracy).build();
            baiduMap.setMyLocationData(locationData);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Tapping a floor marks it current and hides the info panel. The indoor map switches
        // floors only when a building id is known.
        if (adapterView.getId() == R.id.list_floors) {
            floorAdapter.setCurrentFloor((String) floorAdapter.getItem(position));
            floorAdapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).showPoiLayout(null, 0);
            if (floorAdapter.getBuildingId() != null) {
                baiduMap.switchBaseIndoorMapFloor(floorAdapter.getCurrentFloor(), floorAdapter.getBuildingId());
            }
        }
    }

    @Override
    public void onBaseIndoorMapMode(boolean isIndoor, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
        // Entering an indoor map shows the floor card and either creates the adapter or refreshes
        // it with that building's floors. Leaving hides the card and drops the adapter, so the
        // next building gets a new one.
        if (isIndoor && mapBaseIndoorMapInfo != null) {
            binding.floorCard.setVisibility(View.VISIBLE);
            if (floorAdapter == null) {
                floorAdapter = new IndoorFloorAdapter(getActivity(), mapBaseIndoorMapInfo.getFloors(), mapBaseIndoorMapInfo.getCurFloor(), mapBaseIndoorMapInfo.getID());
                binding.floorList.setAdapter(floorAdapter);
            } else {
                floorAdapter.setBuildingId(mapBaseIndoorMapInfo.getID());
                floorAdapter.setFloors(mapBaseIndoorMapInfo.getFloors());
                floorAdapter.setCurrentFloor(mapBaseIndoorMapInfo.getCurFloor());
                floorAdapter.notifyDataSetChanged();
            }
        } else {
            binding.floorCard.setVisibility(View.GONE);
            floorAdapter = null;
            binding.floorList.setAdapter(null);
        }
    }

    public int getRotateState() {
        return rotateState;
    }

    public boolean isTrafficEnabled() {
        return baiduMap.isTrafficEnabled();
    }

    public PoiFavoriteStore getPoiManager() {
        return poiManager;
    }

    public boolean isRangingMode() {
        return rangingMode;
    }

    public void setRangingMode(boolean rangingMode) {
        // The mode flag changes first, then all ranging state is cleared, on both entering and
        // leaving the mode.
        this.rangingMode = rangingMode;
        clearRanging();
    }
}
