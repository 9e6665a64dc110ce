/*
 * Runs the screen where a user composes and pays for a red package: a price and a count, optional
 * pictures or a video, words, a linked article and a range. The price and count watchers re-run
 * validation against limits held in ContextHolder. initView refreshes those limits from the
 * pre-info request, and validation sets isCanPay and the pay button's look. Paying runs in a fixed
 * order: pay asks the presenter for the balance, loadBalanceSuccess calls upLoadUCloud,
 * loadUpUCloudSuccess opens the pre-pay dialog, its onPay calls sendRedPackage to build and sign
 * the request, and loadPostRedPackageSuccess either shows success or starts WXPay, whose outcome
 * comes back through onWXResult. Attached media live in selectList, which activity results and
 * sticky EventBus events update.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.entity.LocalMedia;
import ai.talbevan.data.entity.RedPackagePreInfoEntity;
import ai.talbevan.data.entity.RedPackageSendEntity;
import ai.talbevan.data.entity.RedPackageSendRequestParam;
import ai.talbevan.data.entity.RedPackageUserBalanceEntity;
import ai.talbevan.data.entity.WXPayParamsEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.MediaMetaDataMapper;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.PostRedPackagePresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.MoneyTextWatcher;
import com.talbevan.ttcloud.sdk.util.ServerSignUtils;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.PostRedPackageView;
import com.talbevan.ttcloud.sdk.view.adapter.GlidImageRedPackageAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.talbevan.ttcloud.sdk.view.widget.RedPackagePayStateDialog;
import com.talbevan.ttcloud.sdk.view.widget.RedPackagePrePayDialog;
import com.talbevan.ttcloud.sdk.view.widget.RedPackageUserTypeDialog;
import com.talbevan.ttcloud.sdk.view.widget.TakeDialog;
import com.zalsalin.railwifi.wxpay.PayStateEnum;
import com.zalsalin.railwifi.wxpay.WXPay;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.ArtworkEvent;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luokuang.emojresolve.MoonUtil;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.knowledge4.videotrimmer.event.SaveVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发红包界面
 */
public class PostRedPackageActivity extends BaseActivity<PostRedPackagePresenter> implements PostRedPackageView {

    /**
     * Passed to the gallery picker in openA as the most items that can be picked.
     */
    private int maxSelectNum = 9;
    /**
     * Picks the gallery selection mode in openA: 2 when true, 1 when false.
     */
    private boolean checkMulti = true;
    /**
     * Passed to openA as previewVideo; previewImage below is passed the same way.
     */
    private boolean previewVideo = true;
    private boolean previewImage = true;

    /**
     * Row that opens the range dialog; initData hides it when the screen is opened with
     * EXTRA_FROM_IM.
     */
    public LinearLayout l_usertype;

    public TextView tv_usertype;
    public PowerfulRecyclerView mRecyclerView;

    /**
     * Checked state is copied into isYT, sent as extra_is_artwork when previewing pictures, and
     * set from ArtworkEvent.
     */
    CheckBox cb_pic;

    /**
     * Rows for choosing the package type and count; both are hidden in EXTRA_FROM_IM mode.
     */
    public LinearLayout ll_red_type;
    public LinearLayout ll_red_num;
    public TextView tv_input_num;

    /**
     * et_input holds the words sent as summary. et_price holds the price, et_num the count, and
     * et_content the message.
     */
    public EditText et_input;
    public EditText et_price;
    public EditText et_num;
    public EditText et_content;
    public TextView tv_redpackage_type;
    public TextView tv_redpackage_typebtn;

    /**
     * Pay button; setPayButtonState sets its background and label after every validation pass.
     */
    public RoundTextView rt_pay;

    /**
     * True means redPackagePrice is the amount per package, so the total is price times count.
     * False means redPackagePrice is the whole total to be split at random. initView sets it to
     * false, and EXTRA_FROM_IM mode forces it to true.
     */
    private boolean isNormalRedPackage;

    public TextView tv_pin, tv_price, tv_yuan, tv_num, tv_ge;
    public TextView tipView;
    /**
     * Set by the range dialog to its response code plus one, so it starts at 1, and forced to 5 in
     * EXTRA_FROM_IM mode. pay applies the minimum-count check only for values 2 to 4.
     */
    private int range; //红包使用范围

    public GlidImageRedPackageAdapter mAdapter;
    public static final String EXTRA_FROM_IM = "extra_from_im";

    /**
     * Pre-pay dialog shown once the upload succeeds; its listener starts sendRedPackage.
     */
    private RedPackagePrePayDialog redDialog;
    /**
     * Created fresh in sendRedPackage, then moved to state 1 on success or state 2 on failure by
     * the payment callbacks.
     */
    private RedPackagePayStateDialog payStateDialog;

    public TextView tv_title;
    public ImageView iv_unit_img;

    /**
     * Preview of the linked article; onActivityResult toggles its views according to the mid, the
     * icon and the video length.
     */
    public FrameLayout fl_unit;
    public TextView tv_unit;

    FrameLayout fl_artwork;

    public TextView tv_video_time;

    /**
     * Request code for the article picker; its result fills selectedMid and the preview.
     */
    public static final int REQUESTCODE_UNIT_CONTENT = 9011;

    /**
     * Set only by the validators and cleared when a field is empty; both pay and setPayButtonState
     * require it.
     */
    private boolean isCanPay;

    /**
     * Channel chosen in the pre-pay dialog's onPay, copied into the request and the pay-state
     * dialog.
     */
    private int pay_channel;

    /**
     * Receiver taken from the EXTRA_FROM_IM extra and sent as body.to.
     */
    private String account;

    /**
     * Set to empty in initView and replaced by the article picker's result; sendRedPackage uses
     * its length to choose body.type.
     */
    private String selectedMid; //选取的文章mid
    /**
     * Mirrors cb_pic's checked state through the listener set in initView.
     */
    private boolean isYT;

    /**
     * Latest text of et_content. When it is empty, sendRedPackage falls back to
     * ContextHolder.defaultRedPackageInput.
     */
    private String redPackageDefaultInput;

    /**
     * One listener shared by the pre-pay dialog and the pay-state dialog, so either can start
     * sendRedPackage with the isVideo flag and media list captured in loadUpUCloudSuccess.
     */
    private RedPackagePrePayDialog.OnClickItemListener mListener;

    /**
     * Last request built by sendRedPackage. loadPostRedPackageSuccess writes the returned mid into
     * it, and finish(boolean) sends its body back as JSON.
     */
    private RedPackageSendRequestParam param;

