package com.zalsalin.gamecenter.model.entity;

/** One ranking tab. */
public class RankingTitleBean {
	public String name;
	public String type;
}
