/*
 * Sets up the whole process. It keeps this App in a static field, initializes the ad manager and
 * requests the remote config. When the request ends, the callback stores the result in Constants
 * (the result may be null), raises isLoadingComplete and broadcasts "com.action.config.load".
 */
package com.renrelin.ds;

import android.app.Application;
import android.content.Intent;

import com.cml.cmlib.cloudctl.CloudCtlMgr;
import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.renrelin.data.Constants;
import com.yadl.adlib.ads.AdMrg;

public class App extends Application {

    private static App instance;

    /**
     * Set once the remote config request has ended, whether or not a config came. StartActivity polls it.
     */
    public boolean isLoadingComplete = false;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because getInstance returns null until this line runs and SPHelper reads
        // preferences through it.
        instance = this;
        AdMrg.init(this);
        CloudCtlMgr.requestConfig(this, new CloudCtlMgr.IConfigCallBack() {
            @Override
            public void onConfigEnd(NetWorkConfigObj configObj) {
                // The config is stored before the flag and the broadcast, so anything reacting to
                // either one already sees it.
                Constants.netWorkConfigObj = configObj;
                isLoadingComplete = true;
                sendBroadcast(new Intent("com.action.config.load"));
            }
        });
    }
}
