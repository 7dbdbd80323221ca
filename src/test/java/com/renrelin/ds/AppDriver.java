package com.renrelin.ds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * Does the system's part for the app under Robolectric: the sub-package channel in the manifest meta-data, the
 * answer to a permission prompt, the activity that was started, and time on the main looper.
 */
public class AppDriver {

    /**
     * Robolectric keeps returning the last request after it is answered. Remembering it, across
     * activities too, stops a second answer to the same prompt.
     */
    private static ShadowActivity.PermissionsRequest answered;

    public static void setChannel(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // This writes into the package's own ApplicationInfo meta-data, which the channel reader
        // reads on every call, so a change applies at once.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (channel == null) {
            metaData.remove("sub_pkg_channel");
        } else {
            metaData.putString("sub_pkg_channel", channel);
        }
    }

    static void idle(long millis) {
        // Runs every task due within the span and moves the looper clock on. idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Answers the activity's pending permission prompt; false when none is pending.
     */
    static boolean answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        // Takes the permission screen's intent off the queue, so that followStarted next finds an
        // activity the app started.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // A new array is all 0, which is PERMISSION_GRANTED. The grant path also grants in the
        // shadow app, so later permission checks agree.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * Creates and shows the next activity that the given one started, or returns null when it started none.
     */
    static Activity followStarted(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The started intent must name an explicit component; a null component throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
