package com.zalsalin.railwifi.utils;

/** The tags of a tag filter, as TagData (the name some screens use). */
public class TagMenu extends TagData {
}
