package com.cml.cmlib.cloudctl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigObj;

/**
 * Stand-in for the cloud-control (remote config) SDK: the config server is not rebuilt, so every request ends,
 * on the main thread, with no config (null).
 */
public class CloudCtlMgr {

    public interface IConfigCallBack {
        void onConfigEnd(NetWorkConfigObj configObj);
    }

    public static void requestConfig(Context context, final IConfigCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onConfigEnd(null);
            }
        });
    }
}
