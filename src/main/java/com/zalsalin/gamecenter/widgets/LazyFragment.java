/*
 * Base fragment that delays data loading until its view exists and it is shown to the user, then
 * runs loadLazyData once per created view. Visibility arrives through setUserVisibleHint
 * (ViewPager paging) or onHiddenChanged (show/hide), and both lead into tryLoadData. onCreateView
 * resets the load flag, so a recreated view loads again. A NetworkEvent handler compares current
 * connectivity with the last value seen and passes the result to onNetworkChanged.
 */
package com.zalsalin.gamecenter.widgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.NetworkUtils;

/**
 * 懒加载LazyFragment，子类都需要继承LazyFragment来进行管理.
 * 
 * 主要功能：负责监听网络状态. 1.进入界面时自动加载数据；且只加载一次. 2.不可见 -》 可见状态下自动加载数据；且只加载一次.
 * 3.网络状态改变时通知子类.
 * 
 */
public abstract class LazyFragment extends Fragment {

	/** Wifi连接状态. */
	protected boolean wifiConnected = false;

	/** 根据Fragment的生命周期，决定是否需要加载数据. */
	private boolean needsLoad = true;

	/** 标注界面是否创建完毕. */
	private boolean viewCreated;

	/** 标注界面是否可见. */
	private boolean userVisible;

	/** 判断当前网络是否可用. */
	private boolean networkAvailable = true;

	/**
	 * 当前网络是否可用.
	 * 
	 * @return true 可用；false 不可用.
	 */
	public boolean isNetworkAvailable() {
		// Any network type other than the "disconnect" string from NetworkUtils counts as
		// available.
		if ("disconnect".equals(NetworkUtils.getNetworkType(MainApplication.getAppContext()))) {
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wifiConnected = WifiConnectReceiver.hasConnectedSsid();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset before tryLoadData, so each newly created view triggers one fresh load if the
		// fragment is already visible.
		this.needsLoad = true;

		View view = onCreateContentView(inflater, container, savedInstanceState);

		viewCreated = true;

		networkAvailable = isNetworkAvailable();
		
		// 尝试加载数据.
		tryLoadData();

		return view;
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
		// All three flags must hold: a visibility hint can arrive before onCreateView, and loading
		// then waits for the view; needsLoad is cleared before the call, so calls made during or
		// after the load skip it.
		if (this.viewCreated && this.userVisible && this.needsLoad) {
			this.needsLoad = false;
			loadLazyData();
		}
	}

	/**
	 * 判断当前是否已经调用过onCreateView().
	 */
	public boolean isViewCreated() {
		return this.viewCreated;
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

	/* event */

	/**
	 * 网络状态改变的消息.
	 * 
	 * @param event
	 */
	public void onEventMainThread(NetworkEvent event) {
		boolean networkChanged = false;

		boolean currAvailable = isNetworkAvailable();

		// The first argument to onNetworkChanged is true only when connectivity goes from
		// unavailable to available; losing it or keeping the same state passes false.
		if (!networkAvailable && currAvailable) {
			networkChanged = true;
		}

		networkAvailable = currAvailable;

		// 网络状态改变时，提供给子类处理.
		onNetworkChanged(networkChanged, WifiConnectReceiver.hasConnectedSsid());
	}

}
