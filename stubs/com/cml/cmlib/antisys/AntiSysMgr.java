package com.cml.cmlib.antisys;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cml.cmlib.util.LogUtil;

/**
 * Stand-in for the anti-addiction and real-name SDK: the age icon and the healthy-play tip are plain labels,
 * real-name verification is not rebuilt.
 */
public class AntiSysMgr {

    private static final AntiSysMgr instance = new AntiSysMgr();

    public static AntiSysMgr getInstance() {
        return instance;
    }

    public void createAntiIcon(Activity activity) {
        addLabel(activity, "适龄提示 16+", "anti_icon", Gravity.TOP | Gravity.END);
    }

    public void showGameTip(Activity activity) {
        addLabel(activity, "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n"
                + "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。", "game_tip", Gravity.BOTTOM);
    }

    public void init(Activity activity, boolean showNow) {
        LogUtil.d("AntiSysMgr", "real-name init");
    }

    private void addLabel(Activity activity, String text, String tag, int gravity) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTag(tag);
        label.setTextColor(Color.WHITE);
        activity.addContentView(label, new FrameLayout.LayoutParams(-2, -2, gravity));
    }
}
