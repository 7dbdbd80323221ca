package com.cml.cmlib.pay;

import android.content.Context;

/**
 * Stand-in for the billing SDK: nothing is sold here, so it answers unpaid (the VIP is always expired).
 */
public class PayMgr {

    private static final PayMgr instance = new PayMgr();

    public static PayMgr getInstance() {
        return instance;
    }

    public void setUserAgreementUrl(String url) {
    }

    public void init(Context context, int mode, String channel) {
    }

    public long getExpireDate() {
        return 0;
    }

    public boolean isVipExpire(Context context) {
        return true;
    }
}
