package com.zalsalin.railwifi.utils;

/** A detail screen's favourite: StoreUpUtils under the names those screens use. */
public class FavoriteHelper extends StoreUpUtils {

	public FavoriteHelper(String objectId, String type, String action, String name, String sname, String author) {
		super(objectId, type, action, name, sname, author);
	}

	/** The action kept on the phone ("1" favourite, "2" removed), null without one. */
	public String getState() { return getStoreStatus(); }
	public String getLocalAction() { return getStoreStatus(); }
	public String getStoreupState() { return getStoreStatus(); }
	public String queryStatus() { return getStoreStatus(); }
	public String query() { return getStoreStatus(); }

	public void setState(String action) { setAction(action); }
	public void setStoreupState(String action) { setAction(action); }

	/** Sends the favourite (or keeps it on the phone when it can't be sent). */
	public void submit() { requestStoreUp(); }
	public void save() { requestStoreUp(); }

	public void release() { releaseDb(); }
}
