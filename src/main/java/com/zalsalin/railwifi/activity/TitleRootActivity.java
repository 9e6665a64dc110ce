/*
 * Base activity giving subclasses a title bar, a no-network panel, a music play bar and a content
 * frame into which the layout from subContentViewId is inflated. onCreate looks up these views,
 * sizes them and wires clicks to this class, then creates a Handler whose callback is the
 * subclass's handleMessage. dispatchTouchEvent hides the soft keyboard when a press lands outside
 * the focused EditText, and while isTouchNeedRecord is set it posts TAG_MOVEUP on fast upward
 * swipes. The music bar is shown or hidden in onResume and from PlayProgressEvent types, and the
 * play listener added when the bar is shown is removed in onDestroy.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.event.TagDismissEvent;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.DragLayout;
import com.zalsalin.railwifi.view.MusicHomeBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

public abstract class TitleRootActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * Intent extra key; its value is read into titleFromServer in onCreate.
	 */
	public static String TITLE_FROM_SERVER = "TITLE_FROM_SERVER";
	/**
	 * Replaced in onCreate by getStringExtra, which gives null when the extra is absent;
	 * setTitleText checks it with TextUtils.isEmpty, which treats null and "" alike.
	 */
	private String titleFromServer = "";
	protected RelativeLayout rlyTitle;// 标题栏
	protected MusicHomeBarView mhb_music;// 音乐播放条
	protected TextView title;// 标题
	protected RelativeLayout rlTitle;
	protected ImageView iv_title;
	protected ImageButton leftButton;// 左边按钮
	protected TextView rightButton; // 右边按钮
	protected ImageView ivRightButton; // 右边按钮图片
	protected ImageButton closeButton;// 关闭按钮
	private FrameLayout rlyContent;// 内容
	public abstract int subContentViewId();
	
	protected RelativeLayout rlNotNet;	// 离开网络页面
	protected ImageView ivReloadRequest; // 重新加载按钮
	private DragLayout mDragLayout;
	
	/**
	 * Called from dispatchTouchEvent right after the keyboard is hidden for a press outside the
	 * focused EditText; null means no callback.
	 */
	private HideCallback hideCallback;

	public interface HideCallback {
		void onHide();
	}

	public void setCallBack(HideCallback callBack) {
		this.hideCallback = callBack;
	}
	
	/**
	 * Created at the end of onCreate and cleared in onDestroy, so it must not be used before
	 * onCreate finishes.
	 */
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("xx", "onCreate：" + getClass().getName());
		rlyContent = (FrameLayout) findViewById(R.id.rly_fg_content);
		rlyTitle = (RelativeLayout) findViewById(R.id.inc_title_bar);
		
		mhb_music = (MusicHomeBarView) findViewById(R.id.mhb_music_bar);
		mDragLayout = (DragLayout) findViewById(R.id.dragLayout);
		titleFromServer = getIntent().getStringExtra(TITLE_FROM_SERVER);

		DensityUtils.scalePx(this, 12);
		RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) rlyTitle.getLayoutParams();
		// Title bar height is fixed at 48 dp whatever the layout declares.
		layoutParamsTitle.height = DensityUtils.dp2px(this, 48);
		rlyTitle.setLayoutParams(layoutParamsTitle);
		closeButton = (ImageButton) findViewById(R.id.btn_title_close);
		closeButton.setOnClickListener(this);

		// 左边返回按钮
		leftButton = (ImageButton) findViewById(R.id.btn_title_left);
		// 右边按钮
		rightButton = (TextView) findViewById(R.id.btn_title_right);
		ivRightButton = (ImageView) findViewById(R.id.iv_title_right);

		// Despite the name, the helper sets the same 16 dp padding on the left and right sides.
		setLeftButtonPaddingLeft(DensityUtils.dp2px(this, 16));

		ViewUtils.setPadding(rightButton, 12);
		ViewUtils.setPadding(ivRightButton, 12);

		rightButton.setOnClickListener(this);
		ivRightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		title = (TextView) findViewById(R.id.tv_title);
		// Maximum title width; showCloseBtn lowers it to 400 scaled pixels to make room for the
		// close button.
		title.setMaxWidth(DensityUtils.scalePx(TitleRootActivity.this, 480));

		iv_title = (ImageView) findViewById(R.id.iv_title);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlyTitle.setOnClickListener(new TitleClickListener(this));
		
				//初始化--离开网络页面
				rlNotNet = (RelativeLayout) findViewById(R.id.rl_no_network);
				rlNotNet.setOnClickListener(new NoNetClickListener(this));
				ivReloadRequest = (ImageView) findViewById(R.id.iv_reload);
				ViewUtils.setTopSpacing(findViewById(R.id.iv_img_no_network), 270);
				ViewUtils.setSize(findViewById(R.id.iv_img_no_network), 222, 170);
				ViewUtils.setTopSpacing(findViewById(R.id.tv_no_network), 60);
				ViewUtils.setTextSize(findViewById(R.id.tv_no_network), 40);
				ViewUtils.setTextSize(findViewById(R.id.tv_no_network_tips), 26);
				ViewUtils.setTopSpacing(findViewById(R.id.tv_no_network_tips), 24);
				ViewUtils.setSize(ivReloadRequest, 422, 70);
				ivReloadRequest.setOnClickListener(this);
		// 0 means no sub layout. An exception while inflating is logged, and the content frame
		// can stay empty.
		if(subContentViewId()!=0)
		{
			try {
			LayoutInflater.from(this)
					 .inflate(subContentViewId(), rlyContent);
			}catch (Exception e){
				Log.e("xx", "inflate subContentView: " + getClass().getName(), e);
			}
		}
		
		 // Passing this as the callback routes every message on this handler to the subclass's
		 // handleMessage.
		 handler = new Handler(this);

	}

	@Override
	public int rootViewId() {
		return R.layout.fragment_title_root;
	}

	public void onDoubleClick() {}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A null token removes every pending callback and message, so nothing posted to the
		// handler runs after destruction.
		handler.removeCallbacksAndMessages(null);
		// Pairs with addPlayListener in showHomeMusicBar.
		MusicPlayer.getInstance().removeListener(listener);
		
	}

	/**
	 * 点击事件处理函数
	 */
	@Override
	public void onClick(View v) {
		// Only the back button and reload image are handled; the close button, right buttons and
		// rlTitle also send clicks here but reach no case, so subclasses handle them by
		// overriding.
		switch (v.getId()) {
		case R.id.btn_title_left: // 返回按钮
			finish();
			break;
		
		case R.id.iv_reload:
				reloadNet();
			break;
		}
	}

	/**
	 * 重新请求数据
	 */
	protected void reloadNet(){
		
	}

	long lastClickTime=0;	//上次点击时间
	
	
	protected void showCloseBtn(){
		
		closeButton.setVisibility(View.VISIBLE);
		title.setMaxWidth(DensityUtils.scalePx(TitleRootActivity.this, 400));
		
	}
	
	
	/**
	 * 离开网络显示
	 */
	public void showNotNet() {
		rlNotNet.setVisibility(View.VISIBLE);
	}

	/**
	 * 离开网络隐藏
	 */
	public void hideNotNet() {
		rlNotNet.setVisibility(View.GONE);
	}

	/**
	 * 滑动事件处理
	 */
	VelocityTracker vTracker = null;
	/**
	 * The same instance is added in showHomeMusicBar and removed in onDestroy, so removal matches
	 * what was added.
	 */
	MusicPlayListener listener = new MusicBarListener(this);

	/*
	 * 手势是否需要识别
	 */
	private boolean isTouchNeedRecord = false;

	/**
	 * TAG_SHOW turns swipe tracking on and TAG_DISMISS turns it off; the TAG_MOVEUP this class
	 * posts itself falls to default and changes nothing.
	 */
	public void onEvent(TagDismissEvent event) {
		switch (event) {
		case TAG_SHOW:
			isTouchNeedRecord = true;
			break;
		case TAG_DISMISS:
			isTouchNeedRecord = false;
			break;
		default:
			break;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Velocity is tracked only while a tag is shown; the keyboard handling below runs either
		// way.
		if (isTouchNeedRecord) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The tracker is obtained lazily and reused, and cleared on each down so the
				// previous gesture's samples do not skew velocity.
				if (vTracker == null) {
					vTracker = VelocityTracker.obtain();
				} else { // 重置
					vTracker.clear();
				}
				vTracker.addMovement(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (vTracker == null) {
					vTracker = VelocityTracker.obtain();
				}

				vTracker.addMovement(ev);
				// Units of 1000 give pixels per second; a negative Y velocity means upward, e.g. a
				// finger rising 100 px in 0.5 s gives -200, past the -50 threshold.
				vTracker.computeCurrentVelocity(1000);

				if (vTracker.getYVelocity() < -50)// 上滑
				{
					// Only swipes whose current point is below the title bar plus status bar
					// count, and every qualifying move event posts another TAG_MOVEUP.
					if (ev.getRawY() > rlyTitle.getHeight()
							+ DensityUtils.getStatusBarHeight(this)) {
						EventBus.getDefault().post(TagDismissEvent.TAG_MOVEUP);
					}
				}
				break;
			}
		}
		// Each press passes through the normal Activity dispatch after the keyboard check;
		// getCurrentFocus may be null, but then isShouldHideInputScreen returns false, so view is
		// never dereferenced as null.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isShouldHideInputScreen(view, ev)) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}

				if (hideCallback != null) {
					hideCallback.onHide();
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// For all other actions this repeats the window-then-onTouchEvent path of Activity
		// dispatch, but any Exception or Error thrown by the view tree is swallowed and the event
		// falls through to onTouchEvent.
		try {
			if (getWindow() != null
					&& getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
		return onTouchEvent(ev);
	}

	/**
	 * 点击editText以外的区域时隐藏输入法
	 */
	public boolean isShouldHideInputScreen(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch is outside its
		// on-screen box with the right edge stretched by 300 px; e.g. a box at left 100, top 500,
		// 400 wide and 80 high keeps x in 100 to 800 and y in 500 to 580, with edges counted as
		// outside.
		if (v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationOnScreen(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < (right + 300)
					&& event.getRawY() > top && event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * @Description: 设置标题背景
	 */
	protected void setTitleBarColor(int color) {
		if (rlyTitle != null) {
			rlyTitle.setBackgroundColor(color);
		}
	}

	protected void setTitleBarBackgrond(int resid) {
		if (rlyTitle != null) {
			rlyTitle.setBackgroundResource(resid);
		}
	}

	/**
	 * @Description: 子类放view的FrameLayout
	 */
	protected FrameLayout getSubContentView() {
		return rlyContent;
	}

	protected void hideTitlebar() {
		if (rlyTitle != null) {
			// Clearing first cancels a running show or hide animation so the two never overlap.
			rlyTitle.clearAnimation();
			Animation animationset = AnimationUtils
					.loadAnimation(TitleRootActivity.this,
							R.anim.option_leave_from_top);
			animationset.setAnimationListener(new HideTitlebarAnimListener(this));
			rlyTitle.startAnimation(animationset);

		}
	}

	protected void showTitlebar() {
		if (rlyTitle != null) {
			rlyTitle.clearAnimation();
			Animation animationset = AnimationUtils
					.loadAnimation(TitleRootActivity.this,
							R.anim.option_entry_from_top);
			animationset.setAnimationListener(new ShowTitlebarAnimListener(this));
			rlyTitle.startAnimation(animationset);
		}
	}

	protected void setTitlePressDrawable(int resid) {
		if (rlTitle != null) {
			rlTitle.setBackgroundResource(resid);
			// Raw 12 pixel side padding, not scaled by DensityUtils.
			rlTitle.setPadding(12, 0, 12, 0);
		}
	}

	/**
	 * @Description: 获取 titlebar
	 */
	public RelativeLayout getTitleBar() {
		return rlyTitle;
	}

	protected void hideLeftButton() {
		if (leftButton != null) {
			leftButton.setVisibility(View.INVISIBLE);
		}
	}

	protected void hideRightButton() {
		if (rightButton != null) {
			// The text button goes INVISIBLE and keeps its space, while the image button goes GONE
			// and frees it.
			rightButton.setVisibility(View.INVISIBLE);
		}
		if (ivRightButton != null) {
			ivRightButton.setVisibility(View.GONE);
		}
	}

	protected void setLeftButtonPaddingLeft(int padding) {
		// No null check; safe only after onCreate has looked up leftButton.
		leftButton.setPadding(padding, 0, padding, 0);
	}

	protected void showLeftButton() {
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
		}
	}

	protected void showRightButton() {
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	protected void showIvRightButton() {
		if (ivRightButton != null) {
			ivRightButton.setVisibility(View.VISIBLE);
		}
	}
	
	public ImageView getIvRightButton(){
		return ivRightButton;
	}
	
	public TextView getRightButton(){
		return rightButton;
	}

	protected ImageButton getLeftButton() {
		return leftButton;
	}

	protected TextView getTvTitle() {
		return title;
	}
	
	/**
	 * @Description: 获取标题
	 */
	public String getTitleText() {
		return title != null ? title.getText().toString() : "";
	}

	/**
	 * @Description: 设置左边按钮图片
	 */
	protected void setLeftButtonBackground(int id) {
		if (leftButton != null) {
			leftButton.setImageResource(id);
		}
	}

	/**
	 * @Description: 设置标题颜色
	 */
	public void setTitleTextColor(int color) {
		if (title != null) {
			// Background color 0 is fully transparent, clearing any background set earlier.
			title.setBackgroundColor(0);
			title.setTextColor(color);
		}
	}

	/**
	 * @Description: 设置右边按钮背景
	 */
	protected void setRightButtonBackground(int resid) {
		if (rightButton != null) {
			rightButton.setBackgroundResource(resid);
			// A single space replaces existing text so only the background shows.
			rightButton.setText(" ");
		}
	}

	protected void setRightButtonUri(String resUri) {
		if (ivRightButton != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Cached in memory and on disk, downsampled by powers of two and decoded as RGB_565 to
			// reduce bitmap memory.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			imageLoader.displayImage(resUri, ivRightButton, options);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivRightButton.getLayoutParams();
			lp.height = DensityUtils.scalePx(this, 72);
			// The image is twice as wide as high, e.g. if the scaled height is 72 px the width is
			// 144 px.
			lp.width = lp.height * 2;
			ivRightButton.setLayoutParams(lp);
		}
		if (title != null) {
			RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) title.getLayoutParams();
			// Title width is the screen width less 308 scaled pixels, leaving room for the wider
			// image button.
			layoutParamsTitle.width = DensityUtils.getScreenWidth((Context) this) - DensityUtils.scalePx(this, 308);
			title.setLayoutParams(layoutParamsTitle);
		}
	}

	protected void setRightButtonText(String resid) {
		if (rightButton != null) {
			rightButton.setBackgroundColor(0);
			rightButton.setText(resid);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
			lp.height = DensityUtils.dp2px(this, 48);
			// A fixed 72 by 48 dp box with centered text, on a transparent background.
			lp.width = DensityUtils.dp2px(this, 72);
			rightButton.setLayoutParams(lp);
			rightButton.setGravity(Gravity.CENTER);
		}
	}

	protected void setRightButtonText(String resid, int padding, int color,
			int textSize) {
		if (rightButton != null) {
			// The int named padding is applied as a background resource id, and the padding is
			// then zeroed.
			rightButton.setBackgroundResource(padding);
			ViewUtils.setTextSize(rightButton, textSize);
			rightButton.setTextColor(color);
			rightButton.setText(resid);
			rightButton.setPadding(DensityUtils.scalePx(this, 0), 0,
					DensityUtils.scalePx(this, 0), 0);
		}
	}

	protected void setRightTextColor(int resid) {
		if (rightButton != null) {
			rightButton.setTextColor(resid);
		}
	}

	protected void setRightTextSize(int resid) {
		if (rightButton != null) {
			// TextView.setTextSize takes the value in scaled pixels (sp).
			rightButton.setTextSize(resid);
			;
		}
	}

	protected void setTitleBackground(int padding1) {
		if (title != null) {
			title.setBackgroundResource(padding1);
			// Text and compound drawables are cleared so only the background resource shows.
			title.setText("");
			title.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * 设置标题
	 */
	protected void setTitleText(String string) {
		// Passes true, so a non-empty title from the intent extra wins over the given string.
		setTitleText(string, true);
	}
	
	protected void setTitleText(String string, boolean isChange) {
		if (title != null) {
			title.setBackgroundColor(0);
			//判断是否优先使用服务器传过来的标题
			if(!isChange || TextUtils.isEmpty(titleFromServer)){
				title.setText(string);
			}else
				title.setText(titleFromServer);
		}
		if (iv_title != null) {
			iv_title.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置标题，优先使用区域对应的频道名称，为空时使用本地标题
	 * @param areatype 区域标识
	 * @param localTitle   本地标题
	 */
	protected void setTitleTextOrignal(int areatype, String localTitle) {
		// The area type is turned into a string key for the lookup; an empty or null channel name
		// falls back to localTitle.
		String channelName = NewHomePageFragment.getChannelNameByType(areatype+"");
		if (title != null) {
			title.setBackgroundColor(0);
			if (!TextUtils.isEmpty(channelName)) {
				title.setText(channelName);
			} else {
				title.setText(localTitle);
			}
		}
		if (iv_title != null) {
			iv_title.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置标题
	 */
	protected void setTitleText(Spanned spanned) {
		if (title != null) {
			title.setBackgroundColor(0);
			title.setText(spanned);
		}
		if (iv_title != null) {
			iv_title.setVisibility(View.GONE);
		}
	}

	protected void setTitleTextAndDrawable(String string, int titlebg) {
		this.setTitleText(string);
		if (title != null) {
				title.setPadding(DensityUtils.scalePx(this, 6), 0,
						DensityUtils.scalePx(this, 6), 0);

		}
		// A titlebg of -1 means no icon, so the icon view is hidden.
		if (iv_title != null && titlebg != -1) {
			iv_title.setVisibility(View.VISIBLE);
			iv_title.setBackgroundResource(titlebg);
			ViewUtils.setSize(iv_title, 30, 17);
		} else {
			iv_title.setVisibility(View.GONE);
		}
		if (rlTitle != null) {
			// Registers this as the click listener, but onClick here has no case for rlTitle, so a
			// subclass override must handle it.
			rlTitle.setOnClickListener(this);
		}
	}

	public void setTitleTextAndDrawable(Spanned string, int titlebg) {
		this.setTitleText(string);
		if (title != null) {
			title.setPadding(DensityUtils.scalePx(this, 6), 0,
					DensityUtils.scalePx(this, 6), 0);

		}
		if (iv_title != null && titlebg != -1) {
			iv_title.setVisibility(View.VISIBLE);
			iv_title.setBackgroundResource(titlebg);
			ViewUtils.setSize(iv_title, 30, 17);
		} else {
			iv_title.setVisibility(View.GONE);
		}
		if (rlTitle != null) {
			rlTitle.setOnClickListener(this);
		}
	}

	protected void setTitleDrawableSize(int w, int h) {
		ViewUtils.setSize(iv_title, w, h);
	}

	protected ImageView getIvTitle() {
		return iv_title;
	}

	protected int getTitleHeight() {
		// View.getHeight returns 0 until the title bar has been laid out.
		return rlyTitle.getHeight();
	}

	

	// 设置右button大小
	protected void setRightButtonSize(int w, int h) {
		ViewUtils.setSize(rightButton, w, h);
	}
	
	/**
	 * 设置音乐播放条的上边距
	 */
	public void setMusicBarMarginTop(int topMargin){
		ViewUtils.setMarginTop(mhb_music, topMargin);
		// requestLayout makes the new margin take effect on the next layout pass.
		mhb_music.requestLayout();
	}

	/**
	 * 隐藏音乐播放条
	 */
	public void hideHomeMusicBar() {
		mhb_music.setVisibility(View.GONE);
	}

	/**
	 * 显示音乐播放条
	 */
	protected void showHomeMusicBar() {
		mhb_music.setVisibility(View.VISIBLE);
		mhb_music.settingLayout.setVisibility(View.GONE);
		mhb_music.musicPlayLayout.setVisibility(View.VISIBLE);
		// A play state of 1 is shown as playing; any other value is shown as not playing.
		mhb_music.updatePlayState(MusicPlayer.getInstance().getPlayState() == 1);
		mhb_music.updateMusicName();
		// Called on each resume while music is active, so the listener is added again each time.
		MusicPlayer.getInstance().addPlayListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The drag layout is reset before showing, so the bar reappears at its start position.
		if (MusicPlayer.getInstance().isActive()) {
			mDragLayout.resetPosition();
			showHomeMusicBar();
		} else {
			hideHomeMusicBar();
		}
	}

	public void onEventMainThread(PlayProgressEvent event) {
		// Type 0 is a progress tick, type 1 hides the bar and type 2 shows it again if the player
		// is active.
		switch (event.getType()) {
		case 0:
			if (MusicPlayer.getInstance().isActive() && mhb_music.isShown()) {
				int progress = event.getProgress();
				// Only progress from 1 to 200 marks the bar as playing; 0 and values above 200
				// leave it unchanged.
				if (progress > 0 & progress < 201) {
					mhb_music.updatePlayState(true);
				}
			}
			break;
		case 1:
			hideHomeMusicBar();
			break;
		case 2:
			if (MusicPlayer.getInstance().isActive()) {
				mDragLayout.resetPosition();
				showHomeMusicBar();
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A visible bar drops to its mini form when the activity stops.
		if (mhb_music.getVisibility() == View.VISIBLE) {
			mhb_music.showMiniBar();
		}
	}

}
