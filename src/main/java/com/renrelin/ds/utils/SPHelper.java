package com.renrelin.ds.utils;

import com.cml.cmlib.util.SPUtils;
import com.renrelin.ds.App;

public class SPHelper {

    private static final String SP_PERMISSION_REFUSE_TIME = "SP_PERMISSION_REFUSE_TIME";
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms.
     */
    private static final long PERMISSION_RETRY_WINDOW = 48 * 60 * 60 * 1000L;

    /**
     * The time of the last permission refusal in epoch milliseconds, or -1 when nothing was refused.
     */
    public static long getPermissionRefuseTime() {
        return (Long) SPUtils.get(App.getInstance(), SP_PERMISSION_REFUSE_TIME, -1L);
    }

    public static void savePermissionRefuseTime() {
        SPUtils.put(App.getInstance(), SP_PERMISSION_REFUSE_TIME, System.currentTimeMillis());
    }

    /**
     * True once 48 hours have passed since the stored refusal.
     */
    public static boolean isCanRequestPermissionForTime() {
        // With no refusal stored, the -1 default makes the difference now + 1, far past the
        // window, so a first request is allowed.
        return System.currentTimeMillis() - getPermissionRefuseTime() >= PERMISSION_RETRY_WINDOW;
    }
}
