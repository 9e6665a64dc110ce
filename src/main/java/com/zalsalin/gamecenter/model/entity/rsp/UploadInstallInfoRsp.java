/*
 * Install and uninstall report response, with status, message and draw count all kept as strings.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

/**
 * 游戏安装、卸载上报接口的返回数据
 */
public class UploadInstallInfoRsp {
	public String status;  /** 状态码  0：成功   1：参数不完整*/
	public String message; /** 状态描述*/
	public String draw_num; /** 抽奖次数*/

	/**
	 * Quotes every field, so null values appear as 'null'.
	 */
	@Override
	public String toString() {
		return "UploadInstallInfoRsp{" +
				"status='" + status + '\'' +
				", message='" + message + '\'' +
				", draw_num='" + draw_num + '\'' +
				'}';
	}

}
