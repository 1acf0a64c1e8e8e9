/*
 * Each tab is built through newInstance, which stores the item in the fragment arguments so it is
 * there again when the system recreates the fragment; initView reads it and loads its URL.
 */
package com.lantevo.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.roadtrippers.R;
import com.lantevo.base.BaseFragment;
import com.lantevo.databinding.CpuwebfragBinding;
import com.yingyongduoduo.ad.bean.ZiXunListItemBean;

/**
 * One news tab: the item's page in a WebView.
 */
public class ZiXunItemFragment extends BaseFragment<CpuwebfragBinding> {

    public static ZiXunItemFragment newInstance(ZiXunListItemBean item) {
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        ZiXunItemFragment fragment = new ZiXunItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.cpuwebfrag;
    }

    @Override
    protected void initView() {
        // A fragment made without newInstance has no arguments and fails here.
        ZiXunListItemBean item = getArguments().getParcelable("item");
        WebSettings settings = binding.webView.getSettings();
        // Script and DOM storage are turned on for pages that rely on them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside the tab instead of an outside browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(item.getUrl());
    }
}
