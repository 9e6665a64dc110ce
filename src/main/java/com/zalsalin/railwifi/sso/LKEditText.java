/*
 * Builds a one-row input control entirely in code. A caption sits on the left, with an optional
 * avatar in the same spot. A borderless EditText fills the middle, and on the right are a
 * countdown text and a hidden refresh icon that carries an endlessly spinning animation. All three
 * constructors create a retry click listener and then call initViews, which creates the children,
 * gives them ids and adds them. The public methods forward text, hint, input type, filters,
 * gravity, colour and visibility to those children, while the countdown start value, retry text
 * and start listener are only stored in fields.
 */
package com.zalsalin.railwifi.sso;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * 带说明文字、倒计时和刷新图标的输入框控件。
 */
public class LKEditText extends RelativeLayout {

	private TextView catalogTV;// 输入框前的字，比如（手机号、验证码、密码等）
	private TextView clockTV;// 倒计时，用于倒计时的显示
	private ImageView refreshIV;// 刷新图标
	private ImageView avatarIV;// 头像图片
	private EditText contentET;// 输入框内容（手机号、验证码、密码等）

	/**
	 * This field is static, so every instance shares it. Each initViews call replaces it, while
	 * each refresh icon keeps the animation that was attached when that icon was built.
	 */
	private static RotateAnimation rotateAnimation;

	String countRetryText = "重发";// 重发验证码内容
	StartCountListener startCountListener = null;

	private View.OnClickListener clickListener = null;
	/**
	 * Countdown start value, which is 60 unless setCountTime replaces it.
	 */
	int countTime = 60;

	public LKEditText(Context context) {
		super(context);
        clickListener = new RetryClickListener(this);
		initViews();
	}

