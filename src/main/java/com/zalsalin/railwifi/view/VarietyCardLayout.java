/*
 * LinearLayout that serves as click and item-click listener for one variety card set through
 * setCardItem; until a card is set, every click is ignored. Clicks on the more area or the state
 * view send moreHandler a message carrying the card's label id and name. Clicks on the banner or
 * on a list row send moreHandler the object id and then open VarietyDetailsActivity with the id,
 * title, image path and a 0/1 type flag as extras. Each message goes out only when a handler is
 * set, while the activity starts either way.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * 综艺卡片布局，处理“更多”及条目点击，点击条目跳转到详情页
 */
public class VarietyCardLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GsonResponseObject.VarietyCardItem cardItem = null;
	private Handler moreHandler = null;
	private Context context = null;
	
	/**
	 * Payload placed in Message.obj for the more message.
	 */
	public static class LabelInfo2 {
		public String labelName;
		public String labelId;
	}

	public VarietyCardLayout(Context context) {
		super(context);
		this.context = context;
	}

	public VarietyCardLayout( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;
	}

	public void setCardItem( GsonResponseObject.VarietyCardItem cardItem ) {
		this.cardItem = cardItem;
	}

	public void setMoreHandler( Handler moreHandler ) {
		this.moreHandler = moreHandler;
	}

	@Override
	public void onClick(View v) {
		if( cardItem == null ) {
			return ;
		}
		switch( v.getId() ){
			case R.id.llyt_more:
			case R.id.tv_game_state:
				if(moreHandler!=null){
					// Message.obtain takes a pooled message; the receiver tells the messages apart
					// by their what codes.
					Message msg = Message.obtain();
					LabelInfo2 labelinfo = new LabelInfo2();
					labelinfo.labelId = cardItem.label_id;
					labelinfo.labelName = cardItem.label_name;
					msg.obj = labelinfo;
					msg.what = 431103;
					moreHandler.sendMessage(msg);
				}
				break;
			case R.id.iv_game_banner:
                // The context is checked on this branch because this branch starts an activity.
                if( this.context == null ) {
                    return;
                }
				if(moreHandler!=null){
					Message msg = Message.obtain();
					msg.obj = cardItem.object_id;
					msg.what = 6897649;
					moreHandler.sendMessage(msg);
				}
				Intent varietyintent = new Intent(context, VarietyDetailsActivity.class);
				varietyintent.putExtra("mediaid", cardItem.object_id);
				// The banner passes an empty title, while a list row passes its own name.
				varietyintent.putExtra("variety_title", "");
				varietyintent.putExtra("share_img_path", cardItem.img_path);
				// Only the string "1" maps to 1; any other value, including null, maps to 0.
				varietyintent.putExtra("variety_type", "1".equals(cardItem.video_type) ? 1 : 0 );
				context.startActivity(varietyintent);
				break;
			default:break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if( cardItem == null || context == null) {
			return;
		}
		// Positions outside the list array, negative or past its end, are ignored, as are null
		// entries.
		if (cardItem.list != null && position < cardItem.list.length && position >=0 ) {
			GsonResponseObject.VarietyItem varietyItem = cardItem.list[position];
			if (varietyItem != null) {
				if(moreHandler!=null){
					Message msg = Message.obtain();
					msg.obj = varietyItem.object_id;
					msg.what = 6897649;
					moreHandler.sendMessage(msg);
				}
				Intent varietyintent = new Intent(context,VarietyDetailsActivity.class);
				varietyintent.putExtra("mediaid", varietyItem.object_id);
				varietyintent.putExtra("variety_title", varietyItem.name);
				varietyintent.putExtra("share_img_path", varietyItem.img_path);
				varietyintent.putExtra("variety_type", "1".equals(varietyItem.video_type) ? 1 : 0 );
				context.startActivity(varietyintent);
			}
		}
	}
}
