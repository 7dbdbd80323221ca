package com.bypass.utils;

import android.content.Context;

import com.cml.cmlib.util.Utils;

/**
 * Replacement for the sub-package channel reader: the manifest meta-data "sub_pkg_channel", read on every call,
 * null when absent.
 */
public class ChannelMgr {

    public static String getSubPkgChannel(Context context) {
        return Utils.getAppMeta(context, "sub_pkg_channel");
    }
}
