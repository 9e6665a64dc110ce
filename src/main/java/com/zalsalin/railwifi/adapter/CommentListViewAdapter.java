/*
 * Binds a list of comments to rows showing an avatar, user name, time, text and a reply link.
 * Colors chosen through the setters are kept in static fields, so every instance shares them and
 * each new constructor clears them. They are applied only when a row is first inflated. getView
 * hides the reply link on the current user's own comments. When no train number is known, it wires
 * the link to store the reply target in CommentLayoutUtil and pass the shown name to the
 * registered callback.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.network.GsonResponseObject.CommentElem;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.CommentLayoutUtil;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CommentListViewAdapter extends BaseAdapter {

	private ArrayList<CommentElem> mList = new ArrayList<CommentElem>();
	private LayoutInflater mInflater;
	private MyImageLoader imageLoader = null;
	private DisplayImageOptions imageLoaderOptions = null;
	private Context context;

	public CommentListViewAdapter(Context context,
			ArrayList<CommentElem> mList) {
		super();
		// The caller's list is kept by reference, so changes made to it show up after
		// notifyDataSetChanged without calling setData.
		this.mList = mList;
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = MyImageLoader.getInstance();
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.p_wo_wdlh_tx)
				.showImageOnFail(R.drawable.p_wo_wdlh_tx)
				.showImageOnLoading(R.drawable.p_wo_wdlh_tx)
				.displayer(new RoundedBitmapDisplayer(DisplayUtil.getSize(context, 43.0f))).build();
		// Resets the shared static colors, so setter calls made for an earlier adapter are lost
		// once another one is built; a zero color means unset.
		userNameColor = 0;
		contentColor = 0;
		colorId= 0;
		dividerId= 0;
		timeColor= 0;
		replayColor= 0;
	}

	/**
	 * Receives the displayed user name when a reply link is tapped. If it stays null, a tap only
	 * updates CommentLayoutUtil.
	 */
	private ISetReplyLayoutOncallBack callback;

	public void setCallBack(ISetReplyLayoutOncallBack callBack) {
		this.callback = callBack;
	}

	public interface ISetReplyLayoutOncallBack {
		void setLayout(String name);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike BookRecommendAdapter, there is no range check here: an invalid position throws
		// from ArrayList.get.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int postionId = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_comment, null);
			// 头像
			holder.iv_user_pohoto = (ImageView) convertView
					.findViewById(R.id.iv_user_pohoto);
			ViewUtils.setHeight(holder.iv_user_pohoto, 84);
			ViewUtils.setWidth(holder.iv_user_pohoto, 84);
			// 用户名
			holder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			ViewUtils.setTextSize(holder.tv_username, 28);
			if(userNameColor!=0){
				holder.tv_username.setTextColor(userNameColor);
			}
			// 评论时间
			holder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			// The time color is applied only when colorId is set; timeColor then overrides it. On
			// its own, with colorId zero, timeColor is ignored.
			if(colorId!=0){
				holder.tv_comment_time.setTextColor(colorId);
				if(timeColor!=0){
					holder.tv_comment_time.setTextColor(timeColor);
				}
			}

			ViewUtils.setMarginLeft(holder.tv_comment_time, 32);
			ViewUtils.setTextSize(holder.tv_comment_time, 24);
			holder.tv_comment_content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			ViewUtils.setMarginTop(holder.tv_comment_content, 15);
			ViewUtils.setMarginRight(holder.tv_comment_content, 38);
			ViewUtils.setTextSize(holder.tv_comment_content, 20);
			if(contentColor!=0){
				holder.tv_comment_content.setTextColor(contentColor);
			}
			holder.relative_info = (RelativeLayout) convertView
					.findViewById(R.id.relative_info);
			ViewUtils.setMarginLeft(holder.relative_info, 26);
			ViewUtils.setMarginTop(holder.relative_info, 20);
			holder.view_comment_divider = convertView
					.findViewById(R.id.view_comment_divider);
			ViewUtils.setWidth(holder.view_comment_divider, 534);
			ViewUtils.setHeight(holder.view_comment_divider, 1);
			ViewUtils.setMarginTop(holder.view_comment_divider, 18);
			// For the divider, dividerId wins whenever it is nonzero, otherwise colorId is used;
			// with both zero the layout's own background stays. For example, colorId set and
			// dividerId zero gives a divider in colorId.
			if(colorId!=0){
				holder.view_comment_divider.setBackgroundColor(colorId);
				if(dividerId!=0){
					holder.view_comment_divider.setBackgroundColor(dividerId);
				}
			}else if(dividerId!=0){
				holder.view_comment_divider.setBackgroundColor(dividerId);
			}
			holder.tv_reply = (TextView) convertView
					.findViewById(R.id.tv_reply);
			// Same precedence as the divider: replayColor if set, else colorId.
			if(colorId!=0){
				holder.tv_reply.setTextColor(colorId);
				if(replayColor!=0){
					holder.tv_reply.setTextColor(replayColor);
				}
			}else if(replayColor!=0){
				holder.tv_reply.setTextColor(replayColor);
			}
			ViewUtils.setMarginRight(holder.tv_reply, 38);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 作者不能回复自己的评论
		if (Requester.getUserid() != null
				&& Requester.getUserid().equals(mList.get(position).userid)) {
			holder.tv_reply.setVisibility(View.GONE);
		} else {
			holder.tv_reply.setVisibility(View.VISIBLE);
		}
		final ViewHolder holder1 = holder;
		// 回复点击事件
		if(TextUtils.isEmpty(WifiConnectReceiver.getTrainNumber())){
			holder.tv_reply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommentLayoutUtil.is_reply = true;
					// Reads from mList with the position captured at bind time, so the target is
					// the comment this row showed when it was bound.
					CommentLayoutUtil.toWho = mList.get(postionId).userid;
					CommentLayoutUtil.sex = mList.get(postionId).sex;
					CommentLayoutUtil.reply_name = mList.get(postionId).name;
					if (callback != null) {
						// Passes the name currently shown in this row rather than reading the list
						// again.
						callback.setLayout(holder1.tv_username.getText().toString());
					}
				}
			});
		}

		setDataIntoView(holder, mList.get(position));
		return convertView;
	}
	/**
	 * These setters only write the shared static fields. Rows already inflated keep their colors,
	 * so call them before the list first draws rows.
	 */
	public void setColor(int id){
		colorId = id;
	}
	public void setUserNameColor(int color){
		userNameColor = color;
	}
	public void setConetentColor(int color){
		contentColor = color;
	}
	public void setDividerColor(int color){
		dividerId = color;
	}
	public void setTimeColor(int color){
		timeColor = color;
	}
	public void setReplayBtnColor(int color){
		replayColor = color;
	}
	
	/**
	 * Static, so shared across all adapter instances; zero means no override of the layout's
	 * color.
	 */
	private static int userNameColor =0;
	private static int contentColor =0;
	private static int colorId =0;
	private static int dividerId =0;
	private static int timeColor =0;
	private static int replayColor =0;
	private static class ViewHolder {
	// 头像
	private ImageView iv_user_pohoto;
	// 用户名
	private TextView tv_username;
	// 评论时间
	private TextView tv_comment_time;
	// 评论内容
	private TextView tv_comment_content;
	// 回复文字
	private TextView tv_reply;
	// 分支线
	private View view_comment_divider;
	private RelativeLayout relative_info;
}

	/**
	 * Leaves the views untouched when either argument is null. The avatar load is asynchronous and
	 * shows the default avatar while loading, on failure or for an empty path.
	 */
	private void setDataIntoView(ViewHolder holder, CommentElem tempElem) {
		if (holder == null || tempElem == null)
			return;
		imageLoader.displayImage(tempElem.img_path, holder.iv_user_pohoto,
				imageLoaderOptions);
		// 用户名
		holder.tv_username.setText(tempElem.name);
		// 评论时间
		holder.tv_comment_time.setText(tempElem.datestr);
		// 评论内容
		holder.tv_comment_content.setText(tempElem.content);
		
	}

	/**
	 * 数据更新
	 * 
	 * @param sonElemlst
	 */
	public void setData(ArrayList<CommentElem> sonElemlst) {
		// 数据更新
		this.mList = sonElemlst;
	}

}
