/*
 * Runs a route-planning screen. The user picks a start point, an end point and a travel-mode tab,
 * and the screen shows one of three fragments in a shared container: a history list, a bus route
 * view, or a route map for drive, walk and bike. initExtras seeds the two points and the first tab
 * from the launching intent. Later, results from SearchActivity (request 999) or the public reset
 * methods replace the points. Every tab selection or reselection calls routeLine(false), which
 * turns the tab position into a NavigationType, swaps fragments in one transaction, and saves the
 * pair to route history when both points exist.
 */
package com.lantevo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.roadtrippers.R;
import com.lantevo.MyApplication;
import com.lantevo.base.BaseActivity;
import com.lantevo.event.PageHolder;
import com.lantevo.data.HistoryStore;
import com.lantevo.data.AppSettings;
import com.lantevo.databinding.ActivityRouteBinding;
import com.lantevo.fragment.MapBusFragment;
import com.lantevo.fragment.MapRouteFragment;
import com.lantevo.fragment.RouteHistoryFragment;
import com.lantevo.utils.SpUtils;
import com.lantevo.model.NavigationType;
import com.lantevo.model.PoiBean;
import com.lantevo.model.RouteHistoryBean;
import com.lantevo.model.SearchType;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yingyongduoduo.ad.util.MapNoUtil;

import de.greenrobot.event.EventBus;

import java.util.Objects;

import org.json.JSONException;