	public LKEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        clickListener = new RetryClickListener(this);
		initViews();
	}

	public LKEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        clickListener = new RetryClickListener(this);
		initViews();
	}

	// 控件初始化
	private void initViews() {

		// Must run before the refresh icon is built, because refreshIV attaches whatever
		// rotateAnimation holds at that point.
		rotateAnimation = createRotateAnimation(getContext());

		// The ids become caption 1, avatar 2, countdown 3 and refresh icon 5. The EditText gets no
		// id because no rule anchors to it. RelativeLayout rules refer to siblings by id, so each
		// id is set before the rules below use it.
		int id = 1;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.leftMargin = DensityUtils.dp2px(getContext(), 22);

		catalogTV = new TextView(getContext());
		catalogTV.setId(id);
		catalogTV.setLayoutParams(params);
		catalogTV.setGravity(Gravity.CENTER);
		ViewUtils.setTextSize(catalogTV, 26);
		catalogTV.setTextColor(0xff9f9d97);

		++id;
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.leftMargin = DensityUtils.dp2px(getContext(), 22);
		// The avatar uses the caption's left anchor and 22 dp margin, so when made visible it
		// occupies the same place, sized 80 by 40 dp.
		params.width = DensityUtils.dp2px(getContext(), 80);
		params.height = DensityUtils.dp2px(getContext(), 40);

		avatarIV = new ImageView(getContext());
		avatarIV.setId(id);
		avatarIV.setVisibility(View.GONE);
		avatarIV.setLayoutParams(params);

		++id;

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The fixed 72 dp width keeps the EditText's right edge in place however long the
		// countdown text is.
		params.width = DensityUtils.dp2px(getContext(), 72);
		clockTV = new TextView(getContext());
		clockTV.setId(id);
		clockTV.setLayoutParams(params);
		clockTV.setGravity(Gravity.CENTER);
		clockTV.setTextColor(0xff9f9d97);
		ViewUtils.setTextSize(clockTV, 26);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The refresh icon is also pinned to the parent's right edge, inset 26 dp, so it shares
		// the area used by the countdown rather than sitting beside it.
		params.rightMargin = DensityUtils.dp2px(getContext(), 26);

		id += 2;
		refreshIV = new ImageView(getContext());
		refreshIV.setId(id);
		refreshIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		refreshIV.setVisibility(View.GONE);
		refreshIV.setAnimation(rotateAnimation);
		refreshIV.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The EditText stretches between the caption and the countdown and aligns its baseline
		// with the caption, so the two texts line up.
		params.addRule(RelativeLayout.RIGHT_OF, catalogTV.getId());
		params.addRule(RelativeLayout.LEFT_OF, clockTV.getId());
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_BASELINE, catalogTV.getId());
		params.rightMargin = 0;

		contentET = new EditText(getContext());
		contentET.setHintTextColor(0xff9f9d97);
		contentET.setTextColor(0xff2d2d2d);
		ViewUtils.setTextSize(contentET, 26);
		contentET.setPadding(0, 0, 0, 0);
		contentET.setGravity(Gravity.CENTER_VERTICAL);
		// Resource 0 removes the EditText's default background, so only the text and hint show.
		contentET.setBackgroundResource(0);
		contentET.setLayoutParams(params);

		// Add order is drawing order, so the refresh icon, added last, is drawn above the
		// countdown where the two overlap.
		this.addView(catalogTV);
		this.addView(avatarIV);
		this.addView(contentET);
		this.addView(clockTV);
		this.addView(refreshIV);
	}

	/**
	 * 设置控件点击之后的倒计时开始监听事件。
	 */
	public void setStartCountListener(StartCountListener listener) {
		this.startCountListener = listener;
	}

	/**
	 * 获取输入框中的文本内容。
	 */
	public String getText() {
		// This null guard and the ones below matter only before initViews runs; every constructor
		// sets all child fields through it.
		if (contentET != null) {
			String text = contentET.getText().toString();
			return text;
		}
		return "";
	}

	public TextView getClockTV() {
		return clockTV;
	}

	public void setClockColor(int color) {
		if (clockTV != null) {
			clockTV.setTextColor(color);
		}
	}

	public ImageView getClockIV() {
		return refreshIV;
	}

	public void setContentGravity(int gravity) {
		if (contentET != null) {
			contentET.setGravity(gravity);
		}
	}

	/**
	 * 设置输入框前的说明文字。
	 */
	public void setCatalogText(String text) {
		if (catalogTV != null) {
			catalogTV.setText(text);
		}
	}

	/**
	 * 设置输入框中的文字内容。
	 */
	public void setContentText(String text) {
		if (contentET != null) {
			contentET.setText(text);
			// Moves the cursor to the end, so "138" places it at index 3. Null or empty text skips
			// this, which also avoids calling length() on null.
			if (!TextUtils.isEmpty(text)) {
				contentET.setSelection(text.length());
			}
		}
	}

	/**
	 * 设置输入框提示文字的内容。
	 */
	public void setContentHint(String hint) {
		if (contentET != null) {
			contentET.setHint(hint);
		}
	}

	/**
	 * 设置输入框的输入类型。
	 */
	public void setInputType(int type) {
		if (contentET != null) {
			contentET.setInputType(type);
		}
	}

	public void setFilters(InputFilter[] filter) {
		if (contentET != null) {
			contentET.setFilters(filter);
		}
	}

	/**
	 * 设置倒计时字体显示的内容。
	 */
	public void setCountText(String text) {
		if (clockTV != null) {
			clockTV.setGravity(Gravity.CENTER);
			clockTV.setText(text);
		}
	}

	/**
	 * 是否显示刷新按钮。
	 */
	public void setRefreshVisible(boolean visible) {
		if (refreshIV != null) {
			// Clears the animation first, so after any call the icon no longer carries the
			// rotation attached in initViews.
			refreshIV.clearAnimation();
			refreshIV.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置从几开始倒计时。
	 */
	public void setCountTime(int time) {
		countTime = time;
	}

	/**
	 * 设置倒计时完成之后 “重发”的内容。默认为“重发”。
	 */
	public void setCountRetryText(String text) {
		countRetryText = text;
	}

	/**
	 * 设置是否显示输入框前的说明文字。
	 */
	public void setCatalogVisible(boolean visible) {
		if (catalogTV != null) {
			catalogTV.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/**
	 * 设置是否显示输入框前的头像图片。
	 */
	public void setAvatarVisible(boolean visible) {
		if (avatarIV != null) {
			avatarIV.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/**
	 * 设置是否显示倒计时。
	 */
	public void setCountVisible(boolean visible) {
		if (clockTV != null) {
			clockTV.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/**
	 * 设置倒计时是否可用。
	 */
	public void setCountEnable(boolean enable) {
		if (clockTV != null) {
			clockTV.setEnabled(enable);
		}
	}

	public void setRefreshClickable(boolean clickable) {
		if (refreshIV != null) {
			refreshIV.setClickable(clickable);
		}
	}

	/**
	 * 设置输入框的对齐内容。
	 */
	public void setEtContentGravity(int gravity) {
		if (contentET != null) {
			contentET.setGravity(gravity);
		}
	}

	/**
	 * 获取输入框。
	 */
	public EditText getEtContent() {
		// Same as returning contentET directly: the result is null only if the field was never
		// set.
		return (contentET != null) ? contentET : null;
	}

	/**
	 * Turns a full 360 degrees around the view's centre (pivot 0.5, 0.5 of its own size) every
	 * 1500 ms and repeats without end. The linear interpolator keeps the speed constant instead of
	 * easing at each turn.
	 */
	private static RotateAnimation createRotateAnimation(Context context) {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1500);
		rotateAnimation
				.setRepeatCount(android.view.animation.Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		return rotateAnimation;
	}

	// 倒计时监听事件。
	interface StartCountListener {
		void onStart();
	}
}
