package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.PassengerDaoManager;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.ModifyUserInfoRequest;
import com.zalsalin.railwifi.network.request.UpdatePicRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The signed-in user's profile: nickname, sex, birthday, home town and ID card number are edited here and saved
 * with ModifyUserInfoRequest (then kept in the local passenger row), with the receipt addresses kept on the phone;
 * the ID card and the receipt addresses have their own screens. The avatar is a picked photo cropped on
 * UserPhotoClipActivity and uploaded with UpdatePicRequest.
 */
public class UserInfoActivity extends TitleRootActivity {

	private static final int MSG_SAVED = 1;
	private static final int REQUEST_ID_CARD = 1;
	private static final int REQUEST_PHOTO = 2;
	private static final int REQUEST_CLIP = 3;
	private static final int MSG_AVATAR = 2;

	private Passenger passenger;
	private EditText nickEdit;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private EditText birthEdit;
	private EditText hometownEdit;
	private TextView idCardText;
	private Button addressButton;
	private Button avatarButton;
	private Button saveButton;
	private String idCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("个人资料");
		passenger = Requester.getUserInfo();
		if (passenger == null) {
			startActivity(new Intent(this, UserLoginActivity.class));
			finish();
			return;
		}
		ScrollView scrollView = new ScrollView(this);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(padding, padding, padding, padding);

		avatarButton = new Button(this);
		avatarButton.setText("更换头像");
		avatarButton.setOnClickListener(this);
		form.addView(avatarButton);
		nickEdit = field(form, "昵称", passenger.getNick_name());
		RadioGroup sexGroup = new RadioGroup(this);
		sexGroup.setOrientation(RadioGroup.HORIZONTAL);
		maleButton = new RadioButton(this);
		maleButton.setText("男");
		femaleButton = new RadioButton(this);
		femaleButton.setText("女");
		sexGroup.addView(maleButton);
		sexGroup.addView(femaleButton);
		if ("2".equals(passenger.getSex())) {
			femaleButton.setChecked(true);
		} else {
			maleButton.setChecked(true);
		}
		form.addView(sexGroup);
		birthEdit = field(form, "生日 (yyyy-MM-dd)", passenger.getBirth());
		hometownEdit = field(form, "家乡", passenger.getHometown());
		idCard = passenger.getIdcard();
		idCardText = new TextView(this);
		idCardText.setPadding(0, padding / 2, 0, padding / 2);
		idCardText.setOnClickListener(this);
		showIdCard();
		form.addView(idCardText);
		addressButton = new Button(this);
		addressButton.setText("收货地址");
		addressButton.setOnClickListener(this);
		form.addView(addressButton);
		saveButton = new Button(this);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		form.addView(saveButton);
		scrollView.addView(form);
		getSubContentView().addView(scrollView);
	}

	private EditText field(LinearLayout form, String hint, String value) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setText(value);
		form.addView(edit);
		return edit;
	}

	private void showIdCard() {
		idCardText.setText(TextUtils.isEmpty(idCard) ? "证件号码：未填写" : "证件号码：" + idCard);
	}

	@Override
	public int subContentViewId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v == idCardText) {
			Intent intent = new Intent(this, UserEnterCardActivity.class);
			intent.putExtra("idcard", idCard);
			startActivityForResult(intent, REQUEST_ID_CARD);
		} else if (v == avatarButton) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PHOTO);
		} else if (v == addressButton) {
			startActivity(new Intent(this, UserSetReceiptAddressActivity.class));
		} else if (v == saveButton) {
			save();
		} else {
			super.onClick(v);
		}
	}

	private void save() {
		final String nick = nickEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nick)) {
			MainApplication.showToast(R.drawable.qjts_03, "请输入昵称");
			return;
		}
		if (!TextUtils.isEmpty(idCard) && !DialogUtils.isValidIdCard(idCard)) {
			MainApplication.showToast(R.drawable.qjts_03, "输入证件号码有误");
			return;
		}
		saveButton.setEnabled(false);
		passenger.setAddress(Requester.getUserInfo().getAddress());
		GsonRequestObject.UserAddress[] addresses = TextUtils.isEmpty(passenger.getAddress()) ? null
				: new Gson().fromJson(passenger.getAddress(), GsonRequestObject.UserAddress[].class);
		final String sex = femaleButton.isChecked() ? "2" : "1";
		final String birth = birthEdit.getText().toString().trim();
		final String hometown = hometownEdit.getText().toString().trim();
		new ModifyUserInfoRequest(passenger.getHead_path(), sex, nick, passenger.getAccount(), hometown, idCard, birth,
				addresses, null).sendRequest(new HttpResponse<GsonResponseObject.ModifyUserinfoResp>() {
			@Override
			public void onSuccess(GsonResponseObject.ModifyUserinfoResp data) {
				if (data != null && "0".equals(data.status)) {
					passenger.setNick_name(nick);
					passenger.setSex(sex);
					passenger.setBirth(birth);
					passenger.setHometown(hometown);
					passenger.setIdcard(idCard);
					passenger.setIssync(true);
				}
				handler.obtainMessage(MSG_SAVED, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_SAVED).sendToTarget();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ID_CARD && resultCode == RESULT_OK && data != null) {
			idCard = data.getStringExtra("idcard");
			showIdCard();
		} else if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			File photo = new File(getCacheDir(), "avatar_photo");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					OutputStream out = new FileOutputStream(photo);
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
				return;
			}
			Intent clip = new Intent(this, UserPhotoClipActivity.class);
			clip.putExtra("photopath", photo.getAbsolutePath());
			startActivityForResult(clip, REQUEST_CLIP);
		} else if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK && data != null) {
			uploadAvatar(data.getStringExtra("clippath"));
		}
	}

	/** Keeps the cropped avatar on the phone (unsynced, "0") and uploads it; once uploaded it is synced ("1"). */
	private void uploadAvatar(String path) {
		passenger.setHead_path_local("file:///" + path);
		passenger.setHead_local_issync("0");
		new UpdatePicRequest("1", Requester.getHeaderToService(path)).sendRequest(
				new HttpResponse<GsonResponseObject.UpdatePicResp>() {
			@Override
			public void onSuccess(GsonResponseObject.UpdatePicResp data) {
				if (data != null && "0".equals(data.status)) {
					passenger.setHead_path(data.url);
					passenger.setHead_local_issync("1");
				}
				handler.obtainMessage(MSG_AVATAR, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_AVATAR).sendToTarget();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_AVATAR) {
			passenger.setAddress(Requester.getUserInfo().getAddress());
			PassengerDaoManager.updatePassenger(passenger);
			GsonResponseObject.UpdatePicResp resp = (GsonResponseObject.UpdatePicResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_01, "保存成功");
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
		}
		if (msg.what == MSG_SAVED) {
			saveButton.setEnabled(true);
			GsonResponseObject.ModifyUserinfoResp resp = (GsonResponseObject.ModifyUserinfoResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				PassengerDaoManager.updatePassenger(passenger);
				MainApplication.showToast(R.drawable.qjts_01, "保存成功");
				finish();
			} else {
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
		}
		return false;
	}
}
