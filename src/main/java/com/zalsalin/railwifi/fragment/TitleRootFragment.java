/*
 * Hosts a subclass's own layout inside a shared frame that holds a title bar, a no-network panel
 * and a music bar. onCreateView builds the frame and inflates the subclass layout from
 * getLayoutId() into the content area, skipping that step when the id is 0. It shows the music bar
 * only while MusicPlayer reports playback. onResume, onHiddenChanged, onStop and PlayProgressEvent
 * keep that bar in step with the player. A click on the reload image reaches the onReload() hook
 * that subclasses override. The view helpers only work after onCreateView has filled the view
 * fields.
 */
package com.zalsalin.railwifi.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.DragLayout;
import com.zalsalin.railwifi.view.MusicHomeBarView;

/**
 * 
 * @ClassName: TitleRootFragment
 * @Description:抽象类
 * 
 */
abstract public class TitleRootFragment extends XFragment implements View.OnClickListener{

	/**
	 * 标题栏左边的按钮
	 */
	private ImageButton leftButton;

	/**
	 * 标题栏右边的按钮
	 */
	private TextView rightButton;

	/**
	 * Fragment的布局设置在Layout之中
	 */
	private FrameLayout contentLayout;

	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	
	private ImageView titleImage;

	/**
	 * Shown and hidden through showNoNetwork()/hideNoNetwork(); those two do not null-check, so
	 * they must run after onCreateView.
	 */
	protected RelativeLayout noNetworkLayout;
	protected ImageView reloadImage;

	long lastTime = 0;
	
	private TextView titleText;
	
