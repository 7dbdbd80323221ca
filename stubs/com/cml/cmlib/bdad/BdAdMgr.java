package com.cml.cmlib.bdad;

import android.app.Activity;

/**
 * Stand-in for the content-feed ad SDK: no ad network is reached.
 */
public class BdAdMgr {

    private static final BdAdMgr instance = new BdAdMgr();

    public static BdAdMgr getInstance() {
        return instance;
    }

    public void preLoadNativeCpu(Activity activity) {
    }
}
