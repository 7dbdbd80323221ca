/*
 * Robolectric tests of StartActivity, the launch screen. They cover privacy consent stored under
 * "SP_IS_FIRST_ENTER_APP", the permission prompt and the remembered refusal time, per-channel
 * labels, and the timed jump to MainActivity. Each test sets the channel, builds the screen,
 * answers prompts through AppDriver and advances the main looper to the delays it checks.
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.cml.cmlib.util.SPUtils;
import com.renrelin.ds.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static Activity launch(String channel) {
        AppDriver.setChannel(channel);
        // setup runs create, start and resume, so any dialog or prompt raised while launching is
        // already present on return.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void agreeStored() {
        // With "agree" stored, launches skip the privacy dialog, as the later launch in the
        // privacy test shows.
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_IS_FIRST_ENTER_APP", "agree");
    }

    @Test
    public void launchWithNoChannelEndsInTheGamePage() throws Exception {
        Activity start = launch(null);
        // With no channel and nothing stored, the permission prompt comes without a privacy
        // dialog, and the jump has happened by 1.5 s.
        assertTrue(AppDriver.answerPermissions(start, true));
        AppDriver.idle(1500);
        assertTrue(start.isFinishing());
        MainActivity main = (MainActivity) AppDriver.followStarted(start);
        AppDriver.idle(500);
        // The split drops any query string after the page path.
        assertEquals("file:///android_asset/game/gameIndex.html",
                shadowOf(main.getWebView()).getLastLoadedUrl().split("\\?")[0]);
    }

    @Test
    public void antiIconAndGameTipFollowTheChannel() {
        agreeStored();
        Activity tt = launch("tt");
        // The tags are set by the AntiSysMgr stub's labels. "tt" shows both labels and "m_hw"
        // shows neither.
        assertNotNull(tt.getWindow().getDecorView().findViewWithTag("anti_icon"));
        assertNotNull(tt.getWindow().getDecorView().findViewWithTag("game_tip"));
        Activity hw = launch("m_hw");
        assertNull(hw.getWindow().getDecorView().findViewWithTag("anti_icon"));
        assertNull(hw.getWindow().getDecorView().findViewWithTag("game_tip"));
    }

    @Test
    public void privacyAgreeIsStoredAndLaterLaunchesSkipTheDialog() throws Exception {
        Activity start = launch("tt");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0);
        // Agree stores the string "agree". The later launch finds it, shows no new dialog and does
        // not finish.
        assertEquals("agree", SPUtils.get(start, "SP_IS_FIRST_ENTER_APP", ""));
        assertTrue(AppDriver.answerPermissions(start, true));
        AppDriver.idle(3000);
        assertTrue(AppDriver.followStarted(start) instanceof MainActivity);
        // The first MobSDK log records that the privacy policy was granted.
        assertEquals("policy grant: true", ShadowLog.getLogsForTag("MobSDK").get(0).msg);

        int shown = ShadowDialog.getShownDialogs().size();
        Activity again = launch("tt");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void privacyCancelFinishesWithoutInit() throws Exception {
        Activity start = launch("tt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(5000);
        assertTrue(start.isFinishing());
        assertFalse(AppDriver.answerPermissions(start, true));
        assertNull(AppDriver.followStarted(start));
    }

    @Test
    public void refusedPermissionsAreRememberedForTheRetryWindow() throws Exception {
        Activity first = launch(null);
        // A refusal stores a positive timestamp, and the launch still goes on to MainActivity.
        assertTrue(AppDriver.answerPermissions(first, false));
        assertTrue(SPHelper.getPermissionRefuseTime() > 0);
        AppDriver.idle(1500);
        assertTrue(AppDriver.followStarted(first) instanceof MainActivity);

        Activity within = launch(null);
        // Within the 48 hour window no prompt is raised, and the screen still finishes by 1.5 s.
        assertFalse(AppDriver.answerPermissions(within, true));
        AppDriver.idle(1500);
        assertTrue(within.isFinishing());

        // Backdating the refusal by 49 hours puts it outside the 48 hour window, so the next
        // launch prompts again.
        SPUtils.put(within, "SP_PERMISSION_REFUSE_TIME", System.currentTimeMillis() - 49 * 3600 * 1000L);
        assertTrue(AppDriver.answerPermissions(launch(null), true));
    }

    @Test
    public void txChannelsStartNothing() throws Exception {
        agreeStored();
        for (String channel : new String[]{"tx", "m_tx"}) {
            Activity start = launch(channel);
            AppDriver.answerPermissions(start, true);
            // Even after 15 s neither channel finishes the screen or starts another activity.
            AppDriver.idle(15000);
            assertFalse(start.isFinishing());
            assertNull(AppDriver.followStarted(start));
        }
    }

    @Test
    public void jumpHappensOnce() throws Exception {
        Activity start = launch(null);
        AppDriver.answerPermissions(start, true);
        AppDriver.idle(1500);
        // Reflection reaches the private handler to send message 1000 after the normal wait.
        // Following the started activities must find exactly one MainActivity.
        Field handler = StartActivity.class.getDeclaredField("myHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(start)).sendEmptyMessage(1000);
        AppDriver.idle(1000);
        assertTrue(AppDriver.followStarted(start) instanceof MainActivity);
        assertNull(AppDriver.followStarted(start));
    }

    @Test
    public void pollJumpsWhenLoadingNeverCompletes() throws Exception {
        Activity start = launch(null);
        // Clearing the flag after launch means the poll never sees the config end. The screen is
        // still open at 11 s and has started MainActivity by 12 s.
        App.getInstance().isLoadingComplete = false;
        AppDriver.answerPermissions(start, true);
        AppDriver.idle(1500 + 9500);
        assertFalse(start.isFinishing());
        AppDriver.idle(1000);
        assertTrue(AppDriver.followStarted(start) instanceof MainActivity);
    }

    @Test
    public void antiIconChannelWaitsLonger() throws Exception {
        agreeStored();
        Activity start = launch("tt");
        AppDriver.answerPermissions(start, true);
        // For "tt" the screen is still open at 1.5 s and has started MainActivity by 3 s, later
        // than the 1.5 s of a launch with no channel.
        AppDriver.idle(1500);
        assertFalse(start.isFinishing());
        AppDriver.idle(1500);
        assertTrue(AppDriver.followStarted(start) instanceof MainActivity);
    }
}
