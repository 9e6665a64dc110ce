/*
 * Shows one owned-goods entry as a list row. setMyGoodsBean stores the entry and bindData fills
 * the row. Type "5" hides the heading views and shows a coupon block parsed from the introduction
 * JSON. Other types show type, name, claim time and a tappable service phone. The description
 * panel is collapsed on every bind; tapping the arrow animates it open or shut, and tapping the
 * phone opens the dialer. Views are found in onFinishInflate, so binding must come after
 * inflation.
 */
package com.zalsalin.gamecenter.app.management.mygoods.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.entity.MyGoodsInfo;
import com.zalsalin.gamecenter.model.entity.MyGoodsInfoCoupon;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DateFormatter;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡包item控件
 * 
 * 
 */
public class MyGoodsItemView extends RelativeLayout implements View.OnClickListener {
	
	private Context context;
	private TextView typeTv;
	private TextView nameTv;
	private TextView getTimeTv;
	private TextView introTv;
	private TextView phoneTv;
	private TextView extraTv;
	private ImageView imgView;
	private ImageView arrowView;
	private LinearLayout introContainer;
	
	private LinearLayout couponLayout;
	private LinearLayout overUsefulLayout;
	private TextView couponNameTv ;
	private TextView couponPriceTv ;
	private TextView yzCodeTv ;
	private TextView usefulTv ;
	
	private MyGoodsInfo goodsInfo;
	
	public MyGoodsItemView(Context context) {
		super(context);
		
		this.context = context;
	}

