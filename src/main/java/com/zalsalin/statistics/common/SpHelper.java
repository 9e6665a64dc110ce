package com.zalsalin.statistics.common;

/** The statistics SDK's SpHelper: the same helper as the push SDK's. */
public class SpHelper extends com.zalsalin.push.common.tools.SpHelper {
}
