package com.zalsalin.railwifi.dao.mng;

import java.util.List;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.DaoManager;

/** Writes of the one local user row. */
public class PassengerDaoManager {

	private static PassengerDao dao() {
		return DaoManager.getDaoSession().getPassengerDao();
	}

	public static void updatePassenger(Passenger passenger) {
		dao().update(passenger);
	}

	/** Copies the server's user info into the local user row and returns that row. */
	public static Passenger updateByUserInfoResp(GsonResponseObject.GetUserInfoResp resp) {
		List<Passenger> list = dao().loadAll();
		if (list.isEmpty()) {
			return null;
		}
		Passenger passenger = list.get(0);
		passenger.setNick_name(resp.nick_name);
		passenger.setHead_path(resp.head_path);
		passenger.setAccount(resp.account);
		passenger.setEmail(resp.email);
		passenger.setSex(resp.sex);
		passenger.setIssign("1".equals(resp.issignon));
		passenger.setBinding_phone(resp.binding_phone);
		passenger.setBirth(resp.birthday);
		passenger.setAddress(new Gson().toJson(resp.address, GsonRequestObject.UserAddress[].class));
		passenger.setIdcard(resp.contacts_card);
		passenger.setHometown(resp.hometown);
		passenger.setLk_account(resp.lk_account);
		passenger.setModFlag(resp.modFlag);
		passenger.setCounts(resp.counts);
		if (!TextUtils.isEmpty(resp.lk_money)) {
			passenger.setLkmoney(Double.parseDouble(resp.lk_money));
		}
		if (!TextUtils.isEmpty(resp.lk_score)) {
			passenger.setLkscore(Double.parseDouble(resp.lk_score));
		}
		dao().update(passenger);
		return passenger;
	}
}
