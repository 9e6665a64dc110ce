/*
 * Renders a one-to-one chat. Each message gets a right-side layout when its uid matches the
 * logged-in user and a left-side layout otherwise, and the avatar is chosen the same way: the
 * user's head path or the other party's photo given to the constructor. A new view is inflated on
 * every getView call and convertView is ignored, so a row never keeps the other side's layout.
 * addData and both addDatas append and notify; insertData prepends without notifying.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MessageOneToOneAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = "MessageOneToOneAdapter";
	private RotateAnimation animation;

	private ArrayList<GsonResponseObject.MsgItem> chatMsgList = new ArrayList<GsonResponseObject.MsgItem>();
	private Handler handler;
	private LayoutInflater inflater;
	private long last_item_time;
	private Context context;	// 上下文
	private String otherPhoto;
	private String otherUserid;
	/**
	 * Read once at construction, so a later change of login does not move messages between sides.
	 * The nick rewrite in getView reads the user again on each call.
	 */
	private Passenger curUser = null;
	protected ImageLoader imageLoader;
	/**
	 * Static, so every new adapter overwrites the options shared by all instances.
	 */
	public static DisplayImageOptions options;
	
	
	public MessageOneToOneAdapter(Context context, String other_userid, String other_photo) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.otherPhoto = other_photo;
		this.otherUserid = other_userid;
		curUser = Requester.getUserInfo();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.ys_bfy_tx)
				.showImageForEmptyUri(R.drawable.ys_bfy_tx)
				.showImageOnLoading(R.drawable.ys_bfy_tx)
				.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(context, 43))).build();
	}

	@Override
	public int getCount() {
		return chatMsgList.size();
	}

	@Override
	public GsonResponseObject.MsgItem getItem(int position) {
		// Returns null past the end; a negative position still throws from ArrayList.get.
		return (position < chatMsgList.size() ? chatMsgList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder viewHolder = new ViewHolder();

		// If no user is logged in, every message uses the left layout and the other party's photo.
		if (curUser != null && curUser.getUser_id().equals(chatMsgList.get(position).uid)) {
			// Inflating with a null parent drops the layout's own root layout attributes.
			view = inflater.inflate(R.layout.item_message_one_to_one_right, null);
            view.setPadding(DisplayUtil.getSize(context, 30), 0, DisplayUtil.getSize(context, 30), 0);
		}
		else {
			view = inflater.inflate(R.layout.item_message_one_to_one_left, null);
            view.setPadding(DisplayUtil.getSize(context, 30), 0, DisplayUtil.getSize(context, 30), 0);
		}

		viewHolder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
		ViewUtils.setSize(viewHolder.ivPhoto, 86, 86);
		ViewUtils.setMarginTop(viewHolder.ivPhoto, 42);
		
		viewHolder.tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		ViewUtils.setTextSize(viewHolder.tvMsg, 24);
		ViewUtils.setMarginTop(viewHolder.tvMsg, 58);

		if (curUser != null && curUser.getUser_id().equals(chatMsgList.get(position).uid)) {
			imageLoader.displayImage(curUser.getHead_path(), viewHolder.ivPhoto,
					options);
		} else {
			imageLoader.displayImage(otherPhoto, viewHolder.ivPhoto,
					options);
		}
		
		// Same mention rewrite as the message center: "回复:@nick " becomes "回复:", skipped when no
		// user is logged in.
		String sMsg = chatMsgList.get(position).msg;
		Passenger loggedUser = Requester.getUserInfo();
		if (loggedUser != null) {
			sMsg = sMsg.replace("回复:@" + loggedUser.getNick_name() + " ", "回复:");
		}
		viewHolder.tvMsg.setText(sMsg);
		view.setTag(viewHolder);

		return view;
	}

	class ViewHolder {
		ImageView ivPhoto;
		TextView tvMsg;
	}
	
	/**
	 * Appends in array order and notifies once after the loop; a null array throws before anything
	 * is added.
	 */
	public void addDatas(GsonResponseObject.MsgItem msgs[]) {
		for (int i = 0; i < msgs.length; i++) {
			chatMsgList.add(msgs[i]);
		}
		
		notifyDataSetChanged();
	}	
	
	public void addDatas(ArrayList<GsonResponseObject.MsgItem> msgs) {
		chatMsgList.addAll(msgs);
		notifyDataSetChanged();
	}
	
	public void addData(GsonResponseObject.MsgItem msg) {
		chatMsgList.add(msg);
		notifyDataSetChanged();
	}
	
	/**
	 * Prepends, which shifts every existing position up by one, and does not notify; the caller
	 * must call notifyDataSetChanged.
	 */
	public void insertData(GsonResponseObject.MsgItem msg) {
		chatMsgList.add(0, msg);
	}
}
