/*
 * Footer view with a single text view, which is looked up once inflation finishes. setFooterText
 * shows a message whose number part is in a colored font, followed by a fixed suffix. Click
 * listeners go to that text view rather than to the layout itself.
 */
package com.zalsalin.gamecenter.app.management.mygoods.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

public class CurrentFooterView extends LinearLayout {
	
	private View.OnClickListener clickListener;
	
	private Context context;
	private TextView footerNameTv;
	
	public CurrentFooterView(Context context) {
		super(context);
		
		this.context = context;
	}

	public CurrentFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}
	
	public CurrentFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		footerNameTv = (TextView) this.findViewById(R.id.tv_footer_name);
		
		if (clickListener != null) {
			footerNameTv.setOnClickListener(clickListener);
		}
		
	}
	
	/**
	 * A non-null listener goes to the text view only after inflation has found it. A null
	 * listener, or one set before inflation, registers nothing.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		if (l != null) {
			if (footerNameTv != null) {
				footerNameTv.setOnClickListener(l);
			}
		}
		
	}
	
	/**
	 * The parts are joined as HTML, so markup inside text or number is interpreted by
	 * Html.fromHtml. Calls made before inflation are ignored.
	 */
	public void setFooterText(String text, String number) {
		if (footerNameTv != null) {
			footerNameTv.setText(Html.fromHtml(text + "<font size = \"4\" color = \"#ff3600\">" + number + "</font>" + "吧！"), TextView.BufferType.SPANNABLE);
		}
	}
	
	
}
