/*
 * Shows the interaction tab: four entry rows (comment, like, notification, activity) with badges,
 * above a list of recent chat contacts backed by the NIM instant messaging client. The presenter
 * fetches data and reports back through the InteractView callbacks (the receive* and login*
 * methods). These store results in fields such as comments, iconUrls, isReceiveNotify,
 * hasNewActivity and contacts. While the fragment is visible, updateUI applies those fields to the
 * badges and the list after a short delay, and onHiddenChanged applies them again each time the
 * fragment is shown. Login state from LoginUtil gates most steps: a RefreshInfoEvent starts or
 * tears down the IM session, and failed IM logins are retried with exponential backoff. The
 * adapter's footer serves as the empty view, and initFooterView switches it between a logged-out
 * layout and a logged-in layout.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.MarkNameEnitiy;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.talbevan.ttcloud.nim.callback.RecentContactChangeCallBack;
import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.nim.utils.IMLoginUtils;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.nim.utils.MarkNameUtils;
import com.talbevan.ttcloud.nim.utils.RecentContactUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TickOutEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.InteractPresenter;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.InteractView;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaActivity;
import com.talbevan.ttcloud.sdk.view.activity.CommentsActivity;
import com.talbevan.ttcloud.sdk.view.activity.ContactActivityNew;
import com.talbevan.ttcloud.sdk.view.activity.InteractActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.SystemMessageActivity;
import com.talbevan.ttcloud.sdk.view.activity.UpStatusActivity;
import com.talbevan.ttcloud.sdk.view.adapter.RecentContactAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.se.core.utils.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractFragment extends BaseFragment<InteractPresenter> implements InteractView {

    /**
     * Event key passed to MobclickManager.lkv4_im, together with the current uid, each time a
     * single tap on needOffsetView is detected.
     */
    public static final String MESSAGE_HDCLICK = "nlk_msg_hdclick";

    /** 最多重试5次 **/
    private static int MAX_RETRIES = 5;
    /** 最大间隔时间为10分钟 **/
    private static int MAX_WAIT_INTERVAL = 600 * 1000;
    /**
     * These view fields are read but never assigned in this class, so they must already be set
     * when initView and initListener run. A single tap on needOffsetView scrolls the contact list
     * back to the top.
     */
    View needOffsetView;
    ImageView backTipImg;
    RelativeLayout comment_item;
    RelativeLayout notify_item;
    RelativeLayout like_item;
    RelativeLayout activity_item;
    RecyclerView rvContact;
    TextView titleTv;
    ImageView contactBtn;
    ImageView backIcon;
    ImageView commentBadge;
    ImageView notifyBadge;
    ImageView likeBadge;
    ImageView activityBadge;
    ImageView tipIcon;
    LinearLayout tipLayout;
    TextView tipText;
    /**
     * Taken from tipIcon's current drawable in initData and started 100 ms later, while the
     * loading tip is shown.
     */
    private AnimationDrawable animationDrawable;
    private View footerView;
    /**
     * Latest comment text from the presenter. The empty string means nothing new, and updateUI
     * shows the comment badge only when this is non-empty. It is reset to empty when the comment
     * row is opened or the user logs out.
     */
    private String comments = "";
    /**
     * Avatar URLs from the like data. A non-empty list makes updateUI show the like badge. The
     * list is set to null when the like row is opened or the user logs out, so the badge is not
     * shown again.
     */
    private List<String> iconUrls;
    ImageView iv_toast;
    ImageView iv_toast1;
    LinearLayout ll_toast;
    TextView tv_toast;
    /**
     * Runs the delayed UI refreshes and login retries. onDestroy removes all of its callbacks, so
     * none of them run after the fragment is destroyed.
     */
    private WeakHandler mWeakHandler = new WeakHandler();
    private boolean isReverseIconUrl = false;
    /**
     * Latest recent-contact list, from either a fetch or the change observer.
     * onUpDateUserInfoSuccess edits its items in place and then refreshes the adapter.
     */
    private List<LKRecentContact> contacts;
    private RecentContactAdapter contactAdapter;
    private RecyclerView.LayoutManager contactLinearManager;
    /**
     * Set by receiveNotification and cleared when the notification row is opened. updateUI only
     * ever turns the badge on from this flag; it never turns it off.
     */
    private boolean isReceiveNotify;
    /**
     * Read from the arguments in onCreate and used as the page URL by goToActivity.
     */
    private String activityUrl = "";
    /**
     * Mirrors the last receiveActivityMessage value. updateUI copies it to the activity badge in
     * both directions.
     */
    private boolean hasNewActivity;
    private GestureDetector gestureDetector;
    /**
     * A single shared instance, so the add and the remove in setScrollable act on the same
     * listener object.
     */
    private RecyclerView.OnItemTouchListener disabler = new RecyclerViewDisabler();
    /**
     * Last message-count view found by setChatBadgeVisibility. setMessageCount writes to whatever
     * view this holds, so it must be called after that lookup.
     */
    private TextView badgeText;
    private View rootView;
    /**
     * Makes onLoginOver start the IM login and session setup only once across repeated login
     * events. It is set back to true on logout.
     */
    private boolean bNeedLogin = true;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_interact;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        this.rootView = rootView;
        // Kept in a field because showChatMessage sets the same manager on rvContact again.
        contactLinearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        contactAdapter = new RecentContactAdapter(new ArrayList<LKRecentContact>());
        rvContact.setLayoutManager(contactLinearManager);
        // Binding the adapter to the RecyclerView lets getViewByPosition find item views later,
        // which setChatBadgeVisibility relies on.
        contactAdapter.bindToRecyclerView(rvContact);
        // Must run after the adapter is created, because the footer is installed on the adapter.
        initHeadAndEmptyView();
        gestureDetector = new GestureDetector(getActivity(), new GestureListener());
        // Every touch on the header area goes to the gesture detector, which turns a tap into
        // onSingleTapUp.
        needOffsetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * The null check covers calls made before initView has run.
     */
    public void scrollToTop() {
        if (rvContact != null) {
            rvContact.smoothScrollToPosition(0);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is needed for the detector to go on and report
            // onSingleTapUp for the same gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap scrolls the list to its first item and records the click event with the
            // current uid.
            rvContact.smoothScrollToPosition(0);
            MobclickManager.lkv4_im(getActivity(), MESSAGE_HDCLICK, LoginUtil.getUid(), null);
            return super.onSingleTapUp(e);
        }
    }


    /**
     * Installs the footer that matches the login state at the time of the call.
     */
    private void initHeadAndEmptyView() {
        initFooterView(LoginUtil.checkLogin());
    }

    /**
     * Inflates the logged-out footer, whose button opens login, or the logged-in empty footer,
     * whose icon opens contacts. It then replaces whatever footer is already present, so repeated
     * calls on login changes never stack footers.
     */
    private void initFooterView(boolean isLogin) {
        if (!isLogin) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_interact_login_emptyview, null, false);
            Button button_login = footerView.findViewById(R.id.button_login);
            button_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToLogin();
                }
            });
            // In the logged-out state the back tip image is hidden as well.
            backTipImg.setVisibility(View.GONE);
        } else {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_interact_emptyview, null, false);
            iv_toast1 = footerView.findViewById(R.id.iv_toast1);
            iv_toast1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again at click time, because the state can change after
                    // this footer was built.
                    if (LoginUtil.checkLogin()) {
                        goToContact();
                    } else {
                        goToLogin();
                    }
                }
            });
        }
        // getFooterLayout is null before any footer has been set, as on the first call from
        // initView.
        LinearLayout footerLayout = contactAdapter.getFooterLayout();
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        contactAdapter.setFooterView(footerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration is paired with unregisterEventBus in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is stored here, before any view exists, so goToActivity can use it later.
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityUrl = bundle.getString(InteractActivity.URL_KEY);
        }
    }

    /**
     * Runs on the main thread for each login-state change. When logged in and bNeedLogin is true,
     * it starts the IM login and session handling and clears the flag. When logged out, it logs
     * out of IM, shows the login footer, and clears the list and badges.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onLoginOver(RefreshInfoEvent event) {
        LogUtil.i("LK_IM", "监听到登陆变化:\n" + LoginUtil.checkLogin());
        if (LoginUtil.checkLogin()) {
            if (bNeedLogin) {
                mPresenter.login();
                LKSessionUtils.init(this);
                bNeedLogin = false;
            }
        } else {
            bNeedLogin = true;
            IMLoginUtils.getInstance().logout();
            initFooterView(false);
            showLoginOutView();
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (LoginUtil.checkLogin()) {
            if(!(LoginUtil.getAccount().equals("no_account") || LoginUtil.getAccessToken().equals("no_token"))) {
                tipLayout.setVisibility(View.VISIBLE);
                animationDrawable = (AnimationDrawable) tipIcon.getDrawable();
                tipIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                    }
                }, 100);
                tipText.setText(getString(R.string.interact_load_tip_text));
                tipLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipLayout.setVisibility(View.GONE);
                        // The presenter is checked here because this runs 1 s later and may find
                        // it already gone.
                        if (mPresenter != null) {
                            mPresenter.getChatMessage();
                        }
                    }
                }, 1000);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
            // This call is not guarded by bNeedLogin, so a later RefreshInfoEvent while that flag
            // is still true triggers login again.
            mPresenter.login();
            mPresenter.getBagefromServer();
            LKSessionUtils.init(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean p2p = bundle.getBoolean(InteractActivity.BUNDLE_P2P_KEY);
            String account = bundle.getString(InteractActivity.BUNDLE_ACCOUNT_KEY);
            if (p2p && !TextUtils.isEmpty(account)) {
                NimUIKit.startP2PSession(getContext(), account);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.checkLogin()) {
                    goToContact();
                } else {
                    goToLogin();
                }
            }
        });
        iv_toast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.checkLogin()) {
                    goToContact();
                } else {
                    goToLogin();
                }
            }
        });
        // Opening a chat passes the contact's id and nickname, hides that row's unread badge and
        // records the event.
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LKRecentContact> data = adapter.getData();
                // Guards against an empty list or a null entry at the clicked position.
                if (data != null && data.size() > 0 && data.get(position) != null) {
                    goToChat(data.get(position).contactId, data.get(position).nickName);
                    setChatBadgeVisibility(position, false);
                    MarkUtils.onEvent("nlk_msg_chatwindow");
                }
            }
        });
        contactAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The menu offers unpin or pin depending on whether the contact is pinned. Item 0
                // toggles pinning and item 1 deletes the conversation.
                final LKRecentContact contact = contactAdapter.getData().get(position);
                int itemArrayKey= RecentContactUtils.isTop(contact) ? R.array.unstick_message_menu:R.array.stick_message_menu;
                // The list ignores touches while the menu is open. Both a selection and a cancel
                // turn touches back on.
                setScrollable(false);
                new MaterialDialog.Builder(getActivity())
                        .items(itemArrayKey)
                        .autoDismiss(false)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                setScrollable(true);
                                // Here position is the menu index, not the list position used
                                // above.
                                if(0 == position) {
                                    if(RecentContactUtils.isTop(contact)) {
                                        mPresenter.unStickChatMessage(contact);
                                    } else {
                                        mPresenter.stickChatMessage(contact);
                                        MarkUtils.onEvent("nlk_msg_stick", contact.contactId);
                                    }
                                } else if(1 == position) {
                                    mPresenter.deleteChatMessage(contact);
                                }
                                // autoDismiss(false) was set, so the dialog has to be dismissed
                                // explicitly after a selection.
                                dialog.dismiss();
                            }
                        }).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setScrollable(true);
                    }
                }).show();

                return true;
            }
        });
        // Opening notifications also clears isReceiveNotify, so the next updateUI does not bring
        // the badge back.
        notify_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNotify();
                setNotifyBadgeVisibility(false);
                isReceiveNotify = false;
            }
        });
        activity_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityAreaList();
                hasNewActivity = false;
                setActivityBadgeVisibility(false);
            }
        });
        // Clearing iconUrls keeps updateUI from showing the like badge again; the server is also
        // told to cancel its red dot.
        like_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLike();
                setLikeBadgeVisibility(false);
                showUserIcon(false);
                iconUrls = null;
                ApiConnection.cancelRedDotUp();
            }
        });
        // Resetting comments to empty keeps updateUI from showing the comment badge again; the
        // server is also told to cancel its red dot.
        comment_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToComment();
                setCommentBadgeVisibility(false);
                comments = "";
                showCommentMessage();
                ApiConnection.cancelRedDotComment();
            }
        });
    }

    /**
     * With the disabler attached, every touch on the list is intercepted, so scrolling and item
     * clicks stop until it is removed.
     */
    private void setScrollable(boolean scrollable) {
        if (!scrollable) {
            //屏蔽RecyclerView滚动和点击事件
            rvContact.addOnItemTouchListener(disabler);
        } else {
            //恢复RecyclerView滚动和点击事件
            rvContact.removeOnItemTouchListener(disabler);
        }
    }

    /**
     * onInterceptTouchEvent claims every event and onTouchEvent does nothing with them, so the
     * RecyclerView neither scrolls nor clicks while this listener is attached.
     */
    public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    @Override
    protected InteractPresenter createPresenter() {
        return new InteractPresenter(this);
    }

    @Override
    protected void loadData() {
        if (LoginUtil.checkLogin()) {
            mPresenter.getCommentData();
            mPresenter.getLikeData();
            mPresenter.getNotificationData();
            mPresenter.getChatMessage();
            mPresenter.getActivityData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chat list is refreshed on every resume so unread counts stay current.
        if (LoginUtil.checkLogin()) {
            mPresenter.getChatMessage();
        }
        // While visible, the main screen's interact dot is set on exactly when at least one of the
        // four row badges is not INVISIBLE.
        if(isVisible()) {
            if(!isBageVisible()) {
                MainActivity.setIsShowInteractDot(false);
            } else {
                MainActivity.setIsShowInteractDot(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the NIM chatting account to none when the fragment stops; onHiddenChanged changes
        // the same setting when the fragment is shown or hidden.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * The runnable reads the fields when it runs, 300 ms later, so values that arrive in between
     * are applied too. It only turns the comment, notification and like badges on, while the
     * activity badge follows hasNewActivity both ways. The tip layout is hidden at once, before
     * the delay.
     */
    private void updateUI() {
        mWeakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoginUtil.checkLogin()) {
                    if (!comments.equals("")) {
                        showCommentMessage();
                        setCommentBadgeVisibility(true);
                    }
                    if (isReceiveNotify) {
                        setNotifyBadgeVisibility(true);
                    }
                    if (iconUrls != null && iconUrls.size() > 0) {
                        showUserIcon(true);
                        setLikeBadgeVisibility(true);
                    }
                    // A non-empty list triggers a user-info refresh, a list redraw and a sync of
                    // mark names onto the items.
                    if (contacts != null && contacts.size() > 0) {
                        upDateUserInfo();
                        showChatMessage();
                        MarkNameUtils.syncMarkName(contacts);
                        if (contactAdapter != null) {
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                    setActivityBadgeVisibility(hasNewActivity);
                }
            }
        }, 300);
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Collects every contactId and asks the NIM UserService for those users. On failure or
     * exception the list keeps its current icons and names.
     */
    private void upDateUserInfo() {
        if (contacts != null && contacts.size() > 0) {
            ArrayList<String> accounts = new ArrayList<String>();
            for (int i = 0; i < contacts.size(); i++) {
                accounts.add(contacts.get(i).contactId);
            }
            NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                            onUpDateUserInfoSuccess(param);
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }
    }

    /**
     * For each returned user, the first contact with the same account gets its avatar and name.
     * The break stops the search there, so with duplicate contactIds only the first is updated.
     * For example, 3 users against 20 contacts take at most 60 comparisons.
     */
    private void onUpDateUserInfoSuccess(List<NimUserInfo> param) {
        if (param != null && param.size() > 0) {
            for (int i = 0; i < param.size(); i++) {
                for (int j = 0; contacts != null && j < contacts.size(); j++) {
                    if (param.get(i).getAccount().equals(contacts.get(j).contactId)) {
                        contacts.get(j).userIcon = param.get(i).getAvatar();
                        contacts.get(j).nickName = param.get(i).getName();
                        break;
                    }
                }
            }
            if (contactAdapter != null) {
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * After 500 ms, each contact with an unread count above zero has its row badge shown and then
     * its count set. That order matters because setMessageCount writes to the view found by
     * setChatBadgeVisibility. If a row's view is not found, badgeText is null and only the list is
     * invalidated.
     */
    private void updateChatMessageBadge() {
        mWeakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoginUtil.checkLogin() && contacts != null) {
                    for (int i = 0; i < contacts.size(); i++) {
                        if (contacts.get(i).unReadCount > 0) {
                            setChatBadgeVisibility(i, true);
                            setMessageCount(contacts.get(i).unReadCount);
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment reapplies stored data and sets the chatting account to "all";
        // hiding it sets the account to none.
        if (!hidden) {
            updateUI();
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);

        }
    }

    /**
     * These four setters do nothing when logged out. They hide badges with INVISIBLE, which is the
     * only state isBageVisible treats as hidden.
     */
    private void setLikeBadgeVisibility(boolean isVisible) {
        if (LoginUtil.checkLogin()) {
            likeBadge.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setCommentBadgeVisibility(boolean isVisible) {
        if (LoginUtil.checkLogin()) {
            commentBadge.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setNotifyBadgeVisibility(boolean isVisible) {
        if (LoginUtil.checkLogin()) {
            notifyBadge.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * True when any of the four badges is in a state other than INVISIBLE. A badge set to GONE
     * would therefore count as shown.
     */
    private boolean isBageVisible() {
        return likeBadge.getVisibility() != View.INVISIBLE || commentBadge.getVisibility() != View.INVISIBLE
                || notifyBadge.getVisibility() != View.INVISIBLE || activityBadge.getVisibility() != View.INVISIBLE;
    }

    private void setActivityBadgeVisibility(boolean isVisible) {
        if (LoginUtil.checkLogin()) {
            activityBadge.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Besides setting the visibility, this stores the row's count view in badgeText, or null if
     * the view is not found.
     */
    private void setChatBadgeVisibility(int position, boolean isVisible) {
        badgeText = (TextView) contactAdapter.getViewByPosition(position, R.id.message_num);
        if (badgeText != null) {
            badgeText.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * No login check is made here; every caller checks login first.
     */
    private void goToContact() {
        Intent intent = new Intent(getContext(), ContactActivityNew.class);
        startActivity(intent);
        MarkUtils.onEvent("nlk_msg_list_contacts");
    }

    private void goToComment() {
        if (LoginUtil.checkLogin()) {
            Intent intent = new Intent(getContext(), CommentsActivity.class);
            startActivity(intent);
            MarkUtils.onEvent("nlk_msg_list_comment");
        } else {
            goToLogin();
        }

    }

    /**
     * Opens the activity web page with the URL taken from the arguments and a fixed title.
     */
    private void goToActivity() {
        Intent intent = new Intent(getContext(), PushH5Activity.class);
        intent.putExtra("extra_url", activityUrl);
        intent.putExtra("extra_title", "活动");
        startActivity(intent);
    }

    private void goToLike() {
        if (LoginUtil.checkLogin()) {
            Intent intent = new Intent(getContext(), UpStatusActivity.class);
            startActivity(intent);
            MarkUtils.onEvent("nlk_msg_list_zan");
        } else {
            goToLogin();
        }

    }

    private void goToNotify() {
        if (LoginUtil.checkLogin()) {
            Intent intent = new Intent(getContext(), SystemMessageActivity.class);
            startActivity(intent);
            MarkUtils.onEvent("nlk_msg_list_notice");
        } else {
            goToLogin();
        }

    }

    private void goToActivityAreaList() {
        Intent intent = new Intent(getContext(), ActivityAreaActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches the user by source id, then shows a ShareDialog with the mapped entity and code 101,
     * using the given fragment's manager. On error only the base callback's handling runs.
     */
    public void openShare(final Fragment fragment, String userSrcId) {
        //获取用户信息
        ApiConnection.getUserInfoBySourceId(userSrcId, new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                UserEntity userEntity = response.body().data;
                ShareDialog.newInstance(UserEntityDataMapper.newInstance().transform(userEntity),
                        101).show(fragment.getFragmentManager());
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Stores the mark name and installs a session listener on NimUIKit that handles avatar clicks.
     * The P2P chat then opens whether the relation lookup succeeds or fails.
     */
    private void goToChat(final String account, String nickName) {
        LKSessionUtils.setMarkName(account, nickName);
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                LKSessionUtils.onAvatarClicked(context, message);
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        });

        LKSessionUtils.setRelation(account, new LKSessionUtils.relationCallback() {

            @Override
            public void getRelationSuccess() {
                NimUIKit.startP2PSession(getActivity(), account);
            }

            @Override
            public void getRelationError() {
                NimUIKit.startP2PSession(getActivity(), account);
            }
        });
    }

    private void goToLogin() {
        // Opens the login page with a true flag and records the event.
        OpenActManager.get().gotoLoginPage(getContext(), true);
        MarkUtils.onEvent("nlk_msg_login");
    }

    @Override
    public void loginSuccess() {
        tipIcon.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(15), SizeUtils.dp2px(15)));
        tipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_connect_successful));
        tipText.setText(getResources().getString(R.string.interact_load_success_tip_text));
        tipLayout.setVisibility(View.GONE);
        mPresenter.getCommentData();
        mPresenter.getLikeData();
        mPresenter.getNotificationData();
        mPresenter.getChatMessage();
        mPresenter.getActivityData();
        mPresenter.registerChangeListener(true);
        mPresenter.getBagefromServer();
        mPresenter.kickOut(true);
        mPresenter.obeserverOtherClient(true);
        mPresenter.kickOtherClient();
        retry = false;
        retries = 0;
        LogUtil.i("login to nim success");
    }

    /**
     * Fetches mark names changed since MarkNameUtils.getTimeStep. On success with data, they are
     * stored first. In every outcome, including null data and errors, the names are then applied
     * to the list and the adapter is refreshed.
     */
    private void getMarkNameList(final List<LKRecentContact> lkRecentContacts) {
        ApiConnection.getUserMarkNameList(MarkNameUtils.getTimeStep(), new JsonCallback<LzyResponse<MarkNameEnitiy>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MarkNameEnitiy>> response) {
                if (null != response.body().data) {
                    MarkNameUtils.update(response.body().data);
                    MarkNameUtils.syncMarkName(lkRecentContacts);
                    if (null != contactAdapter) {
                        contactAdapter.notifyDataSetChanged();
                    }

                } else {
                    MarkNameUtils.syncMarkName(lkRecentContacts);
                    if (null != contactAdapter) {
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<MarkNameEnitiy>> response) {
                super.onError(response);
                MarkNameUtils.syncMarkName(lkRecentContacts);
                if (null != contactAdapter) {
                    contactAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void loginError(String error) {
        LogUtil.i("login to nim error");
        doBackoffLogin(true);
        mPresenter.obeserverOtherClient(false);
        tipIcon.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(15), SizeUtils.dp2px(15)));
        tipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_warning));
        tipText.setText(getResources().getString(R.string.interact_network_fail_tip_text));
        tipLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void receiveCommentMessage(String data) {
        comments = data;
        if (isVisible()) {
            updateUI();
        }
    }

    @Override
    public void receiveLikeMessage(List<String> data) {
        iconUrls = data;
        if (isVisible()) {
            updateUI();
        }
    }

    @Override
    public void receiveActivityMessage(boolean data) {
        hasNewActivity = data;
        if (isVisible()) {
            updateUI();
        }
    }

    @Override
    public void receiveNotification() {
        isReceiveNotify = true;
        if (isVisible()) {
            updateUI();
        }
    }

    /**
     * Shows the footer, empties the list and clears the notification, like and comment badges and
     * their data. The activity badge and hasNewActivity are left as they are.
     */
    private void showLoginOutView() {
        contactAdapter.getFooterLayout().setVisibility(View.VISIBLE);
        contactAdapter.setNewData(new ArrayList<LKRecentContact>());
        contactAdapter.notifyDataSetChanged();
        setNotifyBadgeVisibility(false);
        setLikeBadgeVisibility(false);
        setCommentBadgeVisibility(false);
        iconUrls = null;
        comments = "";
        ll_toast.setVisibility(View.GONE);

    }

    private void showCommentMessage() {
    }

    private void showUserIcon(boolean show) {
    }

    /**
     * With contacts, this hides the footer, loads the list and schedules the unread badges.
     * Exactly one contact shows the "more messages" prompt, two or more hide it, and an empty or
     * null list shows the prompt without a text change.
     */
    private void showChatMessage() {
        if (contacts != null && contacts.size() > 0) {
            contactAdapter.getFooterLayout().setVisibility(View.GONE);
            backTipImg.setVisibility(View.GONE);
            contactAdapter.setNewData(contacts);
            rvContact.setLayoutManager(contactLinearManager);
            updateChatMessageBadge();
            if (contacts.size() == 1) {
                ll_toast.setVisibility(View.VISIBLE);
                tv_toast.setText("更多私信点击 ");
            } else {
                ll_toast.setVisibility(View.GONE);
            }
        } else {
            ll_toast.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void receiveChatMessage(List<LKRecentContact> data) {
        contacts = data;
        getMarkNameList(contacts);
        if (isVisible()) {
            updateUI();
        }
    }

    @Override
    public void receiveChatStatusChange(List<LKRecentContact> data) {
        if (data.size() > 0) {
            isVisible();
        }
    }

    /**
     * Feeds each observed change through the same path as a fetched list, so the list, mark names
     * and UI all update.
     */
    public void registerChangeListener(boolean register) {
        RecentContactUtils.getInstance().observeRecentContactChange(register,new RecentContactChangeCallBack(){
            @Override
            public void change(List<LKRecentContact> messages) {
                receiveChatStatusChange(messages);
                receiveChatMessage(messages);
            }
        });
    }

    @Override
    public void receiveChatMessageFail() {
        contacts = null;
        initFooterView(true);
        showLoginOutView();
    }

    @Override
    public void receiveOtherClientLogin(int clientType, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The device's default zone is set, so the fields read below are local time values.
        // MONTH is zero-based, so one is added to it.
        calendar.setTimeZone(TimeZone.getDefault());
        final View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.kickout_tip_layout, null, false);
        TextView tipContent = (TextView) tipView.findViewById(R.id.tip_content);
        final Button tipButton = (Button) tipView.findViewById(R.id.tip_button_ok);
        tipContent.setText(getResources().getString(R.string.kickout_tip_part1)
                + calendar.get(Calendar.YEAR) + getResources().getString(R.string.kickout_tip_part2)
                + (calendar.get(Calendar.MONTH) + 1) + getResources().getString(R.string.kickout_tip_part3)
                + calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.kickout_tip_part4)
                + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + getResources().getString(R.string.kickout_tip_part5));
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).autoDismiss(false).customView(tipView, false).show();
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void receiveTickOut() {
        LogUtil.i("LK_IM", ">>>>>>>>>>>>>>>>>>>>>tick out!!!");
        TickOutEvent tickOutEvent = new TickOutEvent();
        tickOutEvent.isTickout = true;
        EventBus.getDefault().postSticky(tickOutEvent);
        initFooterView(false);
        showLoginOutView();
    }

    /**
     * 0 hides the badge, 1 to 99 are shown as the number, and 100 or more show "99+" (for example,
     * 150 gives "99+"). With no badge view, only the list is invalidated.
     */
    public void setMessageCount(int num) {
        if (badgeText != null) {
            if (num == 0) {
                badgeText.setVisibility(View.GONE);
            } else {
                badgeText.setVisibility(View.VISIBLE);
                if (num < 100) {
                    badgeText.setText("" + num);
                } else {
                    badgeText.setText("99+");
                }
            }
        }
        rvContact.invalidate();
    }

    @Override
    public void afterStickChatMessage() {
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterDeleteChatMessage() {
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterUnStickChatMessage() {
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        mWeakHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.registerChangeListener(false);
            mPresenter.detachView();
        }
        if (iconUrls != null) {
            iconUrls.clear();
            iconUrls = null;
        }
        if (contacts != null) {
            contacts.clear();
            contacts = null;
        }
        contactAdapter = null;
        super.onDestroy();
    }

    /**
     * Holds the flag passed to the latest doBackoffLogin call.
     */
    private boolean retry = false;
    // 当前重试次数
    private int retries = 0;

    @Override
    public void loginFail() {
        LogUtil.i("login to nim fail");
        doBackoffLogin(true);
        mPresenter.obeserverOtherClient(false);
        tipIcon.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(15), SizeUtils.dp2px(15)));
        tipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_warning));
        tipText.setText(getResources().getString(R.string.interact_network_fail_tip_text));
        tipLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * 指数退避算法实现login请求的重试，在重试次数范围内继续重试
     */
    public void doBackoffLogin(boolean retry) {
        // Any exception from scheduling is printed, and no login is posted for that call.
        try {
            this.retry = retry;
            // Each call posts at most one login. With retry true, the delay grows with retries
            // (100 ms, 200 ms, 400 ms, and so on) and no login is posted once MAX_RETRIES is
            // reached, until loginSuccess resets the counter. With retry false, exactly one login
            // is posted and the counter does not move.
            if (!retry || retries < MAX_RETRIES) {
                // 2^n * 100，即 100ms, 200ms, 400ms, 800ms ...，指数退避算法的实现
                long waitTime = Math.min(getWaitTimeExp(retries), MAX_WAIT_INTERVAL);
                System.out.print("等待时间：" + waitTime + " ms \n");
                // With MAX_RETRIES at 5, retries is 0 to 4 here, so the longest delay is 1600 ms
                // and the 600000 ms cap never applies.
                mWeakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.login();
                    }
                }, waitTime);
                // The counter only moves after a retry has been posted.
                if (retry) {
                    retries++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 2 to the power retryCount, times 100 ms. For example, 3 gives 800 and 13 gives
     * 819200, which the caller would cap at 600000.
     */
    public static long getWaitTimeExp(int retryCount) {
        return (long) Math.pow(2, retryCount) * 100L;
    }
}
