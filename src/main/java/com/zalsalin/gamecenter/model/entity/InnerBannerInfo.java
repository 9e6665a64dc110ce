package com.zalsalin.gamecenter.model.entity;

import java.util.List;

/** A wide banner row inside the recommend list. */
public class InnerBannerInfo {
	public List<HeadBannerInfo> list;
}
