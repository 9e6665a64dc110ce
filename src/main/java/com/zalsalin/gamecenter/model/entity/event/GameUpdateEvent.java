/*
 * Three update-check outcomes, each explained by its inline note.
 */
package com.zalsalin.gamecenter.model.entity.event;

public enum GameUpdateEvent {
	GAME_UPDATE, // 存在更新
	GAME_UPDATE_NONET, // 没有网络,获取版本信息失败
	GAME_UPDATE_SIZE, // 存在更新,并更新提示信息大小
}
