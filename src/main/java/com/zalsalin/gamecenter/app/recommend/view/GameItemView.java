/*
 * One game entry that binds a GameInfo's icon, name, download count, size, recommendation text,
 * badge and a download button whose text, color and background come from AppInstallUtils for the
 * game's download bean. Size, recommendation, count and container views may be absent from a
 * layout and are checked for null. A click does nothing with no bound game or an unavailable
 * network. A download click goes to the delegate, may play a fly animation and record statistics,
 * then reaches DownloadManager. An item click goes to the delegate, records a statistics event and
 * opens the detail activity.
 */
package com.zalsalin.gamecenter.app.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.game.GameCenterDetailActivity;
import com.zalsalin.gamecenter.model.download.core.AppInstallUtils;
import com.zalsalin.gamecenter.model.download.core.DownloadManager;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.utils.DownloadStatUtils;
import com.zalsalin.gamecenter.utils.FlyAnimationUtils;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.gamecenter.utils.NetworkUtil;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

public class GameItemView extends RelativeLayout implements OnClickListener {
	/**
	 * Both callbacks run before the view's own handling of the same click.
	 */
	public interface GameItemDelegate {
		
		/**
		 * @param data
		 * 
		 * 请求下载
		 */
		void onDownloadClicked(GameInfo data);
		
		/**
		 * @param data
		 * 
		 * 条目被点击
		 */
		void onItemClicked(GameInfo data);
	}
	
	private Context context;
	private ImageView iconView;
	private SuperscriptView superscriptView;
	private TextView titleView, downloadCountView, giftNameView, sizeView, recommendView;
	private Button downloadButton;
	private View dividerView;
	private LinearLayout downloadContainer;
	private GameInfo gameInfo;
	private GameItemDelegate delegate;
	
	private long downloadCount;
	private String source; // 用于统计数据
	/**
	 * When set, replaces source for the item-click event only; the download event still uses
	 * source.
	 */
	private String specialSource;
	
	public GameItemDelegate getDelegate() {
		return delegate;
	}
	public void setDelegate(GameItemDelegate delegate) {
		this.delegate = delegate;
	}

