package com.zalsalin.statistics.common;

/** The statistics SDK's ZalsalinTools: the same helper as the push SDK's. */
public class ZalsalinTools extends com.zalsalin.push.common.tools.ZalsalinTools {
}