    /**
     * Empty placeholder entry that initData appends to list.
     */
    LocalMedia media = new LocalMedia();
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Latest text of et_input, sent as summary and used to choose body.type.
     */
    private String redPackageWords = "";
    /**
     * Media attached to the package. isVideo judges the whole list by its first entry, and picker
     * results, the camera, the video preview and EventBus events all replace or extend it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Goes through the overridden finish, so it shows the exit confirmation instead of closing at
     * once.
     */
    public void back() {
        finish();
    }

    /**
     * Opens AgreementActivity with a title and Urls.URL_REDPACKAGE_HELP to show the red package
     * explanation page.
     */
    public void help() {
        Intent intent = new Intent();
        intent.setClass(this, AgreementActivity.class);
        intent.putExtra("extra_title", "红包说明");
        intent.putExtra("extra_url", Urls.URL_REDPACKAGE_HELP);
        startActivity(intent);
    }

    /**
     * The dialog reports a zero-based code, which is shifted by one into range. For example, code
     * 0 becomes range 1 and code 2 becomes range 3; the label goes into tv_usertype.
     */
    public void onClick_l_usertype() {
        RedPackageUserTypeDialog dialog = RedPackageUserTypeDialog.newInstance(null);
        dialog.show(getSupportFragmentManager());
        dialog.setOnClickItemListener(new RedPackageUserTypeDialog.OnClickItemListener() {
                    @Override
                    public void onItemClick(int responseCode, String responseString) {
                        range = responseCode+1;
                        tv_usertype.setText(responseString);
                    }
                });
    }

    /**
     * Does nothing until both amounts are positive and the validators have set isCanPay. For
     * ranges 2 to 4, a count under ContextHolder.defaultDirectMinCount shows a dialog instead of
     * continuing. If that minimum were 5, range 3 with 2 packages would be stopped. Every other
     * case asks the presenter for the balance, which leads to loadBalanceSuccess or
     * loadBalanceFail.
     */
    public void pay() {

        if (redPackagePrice <=0 || redPackageNum <=0) {
            return;
        }

        if (!isCanPay) {
            return;
        }

        if (range>1 && range<5) {
            if (redPackageNum< ContextHolder.defaultDirectMinCount) {
                showErrorDirectCountDialog();
            } else {
                mPresenter.getRedPackageBalance();
            }
        } else {
            mPresenter.getRedPackageBalance();
        }

    }

    /**
     * Flips the type and converts the entered price so the package total stays the same.
     */
    public void onClickTypeBtn() {
        isNormalRedPackage = !isNormalRedPackage;
        changeRedPackageType();
    }

