package com.zalsalin.gamecenter.model.exception;

/** Text for the status codes of the game-centre server. */
public class ErrorCodeMessages {

	public static String getMessage(String status) {
		if ("1".equals(status)) {
			return "参数不完整";
		} else if ("2".equals(status)) {
			return "数据不存在";
		} else if ("3".equals(status)) {
			return "用户未登录";
		} else if ("4".equals(status)) {
			return "积分不足";
		} else if ("5".equals(status)) {
			return "次数已用完";
		}
		return "服务器繁忙，请稍后再试";
	}
}
