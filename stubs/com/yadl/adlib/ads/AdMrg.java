package com.yadl.adlib.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yadl.adlib.ads.customInterface.AdType;
import com.yadl.adlib.ads.obj.CustomAdInfo;

/**
 * Stand-in for the ad SDK: no ad network is reached. An ad "plays" at once and reports on the main thread as a
 * finished ad does (splash loaded then dismissed, reward granted, interstitial shown then closed; banner and native
 * ads are plain labels in their containers). The timed schedule calls onTimerEnd(type) for each type at its
 * seconds, and the full-screen countdown calls onTimerEnd() after a minute.
 */
public class AdMrg {

    private static final long FULL_SCREEN_COUNTDOWN = 60 * 1000L;
    private static final Object COUNTDOWN = new Object();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean hasInit = false;
    private static SplashAdCustomListener splashListener;
    private static ICountDownCallBack countdownCallBack;
    private static int[] scheduleSeconds;
    private static AdType[] scheduleTypes;
    private static ICountDownCallBack scheduleCallBack;

    public static void init(Context context) {
        hasInit = true;
    }

    public static boolean isHasInit() {
        return hasInit;
    }

    public static void showSplash(Activity activity, String sceneId, SplashAdCustomListener listener) {
        splashListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (splashListener != null) {
                    splashListener.onLoaded();
                    splashListener.onAdDismiss();
                }
            }
        });
    }

    public static void setSplashAdCustomListener(SplashAdCustomListener listener) {
        splashListener = listener;
    }

    public static void preLoad33(Activity activity) {
    }

    public static void preLoad2(Activity activity) {
    }

    public static void preLoad(Activity activity, AdType type, boolean show, int[] seconds) {
    }

    public static void setNativeCloseShow(boolean show) {
    }

    public static void showBannerWithCreateNew(Activity activity, ViewGroup container) {
        container.addView(adLabel(activity, "横幅广告"));
    }

    public static void showInterFullScreenFullAuto(Activity activity, boolean auto, InterstitialListener listener) {
        playInterstitial(listener);
    }

    public static void showInterFullScreenHalfAuto(Activity activity, boolean auto, InterstitialListener listener) {
        playInterstitial(listener);
    }

    private static void playInterstitial(final InterstitialListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
                listener.onShow(new CustomAdInfo());
                listener.onClose();
            }
        });
    }

    public static void showRewardWithSceneID(Activity activity, final String sceneID, final RewardVideoCustomListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
                listener.onReward(new CustomAdInfo(), sceneID);
                listener.onPlayEnd();
            }
        });
    }

    public static void showLockScreenFeedAdNative(final Activity activity, final ViewGroup container, final NativeDemoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.addView(adLabel(activity, "原生广告"));
                    container.setVisibility(View.VISIBLE);
                }
                listener.onLoaded();
                listener.onShow();
            }
        });
    }

    public static void setCountdownCallBackInterFullScreenFullAuto(ICountDownCallBack callBack) {
        countdownCallBack = callBack;
        resumeTimerInterFullScreenFullAuto();
    }

    public static void resumeTimerInterFullScreenFullAuto() {
        handler.removeCallbacksAndMessages(COUNTDOWN);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                countdownCallBack.onTimerEnd();
            }
        }, COUNTDOWN, SystemClock.uptimeMillis() + FULL_SCREEN_COUNTDOWN);
    }

    public static void setEmptyAdTime(Activity activity, int[] seconds, AdType[] types, ICountDownCallBack callBack) {
        scheduleSeconds = seconds;
        scheduleTypes = types;
        scheduleCallBack = callBack;
        resetEmptyAdTime();
    }

    /**
     * Starts the schedule again from now, stopped types included.
     */
    public static void resetEmptyAdTime() {
        if (scheduleCallBack == null) {
            return;
        }
        for (AdType type : AdType.values()) {
            handler.removeCallbacksAndMessages(type);
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < scheduleSeconds.length; i++) {
            final AdType type = scheduleTypes[i];
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    scheduleCallBack.onTimerEnd(type);
                }
            }, type, now + scheduleSeconds[i] * 1000L);
        }
    }

    public static void stopTimerAdAuto(AdType type) {
        handler.removeCallbacksAndMessages(type);
    }

    private static TextView adLabel(Activity activity, String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.DKGRAY);
        label.setPadding(30, 20, 30, 20);
        return label;
    }
}
