/*
 * Bottom-sheet dialog that shares one kind of content to WeChat, WeChat Moments, QQ, QZone or
 * Sina: an article, a user's homepage, a footprint, an H5 page, an image path or base64 image, or
 * an RN audio payload. For a user it also offers block, partner and report actions. The static
 * newInstance factories pack the content into the argument Bundle. onCreate unpacks whichever keys
 * are present into fields and starts a relation query when a source id is known, and bindView sets
 * section visibility from the resulting flags. Each platform method builds title, description,
 * image and target from the fields that are set and hands them to commonShare or bitmapShare,
 * which raise isSharing before calling the share SDK; the shared listener or onResume then clears
 * it, toasts and dismisses. dismiss also detaches and drops both presenters.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.TaskCompleteEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.entity.rn.LKRnShareEntity;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.Urls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.nim.action.LKHomepageAction;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.UpdateDeleteArticleStateEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.AddKungBanPresenter;
import com.talbevan.ttcloud.sdk.presenter.BlackStatusPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.MyStringUtils;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ThirdCheckUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.AddKungBanView;
import com.talbevan.ttcloud.sdk.view.BlackStatusView;
import com.talbevan.ttcloud.sdk.view.activity.ChooseContactsActivity;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.shaohui.bottomdialog.BaseBottomDialog;

import org.greenrobot.eventbus.EventBus;

import um.lugq.socialsdk.ShareHelper;
import um.lugq.socialsdk.UMShareEvent;

/**
 * @Description 分享
 */
public class ShareDialog extends BaseBottomDialog implements BlackStatusView, AddKungBanView {

    /**
     * Argument keys for the Bundle built by the factories and read back in onCreate; a key that is
     * absent leaves the matching field at its default.
     */
    private static final String EXTRA_ARTICLE = "extra_article";
    public static final String EXTRA_SELF_PULISH = "extra_self_publish";
    public static final String EXTRA_SHOW_USER_ACTION = "extra_show_user_action";
    public static final String EXTRA_SHOW_FIRE_UP = "extra_show_fire_up";
    public static final String EXTRA_RN_AUDIO_SHARE = "extra_rn_audio_share";//rn音频分享
    private static final String EXTRA_USER = "extra_user";
    private static final String EXTRA_IMGPATH = "extra_imgpath";
    private static final String EXTRA_FOOTPRINT = "extra_footprint";
    private static final String EXTRA_FPID = "extra_fpid";
    private static final String EXTRA_MID = "extra_mid";
    private static final String EXTRA_SOURCEID = "extra_sourceid";

    private static final String EXTRA_STYLE = "extra_style";

    private static final String EXTRA_H5 = "extra_h5";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_DES = "extra_des";
    private static final String EXTRA_ICON = "extra_icon";

    private static final String TAG = ShareDialog.class.getSimpleName();

    /**
     * Footprint share page; onCreate appends the fp_id and uid query parameters to it.
     */
    private static final String URL_SHARE_FOOTPRINT = Urls.SERVER + "/view/lk_share/track.html?";
    /**
     * Not read by any code in this class.
     */
    private static final String URL_SHARE_FOOTPRINT_LIST = Urls.SERVER + "/view/lk_share/index.html#/";

    /**
     * Style values for mDialogStyle. USER_STYLE makes clickReport send type 3 with the user's
     * source id, and it hides the report row when the user is the logged-in account.
     */
    public static final int CONTENT_STYLE = 102;//内容
    public static final int USER_STYLE = 101;//用户信息

    Context mContext;

    /**
     * Marks parameters and fields that hold CONTENT_STYLE or USER_STYLE; with SOURCE retention it
     * does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareDialogStyle {
    }


    /**
     * Rows and labels whose visibility and text are set in bindView and getRelationSuccess; both
     * methods dereference them without null checks.
     */
    LinearLayout deleteLayout;
    LinearLayout userActionLayout;
    LinearLayout reportLayout;
    LinearLayout mAddBlackList;
    LinearLayout mAddKungFriend;
    LinearLayout mLuokungFriend;
    LinearLayout llFireUp;

    TextView mAddBlackTv;
    TextView addKungFriend;
    TextView mReportTv;

    ImageView mAddBlackIv;
    ImageView addKungFriendIv;
    ImageView mReportIv;


    /**
     * Filled only by the queryRelation callback; until it arrives, clickAddBlackList and
     * clickAddKungBan return without doing anything.
     */
    private BlackStatusPresenter mBlackStatusPresenter;
    private RelationEntity mRelationEntity;
    private String mSourceId;
    private User mUser;
    private Article mArticle;
    private AddKungBanPresenter mAddKungBanPresenter;


    /**
     * Scratch values shared by the share methods and kept between clicks, so each branch must set
     * every value it uses. clickCircle shadows them with locals instead.
     */
    private String conver = "";
    private String target = "";
    /**
     * Fixed default title, used whenever the content supplies no title of its own.
     */
    private String title = "竩篸";
    private String des = "";

    private String fp_id;
    private String imgPath;
    private FootPrintEntity mEntity;
    /**
     * Built once in onCreate from the footprint's iid and source_id, and used as the share target
     * for footprints.
     */
    private String url_share_footprint;

    private String h5_url;
    private String h5_title;
    private String h5_des;
    private String h5_icon;
    private String mid;
    /**
     * Stays CONTENT_STYLE unless a factory wrote EXTRA_STYLE.
     */
    private @ShareDialogStyle
    int mDialogStyle = CONTENT_STYLE;
    private boolean showUserAction = true;//是否显示用户操作信息
    private boolean showFireUp = true;//是否显示燃起信息
    private boolean selfPublish = false;//是否是自己的号发布
    /**
     * Only the four-string H5 factory sets this to true.
     */
    private boolean isShareH5;
    private LKRnShareEntity rnShareEntity;

