/*
 * Builds the user-agreement and privacy-policy dialogs. The message, title and two link rows come
 * from one shared builder, and each link opens its URL in a WebViewDialog. The consent variant
 * routes Agree and Cancel to the listener and cannot be dismissed with Back. The no-callback
 * variant has a single close button and keeps the builder's default cancelable setting.
 */
package com.renrelin.ds.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cml.cmlib.webview.WebViewDialog;

public class PrivacyUtil {

    public interface OnPrivacyClickListener {
        void onClickCancel();

        void onClickAgree();
    }

    /**
     * The consent dialog: both links, Agree and Cancel, not cancelable by Back.
     */
    public static void showPrivacyDialog(Activity activity, String userUrl, String privacyUrl, final OnPrivacyClickListener listener) {
        createBuilder(activity, userUrl, privacyUrl)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button click, so the listener runs
                        // while the dialog is already being dismissed.
                        listener.onClickAgree();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The callers give no difference from showPrivacyDialog, so the same dialog serves both.
     */
    public static void showPrivacyDialog2(Activity activity, String userUrl, String privacyUrl, OnPrivacyClickListener listener) {
        showPrivacyDialog(activity, userUrl, privacyUrl, listener);
    }

    public static void showPrivacyDialogNoCallBack(Activity activity, String userUrl, String privacyUrl) {
        // A null click listener means the close button only dismisses the dialog, and Back also
        // closes it because setCancelable is not called here.
        createBuilder(activity, userUrl, privacyUrl).setPositiveButton("关闭", null).show();
    }

    /**
     * Returns the builder without showing it, so each caller can add its own buttons before
     * calling show.
     */
    private static AlertDialog.Builder createBuilder(Activity activity, String userUrl, String privacyUrl) {
        LinearLayout links = new LinearLayout(activity);
        // A vertical layout stacks the links in the order they are added: the user agreement, then
        // the privacy policy.
        links.setOrientation(LinearLayout.VERTICAL);
        links.addView(createLink(activity, "《用户协议》", userUrl));
        links.addView(createLink(activity, "《隐私政策》", privacyUrl));
        return new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意以下协议后开始游戏")
                .setView(links);
    }

    private static TextView createLink(final Activity activity, String text, final String url) {
        TextView link = new TextView(activity);
        link.setText(text);
        link.setTextColor(Color.BLUE);
        // setPadding takes raw pixels, so the tap area of each link varies with screen density.
        link.setPadding(60, 20, 60, 20);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping opens the page over the consent dialog without dismissing it, so the
                // user returns to the same choice afterwards.
                new WebViewDialog(activity, url).show();
            }
        });
        return link;
    }
}
