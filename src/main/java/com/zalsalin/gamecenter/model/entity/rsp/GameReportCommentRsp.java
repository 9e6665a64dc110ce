/*
 * Comment report response carrying a status string and a comment id.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

public class GameReportCommentRsp {
	public String status;
	public String commentid;
}
