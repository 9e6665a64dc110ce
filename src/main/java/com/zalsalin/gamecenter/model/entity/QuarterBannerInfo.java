package com.zalsalin.gamecenter.model.entity;

import java.util.List;

/** Four banners shown as a 2x2 block in the recommend list. */
public class QuarterBannerInfo {
	public List<HeadBannerInfo> list;
}