public class RouteActivity extends BaseActivity<ActivityRouteBinding> implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * When true, onBackPressed passes the back press to the Baidu route guide manager instead of
     * finishing the activity.
     */
    public  boolean  isGuideFragment = false;

    /**
     * Tells onActivityResult which point a search result fills: 0 is the start and 1 is the end.
     * onClick sets it just before launching the search.
     */
    private int mSelect = 0;

    /**
     * Current route endpoints. Either one can be null, for example endPoi before a destination is
     * chosen, or startPoi after switchRouteLine moves a null end into it.
     */
    private PoiBean startPoi;
    private PoiBean endPoi;
    /**
     * Each fragment is created on first use in routeLine(NavigationType) and then reused. Once
     * added, it stays added and is toggled with hide and show.
     */
    private RouteHistoryFragment historyFragment;
    private MapRouteFragment mapRouteFragment;

    private MapBusFragment mapBusFragment;

    /**
     * SpUtils key for the last travel-mode tab index. onTabSelected stores only 1 to 4, and
     * routeLine(true) reads it with a default of 1, the drive tab.
     */
    public final String KEY_ROUTE_TYPE = "routeType";

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_route;
    }

    /**
     * Picks the start point from a fallback chain: the intent extra, then
     * MyApplication.currentPoi, then a new PoiBean with a fixed label and the coordinates kept by
     * HistoryStore. The travel type defaults to DRIVE. With no extras, the start is the current
     * location and the history tab is selected.
     */
    private void initExtras() {
        NavigationType navigationType = null;
        if (getIntent() != null) {
            startPoi = getIntent().getParcelableExtra("startPoi");
            endPoi = getIntent().getParcelableExtra("endPoi");
            navigationType = (NavigationType) getIntent().getSerializableExtra("navigationType");
        }
        if (navigationType == null) {
            navigationType = NavigationType.DRIVE;
        }
        if (startPoi == null) {
            startPoi = MyApplication.currentPoi;
        }
        if (startPoi == null) {
            startPoi = new PoiBean();
            startPoi.setName("我的位置");
            startPoi.setLatitude(HistoryStore.getLatitude());
            startPoi.setLongitude(HistoryStore.getLongitude());
        }
        // The point names are shown as hints in the two text fields, not as their text.
        viewBinding.startText.setHint(startPoi.getName());
        if (endPoi != null) {
            viewBinding.endText.setHint(endPoi.getName());
            // Each branch selects the tab for the requested mode through updateView, and the tab
            // listener then loads the matching fragment. A type outside these four selects no tab
            // here.
            if (navigationType == NavigationType.DRIVE) {
                updateView(NavigationType.DRIVE);
            } else if (navigationType == NavigationType.BIKE) {
                updateView(NavigationType.BIKE);
            } else if (navigationType == NavigationType.WALK) {
                updateView(NavigationType.WALK);
            } else if (navigationType == NavigationType.BUS) {
                updateView(NavigationType.BUS);
            }
        } else {
            updateView(NavigationType.HISTORY);
        }
    }

    @Override
    protected void initView() {
        // The map number label is shown or hidden as AppConfig decides, and its text comes from
        // MapNoUtil.
        viewBinding.mapGaodeNoText.setVisibility(AppConfig.isShowMapNo()?View.VISIBLE:View.GONE);
        viewBinding.mapGaodeNoText.setText(MapNoUtil.getMapNo(context));
        // This tab order fixes the indices used everywhere else: 0 history, 1 drive, 2 bus, 3
        // walk, 4 bike. updateView, routeLine(boolean) and the stored KEY_ROUTE_TYPE all depend on
        // it.
        viewBinding.tab.addTab(viewBinding.tab.newTab().setText("历史"));
        viewBinding.tab.addTab(viewBinding.tab.newTab().setText("驾驶"));
        viewBinding.tab.addTab(viewBinding.tab.newTab().setText("公交"));
        viewBinding.tab.addTab(viewBinding.tab.newTab().setText("步行"));
        viewBinding.tab.addTab(viewBinding.tab.newTab().setText("骑行"));
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab fires no callback. initExtras must run after this line for its tab selection
        // to load a fragment.
        viewBinding.tab.addOnTabSelectedListener(this);
        viewBinding.startText.setOnClickListener(this);
        viewBinding.backButton.setOnClickListener(this);
        viewBinding.switchButton.setOnClickListener(this);
        viewBinding.endText.setOnClickListener(this);
        initExtras();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (999 == requestCode) {
            if (data == null || data.getExtras() == null)
                return;
            PoiBean poiBean = data.getExtras().getParcelable("poi");
            if (poiBean != null) {
                if (mSelect == 0) {
                    startPoi = poiBean;
                    viewBinding.startText.setHint(poiBean.getName());
                } else {
                    endPoi = poiBean;
                    viewBinding.endText.setHint(poiBean.getName());
                }
                if (startPoi != null && endPoi != null) {
                    routeLine(true);
                }
            }
        }
    }

    /**
     * Maps a type to its tab index and selects that tab. Selecting a new tab fires onTabSelected,
     * and selecting the current one fires onTabReselected; both end in routeLine(false). HISTORY
     * and any other type fall to tab 0. requireNonNull throws if called before initView has added
     * the tabs.
     */
    public void updateView(NavigationType type) {
        if (type == NavigationType.DRIVE) {
            Objects.requireNonNull(viewBinding.tab.getTabAt(1)).select();
        } else if (type == NavigationType.BUS) {
            Objects.requireNonNull(viewBinding.tab.getTabAt(2)).select();
        } else if (type == NavigationType.WALK) {
            Objects.requireNonNull(viewBinding.tab.getTabAt(3)).select();
        } else if (type == NavigationType.BIKE) {
            Objects.requireNonNull(viewBinding.tab.getTabAt(4)).select();
        } else {
            Objects.requireNonNull(viewBinding.tab.getTabAt(0)).select();
        }
    }

    @Override
    public void onBackPressed() {
        if (isGuideFragment){
            BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putBoolean("show", false);
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.ivQiehuan:
                switchRouteLine();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.text_start:
                mSelect = 0;
                startActivityForResult(intent, 999);
                break;
            case R.id.text_end:
                mSelect = 1;
                startActivityForResult(intent, 999);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts a PageHolder for landscape and for portrait. Any other orientation
        // posts nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            EventBus.getDefault().post(new PageHolder(Configuration.ORIENTATION_LANDSCAPE));

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            EventBus.getDefault().post(new PageHolder(Configuration.ORIENTATION_PORTRAIT));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.isScreenLightAlways()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //超级ad
        adControl.showAd(findViewById(R.id.adLinearLayout), this);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        routeLine(false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() != 0) {
            SpUtils.put(KEY_ROUTE_TYPE, tab.getPosition());
        }
        if (mapRouteFragment != null) {
            mapRouteFragment.binding.floatingActionButton.setVisibility(tab.getPosition() == 0 || tab.getPosition() == 1 ? View.GONE : View.VISIBLE);
        }
        routeLine(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
    }

    /**
     * A null point, or one named with the same fixed label used for the fallback start, is
     * replaced by MyApplication.currentPoi, which may itself be null. If either point stays null,
     * nothing else changes. Example: reset(null, shop) with a known current location sets the
     * start to that location and the end to shop, updates both hints, and reselects the stored
     * mode.
     */
    public void reset(PoiBean start, PoiBean end) {
        if (start == null || "我的位置".equals(start.getName())) {
            startPoi = MyApplication.currentPoi;
        } else {
            startPoi = start;
        }
        if (end == null || "我的位置".equals(end.getName())) {
            endPoi = MyApplication.currentPoi;
        } else {
            endPoi = end;
        }
        if (startPoi != null && endPoi != null) {
            viewBinding.startText.setHint(startPoi.getName());
            viewBinding.endText.setHint(endPoi.getName());
            routeLine(true);
        }
    }

    /**
     * endPoiBean must be non-null because its name is read straight away. The route is rebuilt on
     * the current tab rather than on the stored mode.
     */
    public void resetEnd(PoiBean endPoiBean) {
        endPoi = endPoiBean;
        viewBinding.endText.setHint(endPoiBean.getName());
        if (startPoi != null) {
            routeLine(false);
        }
    }

    /**
     * startPoiBean must be non-null. The route is rebuilt only when an end already exists.
     */
    public void resetStart(PoiBean startPoiBean) {
        startPoi = startPoiBean;
        viewBinding.startText.setHint(startPoiBean.getName());
        if (endPoi != null) {
            routeLine(false);
        }
    }

    /**
     * Toggles the app bar: it is shown if currently GONE and hidden otherwise.
     */
    public void showToolbar() {
        showToolbar(viewBinding.appBar.getVisibility() == View.GONE);
    }

    /**
     * Hides the top panel while navigation runs; showTopWhenStopNavi makes it visible again.
     */
    public void hideTopWhenNavi() {
        findViewById(R.id.llTop).setVisibility(View.GONE);
    }

    public void showTopWhenStopNavi() {
        findViewById(R.id.llTop).setVisibility(View.VISIBLE);
    }

    /**
     * Showing slides the bar down from one bar height above (relative Y -1 to 0), and hiding
     * slides it up by one height, each over 200 ms. Visibility changes as soon as the animation
     * starts.
     */
    private void showToolbar(boolean show) {
        if (show) {
            final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(200);
            viewBinding.appBar.startAnimation(animation);
            viewBinding.appBar.setVisibility(View.VISIBLE);
        } else {
            final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            animation.setDuration(200);
            viewBinding.appBar.startAnimation(animation);
            viewBinding.appBar.setVisibility(View.GONE);
        }
    }

    /**
     * The extra keys match the ones initExtras reads. Any argument may be null, and initExtras
     * then applies its defaults.
     */
    public static void startIntent(Context context, PoiBean start, PoiBean end, NavigationType navigationType) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra("startPoi", start);
        intent.putExtra("endPoi", end);
        intent.putExtra("navigationType", navigationType);
        context.startActivity(intent);
    }

    /**
     * Swaps start and end, and a null side shows a fixed placeholder hint. Example: start A with
     * no end gives no start and end A, so a snackbar asks for a destination and no route is built.
     */
    private void switchRouteLine() {
        PoiBean oldStart = startPoi;
        startPoi = endPoi;
        endPoi = oldStart;
        viewBinding.startText.setHint(startPoi == null ? "目的地" : startPoi.getName());
        viewBinding.endText.setHint(endPoi == null ? "目的地" : endPoi.getName());
        if (startPoi != null && endPoi != null) {
            routeLine(true);
        } else {
            Snackbar.make(viewBinding.switchButton,
                    "请选择目的地", Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Hides the two other fragments and adds or shows the target, all in one transaction. A newly
     * created bus or route fragment gets the bundle through setArguments, and an existing one
     * through updateArguments. The history fragment gets no bundle. The bundle can hold a null
     * start or end. commitAllowingStateLoss lets this run after the state is saved, for example
     * from onActivityResult, without throwing, but the change may then be lost if the activity is
     * restored.
     */
    private void routeLine(NavigationType type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("start", startPoi);
        bundle.putParcelable("end", endPoi);
        bundle.putSerializable("type", type);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (type == NavigationType.HISTORY) {
            if (historyFragment == null) {
                historyFragment = RouteHistoryFragment.newInstance();
            }
            if (mapBusFragment != null && mapBusFragment.isAdded()) {
                fragmentTransaction.hide(mapBusFragment);
            }
            if (mapRouteFragment != null && mapRouteFragment.isAdded()) {
                fragmentTransaction.hide(mapRouteFragment);
            }
            if (!historyFragment.isAdded()) {
                fragmentTransaction.add(R.id.lay_content, historyFragment);
            } else {
                fragmentTransaction.show(historyFragment);
            }
        } else {
            if (historyFragment != null && historyFragment.isAdded()) {
                fragmentTransaction.hide(historyFragment);
            }
            if (type == NavigationType.BUS) {
                if (mapBusFragment == null) {
                    mapBusFragment = MapBusFragment.newInstance();
                    mapBusFragment.setArguments(bundle);
                } else {
                    mapBusFragment.updateArguments(bundle);
                }
                if (mapRouteFragment != null && mapRouteFragment.isAdded()) {
                    fragmentTransaction.hide(mapRouteFragment);
                }
                if (!mapBusFragment.isAdded()) {
                    fragmentTransaction.add(R.id.lay_content, mapBusFragment);
                } else {
                    fragmentTransaction.show(mapBusFragment);
                }
            } else {
                if (mapRouteFragment == null) {
                    mapRouteFragment = MapRouteFragment.newInstance();
                    mapRouteFragment.setArguments(bundle);
                } else {
                    mapRouteFragment.updateArguments(bundle);
                }
                if (mapBusFragment != null && mapBusFragment.isAdded()) {
                    fragmentTransaction.hide(mapBusFragment);
                }
                if (!mapRouteFragment.isAdded()) {
                    fragmentTransaction.add(R.id.lay_content, mapRouteFragment);
                } else {
                    fragmentTransaction.show(mapRouteFragment);
                }
            }
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    /**
     * With anew set, it only reselects the stored mode tab. The tab callback then calls back here
     * with false, which builds the route.
     */
    private void routeLine(boolean anew) {
        if (anew) {
            // SpUtils returns an Object that is cast to int. A missing key gives 1, the drive tab.
            int type = (int) SpUtils.get(KEY_ROUTE_TYPE, 1);
            Objects.requireNonNull(viewBinding.tab.getTabAt(type)).select();
        } else {
            NavigationType navigationType;
            // A position of -1 (no tab selected) or 0 falls through to HISTORY.
            int position = viewBinding.tab.getSelectedTabPosition();
            if (position == 1) {
                navigationType = NavigationType.DRIVE;
            } else if (position == 2) {
                navigationType = NavigationType.BUS;
            } else if (position == 3) {
                navigationType = NavigationType.WALK;
            } else if (position == 4) {
                navigationType = NavigationType.BIKE;
            } else {
                navigationType = NavigationType.HISTORY;
            }
            routeLine(navigationType);
            // History is saved whenever both points exist, even on the history tab, and each call
            // adds an entry stamped with the current time. A JSONException is only printed, and
            // the fragment switch has already been committed by then.
            if (startPoi != null && endPoi != null) {
                RouteHistoryBean bean = new RouteHistoryBean();
                bean.setNameStart(startPoi.getName());
                bean.setLatStart(startPoi.getLatitude());
                bean.setLngStart(startPoi.getLongitude());
                bean.setNameEnd(endPoi.getName());
                bean.setLatEnd(endPoi.getLatitude());
                bean.setLngEnd(endPoi.getLongitude());
                bean.setTime(System.currentTimeMillis());
                try {
                    HistoryStore.addRouteHistory(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
