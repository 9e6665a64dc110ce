/*
 * Binds a list of PrincipleInfoElem items to list rows, each showing an image, a description,
 * praise and comment counts, a share button and an inline video player. getView builds each row
 * and records its ViewHolder in map by position. A play click stores url and index, then posts
 * PLAY_VIDEO to mHandler, which swaps the thumbnail for the video view and calls playVideo. The
 * MediaPlayer callbacks have no row argument, so they use the shared index to restore that row.
 * Praise clicks send requests through Requester with mHandler, whose result case updates mList and
 * redraws the list.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.activity.JokeCommentActivity;
import com.zalsalin.railwifi.activity.VideoPlayerActivity;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.PraiseResp;
import com.zalsalin.railwifi.network.GsonResponseObject.PrincipleInfoElem;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.share.SharePopupWindow;
import com.zalsalin.railwifi.sql.LocalPraiseManager;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.UserLoginManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.FitSizeVideoView;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the prepared, completion and error listener on every row's video view, so one set
 * of callbacks serves all rows.
 */
public class JokePrincipleAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,
MediaPlayer.OnErrorListener{
	private Context context;
	/**
	 * Replaced wholesale by setData without copying; getCount, getItem and the click listeners all
	 * read whatever list is current.
	 */
	private List<PrincipleInfoElem> mList;
	private LayoutInflater inflater;
	/**
	 * A single controller shared by all rows; playVideo rebinds it to whichever video view is
	 * starting.
	 */
	private MediaController controller;

	private MyImageLoader imageLoader = null;
	private DisplayImageOptions imageLoaderOptions = null;

	private String action = "";
	/**
	 * True until a play click is handled and set back to true by onCompletion; while true,
	 * PlayListener takes its first branch, which never reads map.get(index).
	 */
	private boolean is_frist_play = true;
	/**
	 * Set true by playVideo once playback starts and cleared by onPrepared, onCompletion, onError
	 * and the full-screen click; PlayListener reads it to decide whether a video is still loading.
	 */
	private boolean is_prepare = true;
	//SparseArray key:position value: ViewHolder
	private SparseArray<ViewHolder> map = new SparseArray<JokePrincipleAdapter.ViewHolder>();

	private static final int PLAY_VIDEO = 1;
	private String url = "";
	/**
	 * Position of the row whose video was last started; -1 until the first play click.
	 */
	private int index = -1;

	public JokePrincipleAdapter(Context context){
		this.context = context;
		this.mList = new ArrayList<GsonResponseObject.PrincipleInfoElem>();
		this.inflater = LayoutInflater.from(context);
		this.controller = new MediaController(context);
		this.imageLoader = MyImageLoader.getInstance();
		// One drawable serves as the loading, empty-URI and failure placeholder; RGB_565 uses two
		// bytes per pixel, and the power-of-two scale type decodes at reduced size.
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.qjmrt)
				.showImageOnLoading(R.drawable.qjmrt)
				.showImageOnFail(R.drawable.qjmrt)
				.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int positionId = position;
		final PrincipleInfoElem elem = mList.get(position);
		// convertView is ignored, so each call inflates a new row and a new holder.
		ViewHolder holder= new ViewHolder();
		View itemView = inflater.inflate(R.layout.item_joke_principle_listview, null);
		int size10 = DisplayUtil.getSize(context, 10);
		holder.relative_paly=(RelativeLayout) itemView.findViewById(R.id.relative_paly);
		ViewUtils.setHeight(holder.relative_paly, 380);
		holder.tv_desc=(TextView) itemView.findViewById(R.id.tv_desc);
		ViewUtils.setTextSize(holder.tv_desc,28);
		ViewUtils.setMarginTop(holder.tv_desc, 44);
		ViewUtils.setMarginLeft(holder.tv_desc, 30);
		ViewUtils.setMarginRight(holder.tv_desc, 30);
		holder.relative_function=(RelativeLayout) itemView.findViewById(R.id.relative_function);
		ViewUtils.setMarginRight(holder.relative_function, 40);
		ViewUtils.setMarginBottom(holder.relative_function, 20);
		holder.relative_desc=(RelativeLayout) itemView.findViewById(R.id.relative_desc);
		ViewUtils.setHeight(holder.relative_desc, 164);
		holder.iv_share=(ImageView) itemView.findViewById(R.id.iv_share);
		holder.tv_comment_num=(TextView) itemView.findViewById(R.id.tv_comment_num);
		ViewUtils.setMarginRight(holder.tv_comment_num, 42);
		ViewUtils.setTextSize(holder.tv_comment_num, 28);
		holder.tv_comment_num.setCompoundDrawablePadding(size10);

		holder.tv_comment_num.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JokeCommentActivity.class);
				// Reads mList at click time through positionId, so the values sent are those of
				// the list current when the user taps.
				intent.putExtra("comment_num", mList.get(positionId).rec_ct);
				intent.putExtra("comment_content", mList.get(positionId).content);
				intent.putExtra("comment_object_id", mList.get(positionId).object_id);
				intent.putExtra("comment_module_type", "21");
				context.startActivity(intent);
			}
		});
		holder.iv_detail_bg=(ImageView) itemView.findViewById(R.id.iv_detail_bg);
		holder.iv_detail_bg.setVisibility(View.VISIBLE);
		holder.tv_praise_num=(TextView) itemView.findViewById(R.id.tv_praise_num);
		ViewUtils.setMarginRight(holder.tv_praise_num, 42);
		ViewUtils.setTextSize(holder.tv_praise_num, 28);
		holder.tv_praise_num.setCompoundDrawablePadding(size10);
		// The praise icon comes from isPraise, which for a login state other than 1 prefers the
		// locally stored praise record over the server flag.
		if(isPraise(elem)){
			Drawable drawable = null;
			drawable = context.getResources().getDrawable(R.drawable.drawable_joke_praise);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_praise_num.setCompoundDrawables(drawable, null, null, null);
			action = "2";
		}else{
			Drawable drawable = null;
			drawable = context.getResources().getDrawable(R.drawable.drawable_joke_photo_funny_not_praise);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_praise_num.setCompoundDrawables(drawable, null, null, null);
			action = "1";
		}
		// The praise and share click handlers are attached only when no train number is reported.
		if (TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())) {
			
			holder.tv_praise_num.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// isPraise is checked again at click time: an item already praised sends
					// action "2", otherwise "1". When the login state is not 1, the same action is
					// saved locally, so isPraise reflects it before the server replies. The reply
					// reaches mHandler.
					if(isPraise(elem)){
						Requester.requestPraise(mHandler, "21", elem.object_id, "2");

						if (UserLoginManager.getInstance().getUserLoginState() != 1) {// 游客点赞
							LocalPraiseManager.getInstance().insertLoacalPraise("21", elem.object_id, "2");
						}
					}else{
						Requester.requestPraise(mHandler, "21", elem.object_id, "1");

						if (UserLoginManager.getInstance().getUserLoginState() != 1) {// 游客点赞
							LocalPraiseManager.getInstance().insertLoacalPraise("21", elem.object_id, "1");
						}
					}
				}
			});

			//分享
			holder.iv_share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SharePopupWindow.share(context, mList.get(positionId).content, "逗你玩", mList.get(positionId).share_path, "", 0, "jch_share", elem.object_id);

				}
			});
		}

		
		holder.view_principle_divider=(View) itemView.findViewById(R.id.view_principle_divider);
		ViewUtils.setHeight(holder.view_principle_divider, 46);
		holder.btn_full_screen_play=(Button) itemView.findViewById(R.id.btn_full_screen_play);
		ViewUtils.setHeight(holder.btn_full_screen_play, 80);
		ViewUtils.setWidth(holder.btn_full_screen_play, 80);
		// Hidden until the PLAY_VIDEO case in mHandler makes it visible.
		holder.btn_full_screen_play.setVisibility(View.GONE);

		holder.btn_full_screen_play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent("com.cooliris.media.MovieView");
				it.setAction(Intent.ACTION_VIEW);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.setDataAndType(Uri.parse(mList.get(positionId).src_path), "video/mp4");
				context.startActivity(it);
				// Clearing is_prepare lets a later play click take the second branch of
				// PlayListener when the inline video is not playing.
				is_prepare = false;
			}
		});

		holder.iv_paly=(Button) itemView.findViewById(R.id.iv_paly);
		holder.iv_paly.setVisibility(View.VISIBLE);

		holder.iv_paly.setOnClickListener(new PlayListener(position));

		holder.vv_play=(FitSizeVideoView) itemView.findViewById(R.id.vv_play);
		// The adapter is the listener for every row. Callbacks therefore act on the row at index,
		// not on the view that raised them.
		holder.vv_play.setOnPreparedListener(this);
		holder.vv_play.setOnCompletionListener(this);
		holder.vv_play.setOnErrorListener(this);
		
		// Stored before the index check, so map.get(index) just below returns this new holder when
		// index equals position.
		map.put(position, holder);
		
		// When the row of the last started video is rebuilt, playback is stopped on the freshly
		// stored holder and is_prepare is cleared.
		if (index == position) {
			map.get(index).vv_play.stopPlayback();
			is_prepare = false;
		}
		
		// setDataIntoView runs afterwards and sets these three views again, so its visibility
		// choices are the ones finally shown.
		if (TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())) {
			holder.iv_share.setVisibility(View.VISIBLE);
			holder.tv_comment_num.setVisibility(View.INVISIBLE);
			holder.tv_praise_num.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_share.setVisibility(View.VISIBLE);
			holder.tv_comment_num.setVisibility(View.VISIBLE);
			holder.tv_praise_num.setVisibility(View.VISIBLE);
		}
		
		
		setDataIntoView(holder, mList.get(position), position);

		return itemView;
	}


	/**
	 * The list is taken as given; the caller must call notifyDataSetChanged for rows to redraw,
	 * and a null list would fail in getCount.
	 */
	public void setData(List<PrincipleInfoElem> list){
		this.mList = list;
	}

	private static class ViewHolder{
		private RelativeLayout relative_paly;
		private ImageView iv_detail_bg;
		private Button iv_paly;
		private TextView tv_desc;
		private FitSizeVideoView vv_play;
		private View view_principle_divider;
		private Button btn_full_screen_play;

		private RelativeLayout relative_function;
		private TextView tv_comment_num;
		private ImageView iv_share;
		private RelativeLayout relative_desc;
		private TextView tv_praise_num;

	}


	/**
	 * With an empty url, the row at index goes back to its thumbnail. Otherwise a broadcast asks
	 * music playback to pause, the video starts, and is_prepare stays true until onPrepared. The
	 * size is screen width minus getSize(40) by getSize(380), matching the 380 row height set in
	 * getView.
	 */
	private void playVideo(FitSizeVideoView video, String url){
		if (TextUtils.isEmpty(url)) {
			ViewHolder view = map.get(index);
			view.iv_paly.setVisibility(View.VISIBLE);
			view.iv_detail_bg.setVisibility(View.VISIBLE);
			view.btn_full_screen_play.setVisibility(View.GONE);
		}else{
			//call back pause music
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("android.railwifi.action.PAUSE_MUSIC_PLAY_VIDEO");
			context.sendBroadcast(broadcastIntent);

			video.setVideoPath(url);
			controller.setVisibility(View.GONE);
			video.setMediaController(controller);
			video.setMeasureSize(DisplayUtil.getScreenWidth(context)-DisplayUtil.getSize(context, 40), DisplayUtil.getSize(context, 380));
			controller.setMediaPlayer(video);
			video.start();
			video.requestFocus();
			is_prepare = true;
			Log.i("devlog", "==== is_prepare"+is_prepare);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		is_prepare = false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restores the thumbnail and play button of the row at index and resets is_frist_play, so
		// the next play click starts directly.
		ViewHolder view = map.get(index);
		view.iv_paly.setVisibility(View.VISIBLE);
		view.iv_detail_bg.setVisibility(View.VISIBLE);
		view.btn_full_screen_play.setVisibility(View.GONE);
		is_prepare = false;
		is_frist_play = true;
	}

	/**
	 * Opens VideoPlayerActivity with the title, path and start position passed as extras.
	 */
	private void jumpFullScreenplay(String name, String url, int currentPosition){
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra(VideoPlayerActivity.KEY_NAME, name);
		intent.putExtra(VideoPlayerActivity.KEY_PATH, url);
		intent.putExtra(VideoPlayerActivity.KEY_MOVIE_SEEK_TO, currentPosition);
		context.startActivity(intent);
	}

	public void setDataIntoView(ViewHolder holder, PrincipleInfoElem elem, int position){
		if (holder != null && elem != null) {
			imageLoader.displayImage(elem.img_path, holder.iv_detail_bg, imageLoaderOptions);
			holder.tv_desc.setText(elem.content);
			
			// An empty comment count is shown as "0" rather than blank.
			if (TextUtils.isEmpty(elem.rec_ct)) {
				holder.tv_comment_num.setText("0");
			}else{
				holder.tv_comment_num.setText(elem.rec_ct);
			}
			
			// An unparseable prisect leaves the count at 0. For a login state other than 1, a
			// praised item adds one: prisect "12" is shown as 13.
			int praisenum = 0;
			try {
				 praisenum = Integer.parseInt(elem.prisect);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (UserLoginManager.getInstance().getUserLoginState() != 1) {
				if (isPraise(elem)) {
					praisenum += 1;
				}
			}
			holder.tv_praise_num.setText(praisenum+"");
			
			
			// Train number present: all three views hidden; absent: all shown.
			if (!TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())) {
				holder.tv_praise_num.setVisibility(View.INVISIBLE);
				holder.tv_comment_num.setVisibility(View.INVISIBLE);
				holder.iv_share.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_praise_num.setVisibility(View.VISIBLE);
				holder.tv_comment_num.setVisibility(View.VISIBLE);
				holder.iv_share.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer also call onCompletion, which additionally resets
		// is_frist_play.
		ViewHolder view = map.get(index);
		view.iv_paly.setVisibility(View.VISIBLE);
		view.iv_detail_bg.setVisibility(View.VISIBLE);
		view.btn_full_screen_play.setVisibility(View.GONE);
		is_prepare = false;
		return false;
	}

	/**
	 * A local record, looked up only when the login state is not 1, takes precedence over the
	 * server's isprise. In both cases "1" means praised.
	 */
	private boolean isPraise(PrincipleInfoElem elem){
		boolean bIsPraise;
		LoaclPraise tmpPraise = null;
		if (UserLoginManager.getInstance().getUserLoginState() != 1) {
			tmpPraise = LocalPraiseManager.getInstance().searchLoacalPraise("21", elem.object_id);
		}
		if(tmpPraise == null){
			bIsPraise = "1".equals(elem.isprise)?true:false;
		}
		else{
			bIsPraise = "1".equals(tmpPraise.getAction())?true:false;
		}
		return bIsPraise;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only status "0" with login state 1 changes mList through modifyElemList; any other
			// status shows a network toast. notifyDataSetChanged runs in every case, so guest
			// praises stored locally are redrawn through isPraise.
			case -1171047: // praise request result
				PraiseResp resp = (PraiseResp) msg.obj;
				if (resp != null) {
					if (resp.status != null) {
						if (resp.status.equals("0")) {
							if(UserLoginManager.getInstance().getUserLoginState() == 1){
								modifyElemList(resp.object_id);
							}

						} else {
							MainApplication.showCommonToast(context,R.drawable.qjts_02,"网络异常，请检查网络");
						}

					}
				}

				notifyDataSetChanged();
				break;
			case PLAY_VIDEO:
				// The holder taken from map when the play button was clicked; playVideo uses the
				// url field set in the same click.
				ViewHolder holder = (ViewHolder) msg.obj;
				if (holder != null) {
					FitSizeVideoView video = holder.vv_play;
					video.setVisibility(View.VISIBLE);
					holder.iv_detail_bg.setVisibility(View.GONE);
					holder.iv_paly.setVisibility(View.GONE);
					holder.btn_full_screen_play.setVisibility(View.VISIBLE);
					playVideo(video, url);
				}

				break;
			default:break;
			}
		}

	};

	/**
	 * Toggles isprise and the count on every element whose object_id matches, and the count never
	 * goes below 0. Example: isprise "1", prisect "5" becomes "0" and "4". An unparseable prisect
	 * with isprise "0" becomes "1".
	 */
	private void modifyElemList(String id) {
		
		if(mList == null || TextUtils.isEmpty(id))
			return ;
		for (PrincipleInfoElem elem : mList) {
			if (id.equals(elem.object_id)) {
				int pricenum = 0;
				try {
					 pricenum = Integer.parseInt(elem.prisect);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				boolean isPrice = "1".equals(elem.isprise)?true:false;
				if (isPrice) {
					elem.isprise = "0";
					if (pricenum > 0) {
						elem.prisect = (pricenum-1)+"";	
					}
				}else{
					elem.isprise = "1";
					elem.prisect = (pricenum+1)+"";
				}
			}
		}
		
	}
	
	private class PlayListener implements OnClickListener{
		private int pos;
		public PlayListener(int position) {
			pos = position;
		}


		@Override
		public void onClick(View v) {
			// All three branches post PLAY_VIDEO for pos after setting url and index. The first
			// runs before any video was started or after a completion. The second runs when the
			// current video is neither playing nor preparing. The third first stops the current
			// row and restores its thumbnail.
			if ( is_frist_play) {
				Message msg = new Message();
				msg.what = PLAY_VIDEO;
				url = mList.get(pos).src_path;
				index = pos;
				// The holder is read from map now, so it is the one most recently built for pos.
				msg.obj = map.get(pos);
				mHandler.sendMessage(msg);
				is_frist_play = false;
			}else if (!map.get(index).vv_play.isPlaying() && !is_prepare) {
				Message msg = new Message();
				msg.what = PLAY_VIDEO;
				url = mList.get(pos).src_path;
				index = pos;
				msg.obj = map.get(pos);
				mHandler.sendMessage(msg);
				is_frist_play = false;
			}else{
				is_frist_play = false;
				map.get(index).vv_play.stopPlayback();
				map.get(index).iv_detail_bg.setVisibility(View.VISIBLE);
				map.get(index).iv_paly.setVisibility(View.VISIBLE);
				map.get(index).vv_play.setVisibility(View.GONE);
				Message msg = new Message();
				msg.what = PLAY_VIDEO;
				url = mList.get(pos).src_path;
				index = pos;
				msg.obj = map.get(pos);
				mHandler.sendMessage(msg);
				is_frist_play = false;
			}
		}
		
	}

}
