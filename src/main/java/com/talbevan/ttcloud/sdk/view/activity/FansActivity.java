/*
 * Shows a tabbed screen of followed people and fans, with an optional first tab of followed
 * locations, for the current user or another user id. Callers use the static start methods, which
 * put the origin type, a tab code, the uid and the location-tab flag into the intent. initData
 * reads them back, builds the fragment list and titles, turns the tab code into an index and wires
 * the SegmentTabLayout. After that, mPosition tracks the visible index, and edit(), onResume and
 * the tab listener use it to find the current fragment. An EventBus subscription between onStart
 * and onStop updates the edit button text, and finish posts a sticky refresh event.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.LocationEditButtonStatusEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.AttentionLocationFragment;
import com.talbevan.ttcloud.sdk.view.fragment.ContactsFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的粉丝列表
 */
public class FansActivity extends BaseActivity {
    /**
     * Intent keys shared by start(), initData() and searchFans(); start() writes EXTRA_FROM_TYPE
     * as a FromType ordinal.
     */
    public static final String EXTRA_IS_SHOW_LOCAL_FRAGMENT = "extra_is_show_local_fragment";
    public static final String EXTRA_OTHER_UID = "extra_other_uid";
    public static final String EXTRA_FROM_TYPE = "extra_from_type";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Only FROM_TYPE_MINE_FRAGMENT and FROM_TYPE_CONTACT_ACTIVITY change this screen's own
     * behaviour; every value is also handed on to the ContactsFragment tabs.
     */
    public enum FromType {
        FROM_TYPE_MINE_FRAGMENT,
        FROM_TYPE_CONTACT_ACTIVITY,
        FROM_TYPE_WEIBO_ACTIVITY,
        FROM_TYPE_CHOOSE_ACTIVITY
    }

    /**
     * Static, so it holds the type from the most recent start() call and is shared by every
     * instance. Both ContactsFragment instances receive it when the intent carries no type.
     */
    private static FromType fromType;

