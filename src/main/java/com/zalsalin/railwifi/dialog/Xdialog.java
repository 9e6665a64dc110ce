/*
 * Wraps an AlertDialog around an inflated custom layout that provides a title, message, info text,
 * icon and up to two buttons. The caller chains setters that fill and reveal views; createX then
 * fixes the OK button layout and builds the AlertDialog. Only after createX has run can show,
 * getWindow, isShowing and setCanceledOnTouchOutside be called, because they use the alertDialog
 * field that createX assigns. Button clicks and the animation callback dismiss the dialog and
 * forward it to the stored DialogInterface listeners with which set to 0.
 */
package com.zalsalin.railwifi.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nordarex.yzvideo.util.SDKDisplayUtil;

public class Xdialog implements View.OnClickListener, Animation.AnimationListener{

	private LayoutInflater inflater;
	private View view;
	
	private AlertDialog.Builder builder;
	AlertDialog alertDialog;

	private ImageView ivIcon;
	private TextView tvInfo;
	private RelativeLayout llCancel, llOK;
	private TextView btnCancel, btnOK;
	private TextView tvTitle, tvContent;
	private LinearLayout llBtns;
	private RelativeLayout rlTitle;

	private DialogInterface.OnClickListener okClickListener, cancelClickListener;

	/**
	 * When true, button clicks leave the dialog open and only call the listeners.
	 */
	private boolean noDismiss = false;
	
	public Xdialog(Context context, int gravity) {
		init(context);
		if (tvContent!=null) {
			tvContent.setGravity(gravity);
		}
	}

	public Xdialog(Context context) {
		init(context);
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context){
		// Inflates the layout, hides optional parts until a setter reveals them, and applies sizes
		// in pixels chosen by screen orientation.
		builder = new AlertDialog.Builder(context);
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.xdialog,null);
		
		rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
		ViewUtils.setHeight(rlTitle, 78);
		tvInfo = (TextView) view.findViewById(R.id.tv_info);
		tvInfo.setTextSize(DisplayUtil.textGetSizeSp(context, 24));
		ivIcon = (ImageView) view.findViewById(R.id.iv_icon);

		ivIcon.setVisibility(View.GONE);
		tvInfo.setVisibility(View.GONE);

		btnOK = (TextView) view.findViewById(R.id.btn_ok);
		btnCancel = (TextView) view.findViewById(R.id.btn_cancel);

		llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
		llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
		
		
		int contentWidth = 0;
		int margin_12 = 0;
		int margin_20 = 0;
		int margin_25 = 0;
		int margin_40 = 0;
		int margin_44 = 0;
		int margin_60 = 0;
		
		int margin_132 = 0;
		int margin_180 = 0;
		int margin_11 = 0;
		int margin_30 = 0;
		
		int textsize_28 = 0;
		int textsize_33 = 0;
		int textsize_36 = 0;
		int textsize_34 = 0;
		
