package com.renrelin.ds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bypass.utils.ChannelMgr;
import com.cml.cmlib.antisys.AntiSysMgr;
import com.cml.cmlib.bdad.BdAdMgr;
import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.cml.cmlib.common.BaseActivity;
import com.cml.cmlib.dlapp.LoadAppMgr;
import com.cml.cmlib.pay.PayMgr;
import com.cml.cmlib.trace.TraceMgr;
import com.cml.cmlib.util.LogUtil;
import com.renrelin.ds.utils.PrivacyUtil;
import com.cml.cmlib.util.Utils;
import com.cml.cmlib.webview.WebViewDialog;
import com.syyu.gg.ls.R;
import com.renrelin.data.Constants;
import com.renrelin.ds.webview.X5WebView;
import com.yadl.adlib.ads.AdMrg;
import com.yadl.adlib.ads.ICountDownCallBack;
import com.yadl.adlib.ads.InterstitialListener;
import com.yadl.adlib.ads.NativeDemoListener;
import com.yadl.adlib.ads.RemoveAdMgr;
import com.yadl.adlib.ads.RewardVideoCustomListener;
import com.yadl.adlib.ads.customInterface.AdType;
import com.yadl.adlib.ads.obj.CustomAdInfo;
import com.ylsdk.start.SDKHelper;

