/*
 * The main loop runs at most 60 ticks of 500 ms each. On each tick it reports a newly shown
 * dialog, advances time, grants any pending permission prompt, reports a new toast and follows a
 * started activity. It stops when the game page's web view exists, when the screen closes without
 * starting another, or at the privacy dialog unless agree is set.
 */
package com.renrelin.ds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android would (Application first, then the launcher activity) and prints what
 * the user sees at each step. Not a test: mvn test -Dtest=StartApp [-Dchannel=tt] [-Dagree=true].
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A missing -Dchannel gives null, which removes the channel meta-data, just as a build
        // without a channel would.
        String channel = System.getProperty("channel");
        AppDriver.setChannel(channel);
        say("channel: " + channel);
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        say("screen: " + activity.getLocalClassName());
        // shown and toast remember what was last printed, so each dialog and each toast is
        // reported once even though the same one is seen on many ticks.
        Dialog shown = null;
        String toast = null;
        for (int tick = 0; tick < 60; tick++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing skips a dialog that is still the latest one but has already been
            // dismissed, for example after 同意 is pressed.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                if (dialog instanceof AlertDialog) {
                    AlertDialog alert = (AlertDialog) dialog;
                    ShadowAlertDialog shadow = shadowOf(alert);
                    say("dialog: " + shadow.getTitle() + " / " + shadow.getMessage() + " " + buttons(alert));
                    Button agree = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    // The privacy dialog is recognized by the 同意 label on its positive button, the
                    // label PrivacyUtil gives it.
                    if ("同意".contentEquals(agree.getText())) {
                        // Boolean.getBoolean is true only when the system property "agree" equals
                        // "true", ignoring case.
                        if (!Boolean.getBoolean("agree")) {
                            say("stopped at the privacy dialog (-Dagree=true presses 同意)");
                            return;
                        }
                        say("press: 同意");
                        agree.performClick();
                    }
                } else {
                    say("dialog: " + dialog.getClass().getSimpleName());
                }
            }
            // Time is advanced before the permission check so that prompts raised by delayed steps
            // are already pending.
            AppDriver.idle(500);
            if (AppDriver.answerPermissions(activity, true)) {
                // The last requested permission is still the prompt that was just answered, so its
                // list names what was granted.
                say("permission prompt: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions) + " -> granted");
            }
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                say("toast: " + toast);
            }
            Activity next = AppDriver.followStarted(activity);
            if (next != null) {
                activity = next;
                say("screen: " + activity.getLocalClassName());
            } else if (activity.isFinishing()) {
                say("closed: " + activity.getLocalClassName());
                return;
            }
            // A non-null web view means MainActivity has loaded its page, which is the normal end
            // of a launch.
            if (activity instanceof MainActivity && ((MainActivity) activity).getWebView() != null) {
                say("web view: " + shadowOf(((MainActivity) activity).getWebView()).getLastLoadedUrl());
                return;
            }
        }
        // 60 ticks of 500 ms gives the 30 s limit.
        say("still on " + activity.getLocalClassName() + " after 30 s");
    }

    private static String buttons(AlertDialog alert) {
        StringBuilder text = new StringBuilder();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = alert.getButton(which);
            // Buttons without a label are skipped, so a dialog with only a close button prints a
            // single label.
            if (button != null && button.getText().length() > 0) {
                text.append("[").append(button.getText()).append("] ");
            }
        }
        return text.toString();
    }

    private static void say(String line) {
        System.out.println(">> " + line);
    }
}
