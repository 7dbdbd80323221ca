package com.yadl.adlib.ads;

/**
 * Stand-in for the ad SDK's native-ad listener.
 */
public interface NativeDemoListener {
    void onLoaded();

    void onLoadFail();

    void onShow();

    void onClick();

    void onManualClose();

    void onTimeEnd();
}
