package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.GameInfo;

import java.util.ArrayList;

public class GameDetailRsp extends GameInfo {
	/** 状态码 */
	public String status;
	public String version; 			//版本
	public ArrayList<GameImgInfo > imglist_new; 			//图片集合(相关应用图)
	public String update_introduction; /** 更新说明*/
	/**
	 * For example, a server value of 45 means 4.5 stars.
	 */
	public String star_level;//星级，服务器给完后要 除以10之后使用
	
	public String vendor; 			//提供商名称
	public String is_official; 			//是否官方
	public String update_time; 			//更新时间
	public String is_safety; 			//是否安全
	public ArrayList<GameInfo> recommendlist; 			//推荐集合
	
	public String img_type; //1:表示是长图, 0:表示是小图
	public String is_win_pic;
	public String is_ad; /** 是否是广告*/
	/**
	 * The sense is inverted: 0 means logged in.
	 */
	public String is_login; /** 是否登录 0是登陆  1是未登录*/
	
	//===分享===
	public String h5_title; /** 分享标题*/
	public String is_share; /** 是否分享*/
	public String src_path; /** 分享URL*/
	
	//===礼包===活动
	public String hasgift;  /** 是否有激活码或者礼包 10:激活码 11:礼包 00:都没有*/
	public String download_pay; /** 0:表示直接下载 1:表示可以点击领取礼包*/
	
	//===活动===
	public String  activity_introduction;    // 活动描述
	public String  activity_type;            // 活动类型
	
	/**
	 * This is a non-static inner class, so creating one needs an enclosing GameDetailRsp instance.
	 */
	public class GameImgInfo {
		public String img_path; /** 图片路径*/
		public String is_h5; /** 0:不跳转, 1:h5跳转*/
		public String src_path;
	}
	
}
