/*
 * Backs a list of ordered goods with one row per OrderShoppingActivity.OrderGoodWrap. Each row
 * shows the item's image, name, unit price and quantity, plus plus, minus and delete controls. The
 * quantity buttons change the wrapper's num field in place, on the list the caller passed in, and
 * then call UpdateDataListener.updateTotalPrice so the owner can recompute the total. Delete
 * requests go to DeleteItemListner, whose handler is responsible for removing the entry. The
 * confirm flag is fixed at construction and decides whether rows show the delete icon.
 */
package com.zalsalin.railwifi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.OrderShoppingActivity;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GoodAdapter extends BaseAdapter {
	
	MyImageLoader imageLoader = null;
	DisplayImageOptions imageLoaderOptions = null;
	/**
	 * Set only by the constructor, so every row this adapter inflates uses the same layout mode.
	 */
	private boolean isConfirm=false;
	/**
	 * Both listeners are optional; while they are null, clicks still change quantities but nothing
	 * is told about it.
	 */
	private UpdateDataListener listener=null;
	private DeleteItemListner deleteListener=null;
	
	public interface UpdateDataListener{
		public void updateTotalPrice();
	}
	
	public interface DeleteItemListner{
		public void deleteItem(OrderShoppingActivity.OrderGoodWrap item);
	}
	
	public void setUpdateListener(UpdateDataListener lis){
		this.listener=lis;
	}
	
	public void setDeleteItemListener(DeleteItemListner lis){
		this.deleteListener=lis;
	}

	/**
	 * Holds the caller's list by reference, so quantity edits made by the row buttons are visible
	 * to the owner without any copy-back.
	 */
	private List<OrderShoppingActivity.OrderGoodWrap> orderElemList;
	private LayoutInflater inflater;
	private Context context;

	public GoodAdapter(Context co, List<OrderShoppingActivity.OrderGoodWrap> coll){
		this(co,coll,false);
	}
	
	/**
	 * A null list is ignored here, so orderElemList keeps whatever it held before, which at
	 * construction is nothing.
	 */
	public GoodAdapter(Context co, List<OrderShoppingActivity.OrderGoodWrap> coll,boolean confirm) {
		this.context = co;
		this.inflater = LayoutInflater.from(this.context);
		if(coll != null){
			this.orderElemList = coll;
		}
		imageLoader = MyImageLoader.getInstance();
		// The same placeholder drawable covers loading, failure and empty URIs, and RGB_565 stores
		// two bytes per pixel instead of ARGB_8888's four.
		imageLoaderOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnFail(R.drawable.qjmrt)
		.showImageForEmptyUri(R.drawable.qjmrt)
		.showImageOnLoading(R.drawable.qjmrt)
		.build();
		isConfirm=confirm;
	}

	@Override
	public int getCount() {
		return orderElemList.size();
	}

	@Override
	public OrderShoppingActivity.OrderGoodWrap getItem(int position) {
		return orderElemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Replaces the backing list only for non-null input and does not call notifyDataSetChanged, so
	 * the list view refreshes only when that is called separately.
	 */
	public void setData(List<OrderShoppingActivity.OrderGoodWrap> coll)
	{
		if(coll != null)
		{
			this.orderElemList = coll;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Sizing, margins and delete-icon visibility are applied only when a row is inflated;
		// recycled rows keep them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good_food,
					null);
			holder = new ViewHolder();

			holder.ivGoodImg = (ImageView) convertView
					.findViewById(R.id.iv_good_pic);
			holder.ivAddMore = (ImageView) convertView
					.findViewById(R.id.iv_good_add);
			holder.ivMinus = (ImageView) convertView
					.findViewById(R.id.iv_good_minus);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_good_unit_price);
			holder.tvGoodNum = (TextView) convertView
					.findViewById(R.id.tv_good_num);
			holder.ivDelete=(ImageView)convertView.findViewById(R.id.iv_delete);
		
			ViewUtils.setSize(holder.ivGoodImg, 282, 180);
			if(isConfirm){
				ViewUtils.setMarginLeft(holder.ivGoodImg, 22);
				ViewUtils.setMarginLeft(holder.ivDelete, 22);
				holder.ivDelete.setVisibility(View.VISIBLE);
			}else{
				ViewUtils.setMarginLeft(holder.ivGoodImg, 10);
				holder.ivDelete.setVisibility(View.GONE);
			}
			
			ViewUtils.setMarginTop(holder.ivGoodImg, 10);

			ViewUtils.setMarginTop(holder.tvName, 26);
			ViewUtils.setMarginLeft(holder.tvName, 24);
			ViewUtils.setTextSize(holder.tvName, 30);
			ViewUtils.setTextSize(holder.tvPrice, 28);

			ViewUtils.setMarginTop(holder.tvPrice, 16);
			ViewUtils.setTextSize(
					convertView.findViewById(R.id.tv_num_label),
					28);
			ViewUtils.setMarginTop(
					convertView.findViewById(R.id.tv_num_label),
					28);

			ViewUtils.setSize(holder.ivAddMore, 28, 28);
			ViewUtils.setSize(holder.ivMinus, 28, 28);
			ViewUtils.setMarginLeft(holder.ivAddMore, 36);
			ViewUtils.setMarginLeft(holder.ivMinus, 30);
			ViewUtils.setTextSize(holder.tvGoodNum, 28);
			ViewUtils.setMarginLeft(holder.tvGoodNum, 36); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so that the click listeners below capture this row's wrapper.
		final OrderShoppingActivity.OrderGoodWrap elem = orderElemList.get(position);
		
		
		GsonResponseObject.orderElem goodItem = elem.goodItem;
		// With a null goodItem the image, name and price are not set, so a recycled row keeps the
		// previous item's values.
		if (goodItem != null) {
			imageLoader.displayImage(goodItem.img_path, holder.ivGoodImg, imageLoaderOptions);
			holder.tvName.setText(goodItem.name);
			holder.tvPrice.setText("单价：" + goodItem.price + "元/份");
		}

		holder.tvGoodNum.setText(elem.num + "");
		
		final TextView tvNum = holder.tvGoodNum;
		// Listeners are re-attached on every bind so a recycled row acts on its current item
		// rather than the one it was created for.
		holder.ivAddMore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// For example, num 2 becomes 3, and the text and total are refreshed immediately,
				// without a notifyDataSetChanged.
				elem.num ++;
				tvNum.setText(elem.num + "");
				if(listener!=null) listener.updateTotalPrice();
			}
		});
		
		// Attached even when the icon is GONE outside confirm mode; an invisible view simply
		// receives no clicks.
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				if(deleteListener!=null) deleteListener.deleteItem(elem);
			}
		});
		
		holder.ivMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// at one piece left, removing the item replaces decrementing when a delete listener is set
				if(deleteListener!=null && elem.num<=1) {
					deleteListener.deleteItem(elem);
				}else if(elem.num>0){
					elem.num --;
					tvNum.setText(elem.num + "");
					if(listener!=null) listener.updateTotalPrice();
				}
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		ImageView ivGoodImg;
		TextView tvName;
		ImageView ivDelete;
		TextView tvPrice;
		ImageView ivAddMore;
		ImageView ivMinus;
		TextView tvGoodNum;
	}
}
