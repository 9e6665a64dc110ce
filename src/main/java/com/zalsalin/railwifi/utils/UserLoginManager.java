/*
 * Keeps the app's login state in one stored passenger row and switches between a normal, temporary
 * and visitor identity as the network changes. One shared instance, built by getInstance, makes
 * sure the row exists at startup and listens on EventBus for NetworkEvent posts. Each query or
 * change opens the database through getUserDbInfo, reads the first passenger and closes the
 * connection again. A stored login flag means LOGIN_OK; otherwise a non-empty train number gives
 * LOGIN_TMP, and on NET_RAILWIFI the row's id, nickname and sex are rewritten for a temporary
 * user.
 */
package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.UserChangeEvent;

import de.greenrobot.event.EventBus;

public class UserLoginManager {
    private static final String TAG = "UserLoginManager";
    
    private static UserLoginManager sInstance = null;
    
    public static final int LOGIN_NONE = 0; //未登陆
    public static final int LOGIN_OK = 1; //正常登陆
    public static final int LOGIN_TMP = 2; //使用临时账户登陆
    
    private Context mAppContext;
    
    private TmpUser mTmpUser;
    
    /**
     * Holds an open database together with the loaded passenger and its DAO; whoever receives it
     * must call closeDb.
     */
    private class UserDbInfo {
    	public SQLiteDatabase db;
    	public Passenger passenger;
    	public PassengerDao passengerDao;
    	
    	public void closeDb() {
    		// Checking isOpen lets closeDb be called more than once.
    		if(db != null && db.isOpen()) {
    			db.close();
    		}
    	}
    	
    	public int loginState() {
    		int rtValue = UserLoginManager.LOGIN_NONE;
    		if(passenger != null) {
    			rtValue = getUserLoginState(passenger);
    		}
    		
    		return rtValue;
    	}
    	
    	public void updateInfo() {
    		if((passengerDao != null || passenger != null) && (db != null && db.isOpen())) {
    			passengerDao.update(passenger);
    		}
    	}
    	
    }
    
    private class TmpUser {
        public String userId;
        public String userNickName;
        public String userSex;
    }
    
    private UserLoginManager() {
    	// Registering here is what delivers NetworkEvent posts to onEvent.
    	EventBus.getDefault().register(this);
    	mAppContext = MainApplication.getAppInstance();
    	assert(mAppContext != null);
    	initDataBase();
    }
    
    /**
     * Synchronized so that concurrent first calls build only one instance and EventBus gets only
     * one subscriber.
     */
    public synchronized static UserLoginManager getInstance() {
        if (null == sInstance) {
            sInstance = new UserLoginManager();
        }
        
        return sInstance;
    }
    
    public void initDataBase() {

		final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				mAppContext, "railwifidb", null);
		final SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		
		PassengerDao passengerDao = daoSession.getPassengerDao();
		
		// Makes sure a row exists for the other methods, which all read the first passenger; the
		// stored id is characters 12 to 22 of the device id, so that id must be at least 23
		// characters long or substring throws.
		if(passengerDao.count() == 0) {
			// 用手机标识生成ID
			Passenger passenger = new Passenger(
					null, null, 
					Info.getDevId(mAppContext).substring(12, 23),
					null, null, null, null, null, null, null, null, 
					false, false, null, 0.0, 0.0, 
					false, null, null, null, null, null);
			
			passengerDao.deleteAll();
			passengerDao.insert(passenger);
		}
		
