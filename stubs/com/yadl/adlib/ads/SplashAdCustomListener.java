package com.yadl.adlib.ads;

/**
 * Stand-in for the ad SDK's splash listener.
 */
public interface SplashAdCustomListener {
    void onLoaded();

    void onNoAdError();

    void onAdDismiss();
}
