package com.mob;

/**
 * Stand-in for the Mob SDK: the policy grant is reported nowhere.
 */
public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