	public MyGoodsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}
	
	public MyGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		couponLayout = (LinearLayout) this.findViewById(R.id.item_coupon);
		overUsefulLayout = (LinearLayout) this.findViewById(R.id.over_useful);
		couponNameTv = (TextView)this.findViewById(R.id.coupon_name);
		couponPriceTv = (TextView)this.findViewById(R.id.coupon_price);
		yzCodeTv = (TextView)this.findViewById(R.id.yz_code);
		usefulTv = (TextView)this.findViewById(R.id.useful);
		
		introContainer = (LinearLayout) this.findViewById(R.id.container_goods_introduct);
		
		typeTv = (TextView) this.findViewById(R.id.tv_mygoods_type);
		nameTv = (TextView) this.findViewById(R.id.tv_mygoods_name);
		getTimeTv = (TextView) this.findViewById(R.id.tv_mygoods_gettime);
		introTv = (TextView) this.findViewById(R.id.tv_mygoods_introdct);
		phoneTv = (TextView) this.findViewById(R.id.tv_mygoods_phone);
		extraTv = (TextView) this.findViewById(R.id.tv_mygoods_2);
		
		imgView = (ImageView) this.findViewById(R.id.iv_mygoods_img);
		arrowView = (ImageView) this.findViewById(R.id.iv_mygoods_arrow);
		
		arrowView.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
		
	}
	
	public void setMyGoodsBean(MyGoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
		bindData(goodsInfo);
	}
	
	
	/**
	 * Reads introduction as JSON with the keys name, vcode, price, introduction, startTime and
	 * endTime. If the string does not parse, the result is null. If a later key is missing or has
	 * the wrong type, the coupon created before the reads comes back with only the fields set up
	 * to that key.
	 */
	private MyGoodsInfoCoupon parseCoupon(MyGoodsInfo goodsInfo){
		MyGoodsInfoCoupon myGoodsInfoCoupon = null;
		try {
			JSONObject myGoodsCouponObject = new JSONObject(goodsInfo.introduction);
			myGoodsInfoCoupon = new MyGoodsInfoCoupon();
			myGoodsInfoCoupon.setName(myGoodsCouponObject.getString("name"));;
			myGoodsInfoCoupon.setVcode(myGoodsCouponObject.getString("vcode"));
			myGoodsInfoCoupon.setPrice(myGoodsCouponObject.getInt("price"));
			myGoodsInfoCoupon.setIntroduction(myGoodsCouponObject.getString("introduction"));
			myGoodsInfoCoupon.setStartTime(myGoodsCouponObject.getLong("startTime"));
			myGoodsInfoCoupon.setEndTime(myGoodsCouponObject.getLong("endTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  myGoodsInfoCoupon;
	}
	
	/**
	 * Null input leaves the row untouched. An empty type skips the layout switch, so visibility
	 * stays as the previous bind of a reused row left it.
	 */
	private void bindData(MyGoodsInfo goodsInfo) {
		if (goodsInfo != null) {
			if(!TextUtils.isEmpty(goodsInfo.type)){
				if("5".equals(goodsInfo.type)){
					typeTv.setVisibility(View.GONE);
					nameTv.setVisibility(View.GONE);
					getTimeTv.setVisibility(View.GONE);
					
					couponLayout.setVisibility(View.VISIBLE);
					MyGoodsInfoCoupon myGoodsInfoCoupon = parseCoupon(goodsInfo);
					if(myGoodsInfoCoupon != null){
						if(!TextUtils.isEmpty(myGoodsInfoCoupon.getIntroduction())){
							introTv.setText(myGoodsInfoCoupon.getIntroduction());
						}
						
						if(!TextUtils.isEmpty(myGoodsInfoCoupon.getName())){
							couponNameTv.setText(myGoodsInfoCoupon.getName());
						}
						
						// Example: price 20 gives "减 20 元". indexOf finds "20" at index 2, so the
						// red span covers characters 2 to 4, just the number. A price of zero or
						// less leaves the earlier text.
						if(myGoodsInfoCoupon.getPrice()> 0){
							String price = String.valueOf(myGoodsInfoCoupon.getPrice());
							String couponPrice = "减 "+price+" 元";
							int priceStartIndex = couponPrice.indexOf(price);
							int priceEndIndex = priceStartIndex +price.length();
							SpannableStringBuilder style=new SpannableStringBuilder(couponPrice);
							style.setSpan(new ForegroundColorSpan(Color.RED),priceStartIndex,priceEndIndex,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							couponPriceTv.setText(style);
						}
						
						if(!TextUtils.isEmpty(myGoodsInfoCoupon.getVcode())){
							yzCodeTv.setText("验证码： " +myGoodsInfoCoupon.getVcode());
						}
						
						// Both values are epoch milliseconds turned into Date and printed as
						// yyyy/MM/dd on either side of the separator.
						if(myGoodsInfoCoupon.getStartTime() >= 0 && myGoodsInfoCoupon.getEndTime() >=0){
							usefulTv.setText("使用时间： "+DateFormatter.format(new  Date(myGoodsInfoCoupon.getStartTime()),"yyyy/MM/dd")+"——"+
									DateFormatter.format(new Date(myGoodsInfoCoupon.getEndTime()),"yyyy/MM/dd"));
						}
						
						// Expiry compares the coupon end with goodsInfo.sysTime, not the device
						// clock. An end equal to sysTime still counts as usable.
						if(myGoodsInfoCoupon.getEndTime() - goodsInfo.sysTime<0){
							overUsefulLayout.setVisibility(View.VISIBLE);
						}else{
							overUsefulLayout.setVisibility(View.GONE);
						}
					}
				}else{
					typeTv.setVisibility(View.VISIBLE);
					nameTv.setVisibility(View.VISIBLE);
					getTimeTv.setVisibility(View.VISIBLE);
					
					couponLayout.setVisibility(View.GONE);
				}
			}
			// Only types "1", "2" and "3" get a label resource. Other non-empty types, "5"
			// included, keep whatever text typeTv already holds.
			if(!TextUtils.isEmpty(goodsInfo.type)){
				if("1".equals(goodsInfo.type)){
					typeTv.setText(R.string.game_center_mygoods_type_lottery);
				}else if("2".equals(goodsInfo.type)){
					typeTv.setText(R.string.game_center_mygoods_type_exchange);
				}else if("3".equals(goodsInfo.type)){
					typeTv.setText(R.string.game_center_mygoods_type_signin);
				}
			}else {
				typeTv.setText("");
			}
			
			nameTv.setText(goodsInfo.name);
			if(!TextUtils.isEmpty(goodsInfo.get_time)){
				getTimeTv.setText("领取时间："+goodsInfo.get_time);
			}
			// For coupons, introTv was already filled from the parsed JSON, so the raw JSON string
			// must not overwrite it here.
			if(!TextUtils.isEmpty(goodsInfo.introduction) && !("5".equals(goodsInfo.type))){
				introTv.setText(goodsInfo.introduction);
			}
			
			if(!("5".equals(goodsInfo.type))){
				extraTv.setVisibility(View.VISIBLE);
				phoneTv.setVisibility(View.VISIBLE);
				// The number is wrapped in underline and font tags. onClick reads the rendered
				// text back, which drops the markup and leaves the number for the dial URI.
				phoneTv.setText(Html.fromHtml("<u><font size = \"4\" color = \"#12F4E5\">" +goodsInfo.service_tel + "</font></u>"), TextView.BufferType.SPANNABLE);
			}else{
				extraTv.setVisibility(View.GONE);
				phoneTv.setVisibility(View.GONE);
			}
			
			ImageLoader.displayImage(imgView, goodsInfo.img_path);
			// Each bind resets the panel to collapsed with the down arrow, so a reused row does
			// not carry over an expanded state.
			introContainer.setVisibility(View.GONE);
			arrowView.setImageResource(R.drawable.game_mygoods_arrow_down);
		}
	}
	
	public TextView getNameTv() {
		return nameTv;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mygoods_phone:
			// FLAG_ACTIVITY_NEW_TASK is needed when the stored context is not an Activity.
			// ACTION_DIAL only opens the dialer with the number filled in.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneTv.getText().toString()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case R.id.iv_mygoods_arrow:
			// The panel's visibility is the only expanded or collapsed state: GONE means
			// collapsed, so the arrow flips up and the panel expands.
			if (View.GONE == introContainer.getVisibility()) {
				arrowView.setImageResource(R.drawable.game_mygoods_arrow_up);
				expand(introContainer);
			} else {
				arrowView.setImageResource(R.drawable.game_mygoods_arrow_down);
				collapse(introContainer);
			}
			
			break;
		default:
			break;
		}

	}

	
    /**
     * Measures the panel at the parent's exact width with unbounded height to get its full natural
     * height. Only then does it set the height to zero and make the panel visible, so
     * ExpandAnimation can grow it to that target over 200 ms.
     */
    private void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();
 
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(this, v, targtetHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }
 
    /**
     * Starts from the current measured height and hands it to CollapseAnimation for 200 ms.
     * onClick calls this only while the panel is not GONE.
     */
    private void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
 
        Animation a = new CollapseAnimation(this, v, initialHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }

	
}
