/*
 * Robolectric tests of MainActivity, the game screen. Each test builds the screen through open,
 * moves the main looper forward with AppDriver.idle to reach timed steps, and then inspects the
 * web view, JS bridge, ad views, dialogs, toasts and logs through Robolectric shadows. Shared
 * singletons such as RemoveAdMgr and TraceMgr are set or reset by the tests that depend on them.
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.cml.cmlib.trace.TraceMgr;
import com.cml.cmlib.webview.WebViewDialog;
import com.renrelin.data.Constants;
import com.yadl.adlib.ads.RemoveAdMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * The game screen once the app's config request has ended; a config given here replaces the one that came.
     */
    private static MainActivity open(String channel, NetWorkConfigObj config) {
        AppDriver.setChannel(channel);
        // idle(0) runs the null-config callback that App.onCreate posted to the main looper.
        // Without it, that callback would run later and overwrite the config given on the next
        // line.
        AppDriver.idle(0);
        Constants.netWorkConfigObj = config;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String lastScript(MainActivity main) {
        return shadowOf(main.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void loadsTheGamePageWithTheBridgeAfterHalfASecond() {
        MainActivity main = open(null, null);
        assertEquals(View.GONE, main.findViewById(com.renrelin.ds.yxzzds.R.id.mLayoutHome).getVisibility());
        // The web view is still absent at 400 ms and present at 500 ms, which pins the page
        // creation to the half-second delay.
        AppDriver.idle(400);
        assertNull(main.getWebView());
        AppDriver.idle(100);
        // startsWith is used because a query string may follow the page path.
        assertTrue(shadowOf(main.getWebView()).getLastLoadedUrl().startsWith("file:///android_asset/game/gameIndex.html"));
        assertTrue(shadowOf(main.getWebView()).getJavascriptInterface("androidObj") instanceof MainActivity.JsBridge);
    }

    @Test
    public void offlineDialogClosesTheScreenWhileStillOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline when the screen is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = open(null, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs whatever the click posted. The screen finishes because the network is still
        // null.
        AppDriver.idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bridgeUnlocksThroughARewardAndShowsPrivacy() {
        MainActivity main = open(null, null);
        MainActivity.JsBridge bridge = main.new JsBridge();
        // At time 0 the unlock fails with a toast. After the 500 ms delay the same call ends by
        // evaluating the page's a2j end function.
        bridge.playUnLockElemInterAd("hat");
        AppDriver.idle(0);
        assertEquals("解锁失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        AppDriver.idle(500);
        bridge.playUnLockElemInterAd("hat");
        AppDriver.idle(0);
        assertEquals("javascript:window.h5api.a2j_playUnLockElemInterAdEnd()", lastScript(main));
        bridge.showPrivacy();
        AppDriver.idle(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
    }

    @Test
    public void stopAndResumeCallThePage() {
        MainActivity main = open(null, null);
        // The wait lets the web view exist first, because StopGame and ResumeGame evaluate script
        // on it.
        AppDriver.idle(500);
        main.StopGame();
        assertEquals("javascript:androidToJS_StopGame()", lastScript(main));
        main.ResumeGame();
        assertEquals("javascript:androidToJS_ResumeGame()", lastScript(main));
    }

    @Test
    public void withoutConfigTheOldContainerAndTheFirstSchedule() {
        MainActivity main = open(null, null);
        ViewGroup banner = main.findViewById(com.renrelin.ds.yxzzds.R.id.banner_container);
        // With no config, the banner container holds one child. At 4 s the content root gains a
        // second view while feedView stays null, and by 16 s the AdTimerEx log shows the
        // interaction-ad timer ending.
        assertEquals(1, banner.getChildCount());
        ViewGroup content = main.findViewById(android.R.id.content);
        AppDriver.idle(4000);
        assertEquals(2, content.getChildCount());
        assertNull(main.feedView);
        AppDriver.idle(12000);
        assertTrue(ShadowLog.getLogsForTag("AdTimerEx").stream()
                .anyMatch(log -> log.msg.equals("onTimerEnd showType=AD_INTERACTION")));
    }

    @Test
    public void feedLayoutShowsANativeAdThatCloses() {
        NetWorkConfigObj config = new NetWorkConfigObj();
        // isNative 3 selects the feed layout. At 19 s the feed and its close label are visible,
        // and a click on the label hides the feed.
        config.isNative = 3;
        MainActivity main = open(null, config);
        AppDriver.idle(4000 + 15000);
        assertEquals(View.VISIBLE, main.feedView.getVisibility());
        assertEquals(View.VISIBLE, main.tv_close.getVisibility());
        main.tv_close.performClick();
        assertEquals(View.GONE, main.feedView.getVisibility());
    }

    @Test
    public void controlChannelLoadsAdsOnlyWhenTheConfigBroadcastComes() {
        // RemoveAdMgr is a singleton, so the flag is cleared here so that the test can see the
        // broadcast set it again.
        RemoveAdMgr.getInstance().bRemoveAdInTime = false;
        MainActivity main = open("mtg", new NetWorkConfigObj());
        assertFalse(main.bPreloadAd);
        // Sent by hand because App's own broadcast went out during open's idle(0), before this
        // screen existed to receive it.
        main.sendBroadcast(new Intent("com.action.config.load"));
        AppDriver.idle(0);
        assertTrue(main.bPreloadAd);
        assertTrue(RemoveAdMgr.getInstance().bRemoveAdInTime);
    }

    @Test
    public void taskToBackBroadcastMovesTheTaskBack() {
        MainActivity main = open(null, null);
        main.sendBroadcast(new Intent("task_to_back_action"));
        AppDriver.idle(0);
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void updateDialogShowsOnceInFiveSeconds() {
        MainActivity main = open(null, null);
        // A baseline count, since open itself may show dialogs. Two calls in a row must add
        // exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        main.showUpdate(0);
        main.showUpdate(0);
        AppDriver.idle(0);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void channelExtrasRunForTheirChannels() {
        NetWorkConfigObj config = new NetWorkConfigObj();
        // tw and bh are both set, so isTw reads true for this config.
        config.tw = 1;
        config.bh = 1;
        MainActivity main = open("m_tx", config);
        // The AntiSysMgr tag comes from the real-name init log in the stub.
        assertTrue(ShadowLog.getLogsForTag("AntiSysMgr").size() > 0);
        assertTrue(TraceMgr.getInstance().isMatchAttribution());
        assertEquals(View.GONE, main.findViewById(com.renrelin.ds.yxzzds.R.id.mBtnUser).getVisibility());
        // The match status is reset because TraceMgr is a singleton and later tests expect no
        // attribution match.
        TraceMgr.getInstance().setMatchStatus(0);
    }
}
