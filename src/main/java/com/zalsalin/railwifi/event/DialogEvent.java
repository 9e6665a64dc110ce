package com.zalsalin.railwifi.event;

/** EventBus event: a dialog the top activity shows (update, loading, download, confirm answers). */
public enum DialogEvent {
	UPDATE_FORCE_DIALOG_ALWAYS, UPDATE_NORMAL_DIALOG, LOADING_START, LOADING_END, DOWNLOAD, DialogActivity_ok, DialogActivity_no;

	private String title;
	private String content;
	private String downloadUrl;
	private String realUrl;
	private String packageName;
	private String apkName;

	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getDownloadUrl() { return downloadUrl; }
	public String getRealUrl() { return realUrl; }
	public String getPackageName() { return packageName; }
	public String getApkName() { return apkName; }
}
