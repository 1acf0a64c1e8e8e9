/*
 * Embeds driving guidance inside RouteActivity instead of a separate activity. onCreateView
 * inflates a RelativeLayout container and asks the route guide manager for a guide view. It places
 * that view in the container, registers a navigation listener and subscribes to EventBus. Each
 * PageHolder event re-attaches the same guide view and hides the logo views again. The fragment
 * flags the host's isGuideFragment while it exists, forwards its lifecycle to the manager, and
 * pops the host's back stack when guidance ends.
 */
package com.lantevo.activity.route;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.GuidePanelMessage;
import com.roadtrippers.R;
import com.lantevo.activity.RouteActivity;
import com.lantevo.event.PageHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class DriverNavigationFragment extends Fragment {

    /**
     * Looked up inside guideView on every refresh, so these always point at views in the current
     * guide view.
     */
    View mapLogoView;
    View appNameView;
    private IBNaviListener.DayNightMode dayNightMode = IBNaviListener.DayNightMode.DAY;

    /**
     * Created once in onCreateView by the manager and reused by every refreshGuideView call.
     */
    View guideView;

    /**
     * Root view returned from onCreateView; its only child is guideView.
     */
    RelativeLayout container;


    public DriverNavigationFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaiduNaviManagerFactory.getRouteGuideManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a RouteActivity, otherwise this cast throws. The flag stays true until
        // onDestroy resets it.
        super.onCreate(savedInstanceState);
        ((RouteActivity) getActivity()).isGuideFragment = true;
    }

    /**
     * Does nothing until onCreateView has set both the container and the guide view.
     * removeAllViews runs first because guideView's parent is already this container after the
     * first call, and adding a view that still has a parent throws.
     */
    private void refreshGuideView() {
        if (container == null || guideView == null)
            return;
        container.removeAllViews();
        container.addView(guideView);
        mapLogoView = guideView.findViewById(R.id.bnav_rg_baidu_map_logo);
        appNameView = guideView.findViewById(R.id.app_name);
        hideViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parameter shadows the field, hence this.container. attachToRoot is false because the
        // fragment manager attaches the returned view itself.
        this.container = (RelativeLayout) inflater.inflate(R.layout.fragment_driver_navigation, container, false);
        Bundle bundle = new Bundle();
        //通过这个参数将诱导fragment添加到activity中
        bundle.putBoolean("add_map", true);
        BNGuideConfig config = new BNGuideConfig.Builder()
                .params(bundle)
                .build();
        guideView = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(getActivity(), config);
        refreshGuideView();
        // Listener and EventBus registration happen only after the guide view has been placed. A
        // PageHolder event arriving afterwards therefore always finds both fields set.
        registerNaviListener();
        EventBus.getDefault().register(this);
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((RouteActivity) getActivity()).isGuideFragment = false;
        // Ends the manager's guidance session and removes this fragment from EventBus. The
        // unregister pairs with the register in onCreateView.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();
    }

    /**
     * Same hiding as in the activity: INVISIBLE keeps layout space, and null views are skipped.
     */
    private void hideViews() {
        if (mapLogoView != null) {
            mapLogoView.setVisibility(View.INVISIBLE);
        }
        if (appNameView != null) {
            appNameView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delivered on the main thread because refreshGuideView changes the view tree. Any posted
     * PageHolder triggers it, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void configurationChangedEvent(PageHolder pageHolder) {
        refreshGuideView();
    }

    private void registerNaviListener() {
        // Every callback except onNaviGuideEnd only re-hides the logo views, so they stay
        // invisible after each guidance update.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onArriveDestination() {
                hideViews();
            }

            @Override
            public void onLocationChange(BNaviLocation naviLocation) {
                hideViews();
            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo naviGuideInfo, GuidePanelMessage message) {
                hideViews();
            }

            @Override
            public void onStartYawing(String s) {
                hideViews();
            }

            @Override
            public void onYawingArriveViaPoint(int i) {
                hideViews();
            }

            @Override
            public void onYawingSuccess() {
                hideViews();
            }

            @Override
            public void onSpeedUpdate(int speed, int i1) {
                hideViews();
            }

            @Override
            public void onEnlargeMapUpdate(IBNaviListener.Action action, View view, String s, int i, String s1, Bitmap bitmap, SpannableStringBuilder spannableStringBuilder) {
                hideViews();
            }

            @Override
            public void onFastExitWayInfoUpdate(Action action, String s, int i, String s1) {
                hideViews();
            }

            @Override
            public void onOverSpeed(int i, int i1) {
                hideViews();
            }

            @Override
            public void onHeavyTraffic() {
                hideViews();
            }

            @Override
            public void onHighWayInfoUpdate(Action action, BNHighwayInfo BNHighwayInfo) {
                hideViews();
            }

            @Override
            public void onRoadNameUpdate(String s) {
                hideViews();
            }

            @Override
            public void onRoadConditionInfoUpdate(double v, List<BNRoadCondition> list) {
                hideViews();
            }

            @Override
            public void onViaListRemainInfoUpdate(int[] is, int[] is1) {
                hideViews();
            }

            @Override
            public void onArrivedWayPoint(int i) {
                hideViews();
            }

            @Override
            public void onPreferChanged(int i) {
                hideViews();
            }

            @Override
            public void onNaviGuideEnd() {
                //退出导航
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onNotificationShow(String s) {
                hideViews();
            }

            @Override
            public void onRemainInfoUpdate(int i, int i1) {
                hideViews();
            }

            @Override
            public void onDayNightChanged(IBNaviListener.DayNightMode dayNightMode) {
                hideViews();
            }

            @Override
            public void onMapStateChange(IBNaviListener.MapStateMode mapStateMode) {
                hideViews();
            }

            @Override
            public void onMainSideBridgeUpdate(int i) {
                hideViews();
            }
        });
    }
}
