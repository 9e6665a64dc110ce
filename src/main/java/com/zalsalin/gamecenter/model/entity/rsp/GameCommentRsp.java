package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.CommentInfo;

import java.util.ArrayList;

public class GameCommentRsp {
	
	
	public String  railwifi;//用户是否为铁路pos沃网用户。 0:否 1;是
	public String  status;
	
	/**
	 * The per-star counts arrive as strings; parse them before summing or comparing.
	 */
	public String five_assist; 			//5星的点击数量
	public String four_assist; 			//4星的点击数量
	public String three_assist; 			//3星的点击数量
	public String two_assist; 			//2星的点击数量
	public String one_assist; 			//1星的点击数量
	
	public String isNextPage; /** 是否有下页  0:无 1:有下一页*/
	public ArrayList<CommentInfo> cmlist; /** 评论列表*/
	
	public String is_ct;  /** 0:用户没有做过点击  1:用户已经对本评论做过点击*/
	public String rec_ct;  /** 0：该条评论点击次数为0 其他：点击次数*/
	
	/**
	 * This field has the same type as its owner, so it nests and may be null.
	 */
	public GameCommentRsp editerCommentVO; /** 本地成功反馈的评论*/
	
}
