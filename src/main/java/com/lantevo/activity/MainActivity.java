/*
 * Runs the main map screen. It adds a MapFragment and forwards every control to it: the traffic
 * and map-type toggles, the ranging tool and the favourites. It opens SearchActivity for a result.
 * That result first goes to the fragment; a whole result list, if one comes back, fills a pickable
 * list here. The fragment calls back into showPoiLayout, showSearchResultLay, setRangingDistance
 * and firstLocationComplete. After any bottom panel changes visibility, the locate button is moved
 * up so it sits above the panels.
 */
package com.lantevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.roadtrippers.R;
import com.lantevo.MyApplication;
import com.lantevo.base.BaseActivity;
import com.lantevo.data.AppSettings;
import com.lantevo.data.HistoryStore;
import com.lantevo.databinding.ActivityMainBinding;
import com.lantevo.fragment.MapFragment;
import com.lantevo.model.NavigationType;
import com.lantevo.model.PoiBean;
import com.lantevo.model.SearchType;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the map (MapFragment), a search bar, the traffic, map-type and ranging
 * toggles, the place panel and the list of the last search's results.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Marks the search request; onActivityResult ignores results carrying any other request code.
     */
    private static final int REQUEST_SEARCH = 1001;

    private MapFragment mapFragment;
    /**
     * Holds the panel's own copy of the shown place, or null while the panel is hidden; the route
     * and favourite buttons act on it.
     */
    private PoiBean shownPoi;
    /**
     * Kept in step with searchResultAdapter: row i of the list shows
     * searchResults.get(i).getName(), so both must be refilled together and in the same order.
     */
    private final List<PoiBean> searchResults = new ArrayList<>();
    private ArrayAdapter<String> searchResultAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The fragment is created and added here, before any listener that calls it can run.
        mapFragment = MapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();
        viewBinding.cityText.setText(HistoryStore.getCity());
        viewBinding.searchText.setOnClickListener(v -> openSearch());
        viewBinding.trafficText.setOnClickListener(v -> toggleTraffic());
        viewBinding.mapTypeText.setOnClickListener(v -> toggleMapType());
        // Flips whatever mode the fragment is in now, so this button and the fragment's state
        // cannot drift apart.
        viewBinding.rangingText.setOnClickListener(v -> setRanging(!mapFragment.isRangingMode()));
        viewBinding.rangingUndoText.setOnClickListener(v -> mapFragment.undoRangingPoint());
        viewBinding.rangingClearText.setOnClickListener(v -> {
            mapFragment.clearRanging();
            // Clearing the points resets the shown total to zero metres.
            setRangingDistance(0);
        });
        // Starts a driving route with a null start and the shown place as the destination.
        viewBinding.routeButton.setOnClickListener(v -> RouteActivity.startIntent(this, null, shownPoi, NavigationType.DRIVE));
        viewBinding.favoriteButton.setOnClickListener(v -> addFavorite());
        viewBinding.closeResultText.setOnClickListener(v -> showSearchResultLay(false));
        searchResultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        viewBinding.searchResultList.setAdapter(searchResultAdapter);
        // A list position indexes searchResults directly, which relies on the two lists staying
        // aligned.
        viewBinding.searchResultList.setOnItemClickListener((parent, view, position, id) -> mapFragment.showPoi(searchResults.get(position)));
        // Only the buttons' selected state is restored from the stored settings here.
        viewBinding.trafficText.setSelected(AppSettings.isTraffic());
        viewBinding.mapTypeText.setSelected(AppSettings.isSatellite());
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        // Passing show=true lets SearchActivity offer its show-all action, which returns "poiAll".
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putBoolean("show", true);
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SEARCH) {
            return;
        }
        // The fragment receives every search result first, including cancelled ones, before the
        // list handling below.
        mapFragment.onActivityResult(requestCode, resultCode, data);
        // A whole result list stays on screen so the other places can be picked from it.
        if (resultCode == SearchActivity.RESULT_POI && data != null && data.getExtras() != null) {
            List<PoiBean> all = data.getExtras().getParcelableArrayList("poiAll");
            // A single tapped result comes back with only "poi", so all is null and the list is
            // hidden; the earlier searchResults stay stored but unseen.
            if (all != null && !all.isEmpty()) {
                searchResults.clear();
                searchResults.addAll(all);
                searchResultAdapter.clear();
                for (PoiBean poi : all) {
                    searchResultAdapter.add(poi.getName());
                }
                showSearchResultLay(true);
            } else {
                showSearchResultLay(false);
            }
        }
    }

    private void toggleTraffic() {
        boolean enabled = !mapFragment.isTrafficEnabled();
        mapFragment.setTrafficEnabled(enabled);
        AppSettings.setTraffic(enabled);
        viewBinding.trafficText.setSelected(enabled);
        Toast.makeText(this, enabled ? "已开启实时路况" : "已关闭实时路况", Toast.LENGTH_SHORT).show();
    }

    private void toggleMapType() {
        // Any map type other than satellite switches to satellite; satellite switches back to
        // normal.
        boolean satellite = mapFragment.getMapType() != BaiduMap.MAP_TYPE_SATELLITE;
        mapFragment.setMapType(satellite ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
        AppSettings.setSatellite(satellite);
        viewBinding.mapTypeText.setSelected(satellite);
    }

    private void setRanging(boolean on) {
        mapFragment.setRangingMode(on);
        viewBinding.rangingText.setSelected(on);
        viewBinding.rangingLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        // Turning ranging on or off always resets the shown total to zero.
        setRangingDistance(0);
        keepLocationButtonAbovePanels();
        // Entering ranging hides the place panel and the result list; leaving it does not bring
        // them back.
        if (on) {
            showPoiLayout(null, -1);
            showSearchResultLay(false);
        }
    }

    private void addFavorite() {
        if (shownPoi == null) {
            return;
        }
        // Only a return value above zero counts as saved; zero or a negative value shows the
        // failure toast.
        if (mapFragment.getPoiManager().addFavorite(shownPoi) > 0) {
            mapFragment.refreshUserPois();
            Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the place panel for poi (null hides it) and keeps the locate button above it.
     */
    public void showPoiLayout(PoiBean poi, int distance) {
        if (poi == null) {
            shownPoi = null;
            viewBinding.poiLayout.setVisibility(View.GONE);
            keepLocationButtonAbovePanels();
            return;
        }
        // The map reuses one object for each selection, so the panel keeps its own copy.
        shownPoi = new PoiBean();
        shownPoi.setName(poi.getName());
        shownPoi.setUid(poi.getUid());
        shownPoi.setCity(poi.getCity());
        shownPoi.setLatitude(poi.getLatitude());
        shownPoi.setLongitude(poi.getLongitude());
        viewBinding.poiNameText.setText(TextUtils.isEmpty(poi.getName()) ? "未知地点" : poi.getName());
        // A distance of zero or less (setRanging passes -1) leaves the distance text empty.
        viewBinding.poiDistanceText.setText(distance > 0 ? "距离" + formatDistance(distance) : "");
        viewBinding.poiLayout.setVisibility(View.VISIBLE);
        keepLocationButtonAbovePanels();
    }

    public void showSearchResultLay(boolean show) {
        // Even with show true, the list stays hidden when there are no stored results.
        viewBinding.searchResultLayout.setVisibility(show && !searchResults.isEmpty() ? View.VISIBLE : View.GONE);
        keepLocationButtonAbovePanels();
    }

    /**
     * The bottom panels (measuring bar, result list, place panel) share one column; the locate
     * button moves up by its height once it is laid out.
     */
    private void keepLocationButtonAbovePanels() {
        // post waits until layout has run, so the measured height includes the panels that just
        // changed; for example, a 300 px column gives a translation of -300.
        viewBinding.bottomLayout.post(() -> mapFragment.setLocationButtonTranslation(-viewBinding.bottomLayout.getHeight()));
    }

    public void setRangingDistance(double distance) {
        viewBinding.rangingDistanceText.setText("总距离：" + formatDistance(distance));
    }

    /**
     * Called by the map once, on its first location fix.
     */
    public void firstLocationComplete() {
        // Uses the city of the first fix, falling back to the stored city when there is no current
        // place or its city is empty.
        String city = MyApplication.currentPoi != null ? MyApplication.currentPoi.getCity() : null;
        viewBinding.cityText.setText(TextUtils.isEmpty(city) ? HistoryStore.getCity() : city);
    }

    private static String formatDistance(double metres) {
        // For example, 1534 metres gives "1.53" in kilometres; below 1000 the value is truncated,
        // so 999.9 shows as 999 metres.
        if (metres >= 1000) {
            return String.format("%.2f公里", metres / 1000);
        }
        return (int) metres + "米";
    }
}