		// Landscape sizes come from SDKDisplayUtil and portrait sizes from DisplayUtil; any other
		// orientation leaves every size and OK_MARGIN_LEFT at 0.
		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
		if(mConfiguration.orientation==Configuration.ORIENTATION_LANDSCAPE){
			margin_12 = SDKDisplayUtil.getSize(context, 12);
			margin_30 = SDKDisplayUtil.getSize(context, 30);
			margin_20 = SDKDisplayUtil.getSize(context, 20);
			margin_25 = SDKDisplayUtil.getSize(context, 25);
			margin_40 = SDKDisplayUtil.getSize(context, 40);
			margin_44 = SDKDisplayUtil.getSize(context, 44);
			margin_60 = SDKDisplayUtil.getSize(context, 60);
			
			margin_132 = SDKDisplayUtil.getSize(context, 132);
			contentWidth = SDKDisplayUtil.getSize(context, 484);
			margin_180 = SDKDisplayUtil.getSize(context, 180);
			margin_11 = SDKDisplayUtil.getSize(context, 60);
			
			textsize_28 = SDKDisplayUtil.textGetSizeSp(context, 28);
			textsize_33 = SDKDisplayUtil.textGetSizeSp(context, 33);
			textsize_36 = SDKDisplayUtil.textGetSizeSp(context, 36);
			textsize_34 = SDKDisplayUtil.textGetSizeSp(context, 34);
			
			OK_MARGIN_LEFT =SDKDisplayUtil.getSize(context, 40);
		}else if(mConfiguration.orientation==Configuration.ORIENTATION_PORTRAIT){
			margin_12 = DisplayUtil.getSize(context, 12);
			margin_30 = DisplayUtil.getSize(context, 30);
			margin_20 = DisplayUtil.getSize(context, 20);
			margin_25 = DisplayUtil.getSize(context, 25);
			margin_40 = DisplayUtil.getSize(context, 40);
			margin_44 = DisplayUtil.getSize(context, 44);
			margin_60 = DisplayUtil.getSize(context, 60);
			
			margin_132 = DisplayUtil.getSize(context, 132);
			contentWidth = DisplayUtil.getSize(context, 484);
			margin_180 = DisplayUtil.getSize(context, 180);
			margin_11 = DisplayUtil.getSize(context, 60);
			
			textsize_28 = DisplayUtil.textGetSizeSp(context, 28);
			textsize_33 = DisplayUtil.textGetSizeSp(context, 33);
			textsize_36 = DisplayUtil.textGetSizeSp(context, 36);
			textsize_34 = DisplayUtil.textGetSizeSp(context, 34);
			
			OK_MARGIN_LEFT =DisplayUtil.getSize(context, 40);
		}
		
		// Fixes the content area width, 484 units converted for the current orientation.
		ViewUtils.setWidthPixel(view.findViewById(R.id.rl_content), contentWidth);
	
		ViewUtils.setMarginLeftPixel(btnCancel, margin_40);
		
		tvInfo.setPadding(0, 0, 0, margin_25);
		
		llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
		ViewUtils.setHeightPixel(llBtns, margin_60);
		
		ViewUtils.setMarginTopPixel(view.findViewById(R.id.view_line_bottom), margin_40);
		
		// Both buttons start hidden; setPositiveButton and setNegativeButton reveal them, and
		// createX checks the cancel button's visibility.
		llOK.setVisibility(View.GONE);
		btnOK.setTextSize(textsize_28);
		llCancel.setVisibility(View.GONE);
		btnCancel.setTextSize(textsize_28);

