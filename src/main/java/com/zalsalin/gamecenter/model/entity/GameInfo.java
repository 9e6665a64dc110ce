package com.zalsalin.gamecenter.model.entity;

import com.zalsalin.gamecenter.model.net.download.task.DownloadBean;

/** A game as the game-centre server lists it (the detail's own fields are GameDetailRsp's), with its download state. */
public class GameInfo {

	public String object_id;
	public String name;
	public String img_path;
	public String download_num;
	public String bytes;
	public String recommended;
	public String superscript;
	public String lib_name;
	public String source_id;
	public String source_url;
	public int type;
	public String introduction;
	public String gift_name;

	private transient DownloadBean downloadBean;

	public DownloadBean getDownloadBean() {
		if (downloadBean == null) {
			downloadBean = new DownloadBean();
			try {
				downloadBean.totalSize = Long.parseLong(bytes);
			} catch (Exception e) {
				downloadBean.totalSize = 0;
			}
		}
		return downloadBean;
	}

	public void setDownloadBean(DownloadBean bean) {
		this.downloadBean = bean;
	}
}
