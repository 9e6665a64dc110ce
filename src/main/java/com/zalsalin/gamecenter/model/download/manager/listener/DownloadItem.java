package com.zalsalin.gamecenter.model.download.manager.listener;

/** A download as the game list listeners see it (the engine's task implements it). */
public interface DownloadItem {
}