		btnCancel.setOnClickListener(this);
		btnOK.setOnClickListener(this);

		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		
		tvTitle.setPadding(margin_12, margin_20, margin_12, margin_20);
		tvTitle.setVisibility(View.GONE);
		tvTitle.setTextSize(textsize_34);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		ViewUtils.setMarginTopPixel(tvContent, margin_44);
		tvContent.setPadding(margin_20, 0, margin_20, 0);
		tvContent.setTextSize(textsize_28);
	}
	
	@Override
	public void onClick(View v) {
		// Dismisses first, unless noDismiss is set, then calls the matching listener with the
		// dialog and which = 0.
		switch (v.getId()) {
		case R.id.btn_ok:
			if(!noDismiss){
				alertDialog.dismiss();
			}
			if (okClickListener != null) {
				okClickListener.onClick(alertDialog, 0);
			}
			break;
		case R.id.btn_cancel:
			if(!noDismiss){
				alertDialog.dismiss();
			}
			if (cancelClickListener != null) {
				cancelClickListener.onClick(alertDialog, 0);
			}
			break;
		}
	}
	
	/**
	 * 设置是否可以用返回键取消对话框
	 */
	public Xdialog setCancelable(boolean flag) {
		// Affects only the builder, so it must be called before createX to take effect.
		builder.setCancelable(flag);
		return this;
	}
	
	public Xdialog setNoDismiss(boolean flag) {
		noDismiss = flag;
		return this;
	}
	
	public Xdialog setTitle(String str) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(str);
		return this;
	}
	
	public Xdialog setTitle(Spanned str) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(str);
		return this;
	}
	
	public Xdialog setMessage(String str) {
		tvContent.setText(str);
		return this;
	}
	
	public Xdialog setMessage(Spanned str) {
		tvContent.setText(str);
		return this;
	}
	
	public Xdialog setMessage(SpannableStringBuilder style) {
		tvContent.setText(style);
		return this;
	}

	public Xdialog setMessage(int resId) {
		tvContent.setText(resId);
		return this;
	}

	/**
	 * Right margin for the OK button when a cancel button is shown, set in init by orientation.
	 */
	private int OK_MARGIN_LEFT =0;
	public Xdialog setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
		llOK.setVisibility(View.VISIBLE);
		btnOK.setText(positiveButtonText);
		okClickListener = listener;
		return this;
	}

	public Xdialog setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
		llCancel.setVisibility(View.VISIBLE);
		// With a cancel button present, the OK button is pinned to the right edge with a margin so
		// that the two buttons sit apart.
		RelativeLayout.LayoutParams paramsOk = (RelativeLayout.LayoutParams)btnOK.getLayoutParams();
		paramsOk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ViewUtils.setMarginRightPixel(btnOK,OK_MARGIN_LEFT);
		btnCancel.setText(negativeButtonText);
		cancelClickListener = listener;
		return this;
	}

	public Xdialog setInfo(String message) {
		tvInfo.setVisibility(View.VISIBLE);
		tvInfo.setText(message);
		return this;
	}

	public Xdialog showIcon(boolean isShow) {
		if(isShow){
			ivIcon.setVisibility(View.VISIBLE);
		}else{
			ivIcon.setVisibility(View.GONE);
		}
		return this;
	}

	public Xdialog showTitle(boolean isShow) {
		if(isShow){
			rlTitle.setVisibility(View.VISIBLE);
		}else{
			rlTitle.setVisibility(View.GONE);
		}
		return this;
	}
	public Xdialog createX(){
		// With only the OK button, its right margin is cleared and an empty label gets a default
		// text.
		if(llCancel.getVisibility()==View.GONE){
			ViewUtils.setMarginRight(btnOK, 0);
			if(StringUtils.isEmpty(btnOK.getText())){
				btnOK.setText("确定");
			}
		}else{
			ViewUtils.setMarginRightPixel(btnOK, OK_MARGIN_LEFT);
		}
		// Every setter before this call edits the inflated views or the builder; the AlertDialog
		// is built here with no content of its own.
		alertDialog = builder.create();
		return this;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// After 10 ms on a Handler of the calling thread's looper, dismisses and calls the OK
		// listener if the root view is tagged "ok", otherwise the cancel listener.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				alertDialog.dismiss();
				if("ok".equals(view.getTag())){
					if (okClickListener != null) {
						okClickListener.onClick(alertDialog, 0);
					}
				}else{
					if (cancelClickListener != null) {
						cancelClickListener.onClick(alertDialog, 0);
					}
				}
			}
		}, 10);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	public void dismiss(){
		// Does nothing before createX; any exception thrown while dismissing is printed rather
		// than passed on.
		if(alertDialog != null){
			try {
				alertDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void show() {
		// The inflated view is installed after show(), so it replaces the layout the AlertDialog
		// sets up when it is first shown.
		alertDialog.show();
		alertDialog.setContentView(view);
	}

	public Window getWindow(){
		return alertDialog.getWindow();
	}

	public boolean isShowing(){
		return alertDialog.isShowing();
	}

	public void setCanceledOnTouchOutside(boolean isCancelable) {
		alertDialog.setCanceledOnTouchOutside(isCancelable);
	}



}
