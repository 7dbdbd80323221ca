package com.yadl.adlib.ads.customInterface;

/**
 * Stand-in for the ad SDK's ad types.
 */
public enum AdType {
    AD_NATIVE, AD_INTERACTION, AD_FULLVIDEO
}
