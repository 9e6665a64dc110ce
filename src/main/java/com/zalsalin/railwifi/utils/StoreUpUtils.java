/*
 * Records the favourite or unfavourite action for one content item, both on the server and in the
 * local favourites store kept by FavManager. The constructor finds the signed-in passenger.
 * requestStoreUp then does one of three things: it edits an unsynced local record directly, sends
 * the action to the server with this object's handler, or posts a failure message to itself.
 * handleMessage turns each outcome into a local record update and an EventBus StoreUpEvent that
 * carries the item's id, type and action.
 */
package com.zalsalin.railwifi.utils;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.event.StoreUpEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.sql.FavManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 负责单条内容的收藏操作
 * */
public class StoreUpUtils implements Handler.Callback {

	/**
	 * Created in the constructor on the calling thread's Looper, so the object must be built on a
	 * thread that has one; messages are handled on that thread.
	 */
	private Handler handler;
	public String object_id,type;
	public String action;
	public String name;
	public String sname;
	public String author;
	/**
	 * Set at the start of each requestStoreUp and reused by handleMessage as the stored record's
	 * timestamp.
	 */
	public long ts;
	
	private final int HANDLER_SEND_EMPTY_MSG = 0x1234;

	/**
	 * First passenger row in the database, or null when there is none; used for the login check
	 * and the user id.
	 */
	Passenger userPassenger;
	PassengerDao passengerDao;
	SQLiteDatabase db;
	
	public void setAction(String action) {
		this.action = action;
	}
	/*
	 * @param object_id 		对象id
	 * @param type 	 对象种类
	 * @param action 动作  		[收藏1;取消收藏2 ]
	 * @param name 内容的标题
	 * @param sname 来源的网站或者栏目名
	 * */
	public StoreUpUtils(String object_id, String type, String action, String name, String sname, String author) {
		this.object_id = object_id;
		this.type = type;
		this.action = action;
		this.name = name;
		this.sname = sname;
		this.author = author;
		
		handler = new Handler(this);
		
		// The database is opened only to read the passenger table and is closed again, so db is
		// already closed when construction returns.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MainApplication.getAppInstance(), "railwifidb", null);
		db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		passengerDao = daoSession.getPassengerDao();
		List<Passenger> passList = passengerDao.loadAll();
		if (!passList.isEmpty()) {
			userPassenger = passList.get(0);
		}
		db.close();
	}
	
	/**
	 * 获取收藏的状态 （非实时，取决于本地收藏数据库中的记录）
	 * @return 本地记录的动作，无记录时为 null
	 */
	public String getStoreStatus() {
		Fav fav = FavManager.getInstance().getFavItem(object_id, type);
		return fav != null ? fav.getAction() : null;
	}

