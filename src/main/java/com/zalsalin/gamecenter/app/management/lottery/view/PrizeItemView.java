/*
 * Square cell of a lottery board that shows one prize. After inflation it looks up its image and
 * label views. setBean stores a PrizeInfo and fills in the image and name, and the three
 * background methods switch the cell's own background between a luck image, a marquee image and
 * transparent. The name label stays hidden except on a start cell, and onMeasure makes the height
 * equal to the width.
 */
package com.zalsalin.gamecenter.app.management.lottery.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.entity.PrizeInfo;
import com.zalsalin.gamecenter.utils.ImageLoader;
import com.zalsalin.railwifi.R;

public class PrizeItemView extends RelativeLayout {

	public PrizeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PrizeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PrizeItemView(Context context) {
		super(context);
		this.context = context;
	}

	private Context context;

	private ImageView prizeIv;

	private ImageView prizeBehindIv;

	private TextView textView;

	private PrizeInfo currentBean;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		prizeIv = (ImageView) findViewById(R.id.iv_prize);

		prizeBehindIv = (ImageView) findViewById(R.id.iv_prize_behind);

		textView = (TextView) findViewById(R.id.tv_prize);
		// Labels start hidden, and fillPrize makes one visible only for the start cell.
		textView.setVisibility(INVISIBLE);

	}

	/**
	 * Must run after onFinishInflate; before that textView and prizeIv are null.
	 */
	public void setBean(PrizeInfo bean) {
		currentBean = bean;
		fillPrize(bean);
	}

	/**
	 * 填充item内容，如果名称里含有“开 始”文字的话就显示文字
	 * */
	private void fillPrize(final PrizeInfo bean) {
		// A null bean leaves the previous image and text in place, while currentBean becomes null.
		if (bean != null) {
			textView.setText(bean.name);
			ImageLoader.displayImage(prizeIv, bean.img_path);
			// The match needs the literal <big> tag in front of the words, so a start name written
			// without that markup keeps its label hidden.
			if (!TextUtils.isEmpty(bean.name) && bean.name.contains("<big>开 始")) { // 包含着 “开 始” 这个文字，就显示出来
				// Html.fromHtml turns the tags into styled spans and replaces the raw markup set a
				// few lines above.
				textView.setText(Html.fromHtml(bean.name), TextView.BufferType.SPANNABLE);
				textView.setVisibility(VISIBLE);
				prizeIv.setBackgroundResource(R.color.transparent);// 去除掉活动颜色
			}
		}
	}

	
	/**
	 * These set the background of the whole cell, not of prizeIv, so callers can highlight one
	 * cell and then reset it with clearBackground.
	 */
	public void setLuckBackground() {
		setBackgroundResource(R.drawable.game_luck_img_b);
	}
	
	
	public void setMarqueeBackground() {
		setBackgroundResource(R.drawable.active_game_lottery_marque_bg);
	}

	public void clearBackground() {
		setBackgroundResource(R.color.transparent);
	}

	public PrizeInfo getCurrentBean() {
		return currentBean;
	}

	public ImageView getPrizeIv() {
		return prizeIv;
	}

	public ImageView getPrizeBehindIv() {
		return prizeBehindIv;
	}

	public TextView getTextView() {
		return textView;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Takes whatever size the parent offers, with 0 as the minimum, before the children are
		// measured again.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Children are just made to fill our space.
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// 高度和宽度一样
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
