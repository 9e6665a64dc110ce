/*
 * Builds a custom toast whose view is inflated once, in the constructor, from the toast_sign
 * layout, and keeps the root layout, content layout, image and title text found inside it. Each
 * setter changes those views, or the stored gravity, offsets and duration, right away. showToast
 * then wraps that same view in a new Toast on every call. Styling calls must therefore come before
 * showToast to show up, and later calls change the shared view for every later toast from this
 * object.
 */
package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;

public class CommonToastUtils {
	
	/**
	 * Default background for both the root and content layouts, in ARGB form: an alpha of 0xCC out
	 * of 0xFF gives a mostly opaque dark gray.
	 */
	private static final int DEFAULT_BK = 0xCC333333;
	
	
	private Context mContext;
	
	private View mToastView;

	private LinearLayout llytRoot;
	private LinearLayout llytContent;
	private ImageView ivTag;
	private TextView tvTitle;

	private int mToastGravity;
	private int mToastOffsetX;
	private int mToastoffsetY;
	private int mDuration;
	
	public static final int TOAST_SHORT = Toast.LENGTH_SHORT;
	public static final int TOAST_LONG = Toast.LENGTH_LONG;

	/**
	 * Uses MainApplication.getAppInstance() as the context for both inflating and showing.
	 */
	public CommonToastUtils() {
		this(MainApplication.getAppInstance());
	}
	
	public CommonToastUtils(Context ctxt) {
		assert (ctxt != null);
		
		mContext = ctxt;
		// Inflated with no parent. The four lookups below return null when an id is absent from
		// the layout, which is why every setter checks its view first.
		mToastView = LayoutInflater.from(mContext).inflate(R.layout.toast_sign, null); 
		llytRoot = (LinearLayout) mToastView.findViewById(R.id.llyt_root);
		llytContent = (LinearLayout) mToastView.findViewById(R.id.llyt_content);
		ivTag = (ImageView) mToastView.findViewById(R.id.iv_lkjf_tag);
		tvTitle = (TextView)mToastView.findViewById(R.id.tv_add_100);
		
		// Defaults are center gravity, zero offsets and long duration until setGravity or
		// setDuration change them.
		setContentBg(DEFAULT_BK);
		mToastGravity = Gravity.CENTER;
		mToastOffsetX = 0;
		mToastoffsetY = 0;
		mDuration = Toast.LENGTH_LONG;
	}
	
	
	// content	
	public void setContentArea(int w, int h) {
		// Width and height are pixel values handed to ViewUtils; nothing happens when the content
		// layout was not found.
		if (llytContent != null) {			
			ViewUtils.setHeightPixel(llytContent, h);
			ViewUtils.setWidthPixel(llytContent, w);
		}
	}
	
	public void setContentMargin(int l, int t, int r, int b) {
		if (llytContent != null) {
			ViewUtils.setMarginLeftPixel(llytContent, l);
			ViewUtils.setMarginTopPixel(llytContent, t);
			ViewUtils.setMarginRightPixel(llytContent, r);
			ViewUtils.setMarginBottomPixel(llytContent, b);
		}
	}
	
	public void setContentBg(int color) {
		// The same color goes on both layouts; if either one is missing, neither is changed.
		if (llytContent != null && llytRoot != null) {			
			llytRoot.setBackgroundColor(color);
			llytContent.setBackgroundColor(color);
		}
	}
	
	// image
	public void setImageResource(int resId) {
		if (ivTag != null) {			
			ivTag.setImageResource(resId);
		}
	}

	public void setImageArea(int w, int h) {
		if (ivTag != null) {			
			ViewUtils.setHeightPixel(ivTag, h);
			ViewUtils.setWidthPixel(ivTag, w);
		}
	}
	
	public void setImageMargin(int l, int t, int r, int b) {
		if (ivTag != null) {
			ViewUtils.setMarginLeftPixel(ivTag, l);
			ViewUtils.setMarginTopPixel(ivTag, t);
			ViewUtils.setMarginRightPixel(ivTag, r);
			ViewUtils.setMarginBottomPixel(ivTag, b);
		}
	}
	
	// title
	public void setTitleText(String val) {
		if (tvTitle != null) {			
			tvTitle.setText(val);
		}
	}

	public void setTitleTextSize(int size) {
		if (tvTitle != null) {
			ViewUtils.setTextSize(tvTitle, size);
		}
	}

	public void setTitleTextColor(int color) {
		if (tvTitle != null) {			
			tvTitle.setTextColor(color);
		}
	}

	public void setTitleTextMargin(int l, int t, int r, int b) {
		if (tvTitle != null) {			
			ViewUtils.setMarginLeftPixel(tvTitle, l);
			ViewUtils.setMarginTopPixel(tvTitle, t);
			ViewUtils.setMarginRightPixel(tvTitle, r);
			ViewUtils.setMarginBottomPixel(tvTitle, b);
		}
	}
	

	public void setGravity(int gravity, int xOffset, int yOffset) {
		// Only stored here and applied when showToast builds the Toast. For example,
		// Gravity.BOTTOM with yOffset 100 places it 100 pixels above the bottom edge.
		mToastGravity = gravity;
		mToastOffsetX = xOffset;
		mToastoffsetY = yOffset;
	}

	public void setDuration(int duration) {
		// Expects TOAST_SHORT or TOAST_LONG, which map to Toast's own length constants.
		mDuration = duration;
	}

	// basic
	public void hideTitle() {
		if(tvTitle != null) {
			// GONE takes the title out of the layout entirely. No method here makes it visible
			// again, though getTitleView gives direct access.
			tvTitle.setVisibility(View.GONE);
		}
	}
	
	public void showToast() {
		// Nothing is shown when the inflated view or the context is null.
		if (mToastView != null && mContext != null) {
			Toast toast = new Toast(mContext);
			toast.setGravity(mToastGravity, mToastOffsetX, mToastoffsetY);
			toast.setDuration(mDuration);
			toast.setView(mToastView);
			toast.show();
		}
	}


	
	//getters
	public View getToastView() {
		// The getters expose the inflated views for changes the setters don't cover; such edits
		// affect every later toast from this object.
		return mToastView;
	}
	
	public LinearLayout getContentView() {
		return llytContent;
	}

	public ImageView getImageView() {
		return ivTag;
	}

	public TextView getTitleView() {
		return tvTitle;
	}
	
	public LinearLayout getRootView() {
		return llytRoot;
	}

}
