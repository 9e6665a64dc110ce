package com.zalsalin.gamecenter.model.download.manager.listener;

/** A download task as this listener family sees it (the engine's task implements it). */
public interface DownloadTask {
}
