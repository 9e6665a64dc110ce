package com.zalsalin.statistics.common;

/** The statistics SDK's AppLogger: the same helper as the push SDK's. */
public class AppLogger extends com.zalsalin.push.common.tools.AppLogger {
}
