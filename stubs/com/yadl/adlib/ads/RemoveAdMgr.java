package com.yadl.adlib.ads;

/**
 * Stand-in for the ad SDK's ad-removal switch.
 */
public class RemoveAdMgr {

    private static final RemoveAdMgr instance = new RemoveAdMgr();

    public boolean bRemoveAdInTime = false;

    public static RemoveAdMgr getInstance() {
        return instance;
    }
}
