package com.cml.cmlib.cloudctl.dataobj;

import java.util.List;

/**
 * Stand-in for the cloud-control config object: the fields the app reads.
 */
public class NetWorkConfigObj {
    public int abPage;
    public int isShowLock;
    public int isShowAutoAd;
    public int isopen;
    public int e;
    public int tw;
    public int bh;
    public int isNative;
    public List<NetWorkConfigSubObj> apps;
}