	/**
	 * A return of 0 means no subclass layout is inflated, leaving the content frame empty.
	 */
	public abstract int getLayoutId();//子类设定引入的layout

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	private DragLayout dragLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_title_root, null);
		// All views below come from the shared frame, so every subclass gets the same title bar,
		// music bar and no-network panel.
		contentLayout = (FrameLayout) root.findViewById(R.id.rly_fg_content);
		titleBar = (RelativeLayout) root.findViewById(R.id.inc_title_bar);
		dragLayout = (DragLayout) root.findViewById(R.id.dragLayout);
		musicBar = (MusicHomeBarView) root.findViewById(R.id.mhb_music_bar);
		bottomLine = root.findViewById(R.id.view_bottom_line);
		// Twelve dp becomes the right padding of the bar and the horizontal padding of the left
		// button, which keeps both edges equally inset.
		int d12 = DensityUtils.dpToPx(getActivity(), 12);
		titleBar.setPadding(0, 0, d12, 0);
		titleBar.setOnClickListener(new TitleBarClickListener(this));
		
		leftButton = (ImageButton) root.findViewById(R.id.btn_title_left);

		leftButton.setPadding(d12, 0, d12, 0);
		rightButton = (TextView) root.findViewById(R.id.btn_title_right);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		
		// 无网络页面
		noNetworkLayout = (RelativeLayout) root.findViewById(R.id.rl_no_network);
		reloadImage = (ImageView) root.findViewById(R.id.iv_reload);
		// The numbers are handed to ViewUtils unchanged; how they are scaled depends on ViewUtils.
		ViewUtils.setMarginTop(root.findViewById(R.id.iv_img_no_network), 270);
		ViewUtils.setSize(root.findViewById(R.id.iv_img_no_network), 222, 170);	
		ViewUtils.setMarginTop(root.findViewById(R.id.tv_no_network), 60);
		ViewUtils.setTextSize(root.findViewById(R.id.tv_no_network), 40);
		ViewUtils.setTextSize(root.findViewById(R.id.tv_no_network_tips), 26);
		ViewUtils.setMarginTop(root.findViewById(R.id.tv_no_network_tips), 24);
		ViewUtils.setSize(reloadImage, 422, 70);
		reloadImage.setOnClickListener(this);
		this.titleText = (TextView) root.findViewById(R.id.tv_title);
		this.titleImage = (ImageView) root.findViewById(R.id.iv_title);
		// The subclass layout is added into contentLayout, so it sits under the title bar inside
		// the shared frame.
		if (getLayoutId() != 0) {
			inflater.inflate(getLayoutId(), contentLayout);
		}
		// The bar's starting state follows the player at creation time; later changes arrive
		// through the lifecycle callbacks and play events.
		if (MusicPlayer.getInstance().isPlaying()) {
			showMusicBar();
		} else {
			hideMusicBar();
		}
		return root;
	}
	
	/**
	 * Empty hook; TopTenFragment overrides it to jump its list to the first row.
	 */
	protected void scrollToTop() {
		
	}
	
	protected View bottomLine = null;

	private MusicHomeBarView musicBar;
	
	/**
	 * Handed to MusicPlayer each time showMusicBar runs.
	 */
	MusicPlayListener musicListener = new MusicBarListener(this);
	

	@Override
	public void onClick(View v) {
		// Only the reload image is handled here; the title buttons also use this listener but fall
		// through to the default case unless a subclass overrides onClick.
		switch (v.getId()) {
		case R.id.iv_reload:
			onReload();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty hook called from onClick when the reload image is tapped.
	 */
	protected void onReload() {
	}
	
	/**
	 * 没有网络
	 */
	protected void showNoNetwork() {
		noNetworkLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏无网络页面
	 */
	protected void hideNoNetwork() {
		noNetworkLayout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏标题栏
	 */
	protected void hideTitleBar(){
		if(titleBar != null){
			titleBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示标题栏
	 */
	protected void showTitleBar(){
		if(titleBar != null){
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取标题栏
	 */
	protected RelativeLayout getTitleBar(){
		return titleBar;
	}

	/**
	 * 隐藏左面按钮
	 */
	protected void hideLeftButton(){
		if(leftButton != null){
			leftButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 隐藏右面按钮
	 */
	protected void hideRightButton(){
		if(rightButton != null){
			rightButton.setVisibility(View.INVISIBLE);
		}
	}

	protected void setTitleBarColor(int color) {
		if (titleBar != null) {
			titleBar.setBackgroundColor(color);
		}
	}
	protected void setBottomLineColor(int color) {
		if (bottomLine != null) {
			bottomLine.setBackgroundColor(color);
		}
	}
	/**
	 * 设置标题栏标题
	 */
	public void setTitle(String title){
		if (titleText != null) {
			// Clears any background on the title text so the title bar's own color shows behind
			// it.
			titleText.setBackgroundColor(Color.TRANSPARENT);
			titleText.setText(title);
		}
	}
	
	public void setTitleColor(int color) {
		if (titleText != null) {
			titleText.setBackgroundColor(Color.TRANSPARENT);
			titleText.setTextColor(color);
		}
	}
	
	/**
	 * 隐藏外放条
	 */
	protected void hideMusicBar() {
		// musicBar is not null-checked, so this and showMusicBar require onCreateView to have run.
		musicBar.setVisibility(View.GONE);
	}
	
	/**
	 * Switches the bar to its playback layout, hides the settings layout, then syncs the play
	 * state and track name from the player.
	 */
	protected void showMusicBar() {
		musicBar.setVisibility(View.VISIBLE);
		musicBar.settingLayout.setVisibility(View.GONE);
		musicBar.musicPlayLayout.setVisibility(View.VISIBLE);
		MusicPlayer player = MusicPlayer.getInstance();
		// A play state of 1 is treated as playing, and any other value as not playing.
		musicBar.updatePlayState(player.getPlayState() == 1);
		musicBar.updateMusicName();
		// Registers this fragment's listener with the player while the bar is visible.
		player.setPlayListener(musicListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment is skipped, so only the visible one reopens the drag layout and shows
		// the bar.
		if(!isHidden()){
			if (MusicPlayer.getInstance().isPlaying()) {
				dragLayout.open();//当乐播放的时候，drag为打开状态
				showMusicBar();
			} else {
				hideMusicBar();
			}	
		}
		
	}

	@Override
	public void onStop() {
		super.onStop();
		// Collapses the bar to its mini form when a visible fragment stops, the same as
		// onHiddenChanged does on hiding.
		if(!isHidden()){
			musicBar.showMiniBar();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing applies the same steps as onResume, and hiding collapses the bar to its mini
		// form.
		super.onHiddenChanged(hidden);
		if(!hidden){
			if (MusicPlayer.getInstance().isPlaying()) {
				dragLayout.open();//当乐播放的时候，drag为打开状态
				showMusicBar();
			} else {
				hideMusicBar();
			}		
		}else{
			musicBar.showMiniBar();
		}		
	}

	/**
	 * Called by EventBus only for subclasses that register, as TopTenFragment does. Type 0 carries
	 * progress and type 2 asks for the bar to be shown; any other type is ignored.
	 */
	public void onEventMainThread(PlayProgressEvent event) {
		switch (event.getType()) {
		case 0:
			if (MusicPlayer.getInstance().isPlaying() && musicBar.isShown()) {
				int progress = event.getProgress();
				// Only progress in 1..200 marks the bar as playing. For example, 150 updates the
				// state, while 0 or 201 leaves it unchanged.
				if (progress < 201 && progress > 0) {
					musicBar.updatePlayState(true);
				}
			} else {
				// Playback stopped, or the bar is not on screen, so the bar is hidden.
				hideMusicBar();
			}
			break;
		case 2:
			if (MusicPlayer.getInstance().isPlaying()) {
				// Type 2 only shows the bar while something is playing; when nothing plays it
				// leaves the bar as it is.
				dragLayout.open();//当乐在手机页面出现时，drag为打开状态
				showMusicBar();
			}
			break;
		}
	}
}
