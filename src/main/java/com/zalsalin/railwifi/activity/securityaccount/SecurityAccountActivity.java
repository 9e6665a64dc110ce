/*
 * Shows the account's lk number, masked binding phone and masked email, and routes taps to the
 * phone, email-password and password screens or to a dialog for changing the lk number. onCreate
 * requests fresh user info from the server, while onResume redraws from the locally stored
 * passenger; the user-info response and a successful account update in handleMessage both write
 * the Passenger and redraw through updateViews. The lk number stays editable only while the
 * passenger's mod flag is not "1", and a successful change sets that flag.
 */
package com.zalsalin.railwifi.activity.securityaccount;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.PassengerDaoManager;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetUserInfoRequest;
import com.zalsalin.railwifi.network.request.UpdateAccountRequest;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * 账号管理：邮箱|密码，手机|密码
 */
public class SecurityAccountActivity extends TitleRootActivity{
	
	TextView lkNoView; //LK账号，展示及设置
	TextView phoneAccView; //手机账号，展示及设置
	TextView emailPwdView; //邮箱密码，展示及设置
	ImageView editIcon; //用户可修改lk账号时，才显示用户修改按钮
	LinearLayout lkNoLayout; //可修改lk账号时的父窗口
	Passenger passenger;
	/**
	 * Copied into the passenger only when the account update response succeeds.
	 */
	String pendingAccount;
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_security_account;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what)
		{
		
		// Account update result: setting the mod flag to "1" and saving through the DAO hides the
		// edit icon and disables the lk row in updateViews, so the number can be changed once. On
		// failure the server message is appended to the toast.
		case -1170903:
			if(msg.obj!=null){
				GsonResponseObject.UpdateAccountResp resp = (GsonResponseObject.UpdateAccountResp)msg.obj;
				if(resp!=null){
					if("0".equals(resp.status)){
						passenger.setLk_account(pendingAccount);
						passenger.setModFlag("1");
						DaoManager.getDaoSession().getPassengerDao().update(passenger);
						updateViews(passenger);
						MainApplication.showToast(this, R.drawable.qjts_01, "修改成功");
					}else{
						MainApplication.showToast(this, R.drawable.qjts_01, "修改失败," + resp.msg);
					}
				}
			}
			break;
			
		// User-info result: only status "0" replaces passenger with the record PassengerDaoManager
		// builds from the response; other statuses keep the current views.
		case -1170921:
			if(msg.obj != null){
				GsonResponseObject.GetUserInfoResp resp = (GsonResponseObject.GetUserInfoResp)msg.obj;
				if(resp!=null){
					if("0".equals(resp.status)){
						passenger = PassengerDaoManager.updateByUserInfoResp(resp);
						updateViews(passenger);
					}
				}
			}
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getResources().getString(R.string.lk_security_acc));
		setTitleTextColor(-12829636);
		setTitleBarColor(-1118482);
		hideRightButton();
		editIcon = (ImageView) findViewById(R.id.imgv_editer_lk_no);
		lkNoView = (TextView) findViewById(R.id.tv_lk_no);
		phoneAccView = (TextView) findViewById(R.id.tv_phone_acc);
		emailPwdView = (TextView) findViewById(R.id.tv_email_pwd);
		lkNoLayout = (LinearLayout) findViewById(R.id.lly_lk_no);
		lkNoLayout.setOnClickListener(this);
		
		findViewById(R.id.lly_phone_acc).setOnClickListener(this);
		findViewById(R.id.lly_email_pwd).setOnClickListener(this);
		findViewById(R.id.lly_lk_pwd).setOnClickListener(this);
		// All six user-info flags are requested.
		loadUserInfo(true, true, true, true, true, true);
	}
	
	private void loadUserInfo(boolean getAccountBalance, boolean getBalance,boolean getTicket,boolean getCoupon, boolean getTimeTicket, boolean getGold)
	{
		new GetUserInfoRequest(getAccountBalance,getBalance,getTicket,getCoupon,getTimeTicket,getGold).sendRequest(new UserInfoCallback(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so changes saved to the stored passenger by the phone or email
		// screens show on return.
		passenger = Requester.getUserInfoWithoutLogin();
		updateViews(passenger);
	}
	
	private void updateViews(Passenger passenger){
		// Any mod flag other than "1", null included, leaves the lk number editable.
		if(!"1".equals(passenger.getModFlag())){
			editIcon.setVisibility(View.VISIBLE);
			lkNoLayout.setEnabled(true);
		}else{
			editIcon.setVisibility(View.INVISIBLE);
			lkNoLayout.setEnabled(false);
		}
		lkNoView.setText(TextUtils.isEmpty(passenger.getLk_account()) ? "" : passenger.getLk_account());
		// An empty phone or email shows the set prompt; otherwise DialogUtils supplies a masked
		// value.
		phoneAccView.setText(TextUtils.isEmpty(passenger.getBinding_phone()) ? "设置" : DialogUtils.maskPhone(passenger.getBinding_phone()));
		emailPwdView.setText(TextUtils.isEmpty(passenger.getEmail()) ? "设置" : DialogUtils.maskEmail(passenger.getEmail()));
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.lly_lk_no:
			showNickNameDialog();
			break;
			
		case R.id.lly_phone_acc:
			intent = new Intent(this, PhoneAccountActivity.class);
			break;
			
		case R.id.lly_email_pwd:
			intent = new Intent(this, EmailPwdActivity.class);
			break;
			
		case R.id.lly_lk_pwd:
			intent = new Intent(this, LkPwdActivity.class);
			break;

		default:
			break;
		}
		// Ids with no screen to open, including the lk row after its dialog is shown, also reach
		// super.onClick.
		if(intent != null){
			startActivity(intent);
		}else{
			super.onClick(v);
		}
	}
	
	//点击lk账号，显示编辑弹窗
	private void showNickNameDialog()
	{
		// The new lk number entry is limited to 20 characters; SetNickClickListener receives both
		// the entry and the dialog.
		Dialog dialog = new Dialog(this, R.style.dialog_info);
		dialog.setContentView(R.layout.dialog_set_nick_name);
		
		View contentView = dialog.findViewById(R.id.rlyt_nick_content);
		ViewUtils.setMarginLeft(contentView, 38);
		ViewUtils.setMarginTop(contentView, 37);
		ViewUtils.setMarginRight(contentView, 38);
		ViewUtils.setHeight(contentView, 59);
		
		ImageView clear = (ImageView)dialog.findViewById(R.id.iv_clear);
		ViewUtils.setMarginRight(clear, 10);
		ViewUtils.setHeight(clear, 32);
		ViewUtils.setWidth(clear, 32);
		
		EditText et_new_nick = (EditText)dialog.findViewById(R.id.et_new_nick);
		et_new_nick.setHint("请输入箩筐号...");
		et_new_nick.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
		ViewUtils.setTextSize(et_new_nick, 24);
		ViewUtils.setMarginLeft(et_new_nick, 10);
		et_new_nick.addTextChangedListener(new NickNameWatcher(this, clear, et_new_nick) );
		clear.setOnClickListener(new ClearClickListener(this, et_new_nick));
		
		TextView notify = (TextView)dialog.findViewById(R.id.tv_notify);
		ViewUtils.setMarginTop(notify, 10);
		ViewUtils.setMarginLeft(notify, 40);
		notify.setVisibility(View.VISIBLE);
		
		Button btn_set_nick = (Button)dialog.findViewById(R.id.btn_set_nick);
		ViewUtils.setTextSize(btn_set_nick, 28);
		ViewUtils.setHeight(btn_set_nick, 67);
		ViewUtils.setMarginTop(btn_set_nick, 10);
		btn_set_nick.setOnClickListener(new SetNickClickListener(this, et_new_nick, dialog));
		
		// Prefilled with the current lk number; the cursor moves to the end only when the
		// passenger has a nick name.
		et_new_nick.setText(passenger.getLk_account());
		if(passenger.getNick_name() != null)
		{
			et_new_nick.setSelection(et_new_nick.getText().length());
		}
		
		// LEFT|BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height lays the dialog
		// along the bottom edge.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);  
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		dialogWindow.setAttributes(lp); 
		
		dialog.show();
	}
	
	/**
	 * Sends the new lk number with an UpdateAccountCallback holding this activity.
	 */
	void updateLkAccount(String lkaccount)
	{
		new UpdateAccountRequest(lkaccount).sendRequest(new UpdateAccountCallback(this));
	}

}
