package com.zalsalin.railwifi.dao.mng;

import java.util.List;

import com.zalsalin.railwifi.dao.MsgCenter;
import com.zalsalin.railwifi.dao.MsgCenterDao;
import com.zalsalin.railwifi.dao.Msgs;
import com.zalsalin.railwifi.dao.MsgsDao;
import com.zalsalin.railwifi.utils.DaoManager;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

/** Queries on the message centre rows (one per conversation and user) and the official messages. */
public class MessageCenterDaoManager {

	private static MsgCenterDao centerDao() {
		return DaoManager.getDaoSession().getMsgCenterDao();
	}

	private static MsgsDao msgsDao() {
		return DaoManager.getDaoSession().getMsgsDao();
	}

	/** The rows of this user; the visitor off the train has no user id yet, and its rows have none either. */
	private static WhereCondition user(Property property, String userid) {
		return userid == null ? property.isNull() : property.eq(userid);
	}

	public static boolean isExistOfficialMsgByMsgid(String msgid) {
		return msgsDao().queryBuilder()
				.where(MsgsDao.Properties.Msgid.eq(msgid), MsgsDao.Properties.Official.eq("1"))
				.count() > 0;
	}

	public static MsgCenter getOfficialMsgByMsgid(String msgid) {
		List<Msgs> msgs = msgsDao().queryBuilder()
				.where(MsgsDao.Properties.Msgid.eq(msgid), MsgsDao.Properties.Official.eq("1")).list();
		if (msgs.isEmpty()) {
			return null;
		}
		List<MsgCenter> centers = getAllOfficialMsg(msgs.get(0).getRid());
		return centers.isEmpty() ? null : centers.get(0);
	}

	public static List<MsgCenter> getAllOfficialMsg(String mUserid) {
		return centerDao().queryBuilder()
				.where(user(MsgCenterDao.Properties.MUid, mUserid), MsgCenterDao.Properties.Official.eq("1")).list();
	}

	public static int getOffcialMsgUnreadCount(String mUserid) {
		return (int) msgsDao().queryBuilder()
				.where(user(MsgsDao.Properties.Rid, mUserid), MsgsDao.Properties.Official.eq("1"),
						MsgsDao.Properties.Read.eq("0"))
				.count();
	}

	public static List<MsgCenter> getAllMsgCenterByMUserid(String mUserid) {
		return centerDao().queryBuilder().where(user(MsgCenterDao.Properties.MUid, mUserid)).list();
	}

	public static List<MsgCenter> getMsgCenterByMUseridAndUserid(String mUserid, String userid) {
		return centerDao().queryBuilder()
				.where(user(MsgCenterDao.Properties.MUid, mUserid), MsgCenterDao.Properties.Uid.eq(userid)).list();
	}

	public static void insetMessageCenter(MsgCenter msgCenter) {
		centerDao().insert(msgCenter);
	}

	public static void delMessageCenter(MsgCenter msgCenter) {
		centerDao().delete(msgCenter);
	}

	public static void updateMessageCenterReadStatus(MsgCenter msgCenter) {
		centerDao().update(msgCenter);
	}

	public static void updateMessageNoticeReadStatus(String userid, String mUserid) {
		for (MsgCenter center : getMsgCenterByMUseridAndUserid(mUserid, userid)) {
			center.setIsRead(true);
			centerDao().update(center);
		}
		List<Msgs> unread = msgsDao().queryBuilder()
				.where(user(MsgsDao.Properties.Rid, mUserid), MsgsDao.Properties.Official.eq("1"),
						MsgsDao.Properties.Read.eq("0"))
				.list();
		for (Msgs msg : unread) {
			msg.setRead("1");
			msgsDao().update(msg);
		}
	}
}