    /**
     * Article-only share; showUserAction and showFireUp stay true and selfPublish stays false.
     */
    public static ShareDialog newInstance(Article article) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ARTICLE, article);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * selfPublish true shows the delete row in place of report once bindView runs, provided
     * showUserAction is also true.
     */
    public static ShareDialog newInstance(Article article, boolean showUserAction, boolean selfPublish) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ARTICLE, article);
        args.putBoolean(EXTRA_SHOW_USER_ACTION, showUserAction);
        args.putBoolean(EXTRA_SELF_PULISH, selfPublish);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * Supplies all three visibility flags together with the article.
     */
    public static ShareDialog newInstance(Article article, boolean showUserAction, boolean selfPublish, boolean showFireUp) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ARTICLE, article);
        args.putBoolean(EXTRA_SHOW_USER_ACTION, showUserAction);
        args.putBoolean(EXTRA_SELF_PULISH, selfPublish);
        args.putBoolean(EXTRA_SHOW_FIRE_UP, showFireUp);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * Only the fire-up row is toggled; the user-action defaults are kept.
     */
    public static ShareDialog newInstance(Article article, boolean showFireUp) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ARTICLE, article);
        args.putBoolean(EXTRA_SHOW_FIRE_UP, showFireUp);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * Without a style the dialog keeps CONTENT_STYLE, so report opens with type 1 even though a
     * user is set; onCreate still derives mSourceId from the user.
     */
    public static ShareDialog newInstance(User user) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_USER, user);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * A null user stores an empty source id here, and onCreate then sets mSourceId to null.
     */
    public static ShareDialog newInstance(User user, @ShareDialogStyle int style) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_USER, user);
        args.putInt(EXTRA_STYLE, style);
        args.putString(EXTRA_SOURCEID, user != null ? user.sourceId : "");
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * onCreate builds url_share_footprint from this entity's fields, so the entity must not be
     * null.
     */
    public static ShareDialog newInstance(FootPrintEntity entity) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FOOTPRINT, entity);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    public static ShareDialog newInstance(FootPrintEntity entity, boolean showUserAction) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FOOTPRINT, entity);
        args.putBoolean(EXTRA_SHOW_USER_ACTION, showUserAction);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * fpid and mid end up in fp_id and mid; the footprint share URL is still built from the entity
     * itself.
     */
    public static ShareDialog newInstance(FootPrintEntity entity, String fpid, String mid) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FOOTPRINT, entity);
        args.putString(EXTRA_FPID, fpid);
        args.putString(EXTRA_MID, mid);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * Sets EXTRA_H5 so isShareH5 becomes true; title, description and icon may be empty, and each
     * share method falls back to the default title.
     */
    public static ShareDialog newInstance(String url, String title, String des, String pic) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_H5, true);
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_DES, des);
        args.putString(EXTRA_ICON, pic);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * The string becomes imgPath, which bitmapShare treats as a base64 PNG data URI when it has
     * that prefix and as a file path otherwise.
     */
    public static ShareDialog newInstance(String url) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_IMGPATH, url);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * RN payload share with the user-action row forced off; every platform method reads the title,
     * descr, thumImage and webURL fields of its NativeMap.
     */
    public static ShareDialog newInstance(LKRnShareEntity o) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_RN_AUDIO_SHARE,o);
        args.putBoolean(EXTRA_SHOW_USER_ACTION,false);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * Each value is read only when its key is present, so the field initialisers act as defaults.
     * The relation query and the presenters are set up last, after mSourceId is known.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_SHOW_USER_ACTION)) {
            showUserAction = args.getBoolean(EXTRA_SHOW_USER_ACTION);
        }

        if (args != null && args.containsKey(EXTRA_SHOW_FIRE_UP)) {
            showFireUp = args.getBoolean(EXTRA_SHOW_FIRE_UP);
        }

        if (args != null && args.containsKey(EXTRA_SELF_PULISH)) {
            selfPublish = args.getBoolean(EXTRA_SELF_PULISH);
        }
        if (args != null && args.containsKey(EXTRA_ARTICLE)) {
            mArticle = (Article) args.getSerializable(EXTRA_ARTICLE);
        }
        if (args != null && args.containsKey(EXTRA_USER)) {
            mUser = (User) args.getSerializable(EXTRA_USER);
            // mSourceId comes only from the user; article and footprint dialogs leave it null, so
            // queryRelation and the block and partner clicks skip their work.
            mSourceId = mUser != null ? mUser.sourceId : null;
        }
        if (args != null && args.containsKey(EXTRA_FOOTPRINT)) {
            mEntity = (FootPrintEntity) args.getSerializable(EXTRA_FOOTPRINT);
            // Example: iid "a1" and source_id "u9" give the server path
            // track.html?fp_id=a1&uid=u9.
            url_share_footprint = URL_SHARE_FOOTPRINT + "fp_id=" + mEntity.iid + "&uid=" + mEntity.source_id;
        }
        if (args != null && args.containsKey(EXTRA_FPID)) {
            fp_id = args.getString(EXTRA_FPID);
        }
        if (args != null && args.containsKey(EXTRA_MID)) {
            mid = args.getString(EXTRA_MID);
        }

        if (args != null && args.containsKey(EXTRA_H5)) {
            isShareH5 = args.getBoolean(EXTRA_H5, false);
        }

        if (args != null && args.containsKey(EXTRA_URL)) {
            h5_url = args.getString(EXTRA_URL);
        }
        if (args != null && args.containsKey(EXTRA_TITLE)) {
            h5_title = args.getString(EXTRA_TITLE);
        }
        if (args != null && args.containsKey(EXTRA_DES)) {
            h5_des = args.getString(EXTRA_DES);
        }
        if (args != null && args.containsKey(EXTRA_ICON)) {
            h5_icon = args.getString(EXTRA_ICON);
        }
        if (args != null && args.containsKey(EXTRA_IMGPATH)) {
            imgPath = args.getString(EXTRA_IMGPATH);
        }
        if (args != null && args.containsKey(EXTRA_STYLE)) {
            mDialogStyle = args.getInt(EXTRA_STYLE);
        }
        if (args != null && args.containsKey(EXTRA_RN_AUDIO_SHARE)) {
            rnShareEntity = (LKRnShareEntity) args.getSerializable(EXTRA_RN_AUDIO_SHARE);
        }
        // Asynchronous call; its result later updates the user-action row through
        // getRelationSuccess.
        queryRelation();
        mBlackStatusPresenter = new BlackStatusPresenter(this);
        mAddKungBanPresenter = new AddKungBanPresenter(this);
    }

    /**
     * Fetches the relation between the current account and mSourceId; it returns straight away
     * when there is no source id. Errors are only passed to the base callback, so the labels keep
     * their layout defaults.
     */
    private void queryRelation() {
        if (TextUtils.isEmpty(mSourceId)) return;
        ApiConnection.getRelation(mSourceId, new JsonCallback<LzyResponse<RelationEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RelationEntity>> response) {
                // Keeping the entity lets the block and partner clicks toggle from the current
                // status rather than from the label text.
                mRelationEntity = response.body().data;
                getRelationSuccess(mRelationEntity);
            }

            @Override
            public void onError(Response<LzyResponse<RelationEntity>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A subsource_status of -1 hides the whole user-action row. Otherwise the row is shown and its
     * labels and icons follow im_user_data; a missing im_user_data leaves the row untouched.
     */
    private void getRelationSuccess(RelationEntity o) {
        if (o == null) {
            return;
        }
        if (o.subsource_status == -1) {
            userActionLayout.setVisibility(View.GONE);
            return;
        }
        if (o.im_user_data == null) {
            return;
        }
        userActionLayout.setVisibility(View.VISIBLE);
        // black_status 0 means not blocked, so the label offers to block; any other value offers
        // to unblock. partner_type 1 offers to add a partner; any other value offers to remove
        // one.
        int black_status = o.im_user_data.black_status;
        int partner_type = o.im_user_data.partner_type;
        mAddBlackTv.setText(black_status == 0 ? "屏蔽" : "解除屏蔽");
        addKungFriend.setText(partner_type == 1 ? "加入伴侣" : "移除伴侣");
        mAddBlackIv.setImageResource(black_status == 0 ? R.drawable.add_black_icon : R.drawable.remove_black_icon);
        addKungFriendIv.setImageResource(partner_type == 1 ? R.drawable.add_kuangban : R.drawable.remove_kuangban);

    }


    /**
     * Runs after onCreate, so the flags and content fields are already set. Binding comes first
     * because the visibility code below dereferences the view fields.
     */
    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        // This row is looked up by id directly, separately from the binding call above.
        mLuokungFriend = (LinearLayout) view.findViewById(R.id.ll_luokung_friend);
        if (!showUserAction) {
            userActionLayout.setVisibility(View.GONE);
        } else {
            userActionLayout.setVisibility(View.VISIBLE);
            // A self-published item shows delete in place of report; the two rows are never
            // visible at the same time.
            if (selfPublish) {
                deleteLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.GONE);
            } else {
                deleteLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.VISIBLE);
            }
            llFireUp.setVisibility(showFireUp ? View.VISIBLE : View.GONE);
        }
        if (mUser != null) {
            mReportIv.setImageResource(R.drawable.icon_report_content);
            mReportTv.setText("举报");
            // In USER_STYLE the report row is hidden when the shown user's sourceId equals the
            // logged-in source id; sourceId must not be null here.
            if (mDialogStyle == USER_STYLE) {
                reportLayout.setVisibility(mUser.sourceId.equals(LoginUtil.getSourceId()) ? View.GONE : View.VISIBLE);
            }
            // Fire-up applies only to articles, so it is hidden for any user dialog.
            llFireUp.setVisibility(View.GONE);
        } else {
            // With no user, the contact, block and partner rows are hidden; they need a source id
            // or accid.
            mLuokungFriend.setVisibility(View.GONE);
            mAddBlackList.setVisibility(View.GONE);
            mAddKungFriend.setVisibility(View.GONE);
        }
    }

    /**
     * Reposts the article through EditContentActivity and carries over its location only when
     * position_name is non-empty. mArticle must be set.
     */
    public void fireUp() {
        Location location = new Location();
        if (!TextUtils.isEmpty(mArticle.position_name)) {
            location.lat = mArticle.position_lat;
            location.lon = mArticle.position_lng;
            location.city_code = mArticle.position_city;
            location.area_code = mArticle.position_area;
            location.name = mArticle.position_name;
        } else {
            location = null;
        }

        // Dismisses before the login check, so the dialog closes whether the editor opens or the
        // login page does.
        dismiss();

        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(getActivity(), true);
            return;
        }

        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_content_releasetype", "1", null);
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditContentActivity.class);
        // Fixed mime and jump-type values together with the article id and title form the extras
        // the editor receives.
        intent.putExtra("extra_mime_type", 1);
        if (location != null) {
            intent.putExtra("extra_location", location);
        }
        intent.putExtra("extra_iid", mArticle.iid);
        intent.putExtra("extra_title", mArticle.title);
        intent.putExtra("extra_jump_type", 2);
        startActivity(intent);
    }


    /**
     * A user with an accid opens the contact chooser with a homepage IM message. Otherwise an
     * article is shared to WeChat; for example content_type 6 with name "A" and summary "B" gives
     * the description "A：B". The dialog is dismissed in every case.
     */
    public void clickLuokungFriend() {
        if (mUser != null && !TextUtils.isEmpty(mUser.accid)) {
            ChooseContactsActivity.start(LKHomepageAction.createHomePageIMMessage(mUser.accid), getActivity());
        } else if (mArticle != null) {
            title = "竩篸";
            if (mArticle.content_type == 6 || mArticle.ugc) {
                Article.Content content = mArticle.content;
                des = mArticle.name;
                if (!TextUtils.isEmpty(mArticle.summary)) {
                    des = des + "：" + mArticle.summary;
                }
            } else {
                title = mArticle.title;
                if (TextUtils.isEmpty(mArticle.name)) {
                    // With no name only the summary is used; otherwise name and summary are joined
                    // with an ASCII colon, unlike the full-width colon in the branch above.
                    des = mArticle.summary;
                } else {
                    des = mArticle.name + ":" + mArticle.summary;
                }
            }
            commonShare(SHARE_MEDIA.WEIXIN, mArticle.shareImage, defaultPic, mArticle.shareUrl, title, des);
            MobclickManager.lkv4_detail_share(getContext(), mArticle.iid);
        }
        dismiss();
    }

    /**
     * Sends the opposite of the current black_status (0 becomes 1, anything else becomes 0). The
     * analytics event is chosen from the new value, and the outcome arrives in
     * editBlackStatusSuccess or editBlackStatusFaild.
     */
    public void clickAddBlackList() {
        if (TextUtils.isEmpty(mSourceId)) return;
        if (mBlackStatusPresenter == null) return;
        if (mRelationEntity == null || mRelationEntity.im_user_data == null)
            return;
        int black_status = mRelationEntity.im_user_data.black_status == 0 ? 1 : 0;
        mBlackStatusPresenter.doEditBlackStatus(mSourceId, black_status);
        MarkUtils.onEvent(black_status == 0 ? "nlk_meg_chat_unshield" : "nlk_meg_chat_shield");
    }

    /**
     * partner_type 1 becomes 2, which adds a partner straight away. Any other value becomes 1,
     * which removes the partner, but only after the confirmation dialog.
     */
    public void clickAddKungBan() {
        if (TextUtils.isEmpty(mSourceId)) return;
        if (mAddKungBanPresenter == null) return;
        if (mRelationEntity == null || mRelationEntity.im_user_data == null)
            return;
        int partner_type = mRelationEntity.im_user_data.partner_type == 1 ? 2 : 1;
        if (partner_type == 1) {
            showDelKuangBanFriendDialog(partner_type);
        } else {
            mAddKungBanPresenter.doEditPartnerStatus(mSourceId, partner_type);
        }
    }

    /**
     * The positive button carries the cancel text and does nothing; only the negative delete
     * button sends par_status to the presenter.
     */
    private void showDelKuangBanFriendDialog(int par_status) {
        new MaterialDialog.Builder(getContext())
                .content("是否删除伴侣？")
                .positiveText("取消")
                .negativeText("删除")
                .onNegative((dialog1, which) -> {
                    mAddKungBanPresenter.doEditPartnerStatus(mSourceId, par_status);
                })
                .show();
    }

    /**
     * Opens the report web page. Example: uid 42 on an article with iid "x" gives
     * URL_REPOTRT?user_id=42&type=1&source_id=x. In USER_STYLE type is 3 and source_id is
     * mSourceId; a missing id becomes an empty value.
     */
    public void clickReport() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        boolean userStyle = mDialogStyle == USER_STYLE;
        String uid = LoginUtil.getUid();
        int type = userStyle ? 3 : 1;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Urls.URL_REPOTRT);
        stringBuilder.append("?user_id=" + uid);
        stringBuilder.append("&");
        stringBuilder.append("type=" + type);
        stringBuilder.append("&");
        if (type == 3) {
            stringBuilder.append("source_id=" + (mSourceId == null ? "" : mSourceId));
        } else if (type == 1) {
            stringBuilder.append("source_id=" + ((mArticle == null || TextUtils.isEmpty(mArticle.iid)) ? "" : mArticle.iid));
        }
        intent.putExtra("extra_url", stringBuilder.toString());
        startActivity(intent);
        dismiss();
    }

    /**
     * Shows a ReportDialog built from the network report list for dialogType on the host
     * activity's support fragment manager, so the host must be a FragmentActivity.
     */
    private void showReportDialog(int dialogType, String tipMsg) {
        ReportDialog.newInstance(ReportDialog.getNetReport(dialogType), dialogType, tipMsg)
                .show(getActivity().getSupportFragmentManager());

    }

    /**
     * Reports task "10007" as a share only when the task data is valid and contains that id; on
     * success ContextHolder reloads task info. Failures are left to the base callback.
     */
    private void taskComplete() {
        if (ContextHolder.hasTaskValid() && ContextHolder.hasInTaskList("10007")) {
            ApiConnection.postTaskComplete("10007", "share",
                    new JsonCallback<LzyResponse<TaskCompleteEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<TaskCompleteEntity>> response) {
                            ContextHolder.getTaskInfo();
                        }
                    });
        }
    }

    public void cancel() {
        dismiss();
    }

    /**
     * Each source that is set starts its own WeChat share, so an image path added with setImgPath
     * alongside other content produces two shares. Returns early when WeChat is missing or nothing
     * is set.
     */
    public void clickWX() {
        if (!ThirdCheckUtil.isWXInstalled(getContext())) {
            ToastUtil.showShort(getContext(), "您未安装微信");
            return;
        }
        if (mUser == null && mArticle == null && mEntity == null
                && !isShareH5 && TextUtils.isEmpty(imgPath) && rnShareEntity==null) return;
        if (mUser != null) {
            String name = mUser.getName();
            title = "竩篸";
            des = "推荐了《" + name + "》的主页";
            conver = mUser.avatar_url;
            commonShare(SHARE_MEDIA.WEIXIN, conver, defaultPic, mUser.shareUrl, title, des);
        }
        if (mArticle != null) {
            title = "竩篸";
            // content_type 102 uses the article's title and summary. Types 6 and ugc keep the
            // default title with getCommonDes. All other types use the article title with
            // getCommonDes.
            if (mArticle.content_type == 102) {
                title = mArticle.title;
                des = mArticle.summary;
            } else if (mArticle.content_type == 6 || mArticle.ugc) {
                des = getCommonDes(mArticle);
            } else {
                title = mArticle.title;
                des = getCommonDes(mArticle);
            }
            commonShare(SHARE_MEDIA.WEIXIN, mArticle.shareImage, defaultPic, mArticle.shareUrl, title, des);
            MobclickManager.lkv4_detail_share(getContext(), mArticle.iid);

        }
        if (mEntity != null) {
            // A blank summary keeps the default title and uses "name的足迹" as the description;
            // otherwise that phrase becomes the title and the summary the description.
            if (mEntity.summary == null || mEntity.summary.trim().length() == 0) {
                des = mEntity.name + "的足迹";
                title = "竩篸";
            } else {
                title = mEntity.name + "的足迹";
                des = mEntity.summary;
            }
            // mEntity.images must hold at least one entry, or get(0) throws.
            commonShare(SHARE_MEDIA.WEIXIN, mEntity.images.get(0), defaultPic, url_share_footprint, title, des);
            MobclickManager.lkv4_footprint(getContext(), "nlk_zj_map_share", mEntity.iid, mEntity.summary == null ? "" : mEntity.summary);
        }
        if (isShareH5) {
            if (h5_title == null || h5_title.length() == 0) {
                title = "竩篸";
                des = h5_des;
            } else {
                title = h5_title;
                des = h5_des;
            }
            // An empty icon is passed as "", and defaultPic goes to ShareHelper as the fallback
            // drawable id.
            commonShare(SHARE_MEDIA.WEIXIN, !TextUtils.isEmpty(h5_icon) ? h5_icon : "", defaultPic, h5_url, title, des);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            bitmapShare(getContext(), imgPath, SHARE_MEDIA.WEIXIN);
        }
        if(rnShareEntity!=null){
            title = rnShareEntity.NativeMap.title;
            des = rnShareEntity.NativeMap.descr;
            conver = rnShareEntity.NativeMap.thumImage;
            commonShare(SHARE_MEDIA.WEIXIN, conver, defaultPic, rnShareEntity.NativeMap.webURL, title, des);
        }

        // Posted sticky right after the shares start, whatever they later report, so a subscriber
        // that registers afterwards still receives it.
        EventBus.getDefault().postSticky(new UMShareEvent());
        taskComplete();
    }

    /**
     * For Moments the main text goes into title. Locals are filled source by source, with a later
     * source overwriting an earlier one (H5 over footprint over article over user), and one share
     * is sent; an image path replaces that share entirely. The RN payload is shared separately.
     */
    public void clickCircle() {
        if (!ThirdCheckUtil.isWXInstalled(getContext())) {
            ToastUtil.showShort(getContext(), "您未安装微信");
            return;
        }
        if (mUser == null && mArticle == null && mEntity == null
                && !isShareH5 && TextUtils.isEmpty(imgPath) && rnShareEntity==null) {
            return;
        }
        String pic = "";
        String title = "";
        String target = "";
        String des = "";
        if (mUser != null) {
            pic = mUser.avatar_url;
            String name = mUser.getName();
            // The user's homepage recommendation text becomes the title here, where the other
            // platforms put it in the description.
            title = "推荐了《" + name + "》的主页";
            target = mUser.shareUrl;
        }
        if (mArticle != null) {
            pic = mArticle.shareImage;
            target = mArticle.shareUrl;
            if (mArticle.content_type == 102) {
                title = mArticle.title;
                des = mArticle.summary;
            } else if (mArticle.content_type == 6 || mArticle.ugc) {
                title = getCommonDes(mArticle);
            } else {
                title = mArticle.title;
            }
            MobclickManager.lkv4_detail_share(getContext(), mArticle.iid);
        }
        if (mEntity != null) {
            pic = mEntity.images.get(0);
            title = mEntity.name + "的足迹";
            target = url_share_footprint;
            // Example: name "Li" with summary "trip" gives the title "Li的足迹：trip"; a blank summary
            // leaves just "Li的足迹".
            if (mEntity.summary != null && mEntity.summary.trim().length() != 0) {
                title += "：" + mEntity.summary;
            }
            MobclickManager.lkv4_footprint(getContext(), "nlk_zj_map_share", mEntity.iid, mEntity.summary == null ? "" : mEntity.summary);
            des = "";
        }
        if (isShareH5) {
            if (h5_title == null || h5_title.length() == 0) {
                title = "竩篸";
                des = h5_des;
            } else {
                title = h5_title;
                des = h5_des;
            }
            target = h5_url;
            pic = !TextUtils.isEmpty(h5_icon) ? h5_icon : "";
        }
        if (!TextUtils.isEmpty(imgPath)) {
            bitmapShare(getContext(), imgPath, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (mUser != null || mArticle != null || mEntity != null || isShareH5) {//微信分享走下面
            commonShare(SHARE_MEDIA.WEIXIN_CIRCLE, pic, R.drawable.ic_wx_circle_logo, target, title, des);
        }
        if(rnShareEntity!=null){
            String rnTitle = rnShareEntity.NativeMap.title;
            String rnDes = rnShareEntity.NativeMap.descr;
            String rnPic = rnShareEntity.NativeMap.thumImage;
            commonShare(SHARE_MEDIA.WEIXIN_CIRCLE, rnPic, R.drawable.ic_wx_circle_logo, rnShareEntity.NativeMap.webURL, rnTitle, rnDes);
        }
        EventBus.getDefault().postSticky(new UMShareEvent());
        taskComplete();
    }

    /**
     * Reached through clickQ once the permission check passes. Like clickCircle it sends one
     * combined share, letting later sources override earlier ones and giving an image path
     * priority; the RN payload is shared separately. Unlike clickCircle it writes to the shared
     * fields.
     */
    public void shareQQ() {
        if (!ThirdCheckUtil.isQQInstalled(getContext())) {
            ToastUtil.showShort(getContext(), "您未安装QQ");
            return;
        }
        if (mUser == null && mArticle == null && mEntity == null
                && !isShareH5 && TextUtils.isEmpty(imgPath) && rnShareEntity==null) return;
        // The title is reset first so a title from an earlier click does not carry over to user or
        // footprint shares.
        title = "竩篸";
        if (mUser != null) {
            des = "推荐了《" + mUser.getName() + "》的主页";
            conver = mUser.avatar_url;
            target = mUser.shareUrl;
        }
        if (mArticle != null) {

            conver = mArticle.shareImage;
            target = mArticle.shareUrl;
            if (mArticle.content_type == 102) {
                title = mArticle.title;
                des = mArticle.summary;
            } else if (mArticle.content_type == 6 || mArticle.ugc) {
                des = getCommonDes(mArticle);
            } else {
                title = mArticle.title;
                des = getCommonDes(mArticle);
            }
            MobclickManager.lkv4_detail_share(getContext(), mArticle.iid);

        }
        if (mEntity != null) {
            conver = mEntity.images.get(0);
            String name = mEntity.name + "的足迹";
            target = url_share_footprint;
            if (mEntity.summary == null || mEntity.summary.trim().length() == 0) {
                title = "竩篸";
                des = name;
            } else {
                title = name;
                des = mEntity.summary;
            }
            MobclickManager.lkv4_footprint(getContext(), "nlk_zj_map_share", mEntity.iid, mEntity.summary == null ? "" : mEntity.summary);
        }
        if (isShareH5) {
            if (h5_title == null || h5_title.length() == 0) {
                title = "竩篸";
                des = h5_des;
            } else {
                title = h5_title;
                des = h5_des;
            }
            target = h5_url;
            conver = !TextUtils.isEmpty(h5_icon) ? h5_icon : "";
        }
        if (!TextUtils.isEmpty(imgPath)) {
            bitmapShare(getContext(), imgPath, SHARE_MEDIA.QQ);
        } else if (mUser != null || mArticle != null || mEntity != null || isShareH5) {
            commonShare(SHARE_MEDIA.QQ, conver, defaultPic, target, title, des);
        }
        if(rnShareEntity!=null){
            title = rnShareEntity.NativeMap.title;
            des = rnShareEntity.NativeMap.descr;
            conver = rnShareEntity.NativeMap.thumImage;
            commonShare(SHARE_MEDIA.QQ, conver, defaultPic, rnShareEntity.NativeMap.webURL, title, des);
        }
        EventBus.getDefault().postSticky(new UMShareEvent());
        taskComplete();
    }

    /**
     * Reached through clickQZom once the permission check passes. As in clickWX, each source that
     * is set starts its own QZone share.
     */
    public void shareZom() {
        if (!ThirdCheckUtil.isQQInstalled(getContext())) {
            ToastUtil.showShort(getContext(), "您未安装QQ");
            return;
        }
        if (mUser == null && mArticle == null && mEntity == null
                && !isShareH5 && TextUtils.isEmpty(imgPath) && rnShareEntity==null) {
            return;
        }
        title = "竩篸";
        if (mUser != null) {
            conver = mUser.avatar_url;
            String name = mUser.getName();
            target = mUser.shareUrl;
            des = "推荐了《" + name + "》的主页";
            commonShare(SHARE_MEDIA.QZONE, conver, defaultPic, target, title, des);
        }

        if (mArticle != null) {
            conver = mArticle.shareImage;
            if (mArticle.content_type == 102) {
                title = mArticle.title;
                des = mArticle.summary;
            } else if (mArticle.content_type == 6 || mArticle.ugc) {
                des = getCommonDes(mArticle);
            } else {
                // Non-102, non-UGC articles keep the default title and send the article title as
                // the description, unlike WeChat, which uses getCommonDes.
                title = "竩篸";
                des = mArticle.title;
            }
            commonShare(SHARE_MEDIA.QZONE, mArticle.shareImage, defaultPic, mArticle.shareUrl, title, des);
            MobclickManager.lkv4_detail_share(getContext(), mArticle.iid);
        }
        if (mEntity != null) {
            title = "竩篸";
            conver = mEntity.images.get(0);
            String name = mEntity.name + "的足迹";
            target = url_share_footprint;
            if (mEntity.summary == null || mEntity.summary.trim().length() == 0) {
                des = name;
            } else {
                des = name + "：" + mEntity.summary;
            }
            commonShare(SHARE_MEDIA.QZONE, conver, defaultPic, target, title, des);
            MobclickManager.lkv4_footprint(getContext(), "nlk_zj_map_share", mEntity.iid, mEntity.summary == null ? "" : mEntity.summary);
        }
        if (isShareH5) {
            if (h5_title == null || h5_title.length() == 0) {
                title = "竩篸";
                des = h5_des;
            } else {
                title = h5_title;
                des = h5_des;
            }
            target = h5_url;
            conver = !TextUtils.isEmpty(h5_icon) ? h5_icon : "";
            commonShare(SHARE_MEDIA.QZONE, conver, defaultPic, target, title, des);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            bitmapShare(getContext(), imgPath, SHARE_MEDIA.QZONE);
        }
        if(rnShareEntity!=null){
            title = rnShareEntity.NativeMap.title;
            des = rnShareEntity.NativeMap.descr;
            conver = rnShareEntity.NativeMap.thumImage;
            commonShare(SHARE_MEDIA.QZONE, conver, defaultPic, rnShareEntity.NativeMap.webURL, title, des);
        }
        EventBus.getDefault().postSticky(new UMShareEvent());
        taskComplete();

    }

    /**
     * No install check is made here, unlike the WeChat and QQ paths. Every Sina description ends
     * with the same fixed suffix, and each source that is set starts its own share.
     */
    public void clickSina() {

        if (mUser == null && mArticle == null && mEntity == null
                && !isShareH5 && TextUtils.isEmpty(imgPath) && rnShareEntity==null) {
            return;
        }
        if (mUser != null) {
            String name = mUser.getName();
            title = "竩篸";
            des = "推荐了《" + name + "》的主页" + "【竩篸APP-无论何处，皆有你的价值】";
            commonShare(SHARE_MEDIA.SINA, mUser.avatar_url, defaultPic, mUser.shareUrl, title, des);
        }
        if (mArticle != null) {
            title = "竩篸";
            if (mArticle.content_type == 102) {
                title = mArticle.title;
                des = mArticle.summary;
            } else if (mArticle.content_type == 6 || mArticle.ugc) {
                des = getCommonDes(mArticle);
            } else {
                des = mArticle.title;
            }
            // The article description is cut to 60 by MyStringUtils.ellipsis before the suffix is
            // added, so the suffix itself is never cut.
            des = MyStringUtils.ellipsis(des, 60);
            des += "【竩篸APP-无论何处，皆有你的价值】";
            commonShare(SHARE_MEDIA.SINA, mArticle.shareImage, defaultPic, mArticle.shareUrl, title, des);
            MobclickManager.lkv4_detail_share(getContext(), mArticle.iid);
        }
        if (mEntity != null) {
            title = "竩篸";
            conver = mEntity.images.get(0);
            String name = mEntity.name + "的足迹";
            target = url_share_footprint;
            if (mEntity.summary == null || mEntity.summary.trim().length() == 0) {
                des = name + "【竩篸APP-无论何处，皆有你的价值】";
            } else {
                des = name + "：" + mEntity.summary + "【竩篸APP-无论何处，皆有你的价值】";
            }
            commonShare(SHARE_MEDIA.SINA, conver, defaultPic, target, title, des);
            MobclickManager.lkv4_footprint(getContext(), "nlk_zj_map_share", mEntity.iid, mEntity.summary == null ? "" : mEntity.summary);
        }
        if (isShareH5) {
            if (h5_title == null || h5_title.length() == 0) {
                title = "竩篸";
                des = h5_des + "【竩篸APP-无论何处，皆有你的价值】";
            } else {
                title = h5_title;
                des = h5_des + "【竩篸APP-无论何处，皆有你的价值】";
            }
            target = h5_url;
            conver = !TextUtils.isEmpty(h5_icon) ? h5_icon : "";
            commonShare(SHARE_MEDIA.SINA, conver, defaultPic, target, title, des);
        }

        if (!TextUtils.isEmpty(imgPath)) {
            bitmapShare(getContext(), imgPath, SHARE_MEDIA.SINA);
        }
        if(rnShareEntity!=null){
            title = rnShareEntity.NativeMap.title;
            des = rnShareEntity.NativeMap.descr + "【竩篸APP-无论何处，皆有你的价值】";
            conver = rnShareEntity.NativeMap.thumImage;
            commonShare(SHARE_MEDIA.SINA, conver, defaultPic, rnShareEntity.NativeMap.webURL, title, des);
        }
        EventBus.getDefault().postSticky(new UMShareEvent());
        taskComplete();

    }

    /**
     * Drawable id passed to ShareHelper as the default image in every share call except the
     * Moments one, which passes the same drawable explicitly.
     */
    private int defaultPic = R.drawable.ic_wx_circle_logo;

    /**
     * Uses name, or source_name when name is empty, and trims it. Example: " Tom " with summary
     * "Hi" gives "Tom：Hi". A summary with no name gives the summary alone, and neither gives "".
     */
    private String getCommonDes(Article article) {
        if (article == null) return "";
        String name = "";
        if (!TextUtils.isEmpty(article.name)) {
            name = article.name;
        } else if (!TextUtils.isEmpty(article.source_name)) {
            name = article.source_name;
        }
        String des = name.trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(article.summary)) {
            des += "：" + article.summary;
        } else if (!TextUtils.isEmpty(article.summary)) {
            des = article.summary;
        }
        return des;
    }

    /**
     * Routed through ShareDialogPermissionsDispatcher rather than calling shareQQ directly, so the
     * permission check runs before sharing.
     */
    public void clickQ() {
        ShareDialogPermissionsDispatcher.shareQQWithPermissionCheck(this);
    }

    /**
     * Same routing for QZone through shareZom.
     */
    public void clickQZom() {
        ShareDialogPermissionsDispatcher.shareZomWithPermissionCheck(this);
    }


    /**
     * Dismisses first, which also drops the presenters, then shows DeleteBottomDialog. Any item
     * click deletes mArticle.iid, and the position is ignored. The success path uses mContext,
     * captured in onCreate; the error toast uses the application context from ContextHolder.
     */
    public void onClickDelete() {
        dismiss();

        DeleteBottomDialog deleteBottomDialog = new DeleteBottomDialog();
        deleteBottomDialog.show(getActivity().getSupportFragmentManager());
        deleteBottomDialog.setOnClickItemListener(position ->
                ApiConnection.delArticle(mArticle.iid, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        HudTipUtil.deleteArticleSuccess(mContext);
                        postDeleteArticleEvent();
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                        ToastUtil.showShort(ContextHolder.getContext(), "删除失败");
                    }
                }));
    }

    /**
     * Posted non-sticky, so only subscribers registered at this moment receive it.
     */
    final void postDeleteArticleEvent() {
        UpdateDeleteArticleStateEvent event = new UpdateDeleteArticleStateEvent();
        EventBus.getDefault().post(event);
    }


    /**
     * Forwards the result to the dispatcher so a pending shareQQ or shareZom can go ahead once
     * permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShareDialogPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_share;
    }

    /**
     * Must be called before a share click to take effect. The value is not written to the
     * arguments, so it is not restored when the fragment is rebuilt from its Bundle.
     */
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }


    /**
     * A value with the PNG data-URI prefix is decoded from base64 by GlideUtils; anything else is
     * read as a file path. context is cast to Activity, so the caller must pass an Activity
     * context.
     */
    public void bitmapShare(Context context, String imgPath, SHARE_MEDIA platform) {
        if (!TextUtils.isEmpty(imgPath)) {
            Bitmap bitmap = null;
            if (imgPath.startsWith("data:image/png;base64,")) {
                bitmap = GlideUtils.createBitmapByBase64(imgPath);
            } else {
                bitmap = BitmapFactory.decodeFile(imgPath);
            }
            UMImage umImage = new UMImage(context, bitmap);
            // Set before the share starts because the listener can be called during share().
            isSharing = true;
            new ShareAction((Activity) context)
                    .setPlatform(platform)
                    .withMedia(umImage)
                    .setCallback(mUMShareListener)
                    .share();
        }
    }

    /**
     * This is true from the moment a share is started until the first callback or the next
     * onResume handles it. It must be set before ShareAction/ShareHelper run, because the
     * callback can fire during that call.
     */
    private boolean isSharing = false;

    /**
     * Every share other than image shares goes through here, so isSharing is raised for each one
     * before ShareHelper runs.
     */
    private void commonShare(SHARE_MEDIA platform, String pic, int defaultId, String target, String title, String des) {
        isSharing = true;
        ShareHelper.share(getActivity(), platform, pic, defaultId, target, title, des, mUMShareListener);
    }

    /**
     * One listener for all platforms. Each callback returns early when the fragment is detached;
     * only the first callback while isSharing is true dismisses and toasts (success, failure or
     * cancel), and later callbacks find it false.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.i(TAG, "common commonShare on start" + "".trim());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i(TAG, "common commonShare on success");
            if (getActivity() == null) {
                return;
            }
            if (isSharing) {
                dismiss();
                ToastUtil.showShort(getActivity(), "分享成功");
                isSharing = false;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            LogUtil.i(TAG, "common commonShare on error");
            if (getActivity() == null) {
                return;
            }
            if (isSharing) {
                dismiss();
                ToastUtil.showShort(getActivity(), "分享失败");
                isSharing = false;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.i(TAG, "common commonShare on cancel");
            if (getActivity() == null) {
                return;
            }
            if (isSharing) {
                dismiss();
                ToastUtil.showShort(getActivity(), "分享取消");
                isSharing = false;
            }
        }
    };

    /**
     * Coming back from the share app while isSharing is still true is reported with the same
     * success toast as onResult, and the flag is cleared so a later SDK callback does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "commonShare dialog onResume");
        if (getActivity() == null) {
            return;
        }
        if (isSharing) {
            dismiss();
            ToastUtil.showShort(getActivity(), "分享成功");
            isSharing = false;
        }
    }


    /**
     * black_status is the value that was requested, so 0 means the user was just unblocked.
     */
    @Override
    public void editBlackStatusSuccess(JsonObject object, int black_status) {
        showSmallSuccessToast(black_status == 0 ? "已解除屏蔽" : "已屏蔽");
        dismiss();
    }

    /**
     * Failures leave the dialog open so the action can be tried again.
     */
    @Override
    public void editBlackStatusFaild(int black_status) {
        showSmallSuccessToast(black_status == 0 ? "取消屏蔽失败" : "屏蔽失败");
    }

    /**
     * par_status 2 means the user was added as a partner; 1 means removed.
     */
    @Override
    public void editKungBanStatusSuccess(JsonObject object, int par_status) {
        showSmallSuccessToast(par_status == 2 ? "已加入伴侣" : "已从伴侣删除");
        dismiss();
    }

    @Override
    public void editKungBanStatusFaild(int par_status) {
        showSmallSuccessToast(par_status == 2 ? "加入伴侣成功失败" : "取消伴侣成功失败");

    }

    /**
     * Used for both success and failure messages, with the context captured in onCreate.
     */
    private void showSmallSuccessToast(String text) {
        ToastUtil.showSmallSuccessToast(mContext, text);
    }


    /**
     * After the base dismiss, both presenters are detached and set to null, so the block and
     * partner clicks stop at their null checks. A repeated dismiss from the listener and onResume
     * skips the detach because the fields are already null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mBlackStatusPresenter != null) {
            mBlackStatusPresenter.detachView();
            mBlackStatusPresenter = null;
        }
        if (mAddKungBanPresenter != null) {
            mAddKungBanPresenter.detachView();
            mAddKungBanPresenter = null;
        }

    }


}
