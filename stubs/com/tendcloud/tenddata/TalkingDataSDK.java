package com.tendcloud.tenddata;

import android.content.Context;

import com.cml.cmlib.util.LogUtil;

/**
 * Stand-in for the TalkingData analytics SDK: reports nothing.
 */
public class TalkingDataSDK {

    /**
     * Only logs, unlike TalkingData, which starts tracking.
     */
    public static void init(Context context, String appId, String channelId, String custom) {
        LogUtil.d("TalkingDataSDK", "init appId=" + appId + " channel=" + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
