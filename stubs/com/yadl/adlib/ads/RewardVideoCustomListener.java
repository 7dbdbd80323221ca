package com.yadl.adlib.ads;

import com.yadl.adlib.ads.obj.CustomAdInfo;

/**
 * Stand-in for the ad SDK's rewarded-video listener.
 */
public interface RewardVideoCustomListener {
    void onLoaded();

    void onPlayEnd();

    void onReward(CustomAdInfo customAdInfo, String sceneID);
}