	public void requestStoreUp() {
		ts = System.currentTimeMillis();
		Fav fav = FavManager.getInstance().getFavItem(object_id, type);

		// True means the record is absent or already synced, so the server may be asked; false
		// means an unsynced local record exists and only that record is edited.
		boolean isRequestJustInLocal = true;
		if(fav != null && !fav.getIssync()){ // 本地已有未同步到服务器的记录
			isRequestJustInLocal = false;// 只修改本地记录，不请求服务器
		}else{
			isRequestJustInLocal = true;// 需要请求服务器
		}
		
		// The server is asked only when the login state is 1 and no train number is known; a
		// logged-out user with a synced record falls to the last branch.
		if(isRequestJustInLocal && UserLoginManager.getInstance().getUserLoginState(userPassenger) == 1
				&& StringUtils.isEmpty(WifiConnectReceiver.getTrainNum())){
			// 登录用户
			// 向服务器提交收藏/取消操作
			Requester.RequestStoreUp(handler, userPassenger.getUser_id(),
					type, object_id, action, String.valueOf(ts));
		}else if(!isRequestJustInLocal){
			// 更新本地未同步记录
			StoreUpEvent sryEvent = StoreUpEvent.STATUS_SUCC;
			// fav is non-null here, because this branch needs an existing unsynced record; the
			// fields are set on the shared STATUS_SUCC constant before it is posted.
			sryEvent.setObject_id(object_id);
			sryEvent.setType(type);
			sryEvent.setAction(action);
			// Action "2" deletes the unsynced record outright; any other action overwrites it and
			// keeps it unsynced.
			if("2".equals(action)){
				FavManager.getInstance().removeFavItem(object_id, type);
			}else{
				fav.setAction(action);
				fav.setTs(ts); // 修改时间截
				fav.setIssync(false);
				FavManager.getInstance().putFavItem(fav);
			}
			EventBus.getDefault().post(sryEvent);
		}else {
			// 未登录或在车上，按失败处理，由需要收藏状态的页面自行处理。
			handler.sendEmptyMessage(HANDLER_SEND_EMPTY_MSG);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only reply code handled besides the local one; obj is cast to StoreUpResp, status "0"
		// counts as success and a null obj counts as failure.
		case -1171050:
			boolean isSuccess = false;
			if(msg.obj!=null && "0".equals(((GsonResponseObject.StoreUpResp)msg.obj).status)){
				isSuccess = true;
			}
			StoreUpEvent sryEvent;
			
			if(isSuccess){
				// 请求成功
				sryEvent = StoreUpEvent.STATUS_SUCC;
				if("1".equals(action)){
					// 收藏操作
					if(FavManager.getInstance().hasFavItem(object_id, type)){
						// 存在收藏，覆盖
						FavManager.getInstance().removeFavItem(object_id, type);
						// On success a fresh record is built from this object's fields with the
						// synced flag true, replacing any earlier one.
						Fav fav = FavManager.storeUp2Fav(StoreUpUtils.this, true);
						if(fav != null){
							FavManager.getInstance().putFavItem(fav);
						}
					}else{
						Fav fav = FavManager.storeUp2Fav(StoreUpUtils.this, true);
						if(fav != null){
							FavManager.getInstance().putFavItem(fav);
						}
					}
				}else if("2".equals(action)){
					// 取消收藏操作
					if(FavManager.getInstance().hasFavItem(object_id, type)){
						FavManager.getInstance().removeFavItem(object_id, type);
					}
				}
			}else {
				// 请求失败
				sryEvent = StoreUpEvent.STATUS_FAIL;
				// On failure an unsynced record is dropped, a synced one becomes an unsynced copy
				// of this action, and a missing one is added as unsynced.
				if(FavManager.getInstance().hasFavItem(object_id, type)){
					Fav fav = FavManager.getInstance().getFavItem(object_id, type);
					if(!fav.getIssync()){// 未同步的记录，移除
						FavManager.getInstance().removeFavItem(object_id, type);
					}else{
						// 失败则覆盖原记录
						fav.setAction(action);
						fav.setIssync(false);
						fav.setTs(ts);
						FavManager.getInstance().putFavItem(fav);
					}
				}else{
					//添加入收藏
					Fav fav = FavManager.storeUp2Fav(StoreUpUtils.this, false);
					if(fav != null){
						FavManager.getInstance().putFavItem(fav);
					}
				}
			}
			sryEvent.setObject_id(object_id);
			sryEvent.setType(type);
			sryEvent.setAction(action);
			EventBus.getDefault().post(sryEvent);
			break;
		case HANDLER_SEND_EMPTY_MSG:
			// 状态为失败
			StoreUpEvent sryEventEmpty = StoreUpEvent.STATUS_FAIL;
			// Unlike a failed reply, an unsynced record here is removed only for action "2" and is
			// otherwise overwritten.
			if(FavManager.getInstance().hasFavItem(object_id, type)){
				Fav fav = FavManager.getInstance().getFavItem(object_id, type);

				if(fav.getIssync()){// 已同步过的记录，覆盖为未同步记录
					fav.setAction(action);
					fav.setTs(ts);
					fav.setIssync(false);
					FavManager.getInstance().putFavItem(fav);
				}else if("2".equals(action)){
					// 取消收藏操作
					FavManager.getInstance().removeFavItem(object_id, type);
				}else {
					// 失败则覆盖原记录
					fav.setAction(action);
					fav.setTs(ts);
					fav.setIssync(false);
					FavManager.getInstance().putFavItem(fav);
				}
			}else{
				//添加入收藏
				Fav fav = FavManager.storeUp2Fav(StoreUpUtils.this, false);
				if(fav != null){
					FavManager.getInstance().putFavItem(fav);
				}
			}

			sryEventEmpty.setObject_id(object_id);
			sryEventEmpty.setType(type);
			sryEventEmpty.setAction(action);
			EventBus.getDefault().post(sryEventEmpty);
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	
	/**
	 * Closes db only while it is still open, so repeated calls do nothing.
	 */
	public void releaseDb(){
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
}
