package com.yadl.adlib.ads;

import com.yadl.adlib.ads.obj.CustomAdInfo;

/**
 * Stand-in for the ad SDK's interstitial listener.
 */
public interface InterstitialListener {
    void onLoadFail();

    void onLoaded();

    void onShow(CustomAdInfo info);

    void onClose();
}
