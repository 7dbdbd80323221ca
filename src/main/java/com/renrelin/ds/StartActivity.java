/*
 * Runs the launch screen: it shows the anti-addiction icon and game tip when configured, then the
 * privacy dialog on first entry, then the permission check, and finally a delayed init that waits
 * for app loading before showing a splash ad or going on. Control passes through callbacks:
 * privacy agree leads to CheckPermissions, the permission result leads to delayInit, the delayed
 * Runnable leads to init, and the polling Runnable leads to initSplashAd or a jump message. Every
 * jump to the next screen goes through MSG_JUMP_TO_MAIN on myHandler. The hasHandleJump flag makes
 * sure only the first jump request starts an activity.
 */
package com.renrelin.ds;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bypass.utils.ChannelMgr;
import com.cml.cmlib.antisys.AntiSysMgr;
import com.cml.cmlib.common.WebViewActivity;
import com.cml.cmlib.pay.PayMgr;
import com.cml.cmlib.trace.TraceMgr;
import com.cml.cmlib.umeng.UMengMgr;
import com.cml.cmlib.util.LogUtil;
import com.cml.cmlib.util.PermissionsUtils;
import com.cml.cmlib.util.SPUtils;
import com.cml.cmlib.util.Utils;
import com.mob.MobSDK;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.renrelin.data.Constants;
import com.renrelin.ds.utils.PrivacyUtil;
import com.renrelin.ds.utils.SPHelper;
import com.renrelin.ds.yxzzds.R;
import com.yadl.adlib.ads.AdMrg;
import com.yadl.adlib.ads.SplashAdCustomListener;
import com.ylsdk.start.SDKHelper;

import java.util.Date;

