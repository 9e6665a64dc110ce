package com.zalsalin.statistics.common.net;

/** The statistics SDK's NetworkTypeUtility: the same helper as the push SDK's. */
public class NetworkTypeUtility extends com.zalsalin.push.common.tools.NetworkTypeUtility {
}
