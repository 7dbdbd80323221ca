package com.cml.cmlib.trace;

/**
 * Stand-in for the attribution and trace SDK: reports nothing and keeps the match status it is given.
 */
public class TraceMgr {

    private static final TraceMgr instance = new TraceMgr();
    private int matchStatus = 0;

    public static TraceMgr getInstance() {
        return instance;
    }

    public void addGetNeedToMsgQue() {
    }

    public void info() {
    }

    public void setMatchStatus(int status) {
        matchStatus = status;
    }

    public boolean isMatchAttribution() {
        return matchStatus == 1;
    }

    public void getDeviceMatchStatusInCountdown() {
    }

    public void uploadMonitorServer(int type, String a, String b, int code, String c, int count, String d) {
    }
}
