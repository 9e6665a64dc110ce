/*
 * A RelativeLayout that, after inflation, finds its name TextView and arrow ImageView among its
 * children, caps the text at three lines, centres the arrow and wires the arrow's click handler.
 * setText then shows the arrow only when the laid-out text needs more than three lines. A listener
 * passed before inflation is stored and applied in onFinishInflate, and one passed later is
 * applied at once. If none was given by then, an ExpandArrowListener bound to this view handles
 * arrow clicks.
 */
package com.zalsalin.gamecenter.app.management.pointsmall.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

/**
 * 描述：可展开TextView控件
 */
public class ExpandableTextView extends RelativeLayout {
	
	/**
	 * Both views stay null until onFinishInflate looks them up, so calls made before that cannot
	 * touch them.
	 */
	ImageView arrowIv;
	TextView nameTv;
	boolean expanded = true;
	
	private OnClickListener arrowClickListener;
	String tag;
	
	public ExpandableTextView(Context context) {
		super(context);
	}
	
	public ExpandableTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public ExpandableTextView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}

	/**
	 * Stores the listener so onFinishInflate can apply it later, and applies it now if the arrow
	 * has already been found.
	 */
	public void setArrowOnClickListener(OnClickListener onClickListener) {
		arrowClickListener = onClickListener;
		if (arrowIv != null) {
			arrowIv.setOnClickListener(arrowClickListener);
		}
	}
	
	/**
	 * removeRule needs API 17. All three horizontal rules are cleared first so only one applies. 1
	 * aligns left, 2 centres, 3 aligns right, and any other id leaves none of them. The -1 passed
	 * to addRule is RelativeLayout.TRUE.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void setArrowIvPosition(int id) {
		if (arrowIv != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowIv.getLayoutParams();
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			switch (id) {
			case 1:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				break;

			case 2:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				break;

			case 3:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				break;
			default:
				break;
			}
			
			// Setting the params back is what makes the layout pick up the changed rules.
			arrowIv.setLayoutParams(layoutParams);
			
		}
	}
	
	
	/**
	 * Before inflation nameTv is null, so the text is dropped.
	 */
	public void setText(String text) {
		
		if (nameTv != null) {
			nameTv.setText(text);
			// The arrow shows only when the text runs past the three-line limit set in
			// onFinishInflate. The line count is known only once the text is laid out, so it is
			// read after the layout that setText asks for.
			nameTv.post(new Runnable() {
				@Override
				public void run() {
					if (nameTv.getLineCount() > 3) {
						arrowIv.setVisibility(View.VISIBLE);
					} else {
						arrowIv.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	/**
	 * Overloads View.setTag(Object) for String arguments and keeps the value in the field only,
	 * not as the view's tag.
	 */
	public void setTag(String tag){
		this.tag=tag;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	
		arrowIv = (ImageView) findViewById(R.id.iv_mallgoods_expand_arrow);
		nameTv = (TextView) findViewById(R.id.tv_mallgoods_expand_name);
		setArrowIvPosition(2);//箭头默认水平居中
		// The three-line cap is the same limit that setText compares the line count against.
		nameTv.setMaxLines(3);
		if (arrowClickListener != null) {
			arrowIv.setOnClickListener(arrowClickListener);
		}else {
			arrowIv.setOnClickListener(new ExpandArrowListener(ExpandableTextView.this));
		}
	}

		
}
