/*
 * Screen for composing and publishing a post made of text, images or a single video, plus up to
 * three topic tags and a location. The launching intent picks the layout and the first action:
 * open the gallery, open the camera, or just type. Chosen media gather in selectList from several
 * routes: activity results, the picture preview's EventBus events, and a sticky saved-video event.
 * Each route refreshes the grid adapter. Sending checks for content, a location and a login, then
 * hands text, tag ids, media metadata and mLocation to the presenter. The presenter's callbacks on
 * EditContentView drive the progress hud, tags, nearby POIs and the follow-up drive call.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.ContentTag;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.util.ConvertUtil;
import ai.talbevan.data.util.ListUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.MediaMetaDataMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.LightUpEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.presenter.EditContentPresenter;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.EditContentView;
import com.talbevan.ttcloud.sdk.view.adapter.GlidImageAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.PoiAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.talbevan.ttcloud.sdk.view.widget.QuitEditDialog;
import com.talbevan.ttcloud.sdk.view.widget.TakeDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.ArtworkEvent;
import com.luck.picture.lib.entity.EventEntity;
import ai.talbevan.data.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.se.semapsdk.location.MapLocation;
import com.se.semapsdk.model.LocationInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import life.knowledge4.videotrimmer.event.SaveVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EditContentActivity extends BaseActivity<EditContentPresenter> implements EditContentView {

    @BindView(R.id.rv_poi)
    PowerfulRecyclerView rv_poi;
    @BindView(R.id.fl_artwork)
    FrameLayout fl_artwork;
    @BindView(R.id.cb_pic)
    CheckBox cb_pic;
    @BindView(R.id.et_speak)
    EditText et_speak;
    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;
    @BindView(R.id.ll_location_success)
    LinearLayout ll_location_success;
    @BindView(R.id.rt_position)
    RoundTextView rt_position;
    @BindView(R.id.rt_article_location)
    RoundTextView rt_article_location;
    @BindView(R.id.rt_default)
    RoundTextView rt_default;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView mRecyclerView;
    @BindView(R.id.flowLayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_article_location)
    LinearLayout ll_article_location;

    private GlidImageAdapter mAdapter;
    private PoiAdapter mPoiAdapter;
    /**
     * Tags in the order the flow layout shows them, so a selected position from the layout indexes
     * straight into this list when tag ids are built.
     */
    private List<ContentTag> mTags = new ArrayList<>();
    /**
     * Rebuilt from scratch on every post attempt, so tags deselected since a previous failed
     * attempt are not resent.
     */
    private List<Integer> mTagIdList = new ArrayList<>();
    /**
     * Passed to the gallery as its selection limit.
     */
    private int maxSelectNum = 9;
    /**
     * Chooses the gallery selection mode: 2 when true, 1 when false.
     */
    private boolean checkMulti = true;
    private boolean previewImage = true;
    private boolean previewVideo = true;
    /**
     * Added to list in initData; neither is read again in this class.
     */
    LocalMedia media = new LocalMedia();
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Media picked for the post; isVideo treats the list as video when its first item has type
     * "video/mp4", and postArticleNext then uploads only that first item.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Tag background colours: slots 0 to 2 are chosen by selection count in
     * MyTagAdapter.onSelected, and slot 3 is the unselected colour.
     */
    int[] color = new int[]{UIUtils.getColor(R.color.color_99cc00),UIUtils.getColor(R.color.color_7ac7ff),UIUtils.getColor(R.color.color_ff8f69),UIUtils.getColor(R.color.color_f4f4f4)};
    public static final String EXTRA_MIME_TYPE = "extra_mime_type";
    public static final String EXTRA_LOCATION = "extra_location";
    public static final String EXTRA_TITLE = "extra_title";
    private int mExtraMimeType;
    /**
     * Location sent with the post; it may arrive from the intent and is overwritten whenever
     * showCurrLocation runs.
     */
    private Location mLocation;
    /**
     * Set only by showCurrLocation; send() refuses to post while it is null, and it is what the
     * location picker receives.
     */
    private Location mCurrentLocation;
    public static final String EXTRA_IID = "extra_iid";
    private String mFromContentIid;
    private String mFromContentTitle;

    /**
     * Mirrors cb_pic through its change listener and is passed as the first argument of
     * postPicureText.
     */
    private boolean isYT;
    /**
     * Caps selected tags; it also sizes the first three slots of the colour array.
     */
    private static final int MAX_TAG = 3;

    @Override
    protected EditContentPresenter createPresenter() {
        return new EditContentPresenter(this);
    }

    @Override
    protected int provideContentViewId() {

        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_MIME_TYPE)) {
                mExtraMimeType = intent.getIntExtra(EXTRA_MIME_TYPE, 0);
            }

            if (intent.hasExtra(EXTRA_LOCATION)) {
                mLocation = (Location) intent.getSerializableExtra(EXTRA_LOCATION);
            }

            if (intent.hasExtra(EXTRA_IID)) {
                mFromContentIid = intent.getStringExtra(EXTRA_IID);
            }

            if (intent.hasExtra(EXTRA_TITLE)) {
                mFromContentTitle = intent.getStringExtra(EXTRA_TITLE);
            }

        }

        // 1: text only
        return mExtraMimeType == 1 ? R.layout.activity_publish_text : R.layout.activity_edit_content;
    }


    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        et_speak.addTextChangedListener(new MyTextWatcher());
        // The layout caps the selection itself; the click listener below only tells the user why a
        // fourth tag was not taken.
        mTagFlowLayout.setMaxSelectCount(MAX_TAG);
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            Set<Integer> set=mTagFlowLayout.getSelectedList();
            // With three tags already chosen, tapping a chosen one still deselects normally, while
            // tapping a new one shows the tip dialog.
            if (set.size()>=MAX_TAG&&!set.contains(position)) {
                MaterialDialog dialog = new MaterialDialog.Builder(getCurrentActivity())
                        .customView(R.layout.dialog_tag_tip, true)
                        .build();
                dialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener(v -> {
                    dialog.dismiss();
                });
                dialog.getWindow().setLayout(UIUtils.dip2Px(240), -2);
                dialog.show();
            }
            // Returning false leaves the tap to the layout's normal select and deselect handling.
            return false;
        });
        cb_pic.setOnCheckedChangeListener((buttonView, isChecked) -> isYT = isChecked);
    }


    public void showUploadVideoView() {
        fl_artwork.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // 2: image, 3: video
        if (mExtraMimeType == 2) {
            openA();
        }
        if (mExtraMimeType == 3) {
            showUploadVideoView();

            // Camera is started right away for video mode with the same request code as
            // startCameraActivity, so its result is handled by case 1323.
            Intent intent = new Intent();
            intent.setClass(this, CameraActivity.class);
            intent.putExtra("EXTRA_ISHOMEIN", true);
            startActivityForResult(intent, 1323);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        list.add(media);
        mAdapter = new GlidImageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Grid taps split three ways: a video item opens the video preview, view type 1 opens the
        // take dialog, and any other item opens the picture preview of the whole selection.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("video/mp4".equals(((LocalMedia) adapter.getData().get(position)).getPictureType())) {
                Intent intent = new Intent();
                intent.setClass(EditContentActivity.this, PreviewVideoActivity.class);
                // Uses the first selected item's path, which matches a video-only selection.
                intent.putExtra("extra_pic", selectList.get(0).getPath());
                startActivityForResult(intent, 1000);
            } else if (adapter.getItemViewType(position) == 1) {
                TakeDialog dialog;
                // An empty selection outside image mode gets newInstance(0); image mode, or a
                // selection that already has items, gets newInstance(1).
                if (ListUtils.isEmpty(selectList)) {
                    if (mExtraMimeType == 2) {
                        dialog = TakeDialog.newInstance(1);
                    } else if (mExtraMimeType == 3) {
                        dialog = TakeDialog.newInstance(0);
                    } else {
                        dialog = TakeDialog.newInstance(0);
                    }
                } else {
                    dialog = TakeDialog.newInstance(1);
                }
                dialog.show(getSupportFragmentManager());
                dialog.setOnItemClickListener(new TakeDialog.OnItemClickListener() {
                    @Override
                    public void onItemCameraClick(boolean isPic) {
                        // Goes through the dispatcher so the camera only starts once camera, audio
                        // and storage permissions are granted.
                        EditContentActivityPermissionsDispatcher.startCameraActivityWithPermissionCheck(EditContentActivity.this, isPic);
                    }

                    @Override
                    public void onItemSelectPicClick() {
                        EditContentActivityPermissionsDispatcher.openAWithPermissionCheck(EditContentActivity.this);
                    }
                });
            } else {
                PictureSelector
                        .create(getCurrentActivity())
                        .themeStyle(R.style.picture_white_style);
                // The same list is passed under both keys, and cb_pic's state goes along so the
                // preview can send it back as an ArtworkEvent.
                Bundle bundle = new Bundle();
                bundle.putSerializable("previewSelectList", (Serializable) selectList);
                bundle.putSerializable("selectList", (Serializable) selectList);
                bundle.putBoolean("bottom_preview", true);
                bundle.putString("extra_page_in", EditContentActivity.class.getSimpleName());
                bundle.putBoolean("extra_is_artwork", cb_pic.isChecked());
                // Request code 188 is shared with the gallery in openA; both results are read as a
                // PictureSelector result in onActivityResult.
                startActivity(PicturePreviewActivity.class, bundle, 188);
                overridePendingTransition(R.anim.a5, 0);
            }
        });


        mPresenter.getContentTag();

    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startCameraActivity(boolean isPic) {
        Intent intent = new Intent();
        intent.setClass(this, CameraActivity.class);
        if (mExtraMimeType == 3) {
            intent.putExtra("EXTRA_ISHOMEIN", true);
        }
        intent.putExtra("extra_take_pic", isPic);
        startActivityForResult(intent, 1323);
    }

    /**
     * Drops the launch when DoubleUtils reports a fast repeat tap, so a double tap opens the
     * target only once.
     */
    protected void startActivity(Class<?> cls, Bundle bundle,
                                 int requestCode) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void openA() {
        // Current selectList is handed to the gallery so already chosen items stay checked; its
        // result replaces selectList wholesale in case 188.
        PictureSelector.create(getCurrentActivity())
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(checkMulti ?
                        2 : 1)
                .previewImage(previewImage)// 是否可预览图片
                .previewVideo(previewVideo)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪是否可拖动
                .circleDimmedLayer(false)// 圆圈布局
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(188);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.addAddView();

        // An incoming location name is shown in the article location row.
        if (null!=mLocation&&!TextUtils.isEmpty(mLocation.name)){
            rt_article_location.setText(mLocation.name);
        }

        // Coming from another content item shows the fixed article location row in place of the
        // POI picker; without a usable location name the next block switches back to the POI list.
        if (!TextUtils.isEmpty(mFromContentIid)){
            rt_position.setVisibility(View.GONE);
            rv_poi.setVisibility(View.GONE);
            ll_article_location.setVisibility(View.VISIBLE);
        }else {
            rv_poi.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mFromContentIid)&&(null==mLocation||TextUtils.isEmpty(mLocation.name))){
            rv_poi.setVisibility(View.VISIBLE);
            ll_article_location.setVisibility(View.GONE);
        }


        // Without an incoming location the device location is requested; otherwise the given one
        // is applied, which also loads nearby POIs.
        if (null==mLocation){
            EditContentActivityPermissionsDispatcher.getCurrLocationInfoWithPermissionCheck(EditContentActivity.this);
        }else {
            showCurrLocation(mLocation);
        }

        et_speak.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Stops the parent from stealing vertical drags while the finger is down so the text box
        // scrolls its own text, and releases the parent on ACTION_UP; returning false keeps normal
        // EditText touch handling.
        et_speak.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

    }

    /**
     * Only the first item is checked; an empty or null list counts as not video.
     */
    private boolean isVideo(List<LocalMedia> list){
        if (ListUtils.isEmpty(list)){
            return false;
        }
        return "video/mp4".equals(list.get(0).getPictureType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                // Gallery or picture-preview result: the returned list replaces the whole
                // selection.
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.refresh(selectList,isVideo(selectList));
                    break;
                case 1323:
                    // A missing type extra defaults to 1, the picture branch; any other value is
                    // read as a recorded video whose cover path is only logged.
                    int type = data.getIntExtra("type", 1);
                    if(type != 1){//视频
                        String videoPath = data.getStringExtra("key_video_path");
                        String picPath = data.getStringExtra("key_pic_path");
                        LogUtils.i("path:" + picPath);
                        LocalMedia media = new LocalMedia();
                        media.setPath(videoPath);
                        media.setPictureType("video/mp4");
                        selectList.add(media);
                        mAdapter.refresh(selectList,isVideo(selectList));
                    }else {//图片
                        String path = data.getStringExtra("path");
                        // Broadcasting a media scan makes the newly taken photo show up in the
                        // device gallery.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(path)));
                        sendBroadcast(intent);
                        LogUtils.i("path:" + path);
                        LocalMedia media = new LocalMedia();
                        media.setPath(path);
                        media.setPictureType("image/jpeg");
                        selectList.add(media);
                        mAdapter.refresh(selectList,isVideo(selectList));
                    }
                    break;
                case 1000:
                    // Clears the selection when the video preview returns RESULT_OK.
                    selectList.clear();
                    mAdapter.refresh(selectList, isVideo(selectList));
                    showPhotoView();
                    break;
            }
        }else {
            // Non-OK result codes carry data too: 212 brings a Location under "data", and 64654
            // brings a LocalMedia under "extra_video" that is appended.
            if (resultCode==212){
                mLocation = (Location) data.getSerializableExtra("data");
                showCurrLocation(mLocation);
            }else if (resultCode==64654){
                LocalMedia item = (LocalMedia)data.getParcelableExtra("extra_video");
                selectList.add(item);
                mAdapter.refresh(selectList,isVideo(selectList));
            }
        }
    }

    /**
     * 更新当前地址
     */
    public void showCurrLocation(Location info) {
        // Both location fields take the same value, and getNerLocation then fetches nearby POIs,
        // whose answer arrives in loadPoiListSuccess.
        this.mCurrentLocation = info;
        ll_location_success.setVisibility(View.VISIBLE);
        rt_default.setVisibility(View.GONE);

        mLocation = info;
        // String.valueOf keeps a null name from failing and shows it as "null".
        rt_position.setText(String.valueOf(info.name));
        rt_default.setVisibility(View.GONE);
        rt_position.setVisibility(View.VISIBLE);

        mPresenter.getNerLocation(mCurrentLocation.area_code, mCurrentLocation.lat, mCurrentLocation.lon);
    }

    @OnClick(R.id.tv_position)
    public void position(){
        Intent intent = new Intent();
        intent.setClass(EditContentActivity.this, LocationActivity.class);
        // Current location goes to the picker; its answer reaches onActivityResult.
        intent.putExtra(EXTRA_LOCATION,mCurrentLocation);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.ibtn_back)
    public void back(){
        isQuit();
    }


    @OnClick(R.id.rt_send)
    public void send() {
        // A post needs text or at least one media item; a location check follows, so both must
        // pass before postArticleNext runs.
        if (TextUtils.isEmpty(et_speak.getText())&&ListUtils.isEmpty(selectList)){
            UIUtils.showToast("内容不能为空");
            return;
        }

        if (null==mCurrentLocation) {
            showNoLocationInfoDialog();
            return;
        }

        postArticleNext();
    }

    private void postArticleNext(){
        // Not logged in sends the user to login and stops without showing the hud.
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().goActivity(this, LoginActivity.class);
            return;
        }
        Set<Integer> set=mTagFlowLayout.getSelectedList();
        mTagIdList.clear();
        // Selected positions become tag ids through mTags; for example positions {0, 2} add the
        // ids of mTags[0] and mTags[2], and an id that ConvertUtil cannot read as a number becomes
        // 0.
        for (Integer i : set) {
            int id=ConvertUtil.convertToInt(mTags.get(i).id,0);
            mTagIdList.add(id);
        }

        // Three upload paths: text only, one video using just the first metadata entry, or images
        // with the isYT flag; each shows the hud first, and the fail or success callbacks dismiss
        // it.
        if (selectList.size() == 0) {
            mHud.setLabel("发布中...");
            mHud.show();
            mPresenter.postText(et_speak.getText().toString(), mTagIdList, mLocation);
        } else {
            mHud.setLabel("发布中...");
            mHud.show();
            List<MediaMetaData> mediaMetaData = MediaMetaDataMapper.transform(selectList);
            if(isVideo(selectList)){
                mPresenter.postVideo(et_speak.getText().toString(), mediaMetaData.get(0), mTagIdList, mLocation);
            }else {
                mPresenter.postPicureText(isYT, et_speak.getText().toString(), mediaMetaData, mTagIdList, mLocation);
            }

        }
    }

    private void showNetTip() {
        // The rt_ok button dismisses and closes the screen, while rt_now retries postArticleNext
        // before dismissing.
        MaterialDialog dialog = new MaterialDialog.Builder(getCurrentActivity())
                .customView(R.layout.dialog_wifi_tip, true)
                .build();
        dialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.getCustomView().findViewById(R.id.rt_now).setOnClickListener(v -> {
            postArticleNext();
            dialog.dismiss();
        });
        dialog.getWindow().setLayout(UIUtils.dip2Px(270), -2);
        dialog.show();
    }

    private void showNoLocationInfoDialog(){
        MaterialDialog dialog = new MaterialDialog.Builder(getCurrentActivity())
                .customView(R.layout.dialog_no_location_info, true)
                .build();
        dialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(UIUtils.dip2Px(270), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    @Override
    public void uploadFileSuccess(int type, List<String> list) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void saveV(SaveVideoEvent event) {
        LocalMedia item = new LocalMedia();
        item.setPath(event.path);
        item.setPictureType("video/mp4");
        selectList.add(item);
        mAdapter.refresh(selectList, isVideo(selectList));
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void uploadFileFail(int type,String msg) {
        if (type == 1){
            LogUtils.i("图片上传失败");
        }else {
            LogUtils.i("视频上传失败");
        }
        mHud.dismiss();
        HudTipUtil.publishFailNet(this);
    }

    public class MyTagAdapter extends TagAdapter<ContentTag> {

        public MyTagAdapter(List<ContentTag> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ContentTag school) {
            @SuppressLint("ResourceType") RoundFrameLayout tagView =
                    (RoundFrameLayout) View.inflate(EditContentActivity.this, R.layout.item_content_tag, null);
            TextView textView = tagView.findViewById(R.id.name);
            textView.setText(school.topicName);
            return tagView;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            RoundFrameLayout frameLayout = (RoundFrameLayout) view;
            // Colour is chosen by how many tags the layout reports as selected at this moment, so
            // the order of picking decides the colour.
            int size=mTagFlowLayout.getSelectedList().size();
            frameLayout.getDelegate().setBackgroundColor(color[size]);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            RoundFrameLayout frameLayout = (RoundFrameLayout) view;
            // Deselected tags all return to the fourth colour.
            frameLayout.getDelegate().setBackgroundColor(color[3]);
        }
    }

    MyTagAdapter myTagAdapter;

    @Override
    public void driveSuccess(String json) {
        MobclickManager.lightUp(this, json, mFromContentTitle);
        EventBus.getDefault().postSticky(new LightUpEvent());
        LogUtils.i("lightUp success!!!");
    }

    @Override
    public void driveFail(String msg) {

    }

    @Override
    public void loadContentTagSuccess(List<ContentTag> list) {
        // mTags is refilled in the same order the adapter receives, keeping positions and ids
        // aligned for postArticleNext.
        mTags.clear();
        mTags.addAll(list);
        myTagAdapter = new MyTagAdapter(list);
        mTagFlowLayout.setAdapter(myTagAdapter);
    }

    @Override
    public void loadContentTagFail(String errorMsg) {
        LogUtils.i(String.valueOf(errorMsg));
        ll_topic.setVisibility(View.GONE);
    }

    @Override
    public void loadPoiListSuccess(List<Location> locations) {
        // A new adapter is built on every POI load, and showCurrLocation triggers such a load each
        // time.
        mPoiAdapter = new PoiAdapter();
        rv_poi.setAdapter(mPoiAdapter);
        mPoiAdapter.refresh(locations);
        mPoiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped POI is removed and put back through insert, then applied with
                // showCurrLocation, which requests a fresh POI list around that point.
                Location location = (Location) adapter.getItem(position);
                mPoiAdapter.remove(position);
                mPoiAdapter.insert(location);
                showCurrLocation(location);
            }
        });
    }

    @Override
    public void loadPoiListFail(String errorMsg) {
    }

    @Override
    public void postArticleSuccess(String json) {
        mHud.dismiss();

        // After a successful post the keyboard is hidden and the drive call is sent with the
        // source content id and the server's response.
        KeyboardUtils.hideSoftInput(EditContentActivity.this);
        HudTipUtil.postArticleSuccess(this);

        mPresenter.drive(mFromContentIid, json);

        // Text is cleared and the tag layout refreshed, but the screen stays open and selectList
        // is kept; the statistics call reports success as 1 with the media count.
        et_speak.setText("");
        mTagFlowLayout.onChanged();
        MobclickManager.postContent(this, 1, selectList.size());

        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }


    @Override
    public void postArticleFail(Response<String> response, boolean isReLogin) {
        // A re-login flag sends the user to login and skips the failure tip and statistics;
        // otherwise the failure is reported as 0 with the media count.
        mHud.dismiss();
        if (isReLogin){
            ToastUtils.showShort("请重新登录!");
            OpenActManager.get().goActivity(this, LoginActivity.class);
            return;
        }

        HudTipUtil.publishFailNet(this);
        MobclickManager.postContent(this, 0, selectList.size());
    }


    @Override
    public void onBackPressed() {
        isQuit();
    }

    private void isQuit() {
        // Any item chosen in the quit dialog closes the screen, whatever its position.
        QuitEditDialog dialog = new QuitEditDialog();
        dialog.setOnClickItemListener(position -> finish());
        dialog.show(getSupportFragmentManager());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBus(ArtworkEvent event) {
        if (event == null)
            return;
        EventBus.getDefault().removeStickyEvent(event);
        cb_pic.setChecked(event.isArtwork);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        EventBus.getDefault().removeStickyEvent(event);
        LogUtils.i("type event");
        switch (event.what) {
            // 2771 replaces the selection with the preview's list, and after the assignment
            // selectList is that same list object; the adapter is refreshed only when it has
            // items.
            case 2771:
                List<LocalMedia> result = event.medias;
                selectList.clear();
                selectList.addAll(result);
                selectList = result;
                if (result.size() > 0) {
                    mAdapter.refresh(result,isVideo(selectList));
                    String pictureType = result.get(0).getPictureType();
                }
                break;
            case 2774:
                // 2774 only logs the event position.
                List<LocalMedia> result1 = event.medias;
                Log.i("刷新下标:", String.valueOf(event.position));
                break;
        }
    }

    /**
     * Shows the media grid again once a video preview result clears the selection.
     */
    public void showPhotoView(){
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private class MyTextWatcher implements TextWatcher {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // For an EditText the sequence passed here is its own Editable, so temp already has
            // the new length by the time afterTextChanged runs.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With 20 characters typed, num is 240 and the counter reads "-240".
            int num = 260 - temp.length();
            tv_num.setText("-" + num);
        }
    }

    @OnClick(R.id.rt_position)
    public void reLocation(){
        ToastUtil.showShort(this,"正在重新定位!");
        //重新拉起授权
        EditContentActivityPermissionsDispatcher.getCurrLocationInfoWithPermissionCheck(EditContentActivity.this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void hasLocationPermission() {
        getCurrLocationInfo();
    }

    /**
     * Location is requested with a fresh MapLocation, and its callback is attached before
     * obtainLocation starts the request.
     */
    public void getCurrLocationInfo() {
        LogUtils.i("init location getCurrLocationInfo()");
        MapLocation mapLocation = new MapLocation(this);
        mapLocation.addOnLocationCallback(new MapLocation.LocationCallback() {
            @Override
            public void location(LocationInfo locationInfo) {
                LogUtils.i(" location success");
                LogUtil.i("定位成功：" + locationInfo);
                // A fix without a POI id or POI name counts as a failure and only reveals the
                // default label.
                if (locationInfo == null || TextUtils.isEmpty(locationInfo.getPoiId())
                        || TextUtils.isEmpty(locationInfo.getPoiName())) {
                    locationFail();
                    return;
                }

                // Valid fixes are mapped to the app's Location and applied, which also loads
                // nearby POIs.
                Location location = LocationMapper.transform(locationInfo);
                showCurrLocation(location);

            }
        });
        mapLocation.obtainLocation();
    }

    public void locationFail() {
        rt_default.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Hud tips are dismissed before the activity is torn down.
        HudTipUtil.diss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher run the waiting @NeedsPermission method once the user grants the
        // request.
        EditContentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( isVideo(selectList)) {
            fl_artwork.setVisibility(View.GONE);
        } else {
            fl_artwork.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Bounds come from getLocationInWindow; for example a field at (0, 200) sized 1080 by 300
     * spans x 0 to 1080 and y 200 to 500, so a tap at y 600 returns true, and a tap exactly on an
     * edge also counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token, from a view not attached to a window, is skipped; HIDE_NOT_ALWAYS leaves a
        // keyboard opened with SHOW_FORCED on screen.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
