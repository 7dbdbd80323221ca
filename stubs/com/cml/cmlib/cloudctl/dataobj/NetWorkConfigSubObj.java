package com.cml.cmlib.cloudctl.dataobj;

/**
 * Stand-in for one promoted app of the cloud-control config: the app reads none of its fields.
 */
public class NetWorkConfigSubObj {
}
