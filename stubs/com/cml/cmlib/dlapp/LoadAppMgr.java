package com.cml.cmlib.dlapp;

import android.app.Activity;

import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.cml.cmlib.util.LogUtil;

import java.util.List;

/**
 * Stand-in for the download-app SDK: nothing is downloaded or installed.
 */
public class LoadAppMgr {

    private static final LoadAppMgr instance = new LoadAppMgr();

    public static LoadAppMgr getInstance() {
        return instance;
    }

    public void setShowApkBtnPos(int x, int y) {
    }

    public void init(Activity activity, List<NetWorkConfigSubObj> apps, boolean show, int delay, String channel) {
        LogUtil.d("LoadAppMgr", "init channel=" + channel);
    }
}
