package com.talbevan.ttcloud.sdk.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base for the SDK's fragments, the twin of BaseActivity: the subclass supplies the presenter and
 * layout id; initView, initData and initListener run after the views are bound, and loadData runs
 * once the fragment is first visible.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    public BaseActivity mActivity;
    public T mPresenter;
    protected KProgressHUD mHud;
    protected boolean isVisibleToUser;
    private View mRootView;
    private boolean isDataLoaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            mActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(provideContentViewId(), container, false);
            ButterKnife.bind(this, mRootView);
            mHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            initView(mRootView);
            initData();
            initListener();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisibleToUser = getUserVisibleHint();
        if (getUserVisibleHint() || isResumed()) {
            loadDataOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (mRootView != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
        if (isVisibleToUser && mRootView != null) {
            loadDataOnce();
        }
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    private void loadDataOnce() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            loadData();
        }
    }

    /**
     * Releases the presenter only: pager adapters call this on fragments they keep, and those
     * fragments create a new presenter (and keep their views) when they are used again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterEventBus(this);
    }

    protected abstract T createPresenter();

    protected abstract int provideContentViewId();

    protected abstract void loadData();

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * The view that StateView puts its loading, retry and empty states into.
     */
    public ViewGroup getStateViewRoot() {
        return mRootView instanceof ViewGroup ? (ViewGroup) mRootView : null;
    }

    public void showProgressDialog() {
        dissProgressDialog();
        if (getActivity() != null) {
            mHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            mHud.show();
        }
    }

    public void dissProgressDialog() {
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
        }
    }

    public boolean isEventBusRegisted(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void registerEventBus(Object subscriber) {
        try {
            if (!isEventBusRegisted(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
