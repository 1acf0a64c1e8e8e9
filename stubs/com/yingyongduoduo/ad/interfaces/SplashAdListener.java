// Stand-in for the ad SDK's (com.yingyongduoduo.ad) splash listener, which no registry here serves.
package com.yingyongduoduo.ad.interfaces;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdTick(long millisUntilFinished);

    void onAdFailed(String msg);

    void onAdClick();
}