    /**
     * Source-retention IntDef, so it only lets lint check callers of start(). 101 to 103 are tab
     * codes, not indices, and initData converts them into a position in mFragments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SelectedTabPosition.LOCALTION_TAB, SelectedTabPosition.FOLLOW_TAB, SelectedTabPosition.FANS_TAB})
    public @interface SelectedTabPosition {

        public static final int LOCALTION_TAB = 101;
        public static final int FOLLOW_TAB = 102;
        public static final int FANS_TAB = 103;
    }

    @BindView(R.id.tabLayout)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.iv_search_fans)
    ImageView iv_search_fans;
    @BindView(R.id.right_edit_bt)
    Button mRightEditBt;

    /**
     * Must line up index for index with mFragments. initData swaps in a three-title array when the
     * location fragment is added at index 0.
     */
    private String[] mTitles = {"关注的人", "我的粉丝"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    public boolean isFromMineFragment, isFromContact, isShowLocalFragment;
    private String otherUid;
    /**
     * Holds the raw tab code from the intent at first and the fragment index after initData. The
     * tab listener keeps it on the visible tab.
     */
    private int mPosition;

    public static final void start(Context context, FromType mFromType, String otherUid, @SelectedTabPosition int position) {
        fromType = mFromType;
        // Passes true for isShowLocalFragment, so this overload always asks for the location tab.
        // The tab only appears when the origin is also the mine fragment.
        start(context, fromType, true, otherUid, position);
    }

    public static final void start(Context context, FromType mFromType, boolean isShowLocalFragment, String otherUid, @SelectedTabPosition int position) {
        fromType = mFromType;
        Intent intent = new Intent();
        intent.setClass(context, FansActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // The enum travels as its ordinal. initData maps it back and falls back to the static
        // field when the number is missing or out of range.
        intent.putExtra(EXTRA_FROM_TYPE, fromType.ordinal());
        intent.putExtra(EXTRA_IS_SHOW_LOCAL_FRAGMENT, isShowLocalFragment);
        intent.putExtra(EXTRA_OTHER_UID, otherUid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        otherUid = intent.getStringExtra(EXTRA_OTHER_UID);
        mPosition = intent.getIntExtra(EXTRA_POSITION, 0);
        // The two defaults make a missing extra set both flags to false. Default 1 is the contact
        // ordinal, not the mine ordinal, and default 0 on the next line is the mine ordinal, not
        // the contact ordinal.
        isFromMineFragment = intent.getIntExtra(EXTRA_FROM_TYPE, 1) == FromType.FROM_TYPE_MINE_FRAGMENT.ordinal();
        isFromContact = intent.getIntExtra(EXTRA_FROM_TYPE, FromType.FROM_TYPE_MINE_FRAGMENT.ordinal()) == FromType.FROM_TYPE_CONTACT_ACTIVITY.ordinal();
        isShowLocalFragment = intent.getBooleanExtra(EXTRA_IS_SHOW_LOCAL_FRAGMENT, true);
        // The location tab exists only when both conditions hold. It then takes index 0 and moves
        // the two contact tabs to 1 and 2.
        if (isFromMineFragment && isShowLocalFragment) {
            mTitles = new String[]{"关注地点", "关注的人", "我的粉丝"};
            mFragments.add(new AttentionLocationFragment());
        }
        /*FromType从其他包要传进来时，需要注意顺序，序列化成int时，后面的enum顺序会跟着改变。*/
        if (mPosition == SelectedTabPosition.LOCALTION_TAB) {
            //关注地点
            mPosition = 0;
            // The location tab starts with the edit button in place of search.
            iv_search_fans.setVisibility(View.GONE);
            mRightEditBt.setVisibility(View.VISIBLE);
        } else if (mPosition == SelectedTabPosition.FOLLOW_TAB) {
            //关注
            mPosition = isFromMineFragment && isShowLocalFragment ? 1 : 0;
            // Search is offered only when the screen was opened from the mine fragment or from
            // contacts.
            if (isFromMineFragment || isFromContact) {
                iv_search_fans.setVisibility(View.VISIBLE);
            } else {
                iv_search_fans.setVisibility(View.GONE);
            }
        } else if (mPosition == SelectedTabPosition.FANS_TAB) {
            // Example: from the mine fragment with the location tab shown, FANS_TAB (103) becomes
            // index 2; otherwise it becomes 1. A code that matches none of the three branches,
            // such as the default 0 for a missing extra, is left unchanged and used directly as
            // the index.
            mPosition = isFromMineFragment && isShowLocalFragment ? 2 : 1;
            if (isFromMineFragment || isFromContact) {
                iv_search_fans.setVisibility(View.VISIBLE);
            } else {
                iv_search_fans.setVisibility(View.GONE);
            }
        }
        // A missing extra (-1) or any out-of-range number falls back to the static fromType from
        // the last start() call.
        int fromTypeOrdinal = intent.getIntExtra(EXTRA_FROM_TYPE, -1);
        FromType mFromType = fromTypeOrdinal >= 0 && fromTypeOrdinal < FromType.values().length
                ? FromType.values()[fromTypeOrdinal] : fromType;
        // The two ContactsFragment tabs differ only in the 1001 or 1002 argument. They are
        // appended after the optional location fragment, in the same order as mTitles.
        mFragments.add(ContactsFragment.newInstance(otherUid, 1001, mFromType));
        mFragments.add(ContactsFragment.newInstance(otherUid, 1002, mFromType));
        // Hands the titles and fragments to the tab layout, which shows the fragment at the
        // selected index inside fl_container.
        mTabLayout.setTabData(mTitles, this, R.id.fl_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeping mPosition current lets edit() and onResume act on the visible fragment.
                mPosition = position;
                Fragment fragment = mFragments.get(mPosition);
                if (fragment == null) {
                    return;
                }
                if (fragment instanceof ContactsFragment) {
                    // The buttons are swapped only for the mine-fragment origin. For other
                    // origins, the visibility set in initData and initListener stays as it is.
                    if (isFromMineFragment) {
                        iv_search_fans.setVisibility(View.VISIBLE);
                        mRightEditBt.setVisibility(View.GONE);
                    }
                    ((ContactsFragment) fragment).refresh();
                } else if (fragment instanceof AttentionLocationFragment) {
                    if (isFromMineFragment) {
                        iv_search_fans.setVisibility(View.GONE);
                        mRightEditBt.setVisibility(View.VISIBLE);
                    }
                    ((AttentionLocationFragment) fragment).refresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Runs after the listener is attached and selects the index computed above.
        mTabLayout.setCurrentTab(mPosition);

    }


    @Override
    public void initListener() {
        super.initListener();
        // Uses INVISIBLE rather than GONE, so the hidden icon still keeps its space in the title
        // bar.
        if (!isFromMineFragment && !isFromContact) {
            iv_search_fans.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so changeEditButtonStatus only receives
        // events while the screen is visible.
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * 编辑
     */
    @OnClick(R.id.right_edit_bt)
    public void edit() {
        if (mFragments == null || mFragments.size() < mPosition || mPosition < 0) return;
        Fragment fragment = this.mFragments.get(mPosition);
        if (fragment == null) {
            return;
        }
        // The click only acts when the visible fragment is the location fragment; on the contact
        // tabs it does nothing.
        if (fragment instanceof AttentionLocationFragment) {
            ((AttentionLocationFragment) fragment).edit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeEditButtonStatus(LocationEditButtonStatusEvent event) {
        // Status 1 turns the button into a cancel action; any other value shows edit. The event is
        // delivered on the main thread because the handler touches a view.
        mRightEditBt.setText(event.status == 1 ? "取消" : "编辑");
    }

    @OnClick(R.id.ib_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_search_fans)
    public void searchFans() {
        Intent intent = new Intent();
        // Only the contact origin is passed on. It goes as the enum value itself rather than the
        // ordinal that start() uses, so the receiving screen reads it as a Serializable.
        if (isFromContact) {
            intent.putExtra(EXTRA_FROM_TYPE, FromType.FROM_TYPE_CONTACT_ACTIVITY);
        }
        intent.setClass(this, RecommendFansActivity.class);
        startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
        // Posted as sticky after finishing, so a subscriber that registers later still receives
        // the latest RefreshInfoEvent.
        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible tab every time the screen returns to the foreground, for example
        // after coming back from RecommendFansActivity.
        Fragment fragment = mFragments.get(mPosition);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof ContactsFragment) {
            ((ContactsFragment) fragment).refresh();
        } else if (fragment instanceof AttentionLocationFragment) {
            ((AttentionLocationFragment) fragment).refresh();
        }
    }
}
