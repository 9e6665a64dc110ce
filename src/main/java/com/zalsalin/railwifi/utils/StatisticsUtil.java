package com.zalsalin.railwifi.utils;

/** StatisticsUtils under the name one game screen uses. */
public class StatisticsUtil extends StatisticsUtils {
}
