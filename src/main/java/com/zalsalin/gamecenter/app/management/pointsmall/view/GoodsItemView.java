/*
 * A goods tile that finds its name, price and image views after inflation and makes the whole tile
 * clickable. setGoodsBean stores the item and fills the views. The price gets a "分" suffix, and
 * the image is loaded with a GoodsImageCallback bound to this view. A click records a statistics
 * event and opens MallGoodsActivity with the item's id, name and type as extras. setGoodsBean must
 * therefore have been given a non-null item before the tile is clicked.
 */
package com.zalsalin.gamecenter.app.management.pointsmall.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.pointsmall.MallGoodsActivity;
import com.zalsalin.gamecenter.model.entity.GoodsInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;

public class GoodsItemView extends RelativeLayout implements View.OnClickListener {

	private TextView nameTv;
	private TextView priceTv;
	private ImageView imgView;
	private GoodsInfo goodsInfo;
	/**
	 * Kept from the constructor for the statistics call and startActivity in onClick.
	 */
	private Context context;

	public GoodsItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
	}

	public GoodsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public GoodsItemView(Context context) {
		super(context);
		this.context=context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		nameTv = (TextView) findViewById(R.id.tv_goods_name);
		priceTv = (TextView) findViewById(R.id.tv_goods_price);
		imgView = (ImageView) findViewById(R.id.iv_goods_img);
		
		// The tile itself is the click target, so onClick receives the tile rather than a child
		// view.
		setOnClickListener(this);
	}
	
	public void setGoodsBean(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
		fillViews(goodsInfo);
	}
	
	private void fillViews(GoodsInfo goodsInfo) {
		
		// A null item leaves the views showing what they held before, even though the field is now
		// null.
		if (goodsInfo != null) {
			nameTv.setText(goodsInfo.name);
			// Example: a price of 200 shows as "200分".
			priceTv.setText(goodsInfo.price + "分");
			
			ImageLoader.displayImage(imgView, goodsInfo.img_path, new GoodsImageCallback(this));
		}
	}

	@Override
	public void onClick(View view) {
		//页面跳转
		StatisticsUtils.onItemEvent(context, "pc_points_item", goodsInfo.object_id, goodsInfo.type);
        Intent intent = new Intent(context,MallGoodsActivity.class);
        intent.putExtra("goodsId", goodsInfo.object_id);
        intent.putExtra("name", goodsInfo.name);
        intent.putExtra("type", goodsInfo.type);
        context.startActivity(intent);
	}
}
