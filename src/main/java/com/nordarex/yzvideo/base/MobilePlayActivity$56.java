/*
 * Response handler for the nickname change. On success it writes the new name to the first stored
 * Passenger row and to mUserInfo and syncs the bulletscreen user again. It then sends the pending
 * danmaku text, hides the edit box and records lastDanmaku. On failure it only shows a toast.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

import com.nordarex.yzvideo.R;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.DaoManager;

class MobilePlayActivity$56 implements HttpResponse<GsonResponseObject.ModifyUserinfoResp> {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$56(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(GsonResponseObject.ModifyUserinfoResp t) {
        PassengerDao passengerDao = DaoManager.getDaoSession().getPassengerDao();
        // The local update and the sync need at least one stored passenger and a non-null
        // mUserInfo. Without them, the danmaku is still sent and the edit box still hidden.
        if (passengerDao.count() != 0 && this.this$0.mUserInfo != null) {
            Passenger passenger = (Passenger) passengerDao.loadAll().get(0);
            // The name is read from nickNameDialog again, not taken from the response.
            passenger.setNick_name(this.this$0.nickNameDialog.getInputText());
            passengerDao.update(passenger);
            this.this$0.mUserInfo.setNick_name(this.this$0.nickNameDialog.getInputText());
            this.this$0.requestBulletscreenUserSync(MobilePlayActivity.objId, MobilePlayActivity.type);
        }
        MobilePlayActivity mobilePlayActivity = this.this$0;
        mobilePlayActivity.sendDanmaku(mobilePlayActivity.etDanmuku.getText().toString());
        this.this$0.showOrHideDanmakuEdit(View.GONE, null, true);
        // lastDanmaku is set after the send, so it holds the time of this message.
        this.this$0.lastDanmaku = System.currentTimeMillis();
    }

    @Override
    public void onException(LKException exception) {
        MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
    }
}
