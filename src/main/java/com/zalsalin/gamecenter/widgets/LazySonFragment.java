/*
 * Lazy-loading base fragment that wraps the subclass content in a frame holding a no-network hint
 * and a reload button, and listens for NetworkEvent on the default EventBus. Registration happens
 * in onCreate, is dropped in onDestroyView, and is restored in onCreateView when the view is
 * rebuilt. Data loads once per created view, and only when that view exists and the fragment is
 * visible through the ViewPager hint or show/hide.
 */
package com.zalsalin.gamecenter.widgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

/**
 * 懒加载LazySonFragment，带Viewpager的fragment需要继承LazySonFragment来进行管理.
 * 
 * 主要功能：负责监听网络状态. 1.进入界面时自动加载数据；且只加载一次. 2.不可见 -》 可见状态下自动加载数据；且只加载一次.
 * 3.网络状态改变时通知子类.
 * 
 */
public abstract class LazySonFragment extends Fragment {

	/** Wifi连接状态. */
	protected boolean wifiConnected = false;

	/** 无网络提示布局. */
	protected RelativeLayout noNetworkLayout;

	/** 重新加载按钮. */
	protected ImageView reloadButton;

	/** 根据Fragment的生命周期，决定是否需要加载数据. */
	private boolean needsLoad = true;

	/** 标注界面是否创建完毕. */
	private boolean viewCreated;

	/** 标注界面是否可见. */
	private boolean userVisible;

	/** 判断当前网络是否可用. */
	private boolean networkAvailable = true;

	/** 布局容器. */
	private FrameLayout contentContainer;

	/**
	 * 当前网络是否可用.
	 * 
	 * @return true 可用；false 不可用.
	 */
	public boolean isNetworkAvailable() {
		if ("disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()))) {
			return false;
		}
		return true;
	}

	public boolean isWifiConnected() {
		return WifiConnectReceiver.hasConnectedSsid();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册网络事件接收.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// 注销网络事件接收.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.needsLoad = true;

		// 视图重建时重新注册网络事件接收.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// 建立布局.
		View containerView = inflater.inflate(R.layout.fragment_base_fragment, null);

		contentContainer = (FrameLayout) containerView.findViewById(R.id.rly_fg_content);
		noNetworkLayout = (RelativeLayout) containerView.findViewById(R.id.rl_no_network);
		reloadButton = (ImageView) containerView.findViewById(R.id.iv_reload);

		reloadButton.setOnClickListener(new ReloadClickListener(this));
		
		// 初始化布局.
		View contentView = onCreateContentView(inflater, container, savedInstanceState);
		// The subclass view goes into rly_fg_content, and the fragment returns containerView, not
		// the subclass view.
		contentContainer.addView(contentView);

		viewCreated = true;

		networkAvailable = isNetworkAvailable();

		// 根据网络状态设置无网络提示的可见性.
		setNetworkLayoutVisible(networkAvailable);

		// 尝试加载数据.
		tryLoadData();

		// This is set after tryLoadData, so a loadLazyData running here sees the earlier value, or
		// false on first creation.
		wifiConnected = isWifiConnected();
		return containerView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// 处理了ViewPager + Fragment情况下的onVisible与onInvisible事件分发
		if (getUserVisibleHint()) {
			userVisible = true;
			onVisible();
		} else {
			userVisible = false;
			onInvisible();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// 处理了Frament的FragmentManager的show与hide情况下的onVisible与onInvisible事件分发
		if (!hidden) {
			userVisible = true;
			onVisible();
		} else {
			userVisible = false;
			onInvisible();
		}
	}

	/**
	 * 当界面可见时.
	 */
	protected void onVisible() {
		// 尝试加载数据.
		tryLoadData();

	}

	/**
	 * 当界面不可见时.
	 */
	protected void onInvisible() {
		// do nothing. 这里暂时不需要处理.
	}

	/**
	 * 尝试加载数据.
	 */
	protected void tryLoadData() {
		// Cleared before calling loadLazyData, so later visibility changes for the same view do
		// not load again until onCreateView resets it.
		if (this.viewCreated && this.userVisible && this.needsLoad) {
			this.needsLoad = false;
			loadLazyData();
		}
	}

	/**
	 * 创建界面内容，提供给子类重写.
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * 懒加载，提供给子类实现数据加载.
	 */
	protected abstract void loadLazyData();

	/**
	 * 网络状态监听，提供给子类重写当网络状态变化时需要的处理.
	 */
	protected void onNetworkChanged(boolean networkAvailable, boolean wifiConnected) {
		// do nothing. 这里子类将重写.
	}

	/**
	 * 根据网络状态设置是否可见.
	 * 
	 * @param visible
	 */
	protected void setNetworkLayoutVisible(boolean visible) {
		// noNetworkLayout is assigned in onCreateView, so this must not run before the view is
		// created.
		if (visible) {
			noNetworkLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

	/* event */

	/**
	 * 网络状态改变的消息.
	 * 
	 * @param event
	 */
	public void onEventMainThread(NetworkEvent event) {
		boolean networkChanged = false;

		boolean currAvailable = isNetworkAvailable();

		// Only a change from unavailable to available hides the hint and sets the first
		// onNetworkChanged argument; losing the network passes false and leaves the hint as it
		// was.
		if (!networkAvailable && currAvailable) {
			networkChanged = true;
			// 根据网络状态设置无网络提示的可见性.
			setNetworkLayoutVisible(currAvailable);
		}

		networkAvailable = currAvailable;

		// 网络状态改变时，提供给子类处理.
		onNetworkChanged(networkChanged, WifiConnectReceiver.hasConnectedSsid());
	}

}
