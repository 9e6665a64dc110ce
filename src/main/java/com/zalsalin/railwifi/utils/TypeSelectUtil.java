/*
 * Opens a two-level category popup just below the activity's title bar, passing the caller's
 * category data, Handler and color settings to it. The constructor keeps the caller's list and
 * maps as they are, the setters store color and icon values, and showPopWindow creates the window
 * on its first call and reuses it afterwards. The values are handed over only when the window is
 * created, so setters called after the first show do not change it.
 */
package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zalsalin.railwifi.ui.TypeSelectPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 二级目录展示界面
 */
public class TypeSelectUtil {
	private Context mContext;
	private TypeSelectPopupWindow window;
	private int titleBarHight;//标题栏的高度，用来决定大分类列表弹窗的高度
	/**
	 * Passed to the popup as it is; the constructor argument replaces this default.
	 */
	private int typeLevel = 2;
	
	private Map<String, String> fristTypeMap = new HashMap<String, String>();
	
	private Map<String, ArrayList<SecondType>> fristSecondTypeMap = new HashMap<String, ArrayList<SecondType>>();
	
	private ArrayList<String> fristTypeList = new ArrayList<String>();
	
	private int windowBgColor = 0xffffff;//大标签界面背景色
	private int divideColor = 0xffffff;//大标签子选项的分隔线颜色
	private boolean is_show_top_divider = false;//是否显示大标签弹窗的头部的分隔线
	private int textSelectedColor = 0xffffff;//大标签子选项字体的选中后的颜色
	private int selectedLight = 0;//大标签子选项中选中状态的“—”颜色
	private int nextIcon = 0;//大标签子选项最右侧的“》”图标颜色
	private int textColorId = 0;//二级标签右侧文字的颜色
	private Handler mHandler;

	/**
	 *
	 * @param context
	 * @param titleBarHight 标题栏高度
	 * @param fristTypeList 一级标签列表
	 * @param fristTypeMap 一级标签映射
	 * @param fristSecondTypeMap 二级标签映射
	 * @param typeLevel 标签级别，目前只能是二级
	 * @param mHandler 二级标签选择消息响应
	 */
	public TypeSelectUtil(Context context,
						  int titleBarHight,
						  ArrayList<String> fristTypeList,
						  Map<String, String> fristTypeMap,
						  Map<String, ArrayList<SecondType>> fristSecondTypeMap,
						  int typeLevel,
						  Handler mHandler){
		this.mContext = context;
		this.titleBarHight = titleBarHight;
		
		this.fristTypeList = fristTypeList;
		this.fristTypeMap = fristTypeMap;
		this.fristSecondTypeMap = fristSecondTypeMap;
		this.typeLevel = typeLevel;
		this.mHandler = mHandler;
	}
	
	public void showPopWindow(){
        // mContext must be an Activity, because the window, content view and window manager all
        // come from it.
        int contentViewTop = ((Activity) mContext).getWindow().findViewById(android.R.id.content).getTop();
        // y is where the popup's top should land, for example 50 + 96 = 146 for a content top of
        // 50 and a title bar height of 96.
        int y = contentViewTop + titleBarHight;
        
 	    WindowManager wm = ((Activity) mContext).getWindowManager();
 	    Display display = wm.getDefaultDisplay();
 	 	// The display height pulls the popup back up from the bottom of the decor view it is
 	 	// anchored to: with y 146 and height 1920 the offset is -1774, which puts its top at 146
 	 	// when the decor view fills the display.
 	 	int height = display.getHeight();
		 
		Log.i("typeselect_debug", "util color==>" + textColorId);
		
		if(window==null){
			window = new TypeSelectPopupWindow(mContext,
					fristTypeList,fristTypeMap,
					fristSecondTypeMap,mHandler,typeLevel,
					windowBgColor,divideColor,textSelectedColor,
					selectedLight,nextIcon,textColorId);
		}
		
		// The divider setting is checked on every show, unlike the colors, which are fixed when
		// the window is created.
		if(is_show_top_divider)
		window.dispalyDivider();
		// Posted before the window is shown, so subscribers hear about the change before the popup
		// appears.
		EventBus.getDefault().post(TypeSelectPopupWindow.PopupWindowChange.STATUS_CHANGE);//发出弹窗状态改变消息
		
		// 以DecorView为锚点，向上偏移使弹窗位于标题栏下方
		window.showAsDropDown(((Activity) mContext).getWindow().getDecorView(), 0, y - height);
	}
	
	/*
	 * 设置大标签界面的背景色
	 */
	public void setPopWindowColor(int id){
		windowBgColor = id;
	}
	
	/*
	 * 设置大标签界面的分隔线颜色
	 */
	public void setTopDivideColor(int id){
		divideColor = id;
	}
	
	/*
	 * 设置大标签界面是否显示分隔线
	 */
	public void isDispalyTopDivider(boolean isShow){
		is_show_top_divider = isShow;
	}
	
	/*
	 * 设置大标签子选项选中后的字体颜色
	 */
	public void setSlectedColor(int id){
		textSelectedColor = id;
	}
	
	/*
	 * 设置大标签子选项选中状态的图标
	 */
	public void setSelectedLightIcon(int id){
		selectedLight = id;
	}
	
	/*
	 * 设置大标签子选项最右侧的图标
	 */
	public void setNextIcon(int id){
		nextIcon = id;
	}
	
	/*
	 * 设置二级标签的字体颜色
	 */
	public void setTextColor(int id){
		textColorId = id;
	}
	
	/**
	 * Returns 0 before the first show; after that it is the content view's last measured height.
	 */
	public int getPopupWindowHeight(){
		return window != null?window.getContentView().getMeasuredHeight():0;
	}
	
	/**
	 * 分类信息
	 */
	public static class SecondType {
		public String name;// 分类名称
		public String id;// 分类ID
		@Override
		public boolean equals(Object o) {
			if (o != null) {
				SecondType temp = (SecondType) o;
				if ((temp.name != null && temp.id != null)
						&& temp.name.equals(this.name)
						&& temp.id.equals(this.id)) {
					return true;
				}
			}
			return false;
		}
	}
}
