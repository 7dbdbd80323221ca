package com.yadl.adlib.ads.obj;

/**
 * Stand-in for the ad SDK's info on a shown ad: the app reads none of it.
 */
public class CustomAdInfo {
}
