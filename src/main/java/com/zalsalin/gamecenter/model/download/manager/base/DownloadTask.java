package com.zalsalin.gamecenter.model.download.manager.base;

/** A download task as this listener family sees it (the engine's task implements it). */
public interface DownloadTask {
}