    /**
     * When both values are zero, it first clears the error colors and the tip. It then relabels
     * the price field and converts the price. Going to normal divides the total by the count, so
     * 10 split over 4 becomes 2.5; a result under 0.01 is raised to 0.01, so 0.03 over 5 gives
     * 0.01. Going back to random multiplies again, so 2.5 times 4 gives 10. Writing into et_price
     * fires its watcher, which validates the new value.
     */
    public void changeRedPackageType() {

        boolean isPriceError = redPackagePrice == 0;
        boolean isNumError = redPackageNum == 0;
        if (isPriceError && isNumError) {
            setErrorPriceColor(false);
            setErrorNumColor(false);
            //先恢复默认状态
            showErrorTip(-1);
        }

        if (isNormalRedPackage) {

            tv_pin.setVisibility(View.GONE);
            tv_price.setText("单个金额");
            tv_redpackage_type.setText("当前为普通红包，");
            tv_redpackage_typebtn.setText("改为拼手气红包");
            if (redPackageNum>0) {
                redPackagePrice = redPackagePrice / redPackageNum;
                if (redPackagePrice<0.01f) {
                    redPackagePrice=0.01f;
                }
            }

        } else {

            tv_pin.setVisibility(View.VISIBLE);
            tv_price.setText("总金额");
            tv_redpackage_type.setText("当前为拼手气红包，");
            tv_redpackage_typebtn.setText("改为普通红包");
            if (redPackageNum>0) {
                redPackagePrice = redPackagePrice * redPackageNum;
            }

        }

        if (redPackagePrice == 0) {
            et_price.setText("");
        } else {
            et_price.setText(String.valueOf(redPackagePrice));
            // Puts the cursor after the new text; an index error here is only logged, so the type
            // switch still completes.
            try {
                et_price.setSelection(String.valueOf(redPackagePrice).length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }


    }

    //选择关联的文章
    public void onClickUnitContent() {
        // Sends the current mid, or an empty string when it is null, so the article picker can
        // mark it, and waits for REQUESTCODE_UNIT_CONTENT.
        Intent intent = new Intent();
        intent.setClass(this, RedPackageUnitArticleActivity.class);
        intent.putExtra("mid", selectedMid==null?"":selectedMid);
        startActivityForResult(intent, REQUESTCODE_UNIT_CONTENT);
    }



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_post_red_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides fl_artwork whenever the first attached item counts as a video; pictures or an empty
     * list show it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isVideo(selectList)) {
            fl_artwork.setVisibility(View.GONE);
        } else {
            fl_artwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every finish call, including back, shows the exit dialog instead; the real close happens in
     * finish(boolean).
     */
    @Override
    public void finish() {
        showExitDialog();
    }

    /**
     * Set to true only by the exit dialog's confirm button, so closing that way returns no result
     * to the caller.
     */
    private boolean isExitRedPackage = false;

    /**
     * When the screen was opened with EXTRA_FROM_IM and was not left through the exit dialog, it
     * returns RESULT_OK with param.body as JSON. It then resets the flag and closes for real.
     */
    private void finish(boolean isFinish) {

        if (!isExitRedPackage && getIntent().hasExtra(EXTRA_FROM_IM)) {
            Intent intent = new Intent();
            // This branch is reached from the payment-success paths, which run only after
            // sendRedPackage has built param.
            intent.putExtra("redpackage", GsonUtil.GsonString(param.body) );
            setResult(RESULT_OK, intent);
        }

        isExitRedPackage = false;

        super.finish();
    }

    private void showExitDialog() {

        // The positive button here means stay and does nothing; the negative button confirms and
        // closes through finish(true).
        new MaterialDialog.Builder(this)
                .content("退出发红包？")
                .contentColor(0xff333333)
                .positiveText("取消")
                .positiveColor(0xff333333)
                .negativeText("确定")
                .negativeColor(0xffe53147)
                .onNegative((dialog, which) -> {
                    isExitRedPackage = true;
                    finish(true);
                })
                .onPositive((dialog, which) -> {

                })
                .show();
    }

    /**
     * Tells the user the smallest allowed count for directed packages, read from ContextHolder at
     * the moment it is shown.
     */
    private void showErrorDirectCountDialog() {

        new MaterialDialog.Builder(this)
                .content("定向用户红包个数太少，请调整到"+ContextHolder.defaultDirectMinCount+"个以上")
                .contentColor(0xff333333)
                .positiveText("知道了")
                .positiveColor(0xffe53147)
                .onPositive((dialog, which) -> {

                })
                .show();
    }

    /**
     * Keeps the screen on and resets the type, price, count, isCanPay, mid and range. It then
     * loads the server limits in the background. Each limit replaces the shared ContextHolder
     * value only when it is positive or non-empty, so a zero or missing value keeps the earlier
     * default.
     */
    @Override
    public void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        statusBarWhite();
        isNormalRedPackage = false;

        // Limits the count field to digits, which lets redPackageNumData parse it with
        // Long.parseLong.
        et_num.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字
        redPackagePrice = 0;
        redPackageNum = 0;
        isCanPay = false;
        selectedMid="";
        range = 1;
        et_content.setHint(ContextHolder.defaultRedPackageInput);

        cb_pic.setOnCheckedChangeListener((button,value)->{
            isYT = value;
        });


        // Limits that arrive after the user has typed are used only from the next validation pass;
        // fields already validated are not checked again.
        ApiConnection.getRedPackagePreInfo(new JsonCallback<LzyResponse<RedPackagePreInfoEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackagePreInfoEntity>> response) {
                RedPackagePreInfoEntity entity = response.body().data;
                if (entity!=null) {

                    if (entity.red_top_money>0) {
                        // Divided by 100 so it is in the same unit as redPackagePrice, which the
                        // validators compare with it directly; for example, 20000 becomes 200.
                        ContextHolder.defaultRedPackagePrice = entity.red_top_money/100;
                    }

                    if (!TextUtils.isEmpty(entity.red_default_wishes)) {
                        //获取默认红包内容
                        ContextHolder.defaultRedPackageInput=entity.red_default_wishes;
                        et_content.setHint(ContextHolder.defaultRedPackageInput);
                    }

                    if (entity.move_count>0) {
                        ContextHolder.defaultShowRedPackageMoveCount =entity.move_count;
                    }

                    if (entity.draw_min>0) {
                        ContextHolder.defaultDrawMin = entity.draw_min;
                    }

                    if (entity.draw_max>0) {
                        ContextHolder.defaultDrawMax =  entity.draw_max;
                    }

                    if (entity.draw_times_one_day>0) {
                        ContextHolder.defaultDrawTimesOneDay =  entity.draw_times_one_day;
                    }
                    // Unlike the other fields, can_draw is copied without a guard whenever the
                    // entity is present.
                    ContextHolder.defaultIsCanDraw = entity.can_draw;

                    if (entity.move_min>0) {
                        ContextHolder.defaultMoveMin = entity.move_min;
                    }

                    if (entity.move_max>0) {
                        ContextHolder.defaultMoveMax = entity.move_max;
                    }

                    if (!TextUtils.isEmpty(entity.red_top_count_one_day)) {
                        ContextHolder.defaultRedTopCountOneDay = entity.red_top_count_one_day;
                    }

                    if (entity.red_poll_interval>0) {
                        ContextHolder.defaultRedCountStepTime = entity.red_poll_interval;
                    }

                    // Stored without conversion: the validators compare red_bottom_money and
                    // red_part_money with price times 100, and the tips divide them by 100 for
                    // display.
                    if (entity.red_bottom_money>0) {
                        ContextHolder.defaultMinRedPackagePrice = entity.red_bottom_money;
                    }

                    if (entity.red_part_money>0) {
                        ContextHolder.defaultMinOneRedPackagePrice = entity.red_part_money;
                    }

                    if (entity.red_direct_min_count>0) {
                        ContextHolder.defaultDirectMinCount = entity.red_direct_min_count;
                    }

                    if (entity.user_status_time>0) {
                        ContextHolder.defaultUserStatusTime = entity.user_status_time;
                    }


                }
            }
        });

    }

    /**
     * In EXTRA_FROM_IM mode it forces a single normal package with range 5 and hides the type,
     * count and range rows. The count is set directly because et_num is hidden and its watcher
     * never fires. It then sets up the media adapter and its click handling.
     */
    @Override
    public void initData() {
        super.initData();

        if (getIntent().hasExtra(EXTRA_FROM_IM)) {
            account = getIntent().getStringExtra(EXTRA_FROM_IM);
            ll_red_type.setVisibility(View.GONE);
            ll_red_num.setVisibility(View.GONE);
            l_usertype.setVisibility(View.GONE);
            isNormalRedPackage = true;
            range = 5;
            redPackageNum = 1;
            tv_pin.setVisibility(View.GONE);
            tv_price.setText("单个金额");
        }

        list.add(media);
        mAdapter = new GlidImageRedPackageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A tapped video opens PreviewVideoActivity with request 1000, and that result clears the
        // selection. The add cell, view type 1, opens TakeDialog. Any other cell opens the picture
        // preview with request 188.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LocalMedia media = (LocalMedia) adapter.getData().get(position);
            if ("video/mp4".equals(media.getPictureType())) {
                Intent intent = new Intent();
                intent.setClass(this, PreviewVideoActivity.class);
                // The whole list counts as a video when its first entry is one, so the first entry
                // is the one previewed.
                intent.putExtra("extra_pic", selectList.get(0).getPath());
                startActivityForResult(intent, 1000);
            } else {
                //添加按钮
                if (adapter.getItemViewType(position) == 1) {
                    TakeDialog takeDialog;
                    // TakeDialog gets 0 when nothing is attached yet and 1 otherwise.
                    if (ListUtils.isEmpty(selectList)) {
                        takeDialog = TakeDialog.newInstance(0);
                    } else {
                        takeDialog = TakeDialog.newInstance(1);
                    }
                    takeDialog.show(getSupportFragmentManager());
                    takeDialog.setOnItemClickListener(new TakeDialog.OnItemClickListener() {
                        @Override
                        public void onItemCameraClick(boolean isPic) {
                            PostRedPackageActivityPermissionsDispatcher.startCameraActivityWithPermissionCheck(PostRedPackageActivity.this, isPic);
                        }

                        @Override
                        public void onItemSelectPicClick() {
                            PostRedPackageActivityPermissionsDispatcher.openAWithPermissionCheck(PostRedPackageActivity.this);
                        }
                    });
                } else {
                    PictureSelector.create(getCurrentActivity()).themeStyle(R.style.picture_white_style);
                    Bundle bundle = new Bundle();
                    // The same list is passed as the preview list and as the selection. Changes
                    // come back through request 188 or EventEntity events.
                    bundle.putSerializable("previewSelectList", (Serializable) selectList);
                    bundle.putSerializable("selectList", (Serializable) selectList);
                    bundle.putBoolean("bottom_preview", true);
                    bundle.putString("extra_page_in", EditContentActivity.class.getSimpleName());
                    bundle.putBoolean("extra_is_artwork", cb_pic.isChecked());
                    // Uses the overload below, which ignores a second tap that comes quickly after
                    // the first.
                    startActivity(PicturePreviewActivity.class, bundle, 188);
                    overridePendingTransition(R.anim.a5, 0);
                }
            }
        });
    }

    /**
     * Relies on mAdapter created in initData. It adds the add cell, then wires the watchers for
     * price, count, words and message.
     */
    @Override
    public void initListener() {
        super.initListener();
        mAdapter.addAddView();

        //价格监听
        MoneyTextWatcher watcher = new MoneyTextWatcher(et_price) {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                redPackagePriceData();
            }
        };

        et_price.addTextChangedListener(watcher);

        //个数监听
        TextWatcher watcher_num = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                redPackageNumData();

            }
        };

        et_num.addTextChangedListener(watcher_num);

        //文字监听
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (et_input.getText() != null) {
                    // Shows how many characters are left out of 500; for example, 120 typed
                    // characters show 380.
                    int remain = 500 - et_input.getText().toString().length();
                    tv_input_num.setText(String.valueOf(remain));
                    redPackageWords = et_input.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the message as typed; an empty message later falls back to the server
                // default.
                if (et_content != null) {
                    redPackageDefaultInput = et_content.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected PostRedPackagePresenter createPresenter() {
        return new PostRedPackagePresenter(this);
    }

    //价格
    private float redPackagePrice = 0;
    /**
     * redPackagePrice is a float in yuan, per package or total according to isNormalRedPackage.
     * This method clears the error colors and the tip, parses the field and runs the validator for
     * the current type. An empty field zeroes the price and blocks paying. If parsing fails, for
     * example on a bare ".", the exception is caught and the earlier price is validated again.
     */
    private void redPackagePriceData() {
        //恢复原色调
        setErrorPriceColor(false);
        setErrorNumColor(false);
        showErrorTip(-1);

        if (et_price.getText() != null) {
            String value = et_price.getText().toString();
            if (value.length() >0) {
                try {
                    redPackagePrice = Float.parseFloat(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isNormalRedPackage) {
                    normalPrice();
                } else {
                    randomPrice();
                }
            } else {
                redPackagePrice = 0;
                isCanPay = false;
            }

        } else {
            redPackagePrice = 0;
            isCanPay = false;
        }

        setPayButtonState();
    }

    //普通红包金额校验
    private void normalPrice() {

        // Runs three checks in order and stops at the first failure. The first is the per-package
        // minimum: 0.005 times 100 is 0.5, below a minimum of 1. The second is the cap, on either
        // the price or price times count. The third is the total minimum. With a count of 0 the
        // product is 0, so paying is blocked but no tip shows.
        boolean priceFlag = false;
        boolean totalFlag = false;

        //普通红包给出提示
        //发普通红包时单个最小xx分
        if (redPackagePrice>0) {
            if (redPackagePrice*100< ContextHolder.defaultMinOneRedPackagePrice) {
                priceFlag = true;
                isCanPay = false;
                //单
                setErrorPriceColor(true);
                showErrorTip(0);
            }
        }

        //红包总金额不可超过xx元
        if (!priceFlag) {

            // For normal packages the cap applies both to one package and to the total; for
            // example, 30 times 4 is 120, which fails a cap of 100.
            if (redPackagePrice>ContextHolder.defaultRedPackagePrice || redPackagePrice*redPackageNum>ContextHolder.defaultRedPackagePrice) {
                priceFlag = true;
                isCanPay = false;
                totalFlag = true;
                //总
                setErrorPriceColor(true);
                showErrorTip(1);
            }
        }

        if (!priceFlag && !totalFlag) {

            //至少需要发x分红包
            if (redPackagePrice*redPackageNum*100 < ContextHolder.defaultMinRedPackagePrice) {
                isCanPay = false;
                //总
                if (redPackageNum>0) {
                    setErrorPriceColor(true);
                    showErrorTip(3);
                }

            } else {
                isCanPay = true;
                showErrorTip(-1);
            }

        }



    }

    /**
     * Here the price is the whole total. It is checked against the total minimum and the cap, then
     * for whether every package can get the per-package minimum. For example, a total of 1.00 over
     * 150 packages with a minimum of 1 gives 150 > 100, so the count is marked. A count of 0
     * passes this method, but setPayButtonState still requires a positive count.
     */
    private void randomPrice() { // 拼手气红包金额校验
        boolean priceFlag = false;
        boolean totalFlag = false;
        if (redPackagePrice*100 < ContextHolder.defaultMinRedPackagePrice && redPackagePrice > 0) {
            priceFlag = true;
            isCanPay = false;
            //金额
            setErrorPriceColor(true);
            showErrorTip(0);


        }

        if (!priceFlag) {

            if (redPackagePrice>ContextHolder.defaultRedPackagePrice) {
                priceFlag = true;
                isCanPay = false;
                //总
                setErrorPriceColor(true);
                showErrorTip(1);
            }

        }


        if (!priceFlag && !totalFlag) {
            // Compares in hundredths: the count times the per-package minimum must not exceed the
            // total times 100.
            if (redPackageNum*ContextHolder.defaultMinOneRedPackagePrice> redPackagePrice*100) {
                isCanPay = false;
                //个数
                setErrorNumColor(true);
                showErrorTip(2);

            } else {
                isCanPay = true;
                showErrorTip(-1);
            }


        }


    }


    //个数
    private long redPackageNum = 0;
    /**
     * redPackageNum holds the number of packages. Like the price handler, this method clears the
     * error state, parses the count and validates for the current type, zeroing the count and
     * blocking paying when the field is empty. The result is then shown on the pay button.
     */
    private void redPackageNumData() {
        //恢复原色调
        setErrorPriceColor(false);
        setErrorNumColor(false);
        showErrorTip(-1);

        if (et_num.getText() != null) {
            String value = et_num.getText().toString();
            if (value.length() >0) {
                redPackageNum = Long.parseLong(value);

                if (isNormalRedPackage) {
                    normalNum();
                } else {
                    randomNum();
                }
            } else {
                redPackageNum = 0;
                isCanPay = false;

            }
        } else {
            redPackageNum = 0;
            isCanPay = false;
        }

        setPayButtonState();
    }

    // 普通红包个数校验
    private void normalNum() {

        // Uses the same three checks as normalPrice, but marks the count field when the cap or the
        // total minimum fails, because the count change caused it.
        boolean priceFlag = false;
        boolean totalFlag = false;

        //普通红包给出提示
        //发普通红包时单个最小xx分
        if (redPackagePrice>0) {
            if (redPackagePrice*100<ContextHolder.defaultMinOneRedPackagePrice) {
                priceFlag = true;
                isCanPay = false;
                //单
                setErrorPriceColor(true);
                showErrorTip(0);
            }
        }

        //红包总金额不可超过xx元
        if (!priceFlag) {

            if (redPackagePrice>ContextHolder.defaultRedPackagePrice || redPackagePrice*redPackageNum>ContextHolder.defaultRedPackagePrice) {
                priceFlag = true;
                isCanPay = false;
                totalFlag = true;
                //总
                setErrorNumColor(true);
                showErrorTip(1);
            }

        }

        if (!priceFlag && !totalFlag) {


            if (redPackagePrice*redPackageNum*100 < ContextHolder.defaultMinRedPackagePrice) {
                isCanPay = false;
                //总
                setErrorNumColor(true);
                showErrorTip(3);
            } else {
                isCanPay = true;
                showErrorTip(-1);
            }



        }


    }

    // 拼手气红包个数校验
    private void randomNum() {

        // Runs only when a price has been entered, so with a price of 0 isCanPay keeps its last
        // value; the pay button still stays off because the price must be positive. It has no cap
        // check, because the count cannot change a random total.
        if (redPackagePrice>0) {
            boolean priceFlag = false;
            //金额
            if (redPackagePrice*100 < ContextHolder.defaultMinRedPackagePrice) {
                priceFlag = true;
                isCanPay = false;
                //金额
                setErrorPriceColor(true);
                showErrorTip(0);


            }

            if (!priceFlag) {
                //个数
                if (redPackageNum*ContextHolder.defaultMinOneRedPackagePrice> redPackagePrice*100) {
                    isCanPay = false;
                    //个数
                    setErrorNumColor(true);
                    showErrorTip(2);

                } else {
                    isCanPay = true;
                    showErrorTip(-1);
                }
            }


        }


    }

    //价格颜色
    private void setErrorPriceColor(boolean isErrorColor) {

        // Colors the price label, the field and the unit together: the error color when true, the
        // normal color when false.
        if (isErrorColor) {
            tv_price.setTextColor(0xffff0000);
            et_price.setTextColor(0xffff0000);
            tv_yuan.setTextColor(0xffff0000);
        } else {
            tv_price.setTextColor(0xff333333);
            et_price.setTextColor(0xff333333);
            tv_yuan.setTextColor(0xff333333);
        }


    }

    //个数颜色
    private void setErrorNumColor(boolean isErrorColor) {
        // Same as setErrorPriceColor, but for the count label, field and unit.
        if (isErrorColor) {
            tv_num.setTextColor(0xffff0000);
            et_num.setTextColor(0xffff0000);
            tv_ge.setTextColor(0xffff0000);
        } else {
            tv_num.setTextColor(0xff333333);
            et_num.setTextColor(0xff333333);
            tv_ge.setTextColor(0xff333333);
        }
    }

    /**
     * Codes other than 0 to 3, such as -1, hide the tip. Minimums are stored in hundredths and
     * divided by 100f for display, so 1 shows as 0.01 yuan. Code 2 is shown only while a price
     * exists; otherwise the tip keeps its current visibility.
     */
    private void showErrorTip(int errorCode) {

        //0 单个金额的提示语, 1 总金额的提示语, 2 总个数的提示语, 3 发普通红包-总金额不足最小金额（发普通红包总金额不能低于xx元）
        if (errorCode==0) {
            tipView.setVisibility(View.VISIBLE);
            if (isNormalRedPackage) {
                tipView.setText("发普通红包单个最低"+ContextHolder.defaultMinOneRedPackagePrice/100f+"元");
            } else {
                tipView.setText("单个红包金额不可小于"+ContextHolder.defaultMinRedPackagePrice/100f+"元");
            }

        } else if (errorCode==1) {
            tipView.setVisibility(View.VISIBLE);
            if (isNormalRedPackage) {
                tipView.setText("红包总金额不可超过"+ContextHolder.defaultRedPackagePrice+"元");
            } else {
                tipView.setText("单个红包金额不可超过"+ContextHolder.defaultRedPackagePrice+"元");
            }

        } else if (errorCode==2) {

            if (redPackagePrice>0) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("发拼手气红包单个最低"+ContextHolder.defaultMinOneRedPackagePrice/100f+"元");
            }

        } else if (errorCode==3) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("红包总金额不可小于"+ContextHolder.defaultMinRedPackagePrice/100f+"元");
        } else {
            tipView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the active look only when the price, the count and isCanPay all allow paying. The
     * label shows the total to two decimals: price times count for normal packages, so 0.5 times 3
     * shows 1.50, and the price itself for random packages.
     */
    private void setPayButtonState() {
        LogUtil.i("PostRedPackage","price="+redPackagePrice + ",num="+redPackageNum+",isCanPay="+isCanPay);
        if (redPackagePrice>0 && redPackageNum>0 && isCanPay) {

            rt_pay.getDelegate().setBackgroundColor(0xffe8343a);

            if (isNormalRedPackage) {
                String str = new DecimalFormat("0.00").format(redPackagePrice*redPackageNum);
                rt_pay.setText("塞进红包"+str+"元");
            } else {
                String str = new DecimalFormat("0.00").format(redPackagePrice);
                rt_pay.setText("塞进红包"+str+"元");
            }

        } else {
            rt_pay.getDelegate().setBackgroundColor(0xfff6cbc3);
            rt_pay.setText("塞钱进红包");
        }

    }


    /**
     * Opens CameraActivity for a photo or a video, according to isPic, with request 1323, which
     * onActivityResult reads back.
     */
    public void startCameraActivity(boolean isPic) {

        Intent intent = new Intent();
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("extra_take_pic", isPic);
        startActivityForResult(intent, 1323);
    }

    // 连续点击屏蔽
    protected void startActivity(Class target, Bundle bundle, int requestCode) {
        // DoubleUtils drops a launch that follows the previous one too quickly, so a double tap
        // does not open two screens.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, target);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the gallery with the current selection already marked, and returns the picks under
     * request 188.
     */
    public void openA() {
        PictureSelector.create(getCurrentActivity())
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(checkMulti ? 2 : 1)// 多选 or 单选
                .previewImage(previewImage)// 是否可预览图片
                .previewVideo(previewVideo)// 是否可预览视频
                .enablePreviewAudio(false)// 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Judges the whole list only by the file extension of its first path, lowercased and trimmed,
     * so "/a/B.MP4 " counts as a video. A null or empty list counts as not video.
     */
    private boolean isVideo(List<LocalMedia> list) {
        if (ListUtils.isEmpty(list)) {
            return false;
        }

        String first = list.get(0).getPath().toLowerCase().trim();
        LogUtil.i("EditContent", ">>>>>>>>>>>>>>>>>>red isVideo:path = " + first);

        if (first.endsWith(".mp4")
                || first.endsWith(".m4v")
                || first.endsWith(".3gp")
                || first.endsWith(".3gpp")
                || first.endsWith(".3g2")
                || first.endsWith(".3gpp2")
                || first.endsWith(".wmv")) {
            return true;
        }

        return false;
    }




    /**
     * Registration lasts from onStart to onStop, so sticky events posted while the screen was
     * stopped are delivered when it starts again.
     */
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

    /**
     * Removes the sticky event so it is not delivered again on the next registration, then copies
     * its artwork flag into cb_pic.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBus(ArtworkEvent event) {
        if (event == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);
        cb_pic.setChecked(event.isArtwork);

    }

    /**
     * Appends the saved video as an mp4 entry and redraws the grid; the event is removed so a
     * restart does not add it twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void saveV(SaveVideoEvent event) {
        LocalMedia media = new LocalMedia();
        media.setPath(event.path);
        media.setPictureType("video/mp4");
        selectList.add(media);
        mAdapter.refresh(selectList, isVideo(selectList));

        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Case 2774 only logs the position. Case 2771 copies the event's list into selectList and then
     * makes selectList point at that same list object. The grid is redrawn only when that list is
     * not empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {


        EventBus.getDefault().removeStickyEvent(event);
        LogUtils.i("type event");
        List<LocalMedia> medias;
        switch (event.what) {

            //刷新下标
            case 2774:
                medias = event.medias;
                Log.i("刷新下标:", String.valueOf(event.position));
                break;
            //刷新数据
            case 2771:
                medias = event.medias;
                selectList.clear();
                selectList.addAll(medias);
                selectList = medias;
                if (medias.size() > 0) {
                    mAdapter.refresh(medias, isVideo(selectList));
                    medias.get(0).getPictureType();
                }
                break;
        }
    }



    /**
     * Maps the standard EXIF orientation values 3, 6 and 8 to 180, 90 and 270 degrees. Any other
     * value, or a file that cannot be read, gives 0.
     */
    private int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;

                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Reads the EXIF width tag. If the tag is missing or not a number, the parse exception is
     * caught and 0 is returned.
     */
    private int getImageWidth(String path) {
        int width = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            String widthString = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            width = Integer.parseInt(widthString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Same as getImageWidth, but reads the EXIF length tag, which holds the image height.
     */
    private int getImageHeight(String path) {
        int height = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            String heightString = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            height = Integer.parseInt(heightString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Acts only on RESULT_OK results, apart from result code 64654, which adds a video entry from
     * the extra_video extra. Each request code feeds the selection or the article preview and then
     * redraws the grid where media changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A gallery pick replaces the selection. For a video, only the first item's size
                // is read, and width and height are swapped when rotation is 90 or 270; for
                // example, 1920x1080 at 90 becomes 1080x1920. For pictures, each item is swapped
                // only when EXIF reports 90 or 270.
                case 188:
                    // 图片、视频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    boolean isVideo = isVideo(selectList);

                    if (isVideo) {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        try {
                        retr.setDataSource(selectList.get(0).getPath());

                        String width = null;
                        String height = null;
                        String rotation = null;
                        // The rotation metadata key exists only from API 17; on older systems
                        // rotation stays null and the unrotated size is used.
                        if (Build.VERSION.SDK_INT >= 17) {
                            rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); // 视频旋转方向
                        }
                        if (!TextUtils.isEmpty(rotation)) {
                            if (rotation.equals("90") || rotation.equals("270")) {
                                height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                selectList.get(0).setHeight(Integer.parseInt(height));
                                selectList.get(0).setWidth(Integer.parseInt(width));
                            } else {
                                height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                selectList.get(0).setWidth(Integer.parseInt(width));
                                selectList.get(0).setHeight(Integer.parseInt(height));
                            }
                        } else {
                            height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            selectList.get(0).setWidth(Integer.parseInt(width));
                            selectList.get(0).setHeight(Integer.parseInt(height));
                        }
                        } finally {
                            // Releases the retriever even when reading the size throws.
                            try {
                                retr.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        for (int i = 0; selectList != null && i < selectList.size(); i++) {
                            LogUtil.i("EditContent", "degree[" + i + "] = " + readPictureDegree(selectList.get(i).getPath()));

                            int degree = readPictureDegree(selectList.get(i).getPath());
                            if (degree == 90 || degree == 270) {
                                selectList.get(i).setWidth(getImageHeight(selectList.get(i).getPath()));
                                selectList.get(i).setHeight(getImageWidth(selectList.get(i).getPath()));
                            }
                        }
                    }
                    mAdapter.refresh(selectList, isVideo(selectList));
                    break;

                // The video preview reports removal, so the selection is emptied.
                case 1000:
                    selectList.clear();
                    mAdapter.refresh(selectList, isVideo(selectList));
                    break;

                // When the type extra is missing it counts as 1, a photo. A photo gets its size
                // from EXIF, swapped when rotated. A video gets its size from extras that default
                // to 0.
                case 1323:
                    int type = data.getIntExtra("type", 1);
                    if (type == 1) {
                        String photoPath = data.getStringExtra("path");
                        // Asks the media scanner to index the new photo file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
                        LogUtils.i("path:" + photoPath);
                        LocalMedia media = new LocalMedia();
                        media.setPath(photoPath);
                        media.setPictureType("image/jpeg");
                        int degree = readPictureDegree(photoPath);
                        if (degree == 90 || degree == 270) {
                            media.setWidth(getImageHeight(photoPath));
                            media.setHeight(getImageWidth(photoPath));
                        } else {
                            media.setWidth(getImageWidth(photoPath));
                            media.setHeight(getImageHeight(photoPath));
                        }

                        LogUtil.i("EditContent", "camear: width,height = " + media.getWidth() + "," + media.getHeight());
                        selectList.add(media);
                        mAdapter.refresh(selectList, isVideo(selectList));
                    } else {
                        String photoPath = data.getStringExtra("key_pic_path");
                        String videoPath = data.getStringExtra("key_video_path");
                        LogUtils.i("path:" + photoPath);
                        LocalMedia media = new LocalMedia();
                        media.setPath(videoPath);
                        media.setPictureType("video/mp4");

                        int width = data.getIntExtra("key_video_width", 0);
                        int height = data.getIntExtra("key_video_height", 0);

                        media.setWidth(width);
                        media.setHeight(height);

                        selectList.add(media);
                        mAdapter.refresh(selectList, isVideo(selectList));

                    }
                    break;

                // An empty mid clears the preview; fl_unit becomes INVISIBLE, so it keeps its
                // space. A positive video length shows the thumbnail, if any, and the duration.
                // Otherwise the icon is shown when present, or the title as text.
                case REQUESTCODE_UNIT_CONTENT:
                    if (data != null) {

                        selectedMid = data.getStringExtra("mid");
                        String icon = data.getStringExtra("img");
                        String title = data.getStringExtra("title");

                        long length = data.getLongExtra("video_length", 0);

                        if (TextUtils.isEmpty(selectedMid)) {
                            tv_unit.setVisibility(View.GONE);
                            fl_unit.setVisibility(View.INVISIBLE);
                            tv_video_time.setVisibility(View.GONE);
                            tv_title.setVisibility(View.GONE);
                        } else {
                            if (length > 0) {
                                tv_unit.setVisibility(View.GONE);
                                fl_unit.setVisibility(View.VISIBLE);
                                tv_video_time.setVisibility(View.VISIBLE);
                                tv_title.setVisibility(View.GONE);

                                if (TextUtils.isEmpty(icon)) {
                                    tv_video_time.setText(getVideoTime(String.valueOf(length)));
                                } else {
                                    GlideUtils.load(icon+ GlideUtils.getCompress(70), iv_unit_img);

                                    tv_video_time.setText(getVideoTime(String.valueOf(length)));
                                }
                            } else {
                                tv_video_time.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(icon)) {
                                    tv_unit.setVisibility(View.VISIBLE);
                                    fl_unit.setVisibility(View.INVISIBLE);
                                    tv_title.setVisibility(View.GONE);

                                    // String.valueOf turns a null title into the text "null";
                                    // MoonUtil converts emoji codes in it for display.
                                    tv_unit.setText(MoonUtil.identifyFaceExpression(this, String.valueOf(title)));
                                } else {
                                    tv_unit.setVisibility(View.GONE);
                                    fl_unit.setVisibility(View.VISIBLE);
                                    tv_title.setVisibility(View.GONE);

                                    GlideUtils.load(icon+ GlideUtils.getCompress(70), iv_unit_img);

                                }
                            }
                        }

                    }
                    break;
            }
        } else if (resultCode == 64654) {
            LocalMedia media = data.getParcelableExtra("extra_video");
            selectList.add(media);
            mAdapter.refresh(selectList, isVideo(selectList));
        }

    }

    /**
     * Formats a second count as minutes and seconds: 5 gives 00:05, 75 gives 01:15 and 754 gives
     * 12:34. Minutes are zero-padded only below 10, and at 6000 seconds the result is 100:00. Text
     * that is not a number gives an empty string.
     */
    private String getVideoTime(String time) {

        String timeStr = "";
        try {
            Long timeLong = Long.valueOf(time);
            if (timeLong < 60) {
                if (timeLong >= 10) {
                    timeStr = "00:" + timeLong;
                } else {
                    timeStr = "00:0" + timeLong;
                }
            } else if (timeLong < 600) {
                timeStr = "0" + timeLong / 60 + ":" + ((timeLong % 60 < 10) ? ("0" + timeLong % 60) : (timeLong % 60));
            } else {
                timeStr = timeLong / 60 + ":" + ((timeLong % 60 < 10) ? ("0" + timeLong % 60) : (timeLong % 60));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(timeStr) ? "" : timeStr;
    }


    /**
     * 设置禁止输入特殊字符
     * @param editText
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText){
        //设置过滤器
        editText.setFilters(new InputFilter[]{new InputFilter() {
            // This filter backs setEditTextInhibitInputSpeChat. If the inserted text contains any
            // character from the set, it returns an empty string and the whole insertion is
            // dropped, so pasting "hi!" inserts nothing. Returning null keeps the input unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()){
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * A null balance stops the flow without any message; otherwise the media upload starts.
     */
    @Override
    public void loadBalanceSuccess(RedPackageUserBalanceEntity entity) {

        if (entity!=null) {
            upLoadUCloud(entity);
        }
    }

    @Override
    public void loadBalanceFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * Stores the returned mid in param so finish(boolean) can send it back. A paySuc of 1 shows
     * success and closes after 3 seconds. Otherwise a third-party order id starts WXPay, and a
     * missing one shows failure. payStateDialog was created in sendRedPackage.
     */
    @Override
    public void loadPostRedPackageSuccess(int paySuc, RedPackageSendEntity entity) {

        if (param!=null) {
            param.body.mid = entity.mid;
        }

        if (paySuc == 1) {
            payStateDialog.setState(1);
            new WeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(true);
                }
            }, 3000);
        } else {
            if (TextUtils.isEmpty(entity.third_order_id)) {
                payStateDialog.setState(2);
            } else {
               getWXPayParams(entity.third_order_id);
            }
        }

    }

    @Override
    public void loadPostRedPackageFail(String msg) {
        ToastUtil.showShort(this, msg);
        payStateDialog.setState(2);
    }

    /**
     * Dismisses the upload progress and computes the total: price times count for normal packages,
     * the price alone for random ones. master_balance is divided by 100 when positive, so "1234"
     * becomes 12.34. Both values are rounded to two decimals by formatting and parsing before the
     * pre-pay dialog shows them.
     */
    @Override
    public void loadUpUCloudSuccess(RedPackageUserBalanceEntity entity, boolean isVideo, List<MediaMetaData> list) {
        mHud.dismiss();

        float total = isNormalRedPackage ? redPackagePrice*redPackageNum : redPackagePrice;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String totalStr =decimalFormat.format(total);
        double balance = Double.parseDouble(entity.master_balance);
        if (balance>0) {
            balance/=100;
        }
        String balanceStr = decimalFormat.format(balance);


        redDialog = RedPackagePrePayDialog.newInstance(Double.parseDouble(totalStr), Double.parseDouble(balanceStr));
        redDialog.show(getSupportFragmentManager());
        mListener = new RedPackagePrePayDialog.OnClickItemListener() {
            @Override
            public void onPay(int channel, double total, double balance) {
                pay_channel = channel;
                sendRedPackage(isVideo, list, total, balance);
            }
        };
        redDialog.setOnClickItemListener(mListener);

    }

    @Override
    public void loadUpUCloudFail(String msg) {
        mHud.dismiss();
        ToastUtil.showShort(this, msg);
    }

    /**
     * Shows the progress HUD, which loadUpUCloudSuccess and loadUpUCloudFail dismiss. The current
     * selection is mapped to MediaMetaData and handed to the presenter with the balance and video
     * flag.
     */
    private void upLoadUCloud(RedPackageUserBalanceEntity entity) {
        mHud.setLabel("文件上传中...");
        mHud.show();
        boolean isVideo = isVideo(selectList);
        List<MediaMetaData> list = MediaMetaDataMapper.transform(selectList);
        mPresenter.postRedPackage(entity,isVideo,list);
    }

    /**
     * Builds a new request on every call. Money is in hundredths of a yuan: normal gives 0.5 times
     * 1000 times 3 divided by 10, which is 150, and random gives 10.0 times 1000 divided by 10,
     * which is 1000. Only the fields put into the map are signed; the receiver and location are
     * added after the signature.
     */
    private void sendRedPackage(boolean isVideo, List<MediaMetaData> list, double total, double balance) {

        payStateDialog = RedPackagePayStateDialog.newInstance(total, balance, pay_channel);
        payStateDialog.setListener(mListener);
        payStateDialog.show(getSupportFragmentManager());

        param = new RedPackageSendRequestParam();
        param.params.ver="4.6.4";
        param.body.uid= LoginUtil.getUid();
        if (isNormalRedPackage) { //红包金额 单位分
            param.body.money= (long)(redPackagePrice*1000*redPackageNum/10);
        } else {
            param.body.money= (long)(redPackagePrice*1000/10);
        }
        param.body.number = redPackageNum;
        //红包内容
        if (TextUtils.isEmpty(redPackageDefaultInput)) { //使用接口拿到的默认文字
            param.body.message = ContextHolder.defaultRedPackageInput;
        } else {
            param.body.message = redPackageDefaultInput;
        }

        param.body.distribute_type = isNormalRedPackage?2 : 1; //红包类型
        param.body.pay_channel = pay_channel; //支付方式判断
        param.body.range = range; //红包使用范围
        param.body.content_type = (isVideo(selectList)?2:1); //内容类型判断
        param.body.summary = redPackageWords; //文章内容
        param.body.refer_article_id = selectedMid; //链接文章mid


        // body.type is 1 when nothing is attached, 2 for media or words without an article, 3 for
        // an article alone, and 4 for an article with media or words.
        if (selectList.size()==0 && selectedMid.length()==0 && redPackageWords.length()==0) { // 空数据
            param.body.type = 1;
        } else if ((selectList.size()>0 || redPackageWords.length()>0) && selectedMid.length()==0) { // 图文
            param.body.type = 2;
        }

        if (selectedMid.length()>0) { //链接文章
            if (selectList.size()==0 && redPackageWords.length()==0) { // 纯链接文章
                param.body.type = 3;
            } else { // 图文与链接文章
                param.body.type = 4;
            }
        }
        // A fresh random nonce is included in the signed map below, so each request gets a
        // different signature.
        SecureRandom random = new SecureRandom();
        param.params.nonce = Math.abs(random.nextInt());

        HashMap<String, String> map = new HashMap<>();
        map.put("guid", param.params.guid);
        map.put("uid",param.params.uid);
        map.put("plt",param.params.plt);
        map.put("ver", param.params.ver);
        map.put("dt",param.params.dt);
        map.put("nonce", String.valueOf(param.params.nonce));
        map.put("money", String.valueOf(param.body.money) );
        map.put("number", String.valueOf(param.body.number) );
        map.put("distribute_type", String.valueOf(param.body.distribute_type) );
        map.put("pay_channel", String.valueOf(param.body.pay_channel) );
        map.put("range", String.valueOf(param.body.range));
        map.put("type", String.valueOf(param.body.type) );
        map.put("content_type", String.valueOf(param.body.content_type) );
        // Signs the map with ServerSignUtils; the fields set after this line are not covered by
        // the signature.
        String sign = ServerSignUtils.getSign(map, ServerSignUtils.secretKeyOfWxh);
        param.params.sign = sign;

        param.body.to = account; //指定接收人

        //新的字段
        param.body.position_id = TextUtil.checkNull(ContextHolder.getLocation().position_id); //地址id
        param.body.position_name = ContextHolder.getLocation().name; //地址名称

        // A missing or non-numeric province, city or area code is sent as 0.
        try {
            param.body.position_province = Integer.parseInt(ContextHolder.getLocation().province_code); //省菜单id
        } catch (Exception e) {
            param.body.position_province = 0;
        }

        try {
            param.body.position_city = Integer.parseInt(ContextHolder.getLocation().city_code); //市菜单id
        } catch (Exception e) {
            param.body.position_city = 0;
        }

        try {
            param.body.position_area = Integer.parseInt(ContextHolder.getLocation().area_code); //区县id
        } catch (Exception e) {
            param.body.position_area = 0;
        }

        param.body.position_lng = ContextHolder.getLocation().lon; //经度
        param.body.position_lat = ContextHolder.getLocation().lat; //纬度

        // Sends the request; the success and failure callbacks update payStateDialog.
        mPresenter.post(param.body.pay_channel, param, isVideo, list);

        // Records an analytics event labeled with the type and range, carrying the money value.
        MobclickManager.lkv4_redpackage(this,"nlk_map_redpackage_send",param.body.distribute_type +"-"+ param.body.range,param.body.money+"");
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onWXResult(PayStateEnum enums) {
        // Code 0 shows success and closes after 3 seconds, codes -1 and -2 show failure, and other
        // codes are ignored. The subscription is not sticky, so it is delivered only while the
        // screen is registered.
        switch (enums.getCode()) {
            case 0:
                payStateDialog.setState(1);
                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish(true);
                    }
                }, 3000);
                break;
            case -1:
                payStateDialog.setState(2);
                break;
            case -2:
                 payStateDialog.setState(2);
                break;
            default:
                break;
        }

    }

    /**
     * Fetches WXPay parameters for the order and starts the payment with them. Missing data or a
     * request error shows failure instead.
     */
    private void getWXPayParams(String orderId) {
        ApiConnection.getWXPayParms(orderId, new JsonCallback<LzyResponse<WXPayParamsEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WXPayParamsEntity>> response) {
                WXPayParamsEntity entity = response.body().data;
                if (entity!=null) {
                    //调起微信支付
                    WXPay wxPay = new WXPay(PostRedPackageActivity.this, entity);
                    wxPay.pay();

                } else {
                    payStateDialog.setState(2);
                }
            }

            @Override
            public void onError(Response<LzyResponse<WXPayParamsEntity>> response) {
                super.onError(response);
                payStateDialog.setState(2);
            }
        });


    }

}
