/*
 * Shows a street-view panorama for the coordinates passed to startMe. initView converts the
 * coordinates to Baidu's system, and loadStreetData converts them again and sends a request
 * through RequestManager. processBaiduLocationData, an EventBus subscriber for DetailedInfo, reads
 * a panorama id from the JSON response and appends it to BAIDU_STREET_URL. loadStreetByUrl then
 * opens that page in an AgentWeb WebView that blocks a fixed set of links. EventBus registration
 * happens in initView and is undone in onDestroy.
 */
package com.lantevo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.roadtrippers.R;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivityStreetViewBinding;
import com.lantevo.event.DetailedInfo;
import com.lantevo.utils.CoordinateUtils;
import com.lantevo.utils.RequestManager;
import com.lantevo.utils.SpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduStreetActivity extends BaseActivity<ActivityStreetViewBinding> implements View.OnClickListener {

    /**
     * processBaiduLocationData appends the panorama id after the trailing pid= parameter.
     */
    public final static String BAIDU_STREET_URL =
            "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=";

    /**
     * loadStreetData uses this as the String.format pattern, with the integer lat and lng as
     * arguments.
     */
    public final static String BAIDU_LOCATION_URL = "";


    /**
     * Null until a successful response reaches loadStreetByUrl, which is why onDestroy checks for
     * null.
     */
    private AgentWeb mAgentWeb;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Takes the first object of the "content" array and reads one string field from it. A missing
     * or empty array, or invalid JSON, returns "", and the caller then loads the base URL with an
     * empty pid.
     */
    private String getBaiduStreetId(String json) {
        String id = "";
        try {
            JSONObject jsonObject =
                    new JSONObject(json);
            JSONArray content =
                    jsonObject.optJSONArray("content");
            if (content != null && content.length() > 0) {
                JSONObject pid =
                        content.optJSONObject(0);
                if (pid != null) {
                    id = pid.optString("");
                }
            }
        } catch (JSONException e) {
            return id;
        }
        return id;
    }


    /**
     * Returning true blocks the navigation. The check is a plain substring match, so any URL
     * containing "apps.apple.com" anywhere is blocked. A null URL is also blocked.
     */
    private boolean interceptUrl(String url) {
        if (url == null) {
            return true;
        }
        List<String> list = new ArrayList<>();
        list.add("itunes.apple.com");
        list.add("apps.apple.com");
        list.add("https://map.baidu.com/zt/client/index");
        list.add("http://map.baidu.com/zt/client/index");
        list.add("https://itunes.apple.com/cn/app/apple-store");
        list.add("http://itunes.apple.com/cn/app/apple-store");
        list.add("https://scenes.map.baidu.com/static/h5-project/map-unauth");
        list.add("https://clientmap.baidu.com/map/maplink.php");
        list.add("http://clientmap.baidu.com/map/maplink.php");
        for (String s : list) {
            if (url.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call builds a new AgentWeb inside web_layout and loads the given url.
     */
    private void loadStreetByUrl(final String url) {
        System.out.println("-----" + url);
        LinearLayout layout =
                findViewById(R.id.web_layout);
        mAgentWeb =
                AgentWeb.with(this)
                        .setAgentWebParent(layout,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setWebViewClient(new com.just.agentweb.WebViewClient() {


                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            public boolean shouldOverrideUrlLoading(
                                    WebView view,
                                    WebResourceRequest request) {
                                String urlStr =
                                        request.getUrl()
                                                .toString();
                                if (interceptUrl(urlStr)) {
                                    return true;
                                }
                                if (!TextUtils.isEmpty(
                                        urlStr)
                                        && urlStr.startsWith(
                                        "baidumap")) {
                                    // The flag lives in SpUtils, so it persists across launches.
                                    // Only the first baidumap-scheme redirect ever reloads the
                                    // street URL; later ones are just swallowed.
                                    boolean isFirst =
                                            (boolean) SpUtils.get("isFirstLoad",
                                                    true);
                                    if (isFirst) {
                                        mAgentWeb.getUrlLoader()
                                                .loadUrl(url);
                                        SpUtils.put("isFirstLoad",
                                                false);
                                    }
                                    return true;
                                }
                                // URLs that are neither blocked nor baidumap-scheme get the
                                // default handling.
                                return super.shouldOverrideUrlLoading(view,
                                        request);
                            }
                        })
                        .setSecurityType(
                                AgentWeb.SecurityType.STRICT_CHECK)
                        .setAgentWebWebSettings(
                                new AbsAgentWebSettings() {
                                    @Override
                                    protected void bindAgentWebSupport(
                                            AgentWeb
                                                    agentWeb) {

                                        // JavaScript and DOM storage are enabled, caching is off,
                                        // and the page receives an iPhone Safari user-agent string
                                        // instead of the WebView default.
                                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setDomStorageEnabled(true);
                                        webSettings.setLoadsImagesAutomatically(true);
                                        webSettings.setBlockNetworkImage(false);
                                        webSettings.setUseWideViewPort(true);
                                        webSettings.setLoadWithOverviewMode(true);
                                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                        String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110";
                                        webSettings.setUserAgentString(ua);
                                    }
                                })
                        .createAgentWeb()
                        .ready()
                        .go(url);
    }

    /**
     * Converts the coordinates a second time with CoordinateUtils, passing longitude first.
     * intValue truncates the results, so 12958160.97 becomes 12958160.
     */
    private void loadStreetData(double latitude,
            double longitude) {

        Map<String, Double> locationMap =
                CoordinateUtils.convertCoordinate(longitude,
                        latitude);
        int lat =
                locationMap.get("").intValue();
        int lng =
                locationMap.get("").intValue();
        String url =
                String.format(BAIDU_LOCATION_URL,
                        lat,
                        lng);
        DetailedInfo info =
                new DetailedInfo();
        // processBaiduLocationData is the handler that subscribes to DetailedInfo events.
        RequestManager.getInstance().request(url,
                info);
    }

    /**
     * The extra keys here must match the keys initView reads.
     */
    public static void startMe(Context context,
            double latitude,
            double longitude) {
        Intent intent =
                new Intent(context,
                        BaiduStreetActivity.class);
        intent.putExtra("longitude",
                longitude);
        intent.putExtra("latitude",
                latitude);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent =
                getIntent();
        // Missing extras default to 0, so a bare launch still converts and requests (0, 0).
        double latitude =
                intent.getDoubleExtra("latitude",
                        0);
        double longitude =
                intent.getDoubleExtra("longitude",
                        0);
        findViewById(R.id.returnLayout).setOnClickListener(this);


        // 坐标转百度坐标系
        CoordinateConverter converter = new CoordinateConverter();
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.COMMON);
        // 待转换坐标
        converter.coord(new LatLng(latitude, longitude));
        LatLng coordinate =
                converter.convert();
        // When the conversion returns null, only a toast is shown and no request is made.
        if (coordinate != null) {
            loadStreetData(coordinate.latitude,
                    coordinate.longitude);
        } else {
            Toast.makeText(BaiduStreetActivity.this,
                    "", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_street_view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.returnLayout) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the AgentWeb only if it was created, then unregisters to balance the
        // registration in initView.
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void processBaiduLocationData(DetailedInfo info) {
        // A request that succeeds with a non-empty body goes on to load the page. An empty body or
        // a failed request shows the same error toast.
        if (info.success) {
            String value = info.response;
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(BaiduStreetActivity.this,
                        "加载街景出错", Toast.LENGTH_SHORT).show();
                return;
            }
            String pid =
                    getBaiduStreetId(value);
            String url =
                    BAIDU_STREET_URL + pid;
            loadStreetByUrl(url);
        } else {
            Toast.makeText(BaiduStreetActivity.this,
                    "加载街景出错", Toast.LENGTH_SHORT).show();
        }

    }
}
