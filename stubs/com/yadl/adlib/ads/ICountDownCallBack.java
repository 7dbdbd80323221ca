package com.yadl.adlib.ads;

import com.yadl.adlib.ads.customInterface.AdType;

/**
 * Stand-in for the ad SDK's timer callback.
 */
public interface ICountDownCallBack {
    void onTimerEnd();

    void onTimerEnd(AdType showType);
}
