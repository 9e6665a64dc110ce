package com.zalsalin.railwifi.data;

import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.network.GsonResponseObject.movieDetailResp;

/** Builds play records from a movie's details or a download, and a download from a record. */
public class HistoryFactory {

	private static PlayHistory base(String mediaId, int mediaType, String name, String imgPath, String url, String source,
			String sourceId) {
		PlayHistory history = new PlayHistory();
		history.setMedia_id(mediaId);
		history.setMedia_type(mediaType);
		history.setName(name);
		history.setImg_path(imgPath);
		history.setSrc_url(url);
		history.setSource(source);
		history.setSource_id(sourceId);
		history.setIs_over(false);
		history.setTs(System.currentTimeMillis());
		return history;
	}

	/** A movie's record; location is the played part, percent the position. */
	public static PlayHistory createHistory(movieDetailResp resp, int mediaType, String location, double percent) {
		PlayHistory history = base(resp.media_id, mediaType, resp.name, resp.img_path, resp.src_path, resp.source,
				resp.source_id);
		history.setTotaltime(resp.length);
		history.setLocation(location);
		history.setPercent(String.valueOf((long) percent));
		return history;
	}

	public static PlayHistory create(movieDetailResp resp, int mediaType, String location, double percent) {
		return createHistory(resp, mediaType, location, percent);
	}

	/** A book's record; the author is kept as extra info. */
	public static PlayHistory create(DownloadItem item, int mediaType, String author, String source) {
		PlayHistory history = base(item.mediaId, mediaType, item.name, item.imageUrl, item.url, source, item.sourceId);
		history.setSource_package(item.sourcePackage);
		history.setExtra_info(author);
		return history;
	}

	/** An episode's record from its download entry. */
	public static PlayHistory fromDownloadItem(DownloadItem item, int mediaType, String location, double percent) {
		PlayHistory history = base(item.mediaId, mediaType, item.name, item.imageUrl, item.url, item.source, item.sourceId);
		history.setSource_package(item.sourcePackage);
		history.setData(item.data);
		history.setList(item.list);
		history.setLocation(location);
		history.setPercent(String.valueOf((long) percent));
		return history;
	}

	public static PlayHistory fromDownloadItemWithSource(DownloadItem item, int mediaType, String location, double percent,
			String source) {
		PlayHistory history = fromDownloadItem(item, mediaType, location, percent);
		history.setSource(source);
		return history;
	}

	/** The download entry a TV record stands for. */
	public static DownloadItem toDownloadItem(PlayHistory history) {
		DownloadItem item = new DownloadItem(history.getMedia_id(), history.getName(), history.getSrc_url(),
				history.getImg_path(), history.getExtra_info(), DownloadType.TVSERIAL, history.getSource(),
				history.getSource_id(), history.getSource_package(), history.getData(), history.getList());
		item.path = history.getSrc_url();
		item.location = history.getLocation();
		item.percent = history.getPercent();
		return item;
	}
}
