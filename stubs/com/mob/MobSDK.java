package com.mob;

import android.util.Log;

/**
 * Stand-in for the Mob SDK: the policy grant is only written to the log under the tag "MobSDK".
 */
public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted) {
        Log.i("MobSDK", "policy grant: " + granted);
    }
}
