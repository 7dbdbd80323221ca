/*
 * Decides which features run, based on the build's sub-package channel and a downloaded cloud
 * config. Channel checks read the channel from ChannelMgr and test exact membership in a fixed
 * array. Config checks read the static netWorkConfigObj, which is null until some caller assigns
 * it, and treat null as every flag off. isShowAd combines both kinds of check.
 */
package com.renrelin.data;

import android.content.Context;

import com.bypass.utils.ChannelMgr;
import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.cml.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static final boolean isShowLoadAdk = true;
    public static final boolean isOpenLockScreen = true;


    // Sub-package channels that show the privacy dialog
    private static final String[] showPrivacyArr = {"cs", "tt", "tt22", "tt33", "m_hw", "m_tx", "tx", "m_taptap", "m_mz", "m_vivo"};
    private static final String[] alwaysShowPrivacyArr = {};
    /**
     * Matching is exact and case-sensitive, so "tt" does not match "m_tt"; that is why both appear
     * here.
     */
    private static final String[] showAntiIconArr = {"tt", "tt22", "m_tt", "ks"};
    private static final String[] showRealNameArr = {"m_tx"};
    private static final String[] notShowGameTipArr = {"m_hw"};
    /**
     * For these channels the cloud config's isopen flag gates ads; see isShowAd.
     */
    private static final String[] controlArr = {"mtg", "m_hw", "m_hykb", "m_mz", "m_tx"};
    private static final String[] openLsWindowRightNow = {"ks"};
    private static final String[] abPageArr = {};
    private static final String[] openDownloadApp = {"pdd"};



    /**
     * Assigned from outside once the config loads; each config check below returns false while it
     * is null.
     */
    public static NetWorkConfigObj netWorkConfigObj = null;

    public static boolean isShowHome = false;

    public static final String privacyUrl = "https://docs.example/priva/privacy.html";
    public static final String userAgreementUrl = "https://docs.example/priva/user.html";

    public static String csjAppId = "YOUR_CSJ_APP_ID";
    public static String appSid = "YOUR_APP_SID";
    public static String baiduSubChannelId = "YOUR_BAIDU_SUB_CHANNEL_ID";
    public static String appName = "游戏制造大师";

    /**
     * Returns true only for a non-null channel listed in showPrivacyArr, so a null channel gets no
     * dialog.
     */
    public static boolean isShowPrivacy(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(showPrivacyArr).contains(channel);
        }
        return false;
    }

    public static boolean isAlwaysShowPrivacy(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(alwaysShowPrivacyArr).contains(channel);
        }
        return false;
    }

    public static boolean isShowAntiIcon(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(showAntiIconArr).contains(channel);
        }
        return false;
    }

    public static boolean isShowRealNameArr(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(showRealNameArr).contains(channel);
        }
        return false;
    }

    /**
     * This list works the other way: the tip shows by default, even for a null channel, and is
     * hidden only for listed channels, so "m_hw" gives false.
     */
    public static boolean isShowGameTipArr(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        return channel == null || !Arrays.asList(notShowGameTipArr).contains(channel);
    }

    public static boolean isControl(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(controlArr).contains(channel);
        }
        return false;
    }

    public static boolean isOpenLsPopupRightNow(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(openLsWindowRightNow).contains(channel);
        }
        return false;
    }

    public static boolean isAbPageChannel(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return Arrays.asList(abPageArr).contains(channel);
        }
        return false;
    }

    public static boolean isAbPageOpen() {
        return netWorkConfigObj != null && netWorkConfigObj.abPage == 1;
    }

    public static boolean isShowLock() {
        return netWorkConfigObj != null && netWorkConfigObj.isShowLock == 1;
    }

    public static boolean isShowAutoPlayAd() {
        return netWorkConfigObj != null && netWorkConfigObj.isShowAutoAd == 1;
    }

    public static boolean isOpenAd() {
        return netWorkConfigObj != null && netWorkConfigObj.isopen == 1;
    }

    /**
     * Example: for channel "m_hw" with the config loaded and isopen 0, the result is false ||
     * false || false, so no ad. If the config is still null, the middle term is true, so ads show
     * before it arrives. A channel outside controlArr always shows ads.
     */
    public static boolean isShowAd(Context context) {
        return !isControl(context) || !isControlLoadSucc() || isOpenAd();
    }

    /**
     * The && stops before field e is read when the config is null.
     */
    public static boolean isEnableKeyAction() {
        return isControlLoadSucc() && netWorkConfigObj.e == 1;
    }

    public static boolean isControlLoadSucc() {
        return netWorkConfigObj != null;
    }

    /**
     * Returns null, not an empty list, when the config, its apps list, or that list's entries are
     * missing, so callers must check for null.
     */
    public static List<NetWorkConfigSubObj> getListNetWorkConfigSubObj() {
        if (netWorkConfigObj != null) {
            if (netWorkConfigObj.apps != null) {
                if (netWorkConfigObj.apps.size() > 0) {
                    return netWorkConfigObj.apps;
                }
            }
        }
        return null;
    }

    public static boolean isTwOpen() {
        return netWorkConfigObj != null && netWorkConfigObj.tw == 1;
    }

    public static boolean isBhOpen() {
        return netWorkConfigObj != null && netWorkConfigObj.bh == 1;
    }

    /**
     * True only when the bh and tw fields both equal 1.
     */
    public static boolean isTw() {
        return isBhOpen() && isTwOpen();
    }

    /**
     * This list also works the other way: downloads are allowed for null or unlisted channels and
     * blocked only for "pdd".
     */
    public static boolean isOpenDownloadApp(Context context) {
        String channel = ChannelMgr.getSubPkgChannel(context);
        if (channel != null) {
            return !Arrays.asList(openDownloadApp).contains(channel);
        }
        return true;
    }

}