public class StartActivity extends com.cml.cmlib.common.BaseActivity {

    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Handler mHandler;
    private Runnable runnable;
    private int runTime = 0;
    /**
     * With the 1000 ms repost in init, this caps the wait for app loading at about ten seconds.
     */
    private int maxRunTime = 10;
    private boolean runStop = false;
    /**
     * Bound to the main looper, so jump messages and the delayed init run on the UI thread
     * whatever thread the ad callbacks use.
     */
    private MyHandler myHandler = new MyHandler(Looper.getMainLooper());
    private final int MSG_JUMP_TO_MAIN = 1000;
    private final int MSG_JUMP_TO_H5 = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        if (Constants.isShowAntiIcon(this)) {
            AntiSysMgr.getInstance().createAntiIcon(this);
        }
        if (Constants.isShowGameTipArr(this)) {
            AntiSysMgr.getInstance().showGameTip(this);
        }
        // The dialog is offered only while the stored first-enter value matches the empty default,
        // so once "agree" is stored later launches go straight to the permission check.
        if (Constants.isShowPrivacy(this) && SPUtils.get(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "") == "") {
            long endTime = 1673273455258L;
            long currentTime = new Date().getTime();
            // The current epoch millis are compared with a fixed constant to pick one of two
            // dialog variants; both variants handle cancel and agree in the same way.
            if (currentTime > endTime) {
                PrivacyUtil.showPrivacyDialog2(this,
                        "https://cdn.example/priva/user_app.html", "https://cdn.example/priva/privacy_app.html", new PrivacyUtil.OnPrivacyClickListener() {
                            @Override
                            public void onClickCancel() {
                                finish();
                            }

                            @Override
                            public void onClickAgree() {
                                SDKHelper.setAgree(true);
                                SPUtils.put(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "agree");
                                PermissionsUtils.getInstance();
                                CheckPermissions();
                            }
                        });
            } else {
                PrivacyUtil.showPrivacyDialog(this,
                        "https://cdn.example/priva/user_app.html", "https://cdn.example/priva/privacy_app.html", new PrivacyUtil.OnPrivacyClickListener() {
                            @Override
                            public void onClickCancel() {
                                // Declining closes the launch screen, so no SDK consent is
                                // recorded and no init runs.
                                finish();
                            }

                            @Override
                            public void onClickAgree() {
                                SDKHelper.setAgree(true);
                                SPUtils.put(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "agree");
                                PermissionsUtils.getInstance();
                                CheckPermissions();
                            }
                        });
            }
        } else {
            CheckPermissions();
        }
    }

    private void CheckPermissions() {
        long endTime = 1673273455258L;
        long currentTime = new Date().getTime();
        // The same constant gates the permission request: before it, the request is skipped and
        // passPermissions runs directly.
        if (currentTime > endTime) {
            long refuseTime = SPHelper.getPermissionRefuseTime();
            // A stored refusal time (not -1) that SPHelper says is still too recent skips the
            // system prompt and treats permissions as passed.
            if ((refuseTime != -1) && !SPHelper.isCanRequestPermissionForTime()) {
                permissionsResult.passPermissions();
            } else {
                PermissionsUtils.getInstance().checkPermissions(this, permissions, permissionsResult);
            }
        } else {
            permissionsResult.passPermissions();
        }
    }

    public void onResume() {
        super.onResume();
        UMengMgr.onResume(this);
    }

    public void onPause() {
        super.onPause();
        UMengMgr.onPause(this);
    }

    public boolean tw() {
        return false;
    }

    /**
     * When the ad library is not initialized, the app jumps straight to main. Otherwise it jumps
     * when the splash reports no ad or is dismissed. onLoaded only preloads, because the splash is
     * still showing.
     */
    public void initSplashAd() {
        if (!AdMrg.isHasInit()) {
            myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
            return;
        }
        AdMrg.showSplash(this, "firstSplash", new SplashAdCustomListener() {
            @Override
            public void onLoaded() {
                LogUtil.d("SplashAd", "onLoaded");
                AdMrg.preLoad33(StartActivity.this);
                AdMrg.preLoad2(StartActivity.this);
            }

            @Override
            public void onNoAdError() {
                LogUtil.d("SplashAd", "onNoAdError");
                AdMrg.preLoad33(StartActivity.this);
                AdMrg.preLoad2(StartActivity.this);
                myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
            }

            @Override
            public void onAdDismiss() {
                LogUtil.d("SplashAd", "onAdDismiss");
                AdMrg.preLoad33(StartActivity.this);
                AdMrg.preLoad2(StartActivity.this);
                myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
            }
        });
    }

    boolean hasHandleJump = false;

    /**
     * The guard flag makes repeated jump messages harmless, for example a poll timeout arriving
     * after the ad is dismissed. TalkingData starts just before MainActivity, and the splash
     * listener is cleared so later ad callbacks cannot reach this finished screen.
     */
    private void jumpToMainActivity() {
        if (!hasHandleJump) {
            initTalkingData();
            hasHandleJump = true;
            startActivity(new Intent(this, MainActivity.class));
            AdMrg.setSplashAdCustomListener(null);
            finish();
        }
    }

    private void jumpToH5Activity() {
        // Shares hasHandleJump with jumpToMainActivity, so at most one of the two targets ever
        // opens.
        if (!hasHandleJump) {
            hasHandleJump = true;
            Intent it = new Intent(this, WebViewActivity.class);
            // The web view screen reads the page address from the "url" extra.
            it.putExtra("url", "https://blog.example/p/post.html");
            startActivity(it);
            finish();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Drop the delayed init, the poll and pending jumps, so none of them runs for a destroyed
        // screen.
        myHandler.removeCallbacksAndMessages(null);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private class MyHandler extends Handler {

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            if (what == MSG_JUMP_TO_MAIN) {
                jumpToMainActivity();
            } else if (what == MSG_JUMP_TO_H5) {
                jumpToH5Activity();
            }
        }
    }

    /**
     * Trace calls and the pop flag run at once. Only init() is delayed, by the millis passed in:
     * 3000 when the anti-addiction icon is shown, otherwise 1500.
     */
    private void delayInit(long millis) {
        TraceMgr.getInstance().addGetNeedToMsgQue();
        TraceMgr.getInstance().info();
        // tw() always returns false, so this branch depends only on the two Constants checks.
        if (Constants.isOpenLsPopupRightNow(this) || Constants.isTwOpen() || tw()) {
            SDKHelper.setEnablePopForever(true);
            TraceMgr.getInstance().setMatchStatus(1);
        }
        String subPackChannel = ChannelMgr.getSubPkgChannel(this);
        if (!TextUtils.isEmpty(subPackChannel) && (subPackChannel.equals("tx") || subPackChannel.equals("m_tx"))) {
            // "tx" sub-package channels do not start the delayed init here
            return;
        } else {
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, millis);
        }
    }

    private void initTalkingData() {
        String appId = Utils.getAppMeta(this, "talkingdata_key");
        String channelId = ChannelMgr.getSubPkgChannel(this);
        // The sub-package channel becomes the TalkingData channel id, and a null or empty channel
        // is passed through unchanged.
        TalkingDataSDK.init(getApplicationContext(), appId, channelId, "test");
        TalkingDataSDK.setReportUncaughtExceptions(true);
    }


    private void init() {

        // Submit the policy grant when the user agreed in the privacy dialog, or when no agreement
        // value has been stored under SP_IS_FIRST_ENTER_APP because no dialog was asked for.
        Object agreement = SPUtils.get(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "");
        // An empty stored value means no privacy dialog was needed, so consent is still submitted.
        if (agreement == "" || "agree".equals(agreement)) {
            MobSDK.submitPolicyGrantResult(true);
        }


        PayMgr.getInstance().setUserAgreementUrl("https://cdn.example/priva/user_app.html");
        PayMgr.getInstance().init(getApplicationContext(), -1, "gm");
        // Created lazily on the thread running init, which is the main thread because myHandler
        // posts the delayed Runnable.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Resetting the counters lets a repeated init start a fresh ten-second poll.
        runTime = 0;
        runStop = false;
        // Polls once a second. The first run happens immediately, and the run that sees runTime
        // equal to 10, about ten seconds later, gives up and jumps to main.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (runStop) {
                    return;
                } else if (runTime >= maxRunTime) {
                    if (runnable != null && mHandler != null) {
                        runStop = true;
                        mHandler.removeCallbacks(runnable);
                        runnable = null;
                    }
                    myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
                    return;
                }
                // removeCallbacks runs before the repost at the bottom, so one more run is still
                // queued; that run returns at the runStop check.
                if (App.getInstance().isLoadingComplete) {
                    if (runnable != null && mHandler != null) {
                        runStop = true;
                        mHandler.removeCallbacks(runnable);
                        runnable = null;
                    }
                    // Splash is skipped only when the control config loaded and ads are switched
                    // off. If the config did not load, the splash is attempted anyway.
                    if (Constants.isControlLoadSucc()) {
                        if (Constants.isOpenAd()) {
                            initSplashAd();
                        } else {
                            myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
                        }
                    } else {
                        initSplashAd();
                    }
                }
                runTime++;
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(runnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A finishing screen, for example after the privacy dialog was declined, ignores late
        // permission results.
        if (!isFinishing()) { // 已经finish了，不处理权限的结果
            PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }


    /**
     * Both outcomes continue to delayInit, so refusing permissions never blocks launch; a refusal
     * only records its time for the next CheckPermissions.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        public void passPermissions() {
            if (Constants.isShowAntiIcon(StartActivity.this)) {
                delayInit(3000);
            } else {
                delayInit(1500);
            }
        }

        public void forbitPermissions() {
            SPHelper.getPermissionRefuseTime();
            SPHelper.savePermissionRefuseTime();
            if (Constants.isShowAntiIcon(StartActivity.this)) {
                delayInit(3000);
            } else {
                delayInit(1500);
            }
        }
    };
}
