/*
 * Shows the bus or subway page for the stored city in a WebView. The page address is a string
 * resource that is formatted with the URL-encoded city name.
 */
package com.lantevo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.roadtrippers.R;
import com.lantevo.base.BaseActivity;
import com.lantevo.data.HistoryStore;
import com.lantevo.databinding.ActivityWebBinding;

/**
 * The bus (type 1) or subway (type 2) page of the current city in a WebView. The page addresses
 * are the string settings bus_page_url and subway_page_url.
 */
public class SubwayBusWebViewActivity extends BaseActivity<ActivityWebBinding> {
    /**
     * Passed through the "type" extra; any value other than TYPE_SUBWAY is treated as bus.
     */
    public static final int TYPE_BUS = 1;
    public static final int TYPE_SUBWAY = 2;

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SubwayBusWebViewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to the bus page.
        int type = getIntent().getIntExtra("type", TYPE_BUS);
        String city = HistoryStore.getCity();
        boolean subway = type == TYPE_SUBWAY;
        setTitle(city + (subway ? "地铁" : "公交"));

        WebSettings settings = viewBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView.
        viewBinding.webView.setWebViewClient(new WebViewClient());
        // The city is URL-encoded before being inserted into the resource's format argument.
        viewBinding.webView.loadUrl(getString(subway ? R.string.subway_page_url : R.string.bus_page_url, Uri.encode(city)));
    }
}
