package com.ylsdk.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the start SDK: no system is filtered and no other app is looked for; its update dialog is a plain
 * dialog whose buttons call onUpdate and onClose.
 */
public class SDKHelper {

    public interface ISystemUpdateToolCallBack {
        void onUpdate();

        void onClose();
    }

    public static void setAgree(boolean agree) {
    }

    public static void setEnablePopForever(boolean enable) {
    }

    public static void checkAExist(Activity activity) {
    }

    public static boolean isFilterSys() {
        return false;
    }

    public static boolean isSubExist() {
        return false;
    }

    public static void showSystemUpdateDialogF(Activity activity, long delay) {
    }

    public static void showSystemUpdateDialog(final Activity activity, boolean cancelable, boolean showClose, long delay,
                                              final ISystemUpdateToolCallBack callBack) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("系统更新")
                        .setMessage("发现新版本，是否更新？")
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.onUpdate();
                            }
                        })
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.onClose();
                            }
                        })
                        .setCancelable(cancelable)
                        .show();
            }
        }, delay);
    }
}