import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity {
    X5WebView mX5WebView;

    long lastShowUpdateDlgTime = 0;

    public class BackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("task_to_back_action".equals(action)) {
                try {
                    MainActivity.this.moveTaskToBack(true);
                    MainActivity.this.moveTaskToBack(true);
                    MainActivity.this.moveTaskToBack(true);
                    MainActivity.this.moveTaskToBack(true);
                    LogUtil.d("moveTaskToBack  MainActivity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("com.action.config.load".equals(action)) {
                MainActivity.this.loadAd();
            }
        }
    }

    public BroadcastReceiver backReceiver = new BackReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle savedStateRegistry = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (savedStateRegistry != null) {
                savedStateRegistry.remove("android:support:fragments");
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            boolean isNetworkConnected = Utils.isNetworkConnected(MainActivity.this);
            if (!isNetworkConnected) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("温馨提示")
                        .setMessage("为了更好的体验游戏，请开启网络")
                        .setPositiveButton("确定", new ExitOnClickListener());
                builder.setCancelable(false);
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(Constants.isTw()){
            LogUtil.d("m init 1");
            SDKHelper.setEnablePopForever(true);
            TraceMgr.getInstance().setMatchStatus(1);
        }


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.config.load");
        intentFilter.addAction("task_to_back_action");
        registerReceiver(backReceiver,intentFilter);
        findViewById(com.renrelin.ds.yxzzds.R.id.mLayoutHome).setVisibility(View.GONE);


        // 初始化WebView
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWebView();
            }
        }, 500);
        if (Constants.isShowRealNameArr(MainActivity.this))
            AntiSysMgr.getInstance().init(MainActivity.this, false);

        // 初始化顶部点击
        initEvent();

        if(Constants.isShowAd(MainActivity.this))
            loadAd();

        PayMgr.getInstance().getExpireDate();



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceMgr.getInstance().uploadMonitorServer(-1, null, null, -1, null, 1, null);

            }
        },2000);


        SDKHelper.showSystemUpdateDialogF(this, 8000);
        SDKHelper.checkAExist(this);
        TraceMgr.getInstance().getDeviceMatchStatusInCountdown();
    }

    public void showUpdate(long delay) {
        LogUtil.d("UpdateTool", "showUpdate");
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastShowUpdateDlgTime <= 5000) {
            return;
        }
        lastShowUpdateDlgTime = nowTime;
        SDKHelper.showSystemUpdateDialog(this, true, true, delay, new SDKHelper.ISystemUpdateToolCallBack() {
            @Override
            public void onUpdate() {
            }

            @Override
            public void onClose() {
                boolean bVipExpire = PayMgr.getInstance().isVipExpire(MainActivity.this);
                if (!bVipExpire) {
                    return;
                }
                if(Constants.isControl(MainActivity.this) && !Constants.isShowAd(MainActivity.this))
                    return;
                showInterFull();
            }
        });
    }

    private void showInterFull() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMrg.showInterFullScreenFullAuto(MainActivity.this, true, new InterstitialListener() {
                    @Override
                    public void onLoadFail() {
                        AdMrg.resumeTimerInterFullScreenFullAuto();
                    }

                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onShow(CustomAdInfo info) {

                    }

                    @Override
                    public void onClose() {
                        AdMrg.resumeTimerInterFullScreenFullAuto();
                    }
                });
            }
        });
    }


    public static int px2dip(Context context, float f) {
        return (int) ((f - 0.5f) / context.getResources().getDisplayMetrics().density);
    }

    boolean bPreloadAd = false;
    public final void loadAd() {
        if (AdMrg.isHasInit() && bPreloadAd == false) {
            bPreloadAd = true;
            AdMrg.setNativeCloseShow(true);

            if (!Constants.isShowHome) {
                FrameLayout adContainer = findViewById(com.renrelin.ds.yxzzds.R.id.banner_container);
                DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenWidthDp = px2dip(this, screenWidth);
                int bannerHeightDp = (int) (screenWidthDp / 6.4f);
                float maxDp = 56;
                float scaleY = (bannerHeightDp > maxDp) ? maxDp / bannerHeightDp : 1.0f;
                FrameLayout bannerView = new FrameLayout(this);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerView.setLayoutParams(adParams);
                bannerView.setScaleX(0.9f);
                bannerView.setScaleY(scaleY);
                if (adContainer.getChildCount() > 0)
                    adContainer.removeAllViews();
                adContainer.addView(bannerView, adParams);
                AdMrg.showBannerWithCreateNew(this, bannerView);
            }

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoFunction();
                }
            }, 4000);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdMrg.preLoad(MainActivity.this, AdType.AD_NATIVE, false, new int[]{12, 30});
                }
            }, 4000);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdMrg.preLoad(MainActivity.this, AdType.AD_FULLVIDEO, false, new int[]{60, 210});
                }
            }, 5000);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdMrg.preLoad(MainActivity.this, AdType.AD_INTERACTION, false, new int[]{60, 210});
                }
            }, 6000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BdAdMgr.getInstance().preLoadNativeCpu(MainActivity.this);
                }
            }, 10000);

            if (Constants.isControl(MainActivity.this) && !Constants.isOpenAd()) {
                RemoveAdMgr.getInstance().bRemoveAdInTime = true;
            }
        }
    }


    private void initEvent() {
        ImageButton mBtnUser = findViewById(com.renrelin.ds.yxzzds.R.id.mBtnUser);
        mBtnUser.setVisibility(View.GONE);
        if (Constants.isAlwaysShowPrivacy(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnUser.setVisibility(View.VISIBLE);
                }
            }, 1000 * 8);
            mBtnUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyUtil.showPrivacyDialogNoCallBack(MainActivity.this, "https://docs.example/priva/user_yxzzds.html", "https://docs.example/priva/privacy_yxzzds.html");
                }
            });
        }

        {
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int btnWidth = 128;
            int margin = 20;
            int x = screenWidth - btnWidth - margin;
            int y = margin;
            LoadAppMgr.getInstance().setShowApkBtnPos(x, y);
        }

        String subChannel = ChannelMgr.getSubPkgChannel(this);
        if (Constants.isOpenDownloadApp(this)) {
            List<NetWorkConfigSubObj> appSubObjs = Constants.getListNetWorkConfigSubObj();
            LoadAppMgr.getInstance().init(this, appSubObjs, false, 7000, subChannel);
        }

        AdMrg.setCountdownCallBackInterFullScreenFullAuto(new ICountDownCallBack() {
            @Override
            public void onTimerEnd() {
                boolean isFilterSys = SDKHelper.isFilterSys();
                if (!isFilterSys) {
                    boolean isSubExist = SDKHelper.isSubExist();
                    if (!isSubExist) {
                        if (TraceMgr.getInstance().isMatchAttribution()) {
                            showUpdate(0);
                        }
                    }
                }
            }

            @Override
            public void onTimerEnd(AdType showType) {
            }
        });
    }

    private ViewGroup mLayoutRoot;
    private int mNativeWidth = -1;
    private int mNativeHeight = -1;

    public void CreateRelativeLayoutOld(Activity mainActivity) {
        if (mainActivity == null) {
            return;
        }

        if (mLayoutRoot == null) {
            mLayoutRoot = new RelativeLayout(mainActivity);
            mLayoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
            int screenHeight = mainActivity.getResources().getDisplayMetrics().heightPixels;
            int screenWidth = mainActivity.getResources().getDisplayMetrics().widthPixels;
            LogUtil.d("NativeDemoAd", "addContentView=" + mainActivity + ",w=" + screenWidth + ",h=" + screenHeight);
            mNativeWidth = (int) (0.90f * screenWidth);
            mNativeHeight = (int) (1.0f * mNativeWidth * 800 / 1080);
            LogUtil.d("NativeDemoAd", "addContentView=" + mainActivity + ",w=" + mNativeWidth + ",h=" + mNativeHeight);
            mLayoutRoot.setY(0.25f * screenHeight);
            mLayoutRoot.setScaleX(0.9f);
            mLayoutRoot.setScaleY(0.9f);
            mainActivity.addContentView(mLayoutRoot, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        mLayoutRoot.setVisibility(View.INVISIBLE);
    }

    View feedView;

    public void CreateRelativeLayout(Activity mainActivity) {
        if (mainActivity == null) return;
        if (feedView == null) {
            int screenHeight = mainActivity.getResources().getDisplayMetrics().heightPixels;
            feedView = LayoutInflater.from(mainActivity)
                    .inflate(com.renrelin.ds.yxzzds.R.layout.activity_feed, null, false);
            feedView.setBackgroundColor(Color.TRANSPARENT);
            feedView.setY(0.25f * screenHeight);
            feedView.setScaleX(0.9f);
            feedView.setScaleY(0.9f);
            mLayoutRoot = feedView.findViewById(com.renrelin.ds.yxzzds.R.id.feed_container);
            tv_close = feedView.findViewById(com.renrelin.ds.yxzzds.R.id.tv_close);
            mainActivity.addContentView(feedView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLayoutRoot != null) {
                        mLayoutRoot.removeAllViews();
                        tv_close.setVisibility(View.GONE);
                        feedView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * 按配置的 isNative 选择广告容器和定时方案
     */
    private void autoFunction() {
        if (Constants.netWorkConfigObj == null) {
            LogUtil.d("000001 onSuccess: CreateRelativeLayoutOld");
            CreateRelativeLayoutOld(this);
            loadFor0();
        } else {
            LogUtil.d("000001 onSuccess: isNative=" + Constants.netWorkConfigObj.isNative);
            if (Constants.netWorkConfigObj.isNative == 3) {
                CreateRelativeLayout(this);
            }else{
                CreateRelativeLayoutOld(this);
            }
            if (Constants.netWorkConfigObj.isNative == 0) {
                loadFor0();
            } else if (Constants.netWorkConfigObj.isNative == 1) {
                loadFor1();
            } else if (Constants.netWorkConfigObj.isNative == 2) {
                loadFor2();
            } else if (Constants.netWorkConfigObj.isNative == 3) {
                loadFor3();
            }
        }
    }

    /**
     * 互动、互动
     */
    private void loadFor0() {
        AdMrg.setEmptyAdTime(this, new int[]{12, 150}, new AdType[]{AdType.AD_INTERACTION,AdType.AD_INTERACTION}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }

            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                showAd(showType, true);
            }
        });
    }

    /**
     * 原生、原生
     */
    private void loadFor1() {
        AdMrg.setEmptyAdTime(this, new int[]{12, 150}, new AdType[]{AdType.AD_NATIVE,AdType.AD_NATIVE}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }

            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                showAd(showType, true);
            }
        });
    }

    /**
     * 原生、互动、全屏
     */
    private void loadFor2() {
        AdMrg.setEmptyAdTime(this, new int[]{12, 150, 210}, new AdType[]{AdType.AD_NATIVE,AdType.AD_INTERACTION,AdType.AD_FULLVIDEO}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }

            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                showAd(showType, false);
            }
        });
    }

    /**
     * 原生、全屏、原生
     */
    private void loadFor3() {
        AdMrg.setEmptyAdTime(this, new int[]{15, 240, 240}, new AdType[]{AdType.AD_NATIVE,AdType.AD_FULLVIDEO,AdType.AD_NATIVE}, new ICountDownCallBack() {
            @Override
            public void onTimerEnd() {
                LogUtil.d("AdTimerEx", "onTimerEnd");
            }

            @Override
            public void onTimerEnd(AdType showType) {
                LogUtil.d("AdTimerEx", "onTimerEnd showType=" + showType);
                showAd(showType, true);
            }
        });
    }

    private void showAd(AdType showType, boolean loop) {
        boolean isVipExpire = PayMgr.getInstance().isVipExpire(MainActivity.this);
        if (!isVipExpire) {
            LogUtil.d("AdTimerEx", "showAd isVipExpire=" + isVipExpire);
            return;
        }
        if (showType == AdType.AD_NATIVE) {
            showNative(loop);
        } else if (showType == AdType.AD_INTERACTION) {
            AdMrg.showInterFullScreenHalfAuto(MainActivity.this, true, null);
        } else if (showType == AdType.AD_FULLVIDEO) {
            AdMrg.showInterFullScreenFullAuto(MainActivity.this, true, null);
        }
    }

    private void hideNative() {
        if (mLayoutRoot != null) {
            mLayoutRoot.removeAllViews();
            mLayoutRoot.setVisibility(View.GONE);
        }
    }

    private void showNative(boolean loop) {
        hideNative();
        LogUtil.d("AdTimerEx", "onTimerEnd");
        AdMrg.showLockScreenFeedAdNative(MainActivity.this, mLayoutRoot, new NativeDemoListener() {
            public void onLoaded() {
                LogUtil.d("AdTimerEx", "NativeDemoAdreload");
            }

            public void onLoadFail() {
                LogUtil.d("AdTimerEx", "NativeDemoAdreload");

            }

            public void onShow() {
                if (feedView != null) {
                    feedView.setVisibility(View.VISIBLE);
                }
                if (tv_close != null) {
                    tv_close.setVisibility(View.VISIBLE);
                }
                LogUtil.d("AdTimerEx", "NativeDemoAd onShow=" + loop);
                if (loop) {
                    AdMrg.preLoad(MainActivity.this, AdType.AD_NATIVE, false, new int[]{12, 150});
                } else {
                    AdMrg.stopTimerAdAuto(AdType.AD_NATIVE);
                }
            }

            public void onClick() {
                if (mLayoutRoot != null) {
                    mLayoutRoot.removeAllViews();
                    if (tv_close != null) {
                        tv_close.setVisibility(View.GONE);
                    }
                    if (feedView != null) {
                        feedView.setVisibility(View.GONE);
                    }
                }
            }

            public void onManualClose() {
                if (mLayoutRoot != null) {
                    mLayoutRoot.removeAllViews();
                    if (tv_close != null) {
                        tv_close.setVisibility(View.GONE);
                    }
                    if (feedView != null) {
                        feedView.setVisibility(View.GONE);
                    }
                }
            }

            public void onTimeEnd() {
                LogUtil.d("AdTimerEx", "NativeDemoAdreload");
            }
        });
    }

    public final void initWebView() {
        mX5WebView = findViewById(R.id.mWebView);
        mX5WebView.setBackgroundColor(Color.TRANSPARENT);
        mX5WebView.loadUrl("file:///android_asset/game/gameIndex.html?r=" + System.currentTimeMillis());

        mX5WebView.addJavascriptInterface(new JsBridge(), "androidObj");
    }

    public X5WebView getWebView() {
        return mX5WebView;
    }

    public class JsBridge {
        private int getRandomNum(int possibleMin, int possibleMax) {
            if (possibleMax > possibleMin) {
                return new Random().nextInt(possibleMax - possibleMin) + possibleMin;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void playUnLockElemInterAd(String elemName) {
            if (!AdMrg.isHasInit()) {
                return;
            }
            LogUtil.d("playUnLockElemInterAd " + elemName);
            AdMrg.showRewardWithSceneID(MainActivity.this, null, new RewardVideoCustomListener() {

                @Override
                public void onLoaded() {

                }

                @Override
                public void onPlayEnd() {

                }

                @Override
                public void onReward(CustomAdInfo customAdInfo, String sceneID) {
                    AdMrg.resetEmptyAdTime();
                    LogUtil.d("playUnLockElemInterAd onReward=" + elemName);
                    X5WebView x5WebView = getWebView();
                    if (x5WebView != null) {
                        LogUtil.d("playUnLockElemInterAd evaluateJavascript=" + elemName);
                        x5WebView.evaluateJavascript("javascript:window.h5api.a2j_playUnLockElemInterAdEnd()", null);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(com.renrelin.ds.yxzzds.R.string.unlock_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void showPrivacy() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WebViewDialog(MainActivity.this,"https://docs.example/priva/privacy_yxzzds.html").show();
                }
            });

        }
    }

    public void ResumeGame() {
        X5WebView x5WebView = getWebView();
        if (x5WebView != null) {
            x5WebView.evaluateJavascript("javascript:androidToJS_ResumeGame()", null);
        }
    }

    public void StopGame() {
        X5WebView x5WebView = getWebView();
        if (x5WebView != null) {
            x5WebView.evaluateJavascript("javascript:androidToJS_StopGame()", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(backReceiver);
        // 调用X5WebView的destroy()方法释放资源
        if (mX5WebView != null) {
            mX5WebView.destroy();
            mX5WebView = null;
        }
    }

    public final void doNothing() {


    }

    TextView tv_close;

    public class ExitOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            boolean isNetworkConnected = Utils.isNetworkConnected(MainActivity.this);
            if (!isNetworkConnected) {
                finish();
            }
        }
    }

}
