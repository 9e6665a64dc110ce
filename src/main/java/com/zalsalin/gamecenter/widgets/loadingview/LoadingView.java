package com.zalsalin.gamecenter.widgets.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

/** Covers a list while it loads, and shows the empty, error and no-network states with a tap to retry. */
public class LoadingView extends FrameLayout implements View.OnClickListener {

	public interface OnReLoadListener {
		void onReLoad();
	}

	private final ProgressBar progressBar;
	private final TextView tipsView;
	private OnReLoadListener reLoadListener;
	private View.OnClickListener clickListener;
	private boolean retryable;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		tipsView = new TextView(context);
		tipsView.setId(R.id.tv_tips);
		tipsView.setGravity(Gravity.CENTER);
		tipsView.setOnClickListener(this);
		addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressBar.setVisibility(View.GONE);
		tipsView.setVisibility(View.GONE);
	}

	public void setOnReLoadListener(OnReLoadListener listener) {
		this.reLoadListener = listener;
	}

	public void setOnReLoadListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (!retryable) {
			return;
		}
		if (reLoadListener != null) {
			reLoadListener.onReLoad();
		}
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	private void show(boolean loading, String tips, boolean retry) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		tipsView.setVisibility(tips == null ? View.GONE : View.VISIBLE);
		tipsView.setText(tips);
		retryable = retry;
	}

	public void showLoading() {
		show(true, null, false);
	}

	public void startLoading() {
		showLoading();
	}

	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
		if (tipsView.getVisibility() != View.VISIBLE) {
			setVisibility(View.GONE);
		}
	}

	public void stopLoading() {
		hideLoading();
	}

	public void showEmpty() {
		showEmpty("暂无数据");
	}

	public void showEmpty(String message) {
		show(false, message, false);
	}

	public void showEmptyView() {
		showEmpty();
	}

	public void showEmptyMessage(String message) {
		showEmpty(message);
	}

	public void showNoData() {
		show(false, "暂无数据，点击重试", true);
	}

	public void showError() {
		show(false, "加载失败，点击重试", true);
	}

	public void showNoNetwork() {
		show(false, "网络未连接，点击重试", true);
	}

	public void showNetworkError() {
		showNoNetwork();
	}

	public void showContent() {
		setVisibility(View.GONE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
