/*
 * Report response whose only content is a status string.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

public class GameReportRsp {
	public String status;
}
