/*
 * Lets the user pick up to nine contacts across four tabbed contact lists, then forwards one IM
 * message to all of them. start() stores an optional static callback, derives the send type from
 * the message and puts both in the intent. initView builds a horizontal strip of chosen contacts,
 * and initData reads the extras and creates the tab fragments. The ChooseContactsListener methods
 * keep mSelectedContacts and the strip adapter in the same order. The done button opens a
 * confirmation dialog, and its confirm action resolves account ids, forwards the message, fires
 * the callback and closes the screen.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Fans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.nim.utils.LKForwardMessageUtils;
import com.talbevan.ttcloud.nim.utils.TransformIdUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.colorUi.widget.DrawableTextView;
import com.talbevan.ttcloud.sdk.control.ChooseContactsControl;
import com.talbevan.ttcloud.sdk.control.ChooseContactsDialogControl;
import com.talbevan.ttcloud.sdk.listener.ChooseContactsListener;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.adapter.SendContactsAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.BaseContactsFragment;
import com.talbevan.ttcloud.sdk.view.fragment.ContactsFragment;
import com.talbevan.ttcloud.sdk.view.fragment.KungBanContactsFragment;
import com.talbevan.ttcloud.sdk.view.fragment.RecentContactsFragment;
import com.talbevan.ttcloud.sdk.view.widget.itemdecoration.SpacesItemDecoration;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChooseContactsActivity extends BaseActivity implements ChooseContactsListener {
    TextView tv_title;
    SegmentTabLayout mTabLayout;
    DrawableTextView btn_right;
    RecyclerView mChooseContactsList;

    private static final String EXTRA_SEND_TYPE_KEY = "extra_send_type_key";
    private static final String EXTRA_JSON_DATA_KEY = "extra_json_data_key";
    private int mSendType;
    private IMMessage mImMessage;
    private SendContactsAdapter mSendContactsAdapter;
    /**
     * Static and created lazily in start(); onDestroy sets it to null, so the next start() builds
     * a new one.
     */
    private static ChooseContactsControl mChooseContactsControl;
    private KProgressHUD mKProgressHUD;
    /**
     * Tab titles, paired by position with the four fragments that initFragments adds in the same
     * order.
     */
    private String[] mTitles = {"最近联系人", "\u7b50\u4f34", "关注的人", "我的粉丝"};

    /**
     * Limit enforced by seletedContacts; the toast text there states the same number, so change
     * both together.
     */
    private final int MAX_CHOOSE_CONTACTS_COUNT = 9;
    private ChooseContactsDialogControl mChooseContactsDialogControl = new ChooseContactsDialogControl();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Contacts in the order they were picked. Position i here matches item i in
     * mSendContactsAdapter, and resetCheckBoxStatus relies on this when it removes by position
     * from both.
     */
    private LinkedList<Fans> mSelectedContacts = new LinkedList<>();

    private WeakHandler mWeakHandler = new WeakHandler();

    public static void start(IMMessage message, Context context) {
        start(message, context, null);
    }

    /**
     * Static, so it outlives the activity instance; every start() overwrites it, with null when
     * the two-argument overload is used.
     */
    private static SessionCustomization.ChoosePersonCallback choosePersonCallback;

    public static void start(IMMessage message, Context context, SessionCustomization.ChoosePersonCallback callback) {
        choosePersonCallback = callback;

        // The callback is stored before this check, so a null message or context still replaces
        // any earlier callback even though nothing is started.
        if (message == null || context == null) return;
        final Intent intent = new Intent();

        if (mChooseContactsControl == null) {
            mChooseContactsControl = new ChooseContactsControl();
        }
        final int sendType = mChooseContactsControl.getSendMsgType(message);

        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_SEND_TYPE_KEY, sendType);
        intent.putExtra(EXTRA_JSON_DATA_KEY, message);
        intent.setClass(context, ChooseContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        tv_title.setText("选择联系人");
        btn_right.setText("完成");
        btn_right.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal strip of chosen contacts; tapping one deselects it through
        // resetCheckBoxStatus.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChooseContactsList.setLayoutManager(layoutManager);
        mChooseContactsList.addItemDecoration(new SpacesItemDecoration(
                DensityUtil.dip2px(this, 18.0F), DensityUtil.dip2px(this, 7.0F)));
        mSendContactsAdapter = new SendContactsAdapter(R.layout.item_send_contacts, null);
        mSendContactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                resetCheckBoxStatus(i);
            }
        });
        mChooseContactsList.setAdapter(mSendContactsAdapter);
    }

    /**
     * Deselects the contact at strip position index. Each BaseContactsFragment is told to uncheck
     * that same Fans object, then the contact is removed from mSelectedContacts and the adapter.
     * Example: with [A, B, C] chosen, tapping position 1 unchecks B in every contact fragment and
     * leaves [A, C].
     */
    private void resetCheckBoxStatus(int index) {
        if (index < 0) {
            return;
        }

        // With no fragments the method returns before removing anything, so the strip item stays.
        if (mFragments.isEmpty()) {
            return;
        }

        for (Fragment fragment : mFragments) {
            if (fragment == null || !(fragment instanceof BaseContactsFragment)) {
                continue;
            }

            // Stops when index is past the end of the selection, so get(index) cannot throw.
            if (mSelectedContacts.size() <= index) {
                break;
            }
            BaseContactsFragment baseContactsFragment = (BaseContactsFragment) fragment;
            baseContactsFragment.resetCheckBoxStatus(mSelectedContacts.get(index));
        }

        if (mSelectedContacts.size() > index) {
            mSelectedContacts.remove(index);
        }

        if (mSendContactsAdapter.getData().size() > index) {
            mSendContactsAdapter.remove(index);
        }
        setDoneButtonStatus();

    }

    @Override
    public void initData() {
        super.initData();
        getIntentData();
        initFragments();
    }

    /**
     * Each extra is read only when present. A missing extra leaves mSendType at 0 or mImMessage
     * null, and with a null message doSendContacts does nothing.
     */
    private void getIntentData() {
        final Intent intent = getIntent();
        if (intent == null) return;
        if (intent.hasExtra(EXTRA_SEND_TYPE_KEY)) {
            mSendType = intent.getIntExtra(EXTRA_SEND_TYPE_KEY, 0);
        }
        if (intent.hasExtra(EXTRA_JSON_DATA_KEY)) {
            mImMessage = (IMMessage) intent.getSerializableExtra(EXTRA_JSON_DATA_KEY);
        }
    }

    private void initFragments() {
        String uid = LoginUtil.getUid();
        mFragments.add(RecentContactsFragment.newInstance(true));
        mFragments.add(KungBanContactsFragment.newInstance(uid, true));
        mFragments.add(ContactsFragment.newInstance(uid, 1001, FansActivity.FromType.FROM_TYPE_CHOOSE_ACTIVITY, true));
        mFragments.add(ContactsFragment.newInstance(uid, 1002, FansActivity.FromType.FROM_TYPE_CHOOSE_ACTIVITY, true));
        mTabLayout.setTabData(mTitles, this, R.id.fl_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Uses getCurrentTab() rather than position, and refreshes only fragments that are
                // BaseContactsFragment instances.
                int currentTab = mTabLayout.getCurrentTab();
                Fragment fragment = mFragments.get(currentTab);
                if (fragment == null) {
                    return;
                }
                if (fragment instanceof BaseContactsFragment) {
                    BaseContactsFragment baseContactsFragment = (BaseContactsFragment) fragment;
                    baseContactsFragment.refresh();
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Appends item to the selection and the strip while fewer than nine are chosen. Returns false
     * for null or when the limit is reached: for example, a tenth pick shows the toast and is not
     * added.
     */
    @Override
    public boolean seletedContacts(Fans item) {
        if (item == null) {
            return false;
        }
        if (mSelectedContacts.size() < MAX_CHOOSE_CONTACTS_COUNT) {
            mSelectedContacts.add(item);
            mSendContactsAdapter.addData(item);
            setDoneButtonStatus();
            return true;
        } else {
            ToastUtil.showShort(getApplicationContext(), "你最多只能选择9个联系人");
            return false;
        }
    }

    @Override
    public void unSelectedContacts(Fans item) {
        if (item == null) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException and drops every
        // entry equal to item, duplicates included.
        final Iterator<Fans> iterator = mSelectedContacts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(item)) {
                iterator.remove();
            }
        }
        mSendContactsAdapter.removeData(item);
        setDoneButtonStatus();
    }

    @Override
    public LinkedList<Fans> getSelectedList() {
        return mSelectedContacts;
    }

    private void setDoneButtonStatus() {
        // The done button's selected state shows whether anything is chosen. chooseContactsDone
        // itself also ignores clicks when the selection is empty.
        btn_right.setSelected(!mSelectedContacts.isEmpty());
    }

    public void chooseContactsDone() {

        if (mSelectedContacts.isEmpty()) {
            return;
        }
        // Sending happens only when the dialog's callback fires; this method only opens the
        // dialog.
        mChooseContactsDialogControl.showSendContactsDialog(this, mSendType, mImMessage, mSelectedContacts, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                doSendContacts();
            }
        });

        // The count is logged when the dialog opens, whether or not the user confirms.
        MarkUtils.onEvent("nlk_contacts_count",""+ mSelectedContacts.size());
    }

    /**
     * A contact's accid is used when it is non-empty. Otherwise source_id is parsed as a long and
     * converted with TransformIdUtils, so an empty accid with source_id "12345" yields
     * transToAccount(12345). Contacts with neither value, or with a source_id that is not a
     * number, are skipped.
     */
    private void doSendContacts() {
        if (mImMessage == null || mSelectedContacts == null || mSelectedContacts.isEmpty()) {
            return;
        }
        final List<String> resultList = new ArrayList<>();
        long id = 0;
        for (Fans item : mSelectedContacts) {
            if (item == null) {
                continue;
            }

            if (!TextUtils.isEmpty(item.accid)) {
                resultList.add(item.accid);
            } else if (!TextUtils.isEmpty(item.source_id)) {
                try {
                    id = Long.valueOf(item.source_id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    continue;
                }
                resultList.add(TransformIdUtils.transToAccount(id));
            }

        }
        // The callback receives the same list the message was forwarded to, and showSuccessToast
        // then closes the screen.
        LKForwardMessageUtils.forwordMessage(mImMessage, resultList);
        if (choosePersonCallback != null) {
            choosePersonCallback.getPeopleListResutl(resultList);
        }
        showSuccessToast();
    }

    private void showSuccessToast() {
        ToastUtil.showSmallSuccessToast(this, "转发成功");
        finish();
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mChooseContactsControl = null;
        mWeakHandler.removeCallbacksAndMessages(null);
        mSelectedContacts.clear();
        mSelectedContacts = null;
        mFragments.clear();
        mFragments = null;
        tv_title = null;
        mTitles = null;
        mTabLayout = null;
        btn_right = null;
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_choose_contact;
    }
    /**
     * 发送消息类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendType {
        /**
         * Values for the SendType annotation. Its retention is SOURCE, so at run time these are
         * just int constants.
         */
        int TEXT_TYPE = 100;
        int PGC_TYPE = 101;
        int UGC_TYPE = 103;
        int USER_PAGE_TYPE = 105;
        int FOOT_TYPE = 106;
        int IMAGE_TYPE = 108;
        int VIDEO_TYPE = 109;
    }
}
