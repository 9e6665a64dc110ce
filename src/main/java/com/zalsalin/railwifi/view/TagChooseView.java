/*
 * Plain View whose three constructors each keep the Context and then call init.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.List;

/**
 * 选择感兴趣控件
 */
public class TagChooseView extends View {

	private Context context;
	private List<GsonResponseObject.TagList> tagList = null;
	private int normalColor = 0xffffff;
	private int selectedColor = 0xffffff;
	private int borderColor = 0xffffff;

	private int selectedIndex = 0;

	public TagChooseView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TagChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public TagChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Every constructor ends here, so setup placed in init runs however the view is created, from
	 * code or from XML.
	 */
	private void init() {

	}

}
