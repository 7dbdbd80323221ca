/*
 * Robolectric tests of the Constants channel checks and config flags. The channel is set through
 * the manifest meta-data by AppDriver, and the config is written straight into the static field.
 * That field is cleared before each test, so a config set in one test never leaks into the next.
 */
package com.renrelin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.renrelin.ds.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    /**
     * The Robolectric Application, whose package meta-data AppDriver edits. Every Constants check
     * in these tests reads the channel from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noConfig() {
        Constants.netWorkConfigObj = null;
    }

    @Test
    public void channelListsMatchExactlyAndANullChannelIsOff() {
        // With no channel meta-data, every list-based check tested here returns false.
        AppDriver.setChannel(null);
        assertFalse(Constants.isShowPrivacy(app));
        assertFalse(Constants.isShowAntiIcon(app));
        assertFalse(Constants.isControl(app));
        AppDriver.setChannel("tt");
        assertTrue(Constants.isShowPrivacy(app));
        assertTrue(Constants.isShowAntiIcon(app));
        assertFalse(Constants.isControl(app));
        // Upper-case "TT" fails where "tt" passes, so the channel lists match exactly and are
        // case-sensitive.
        AppDriver.setChannel("TT");
        assertFalse(Constants.isShowPrivacy(app));
        AppDriver.setChannel("m_tx");
        assertTrue(Constants.isShowRealNameArr(app));
        assertTrue(Constants.isControl(app));
        AppDriver.setChannel("ks");
        assertTrue(Constants.isOpenLsPopupRightNow(app));
        assertFalse(Constants.isAlwaysShowPrivacy(app));
        assertFalse(Constants.isAbPageChannel(app));
    }

    @Test
    public void gameTipAndDownloadAppAreOnUnlessListed() {
        // These two checks behave as exclusion lists: they are on with no channel and turn off
        // only for listed channels, "m_hw" for the game tip and "pdd" for downloads.
        AppDriver.setChannel(null);
        assertTrue(Constants.isShowGameTipArr(app));
        assertTrue(Constants.isOpenDownloadApp(app));
        AppDriver.setChannel("m_hw");
        assertFalse(Constants.isShowGameTipArr(app));
        assertTrue(Constants.isOpenDownloadApp(app));
        AppDriver.setChannel("pdd");
        assertTrue(Constants.isShowGameTipArr(app));
        assertFalse(Constants.isOpenDownloadApp(app));
    }

    @Test
    public void withoutConfigEverythingIsOffButAds() {
        // "mtg" is used because it is not on the lists tested above, so the results here come from
        // the config alone.
        AppDriver.setChannel("mtg");
        assertFalse(Constants.isControlLoadSucc());
        assertFalse(Constants.isOpenAd() || Constants.isAbPageOpen() || Constants.isShowLock()
                || Constants.isShowAutoPlayAd() || Constants.isEnableKeyAction() || Constants.isTw());
        assertNull(Constants.getListNetWorkConfigSubObj());
        // With no config at all, ads stay on for this channel while every config flag reads false.
        assertTrue(Constants.isShowAd(app));
    }

    @Test
    public void configFlagsAreRead() {
        NetWorkConfigObj config = new NetWorkConfigObj();
        Constants.netWorkConfigObj = config;
        AppDriver.setChannel("mtg");
        // A present config with isopen at 0 turns ads off for the same channel; setting isopen to
        // 1 turns them back on.
        assertFalse(Constants.isShowAd(app));
        config.isopen = 1;
        assertTrue(Constants.isShowAd(app));
        config.tw = 1;
        // tw alone leaves isTw false; the flag reads true only once bh is also 1.
        assertFalse(Constants.isTw());
        config.bh = 1;
        assertTrue(Constants.isTw());
        config.e = 1;
        assertTrue(Constants.isEnableKeyAction());

        config.apps = new ArrayList<>();
        // An empty app list reads as null, just like a missing one, so callers need only a null
        // check.
        assertNull(Constants.getListNetWorkConfigSubObj());
        List<NetWorkConfigSubObj> apps = Collections.singletonList(new NetWorkConfigSubObj());
        config.apps = apps;
        assertEquals(apps, Constants.getListNetWorkConfigSubObj());
    }
}
