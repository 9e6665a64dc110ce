/*
 * Shows a bottom-sheet dialog that offers three posting choices built from a stored JSON config.
 * It also shows the upload queue status and opens the editor, map, red-package, upload-list or
 * login screens. Arguments are read in onCreate, then the stored config is parsed and a fresh copy
 * is fetched in the background and saved for later opens. bindView then fills the guide overlay,
 * the upload status pill and the three item cards. Location, camera and map actions that need
 * runtime permissions go through PostArticleDialogPermissionsDispatcher, which calls back into the
 * annotated methods here. dismiss releases the view lists and the parsed config.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.PostArticleConfigEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.R2;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.DismissPostTipsEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.spconfig.GuideSPConfig;
import com.talbevan.ttcloud.sdk.spconfig.UploadDialogConfig;
import com.talbevan.ttcloud.sdk.upload.activity.UploadListActivity;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.upload.manager.UploadQueueMananer;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.PostRedPackageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.model.Response;
import com.se.semapsdk.location.MapLocation;
import com.se.semapsdk.model.LocationInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;
import permissions.dispatcher.NeedsPermission;

import org.greenrobot.eventbus.EventBus;

public class PostArticleDialog extends BottomDialog{

    @BindView(R2.id.guide_layout)
    LinearLayout mGuideLayout;
    /**
     * The three cards use matching slots 1 to 3, each with a title, description and icon.
     * addItemViews puts them into lists in slot order, so config entry i fills slot i+1.
     */
    @BindView(R2.id.item_title_tv_1)
    TextView mItemTitleTv1;
    @BindView(R2.id.item_desc_tv_1)
    TextView mItemDescTv1;
    @BindView(R2.id.card_view1)
    CardView mCardView1;
    @BindView(R2.id.item_iv_1)
    ImageView mItemIv1;
    @BindView(R2.id.item_title_tv_2)
    TextView mItemTitleTv2;
    @BindView(R2.id.item_desc_tv_2)
    TextView mItemDescTv2;
    @BindView(R2.id.card_view2)
    CardView mCardView2;
    @BindView(R2.id.item_iv_2)
    ImageView mItemIv2;
    @BindView(R2.id.item_title_tv_3)
    TextView mItemTitleTv3;
    @BindView(R2.id.item_desc_tv_3)
    TextView mItemDescTv3;
    @BindView(R2.id.card_view3)
    CardView mCardView3;
    @BindView(R2.id.item_iv_3)
    ImageView mItemIv3;

    /**
     * 上传弹框入口类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType{
        int LONG_CLICK_MAP = 1; //长按地图
        /**
         * Only FIRE changes behaviour here: newInstance turns it into the extra_fp_fire flag,
         * which openMap passes to MapActivity as extra_fire.
         */
        int FIRE = 2; //火焰 上传
        int POST = 3;
        int DEFAULT = 4; //默认
        int GENPAI = 5; //跟拍
        int FOOT_MINE_SEND = 6; //足迹和我发出的
        int LOCATION_PAGE_SEND = 7; //地域页面 发起上传
    }

    /**
     * Comes from the arguments or, when none was passed, from the location lookup started in
     * onCreate. A null value means the location extra is left out of the intents started below.
     */
    private  Location mLocation;
    private  String mIid;
    private  String mTitle;
    private boolean isFpFire;
    private int mJumpType = JumpType.DEFAULT;
    /**
     * Looked up with findViewById in bindView rather than through ButterKnife.
     */
    private TextView mUploadingStatusTv;
    /**
     * Parsed in onCreate and parsed again in bindListView if it is null or empty. It is set to
     * null by dismiss.
     */
    private List<PostArticleConfigEntity> mConfigEntities;

    @NonNull
    public static PostArticleDialog newInstance(Location location, @JumpType int jumpType) {
        return newInstance(location, null, null, jumpType);
    }

    public static PostArticleDialog newInstance(Location location, String iid, String title, @JumpType int jumpType) {
        PostArticleDialog dialog = new PostArticleDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param1", location);
        bundle.putString("extra_iid", iid);
        bundle.putString("extra_title", title);
        bundle.putInt("extra_jump_type", jumpType);
        // The flag is derived from the jump type at creation, so a FIRE entry always reaches
        // openMap with isFpFire true.
        bundle.putBoolean("extra_fp_fire", jumpType == JumpType.FIRE);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read first, because the location check on the next line depends on
        // mLocation.
        parserArguments();
        if (mLocation == null){
            // Runs the lookup at once if ACCESS_FINE_LOCATION is granted, otherwise requests it.
            // The callback fills mLocation later, so any action taken before it arrives sends no
            // location.
            PostArticleDialogPermissionsDispatcher.getCurrLocationInfoWithPermissionCheck(this);
        }
        parserConfig();
        // The fetched config is only written back to UploadDialogConfig. The list parsed on the
        // line above stays as it is, so new values appear on a later open or when bindListView
        // re-parses.
        doGetFunctionData();
        // When this returns true the dialog dismisses itself right after creation.
        if(ShutoutDialogUtils.showMessageDialog(getContext())){
            dismiss();
        }
    }

    private void parserArguments() {
        if (getArguments() != null) {
            mLocation = (Location) getArguments().getSerializable("param1");
            mIid = getArguments().getString("extra_iid");
            mTitle = getArguments().getString("extra_title");
            isFpFire = getArguments().getBoolean("extra_fp_fire");
            // A missing jump type falls back to DEFAULT (4).
            mJumpType = getArguments().getInt("extra_jump_type", JumpType.DEFAULT);
        }
    }

    private void parserConfig() {
        try {
            // Parses the JSON array kept in UploadDialogConfig. Only a JsonSyntaxException is
            // caught.
            mConfigEntities = GsonUtil.GsonToList(UploadDialogConfig.getPostConfig(), PostArticleConfigEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The built-in fallback has three entries, all with status "0", so every card is shown
            // when the stored JSON is malformed.
            String defaultConfig = "[{\"icon\":\"https://img.example/1556078645898410628.jpg\",\"title\":\"记录\",\"type\":\"1\",\"desc\":\"个性地标记录生活点滴\",\"status\":\"0\"},{\"icon\":\"https://img.example/1556078645399495643.jpg\",\"title\":\"足迹\",\"type\":\"2\",\"desc\":\"我到过这里，我要留下“到此一游”\",\"status\":\"0\"},{\"icon\":\"https://img.example/1556078645701896050.jpg\",\"title\":\"红包\",\"type\":\"3\",\"desc\":\"发个红包把我发过的内容分享给更多人\",\"status\":\"0\"}]";
            mConfigEntities = GsonUtil.GsonToList(defaultConfig, PostArticleConfigEntity.class);
        }
    }


    /**
     * 同步配置
     */
    private void doGetFunctionData() {
        ApiConnection.doGetFunctionData(new JsonCallback<LzyResponse<JsonObject>>() {
            @Override
            public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                if (response == null || response.body() == null || response.body().data == null){
                    return;
                }
                JsonObject jsonObject = response.body().data;
                if (jsonObject == null) {
                    return;
                }
                // Stores the functionData array as a JSON string, or an empty string when the key
                // is absent. A failed request leaves the stored config unchanged.
                UploadDialogConfig.setPostConfig(jsonObject.has("functionData")? jsonObject.getAsJsonArray("functionData").toString() : "");
            }

            @Override
            public void onError(Response<LzyResponse<JsonObject>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_post_article_v2;
    }

    @Override
    public void bindView(View view) {
        // Binding must come first, because the three helpers below use the bound views.
        ButterKnife.bind(this, view);
        mUploadingStatusTv = view.findViewById(R.id.uploading_status_tv);
        bindGuideView();
        bindUploadView();
        bindListView();
    }


    private void bindGuideView() {
        // The first-show flag is set before the overlay appears, so the guide shows only once.
        // While it is visible the dialog cannot be closed by an outside touch or by back until the
        // overlay is tapped.
        if (GuideSPConfig.isFirstShowUploadDialogGuide()) {
            GuideSPConfig.setFirstShowUploadDialogeGuide();
            setCancelOutside(false);
            setCancelable(false);
            mGuideLayout.setVisibility(View.VISIBLE);
            mGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGuideLayout.setVisibility(View.GONE);
                    setCancelOutside(true);
                    setCancelable(true);
                }
            });
        }
    }

    private void bindUploadView(){
        // Logged-out users see no upload status at all.
        if(!LoginUtil.checkLogin()){
            mUploadingStatusTv.setVisibility(View.GONE);
            return;
        }

        StringBuilder builder = new StringBuilder();
        int uploadingCount = UploadQueueMananer.getInstance().getQueueSize();
        int faildCount = UploadListDBManager.getInstance().getUploadFaildCount();

        // Failures take priority over queued items. For example, 2 failed and 3 queued shows
        // "2条内容发布失败" with the failure colour and shape, and the queue count is not shown.
        if(faildCount > 0){
            builder.append(faildCount)
                    .append("条内容发布失败");

            mUploadingStatusTv.setTextColor(getResources().getColor(R.color.color_FF5F44));
            mUploadingStatusTv.setBackgroundResource(R.drawable.uploading_button_faild_shape);
        } else if(uploadingCount > 0){
            builder.append(uploadingCount)
                    .append("条内容发布中");
            mUploadingStatusTv.setTextColor(getResources().getColor(R.color.color_41C364));
            mUploadingStatusTv.setBackgroundResource(R.drawable.uploading_button_shape);
        } else{
            mUploadingStatusTv.setVisibility(View.GONE);
        }
        // The text is set in every branch. When both counts are zero the hidden view gets the
        // empty builder text.
        mUploadingStatusTv.setText(builder.toString());

    }

    /**
     * Built by addItemViews in bindListView and cleared by dismiss.
     */
    private List<ImageView> mItemIvs;
    private List<TextView> mItemTitleTvs;
    private List<TextView> mItemDescTvs;
    private List<CardView> mCardViews;

    private void bindListView(){
        // Covers a list that dismiss set to null or a config that parsed to nothing.
        if (mConfigEntities == null || mConfigEntities.isEmpty()){
            parserConfig();
        }
        addItemViews();

        int i = 0;
        // Entries map by position onto the card slots: the first entry fills slot 1, the second
        // slot 2, and so on.
        for (PostArticleConfigEntity entity : mConfigEntities) {
            // A status of 1 hides that card and skips loading its icon and text.
            if(entity.status == 1){
                mCardViews.get(i).setVisibility(View.GONE);
            } else {
                GlideUtils.load(entity.icon, mItemIvs.get(i));
                mItemTitleTvs.get(i).setText(entity.title);
                mItemDescTvs.get(i).setText(entity.desc);
            }
            i++;
        }
    }

    private void addItemViews(){
        mItemIvs = new LinkedList<>();
        mItemTitleTvs = new LinkedList<>();
        mItemDescTvs = new LinkedList<>();
        mCardViews = new LinkedList<>();

        mItemIvs.add(mItemIv1);
        mItemIvs.add(mItemIv2);
        mItemIvs.add(mItemIv3);

        mItemTitleTvs.add(mItemTitleTv1);
        mItemTitleTvs.add(mItemTitleTv2);
        mItemTitleTvs.add(mItemTitleTv3);

        mItemDescTvs.add(mItemDescTv1);
        mItemDescTvs.add(mItemDescTv2);
        mItemDescTvs.add(mItemDescTv3);

        mCardViews.add(mCardView1);
        mCardViews.add(mCardView2);
        mCardViews.add(mCardView3);

    }


    public void jumpUploadActivity(){
        // Logged-out users are sent to login and the dialog stays open.
        if(!LoginUtil.checkLogin()){
            OpenActManager.get().gotoLoginPage(getActivity(), true);
            return;
        }
        // Posted before the upload list opens, for any subscriber that shows post tips.
        EventBus.getDefault().post(new DismissPostTipsEvent());
        UploadListActivity.start(getActivity());
        dismiss();
    }

    public void cancel(View view) {
        // The analytics event gets the user id, or an empty string when getUid returns null.
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_content_release_cancel",
                LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), null);
        dismiss();
    }

    public void cacel(View view) {
        // Dismisses first in every path, then sends logged-out users to login. Otherwise it logs
        // release type "1" and opens the editor.
        dismiss();
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(getActivity(), true);
        } else {
            MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_content_releasetype", "1", null);
            Intent intent = new Intent();
            intent.setClass(getActivity(), EditContentActivity.class);
            // Mime type 1 is the editor mode for this entry. openCamera uses 3 and passes no jump
            // type.
            intent.putExtra("extra_mime_type", 1);
            if (mLocation != null) {
                intent.putExtra("extra_location", mLocation);
            }
            intent.putExtra("extra_iid", mIid);
            intent.putExtra("extra_title", mTitle);
            intent.putExtra("extra_jump_type", mJumpType);
            startActivity(intent);
        }
    }


    /**
     * Should be reached only through the dispatcher, which calls it after all four permissions are
     * granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openCamera() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditContentActivity.class);
        intent.putExtra("extra_mime_type", 3);
        if (mLocation != null) {
            intent.putExtra("extra_location", mLocation);
        }
        intent.putExtra("extra_iid", mIid);
        intent.putExtra("extra_title", mTitle);
        startActivity(intent);
        dismiss();
    }

    /**
     * Logged-out users go to login with the dialog dismissed, so login and analytics use the
     * holder context. Otherwise the dialog stays until openMap dismisses it, so a permission
     * request it makes still gets its result.
     */
    public void footprint(){
        final Context context = ContextHolder.getContext();
        if (!LoginUtil.checkLogin()) {
            dismiss();
            OpenActManager.get().gotoLoginPage(context, true);
            return;
        }
        MobclickManager.lkv4_public(context, "nlk_content_releasetype", "4", null);
        // Calls openMap at once if both location permissions are already held. Otherwise openMap
        // runs only after the user grants all of them in the permission result.
        PostArticleDialogPermissionsDispatcher.openMapWithPermissionCheck(this);
    }

    public void redpackage(){
        // Dismisses before the login check, so the login and red-package screens are opened with
        // the holder context rather than through the dialog.
        dismiss();
        final Context context = ContextHolder.getContext();
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(context, true);
            return;
        }
        MobclickManager.lkv4_public(context, "nlk_content_releasetype", "5", null);
        OpenActManager.get().goActivity(context, PostRedPackageActivity.class);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void openMap() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MapActivity.class);
        if (mLocation != null) {
            intent.putExtra("extra_location", mLocation);
        }
        intent.putExtra("extra_footprint_create", true);
        intent.putExtra("extra_fire", isFpFire);
        intent.putExtra("extra_fire_iid", mIid);
        // Finishes any MapActivity already in the back stack, so the new footprint map does not
        // open on top of an older one.
        if (ActivityUtils.isActivityExistsInStack(MapActivity.class)) {
            ActivityUtils.finishActivity(MapActivity.class);
        }
        startActivity(intent);
        MobclickManager.lkv4_content_zuji(getContext());
        dismiss();
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void getCurrLocationInfo() {
        LogUtils.i("init location getCurrLocationInfo()");

        // Uses the holder context, so the lookup does not depend on the dialog's activity.
        MapLocation mapLocation = new MapLocation(ContextHolder.getContext());
        mapLocation.addOnLocationCallback(new com.se.semapsdk.location.MapLocation.LocationCallback() {
            @Override
            public void location(LocationInfo locationInfo) {
                LogUtils.i(" location success");
                LogUtil.i("定位成功：" + locationInfo);
                // A location counts only when it has both a POI id and a POI name. Anything less,
                // including a null result, clears mLocation through locationFail.
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getPoiId()) && !TextUtils.isEmpty(locationInfo.getPoiName())) {
                    mLocation = LocationMapper.transform(locationInfo);
                } else {
                    locationFail();
                }
            }
        });
        mapLocation.obtainLocation();
    }


    public void locationFail() {
        // Clearing the location makes the started screens get no location extra.
        mLocation = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager makes show a no-op.
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        // Shows only when no fragment with this tag is already added, so repeated calls do not
        // stack a second dialog.
        if (fragment == null || !fragment.isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which reruns the matching annotated method only when
        // every permission was granted.
        PostArticleDialogPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // Any exception from the fragment manager call is printed and ignored, so the cleanup
            // below still runs.
            getFragmentManager().beginTransaction().remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing and nulling the lists releases the bound views. A later bindView builds them
        // again.
        if (mItemIvs != null){
            mItemIvs.clear();
            mItemIvs = null;
        }
        if (mItemTitleTvs != null){
            mItemTitleTvs.clear();
            mItemTitleTvs = null;
        }
        if (mItemDescTvs != null){
            mItemDescTvs.clear();
            mItemDescTvs = null;
        }
        // A null config list is re-parsed by bindListView if the dialog is shown again.
        if (mConfigEntities != null){
            mConfigEntities.clear();
            mConfigEntities = null;
        }
    }
}