	public GameItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public GameItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public GameItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		iconView = (ImageView)findViewById(R.id.game_icon);
		superscriptView = (SuperscriptView)findViewById(R.id.game_super);
		titleView = (TextView)findViewById(R.id.tv_title);
		downloadCountView = (TextView)findViewById(R.id.tv_num);
		giftNameView = (TextView)findViewById(R.id.tv_gift_name);
		sizeView = (TextView)findViewById(R.id.tv_size);
		recommendView = (TextView)findViewById(R.id.tv_recommend);
		dividerView = findViewById(R.id.game_item_divider);
		downloadButton = (Button)findViewById(R.id.btn_download);
		downloadContainer = (LinearLayout)findViewById(R.id.btn_download1);
		// Layouts with a download container take the click there and make the button non-clickable
		// so its touches fall through to the container; otherwise the button handles its own
		// clicks.
		if(downloadContainer != null) {
			downloadContainer.setOnClickListener(this);
			downloadButton.setClickable(false);
		} else {
			downloadButton.setOnClickListener(this);
			downloadButton.setClickable(true);
		}
		// onClick recognizes item clicks by the id game_item_container, so the root of the layout
		// must carry that id for a tap to open the detail page.
		setOnClickListener(this);
	}
	
	public void setGameBean(GameInfo bean) {
		this.gameInfo = bean;
		bindInfo(gameInfo);
	}
	
	/**
	 * Source is stored before binding so statistics for later clicks use it.
	 */
	public void bindGame(GameInfo bean, String source) {
		this.source = source;
		setGameBean(bean);
	}
	
	public void setSpcialSource(String source) {
		this.specialSource  = source;
	}
	
	public ImageView getIconIv() {
		return this.iconView;
	}
	
	public SuperscriptView getSuperscriptView() {
		return this.superscriptView;
	}
	
	public TextView getTitleTv() {
		return this.titleView;
	}
	
	public TextView getGiftNameTv() {
		return this.giftNameView;
	}
	
	public TextView getNumTv() {
		return this.downloadCountView;
	}
	
	public TextView getSizeTv() {
		return this.sizeView;
	}
	
	public TextView getRecommendTv() {
		return this.recommendView;
	}
	
	public View getDividerView() {
		return this.dividerView;
	}
	
	public Button getDownloadBtn() {
		return this.downloadButton;
	}
	
	/**
	 * An empty string passes -1, which clears the badge text and sets a transparent background; a
	 * non-numeric string makes Integer.valueOf throw NumberFormatException.
	 */
	public void setSuperscript(String superscript) {
		if(this.superscriptView != null) {
			if(!TextUtils.isEmpty(superscript)) {
				this.setSuperscriptType(Integer.valueOf(superscript));
			} else {
				this.setSuperscriptType(-1);
			}
		}
	}
	
	private void bindInfo(GameInfo gameInfo) {
		if(gameInfo != null) {
			ImageLoader.displayIcon(this.iconView, gameInfo.img_path);
            titleView.setText(gameInfo.name);
            // A missing or unparsable count is shown as 0, so "abc" becomes "0次下载".
            if(!TextUtils.isEmpty(gameInfo.download_num)) {
	            try {
	            	this.downloadCount = Long.valueOf(gameInfo.download_num);
	            } catch(Exception e) {
	            	this.downloadCount = 0;
	            }
            } else {
            	this.downloadCount = 0;
            }
            showDownloadCount(downloadCount);
            if(this.sizeView != null) {
            	// The size is cleared when unknown so a reused view does not keep a previous
            	// game's size.
            	if(gameInfo.getDownloadBean().totalSize > 0) {
            		sizeView.setText(AppInstallUtils.formatSize(gameInfo.getDownloadBean().totalSize));
            	} else {
            		sizeView.setText("");
            	}
            }
            if(this.recommendView != null) {
            	recommendView.setText(this.gameInfo.recommended );
            }
            setSuperscript(this.gameInfo.superscript);
			downloadButton.setText(AppInstallUtils.getButtonText(gameInfo.getDownloadBean()));
			downloadButton.setTextColor(this.getResources().getColor(AppInstallUtils.getButtonTextColor(gameInfo.getDownloadBean())));
			downloadButton.setBackgroundResource(AppInstallUtils.getButtonBackground(gameInfo.getDownloadBean()));
		}
		
	}

	@Override
	public void onClick(View v) {
		
		if(gameInfo == null) {
			return;
		}
		
		if(NetworkUtil.isNetworkUnavailable()) {
			return;
		}
		
		// Distinguishes the download area from the rest of the item by comparing the clicked view
		// with the stored references.
		if(v == this.downloadButton || v == this.downloadContainer) {
			if(this.delegate != null) {
				this.delegate.onDownloadClicked(gameInfo);
			}
			
			// Animation and statistics happen only while the button reads "下载", checked before
			// handleDownloadClick runs.
			if("下载".equals(AppInstallUtils.getButtonText(gameInfo.getDownloadBean()))) {
			
				int[] positions = new int[2];
				// The icon's screen position is the starting point of the fly animation.
				iconView.getLocationOnScreen(positions);
		    	FlyAnimationUtils.startFlyAnimation(context, gameInfo.img_path, positions[0], positions[1]);
				
		    	DownloadStatUtils.recordDownload(gameInfo.object_id, "2"); 
				
				if(!TextUtils.isEmpty(source)) {
					StatisticsUtils.onSourceEvent(context, "game_downbutton", gameInfo.object_id, source);	
				}
			} 
            
			DownloadManager.getInstance().handleDownloadClick(gameInfo);
		} else if(v.getId() == R.id.game_item_container) {
			
			if (this.delegate != null) {
				delegate.onItemClicked(gameInfo);
			}
			
			if(!TextUtils.isEmpty(specialSource)) {
				StatisticsUtils.onSourceEvent(context, "game_recommend", gameInfo.object_id, this.specialSource);
			} else if(!TextUtils.isEmpty(source)) {
				StatisticsUtils.onSourceEvent(context, "game_recommend", gameInfo.object_id, source);
			}
			
			Intent intent = new Intent(getContext(), GameCenterDetailActivity.class);
			intent.putExtra("INTENT_GAME_ID", gameInfo.object_id);
			intent.putExtra("INTENT_GAME_ICON_URL", gameInfo.img_path);
			intent.putExtra("INTENT_GAME_NAME", gameInfo.name);
			intent.putExtra("INTENT_GAME_DOWNLOAD_COUNT", gameInfo.download_num);
			intent.putExtra("INTENT_GAME_APP_SIZE", gameInfo.bytes);   
			
			// NEW_TASK lets the detail activity start when the view's context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Counts above 9999 are shown in units of 万 using integer division, so 123456 becomes "12万次下载"
	 * and 9999 stays "9999次下载".
	 */
	private void showDownloadCount(long downloadCount) {
		if(downloadCountView != null) {
			String countStr;
			if(downloadCount > 9999) {
				countStr = (downloadCount/10000)  + "万次";
			} else {
				countStr = downloadCount + "次";
			}
			
			countStr += "下载";
			downloadCountView.setText(countStr);
		}
	}
	
	/**
	 * Types 0 to 5 choose a badge text and color; any other value, including -1, leaves empty text
	 * on a transparent background.
	 */
	private void setSuperscriptType(int type) {
		int resId = 0;
		int backgroundId = R.color.transparent;
		switch(type){
		case 0:
			resId = R.string.game_superscripte_new;
			backgroundId = R.color.game_superscripte_new;
			break;
		case 1:
			resId = R.string.game_superscripte_hot;
			backgroundId = R.color.game_superscripte_hot;
			break;
		case 2:
			resId = R.string.game_superscripte_starting;
			backgroundId = R.color.game_superscripte_starting;
			break;
		case 3:
			resId = R.string.game_superscripte_recommend;
			backgroundId = R.color.game_superscripte_recommend;
			break;
		case 4:
			resId = R.string.game_superscripte_gift;
			backgroundId = R.color.game_superscripte_gift;
			break;
		case 5:
			resId = R.string.game_superscripte_active;
			backgroundId = R.color.game_superscripte_active;
			break;
		}
		
		if(backgroundId != 0) {
			this.superscriptView.setBackgroundColor(context.getResources().getColor(backgroundId));
		}
		
		if(resId != 0) {
			this.superscriptView.setText(resId);
		} else {
			this.superscriptView.setText("");
		}
	}
}
