// Stand-in for the ad SDK's (com.yingyongduoduo.ad) banner and splash loader. There is no ad
// network here: every banner slot is emptied and hidden, and a splash request reports "no ad".
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.interfaces.SplashAdListener;

public class AdBannerLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Answers on the main thread, as the SDK does once its request returns. */
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
        handler.post(() -> listener.onAdFailed("no ad"));
    }

    public void loadBanner(ViewGroup container, Activity activity) {
        showNoAd(container);
    }

    public void bindAd(ViewGroup container, Activity activity) {
        showNoAd(container);
    }

    public void showAd(ViewGroup container, Activity activity) {
        showNoAd(container);
    }

    private void showNoAd(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /** Drops the splash answers not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
