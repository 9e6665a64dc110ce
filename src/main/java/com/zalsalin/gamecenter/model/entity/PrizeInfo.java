package com.zalsalin.gamecenter.model.entity;

/** A prize on a draw board. type: 1 virtual, 2 goods, 3 game gift, 4 nothing. */
public class PrizeInfo {
	public String id;
	public String name;
	public String type;
	public String img_path;
}