		// Closes only this helper's connection; later reads open their own.
		db.close();
    }
    
	public void onEvent(NetworkEvent event) {
		// Read from the database once before branching, so both cases act on the state as it was
		// when the event arrived.
		int loginState = getUserLoginState();
		switch (event) {
		case NET_RAILWIFI:
			Log.d(TAG, "NET_RAILWIFI ");
			
			// A logged-in user is left alone; otherwise the train number decides between visitor
			// and temporary user.
			if(loginState != UserLoginManager.LOGIN_OK) {
				// 正常账户登陆状态下, 不处理
				
				if(TextUtils.isEmpty(WifiConnectReceiver.getTrainNum())) {
					// With no train number the push client is logged out and given an empty user
					// id, and the click agent goes back to the full device id before USER_NONE is
					// posted.
					mTmpUser = null;
					
					ZalsalinPush.userLogout();
		    		ZalsalinPush.startWithUserid("");
					ZalsalinPush.getConfigBuilder().
						setUserid("").
						commit();

					ZalsalinClickAgentWrapper.setUserid(mAppContext, Info.getDevId(mAppContext));
					
					// 退出时, 重置为 visitor
					EventBus.getDefault().post(UserChangeEvent.USER_NONE);
				} else {
					// 有车次时修改为临时账号登陆
					registerTmpUser();
					EventBus.getDefault().post(UserChangeEvent.USER_TEMP);
				}
			}
			break;
		case NET_OTHERS:
			Log.d(TAG, "NET_OTHERS ");
			
			// Away from the train network a temporary user is dropped too, with the same reset as
			// in the no-train-number case.
			if(loginState != LOGIN_OK) {
				mTmpUser = null;
				
				// 修改为 未登陆, 不能使用临时账号, 临时账号只能在 NET_RAILWIFI 时维持
				ZalsalinPush.userLogout();
	    		ZalsalinPush.startWithUserid("");
				ZalsalinPush.getConfigBuilder().
					setUserid("").
					commit();

				ZalsalinClickAgentWrapper.setUserid(mAppContext, Info.getDevId(mAppContext));
				
				// 退出时, 重置为 visitor
				EventBus.getDefault().post(UserChangeEvent.USER_NONE);
			}
			break;
		
		default:
			break;

		}
	}
	
	private String getUserNickName() {
		String rtValue = "";
		UserDbInfo userDbInfo = getUserDbInfo();
		if(userDbInfo != null) {
			// Closing before reading works because the passenger entity is already loaded into
			// memory.
			userDbInfo.closeDb();
			
			if(userDbInfo.passenger != null) {
				rtValue = userDbInfo.passenger.getNick_name();
			}
		}
		
		return rtValue;
	}
    
    /**
     * Reuses one TmpUser and fills it from the device id and the stored nickname and sex; an empty
     * or null nickname becomes a fixed visitor prefix plus the first five characters of the device
     * id.
     */
    public void registerTmpUser() {
    	if(mTmpUser == null) {
    		mTmpUser = new TmpUser();
    	}
    	
    	mTmpUser.userId = Info.getDevId(mAppContext);
    	mTmpUser.userNickName = getUserNickName();
    	if(TextUtils.isEmpty(mTmpUser.userNickName)) {
    		mTmpUser.userNickName = "游客" + mTmpUser.userId.substring(0, 5);
    	}
    	mTmpUser.userSex = getUserSex();
		
		ZalsalinClickAgentWrapper.setUserid(mAppContext, mTmpUser.userId);
		// The temporary values overwrite the user id, nickname and sex in the stored row.
		setTmpInfoIntoDb(mTmpUser.userId, mTmpUser.userNickName, mTmpUser.userSex);
	}
    
	// 内部调用
	private void setTmpInfoIntoDb(String strUid, String strNick, String sex) {
		UserDbInfo userDbInfo = getUserDbInfo();
		if(userDbInfo != null) {
			userDbInfo.passenger.setUser_id(strUid);
			userDbInfo.passenger.setNick_name(strNick);
			userDbInfo.passenger.setSex(sex);
			// The update must run before closeDb, because updateInfo skips the write once the
			// connection is closed.
			userDbInfo.updateInfo();
			userDbInfo.closeDb();
		}
	}
	
	private String getUserSex() {
		String rtValue = "";
		UserDbInfo userDbInfo = getUserDbInfo();
		if(userDbInfo != null) {
			userDbInfo.closeDb();
			
			if(userDbInfo.passenger != null) {
				rtValue = userDbInfo.passenger.getSex();
			}
		}
		
		return rtValue;
	}
	
	/**
	 * The stored login flag wins over the train number. LOGIN_TMP requires a non-empty
	 * WifiConnectReceiver.getTrainNum().
	 */
	public int getUserLoginState(Passenger passenger) {
    	int value = LOGIN_NONE;
    	if(passenger != null && passenger.getIslogin()) {
    		value = LOGIN_OK;
    	} else if(!TextUtils.isEmpty(WifiConnectReceiver.getTrainNum())) {
    		Log.d(TAG, "MainActivity.train_num : " + WifiConnectReceiver.getTrainNum());
    		
    		value = LOGIN_TMP;
    	}
    	
    	return value;
    }
	
    /**
     * Follows the same rule as the passenger overload, except that with no stored row it returns
     * LOGIN_NONE even when a train number is set.
     */
    public int getUserLoginState() {
    	int value = LOGIN_NONE;
    	
    	UserDbInfo userDbInfo = getUserDbInfo();
		if(userDbInfo != null) {
			userDbInfo.closeDb();
			
			if(userDbInfo.passenger != null && userDbInfo.passenger.getIslogin()) {
				value = LOGIN_OK;
			} else if(!TextUtils.isEmpty(WifiConnectReceiver.getTrainNum())) {
				value = LOGIN_TMP;
			}
		}
    	
    	return value;
    }
    
    /**
     * Closes the database and returns null when the table is empty; otherwise the connection stays
     * open inside the returned UserDbInfo.
     */
    private UserDbInfo getUserDbInfo() {
    	UserDbInfo rtInfo = null;
    	
    	final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				mAppContext, "railwifidb", null);
		final SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		
		PassengerDao passengerDao = daoSession.getPassengerDao();

		Passenger passenger = null;
		if(passengerDao.count() != 0) {
			// Only the first row is used, matching the single row initDataBase creates.
			passenger = passengerDao.loadAll().get(0);
		}
		
	    if(passenger == null) {
	    	db.close();
	    } else {
	    	rtInfo = new UserDbInfo();
	    	rtInfo.passengerDao = passengerDao;
	    	rtInfo.db = db;
	    	rtInfo.passenger = passenger;
	    }
	    
	    return rtInfo;
    }
    
}
