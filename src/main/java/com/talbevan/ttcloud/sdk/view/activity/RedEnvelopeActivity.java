/*
 * Shows the detail screen for one red envelope. It reads the envelope id, receive id, tag and
 * isself flag from the launching Intent and asks RedEnvelopePresenter for the envelope; the
 * presenter answers through showData, which fills a header view built once in initHeaderView. For
 * type "1" that header becomes the first row of a paged RecyclerView of receive records, loaded
 * through getRecordList and loadRecordSuccess. For every other type it is moved into a scroll
 * container with avatar thumbnails, optional image or video content and a recommended article.
 * mData, mPageNum and mAdapter are shared by these callbacks, and clicks open wallet, profile,
 * share, help, image pager or article screens.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.entity.RedEnvelopeEntity;
import ai.talbevan.data.entity.RedPacketImagesEntity;
import ai.talbevan.data.entity.RedPacketVideoEntity;
import ai.talbevan.data.entity.mapper.RedEnvelopeEntityDataMapper;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.TsdSPUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.presenter.RedEnvelopePresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.CommonUtil;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.RedEItemDecoration;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.TransitionUtils;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.RedEnvelopeView;
import com.talbevan.ttcloud.sdk.view.adapter.GetCashRecordAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.NewsAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RedEnvelopeActivity extends BaseActivity<RedEnvelopePresenter> implements RedEnvelopeView {
    private Intent mIntent;
    private Bundle mBundle;
    /**
     * mRedId must be non-empty, or getIntentMsg finishes the screen. mTag is only compared with
     * "6" in showData, and is passed to the share screen when it is non-empty.
     */
    private String mRedId , mTag;
    /**
     * mHeaderView is inflated once and reused by every render. It is attached either as the
     * adapter header or as child 0 of ll_body_container.
     */
    private View mHeaderView, mBodyView;
    private FrameLayout fl_avatar;
    private ImageView iv_avatar;
    private ImageView iv_rede_over;
    private ImageView iv_rede_other_over;
    private ImageView iv_vip;
    private TextView tv_usernick;
    private TextView tv_message;
    private TextView tv_time;
    private TextView tv_rmb;
    private TextView tv_yuan_zi;
    private TextView tv_distance;
    private TextView tv_rede_yuan;
    private TextView tv_rede_gots;
    private TextView tv_rede_over;
    private TextView tv_next;
    private TextView tv_gots_list;
    private TextView tv_gots_time;
    private TextView tv_got_detail;

    private LinearLayout ll_gots_times;
    private LinearLayout ll_avatars;
    private ImageView iv_0;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private ImageView iv_6;
    private ImageView iv_7;
    private ImageView iv_8;
    /**
     * Holds iv_0 to iv_8 in that order, so showData can fill avatar thumbnails by the index of
     * img_data. resetViewState marks all nine INVISIBLE, not GONE, so the row keeps its width.
     */
    private List<ImageView> mAvatarImgViews;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.sv_container)
    NestedScrollView sv_container;
    @Nullable
    @BindView(R.id.ll_body_container)
    LinearLayout ll_body_container;

    @Nullable
    @BindView(R.id.ll_rede_content_container)
    LinearLayout ll_rede_content_container;
    @Nullable
    @BindView(R.id.ll_body_media_container)
    LinearLayout ll_body_media_container;
    @Nullable
    @BindView(R.id.tv_rede_title)
    TextView tv_rede_title;
    @Nullable
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @Nullable
    @BindView(R.id.ll_recommend_container)
    LinearLayout ll_recommend_container;
    @Nullable
    @BindView(R.id.ll_recommend_content_container)
    LinearLayout ll_recommend_content_container;
    @Nullable
    @BindView(R.id.recommend_recyclerview)
    RecyclerView mRecommendRecyclerview;
    /**
     * Not bound by ButterKnife here. showData makes it visible for a non-zero amount while the
     * "red_mark" preference is empty, and clickMark hides it.
     */
    public LinearLayout ll_mark;

    /**
     * The last envelope given to showData, stored even when null. The avatar click, the share
     * button and checkShareUrl read it later.
     */
    private RedEnvelopeEntity mData;

    /**
     * The next record page to request on load-more. A first load always asks for page 1 and then
     * sets this to 2. Each load-more success adds one, so the second load-more asks for page 3.
     */
    private int mPageNum = 1;
    private GetCashRecordAdapter mAdapter;
    /**
     * Defaults to true when the Intent has no "isself" extra. It picks the one-argument presenter
     * request and the sender-side layout in showData.
     */
    private boolean mIsSelf;
    ImageView iv_rede_share;
    private String mReceiveId;
    /**
     * Makes initRecyclerView run once, although both showData and loadRecordSuccess call it.
     * Running it twice would stack a second item decoration and header.
     */
    private boolean isRecelverViewInited = false;

    public void clickMark() {
        // Any non-empty stored value keeps the mark hidden in later renders, because showData only
        // shows it when the preference reads as empty.
        ll_mark.setVisibility(View.GONE);
        TsdSPUtils.put(this,"red_mark","hidden");
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarStyle(Color.parseColor("#2F2E2C"), false);
        // showData and loadRecordSuccess write into the header's views, so the header must be
        // inflated before either presenter callback arrives.
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated without a parent so it can later be attached to either host. For the same
        // reason every lookup below goes through mHeaderView and not through the activity's
        // content view.
        mHeaderView = View.inflate(this, R.layout.header_red_envelope, null);
        tv_usernick = mHeaderView.findViewById(R.id.tv_usernick);
        tv_message = mHeaderView.findViewById(R.id.tv_message);
        tv_rmb = mHeaderView.findViewById(R.id.tv_rmb);
        tv_yuan_zi = mHeaderView.findViewById(R.id.tv_yuan_zi);
        tv_next = mHeaderView.findViewById(R.id.tv_next);
        tv_time = mHeaderView.findViewById(R.id.tv_time);
        tv_distance = mHeaderView.findViewById(R.id.tv_distance);
        tv_rede_yuan = mHeaderView.findViewById(R.id.tv_rede_yuan);
        tv_rede_gots = mHeaderView.findViewById(R.id.tv_rede_gots);
        tv_rede_over = mHeaderView.findViewById(R.id.tv_rede_over);
        fl_avatar = mHeaderView.findViewById(R.id.fl_avatar);
        iv_avatar = mHeaderView.findViewById(R.id.iv_avatar);
        iv_rede_over = mHeaderView.findViewById(R.id.iv_rede_over);
        iv_rede_other_over =  mHeaderView.findViewById(R.id.iv_rede_other_over);
        iv_vip = mHeaderView.findViewById(R.id.iv_vip);
        ll_gots_times = mHeaderView.findViewById(R.id.ll_gots_times);
        tv_gots_list = mHeaderView.findViewById(R.id.tv_gots_list);
        tv_gots_time = mHeaderView.findViewById(R.id.tv_gots_time);
        ll_avatars = mHeaderView.findViewById(R.id.ll_avatars);
        tv_got_detail = mHeaderView.findViewById(R.id.tv_got_detail);
        iv_0 = mHeaderView.findViewById(R.id.iv_0);
        iv_1 = mHeaderView.findViewById(R.id.iv_1);
        iv_2 = mHeaderView.findViewById(R.id.iv_2);
        iv_3 = mHeaderView.findViewById(R.id.iv_3);
        iv_4 = mHeaderView.findViewById(R.id.iv_4);
        iv_5 = mHeaderView.findViewById(R.id.iv_5);
        iv_6 = mHeaderView.findViewById(R.id.iv_6);
        iv_7 = mHeaderView.findViewById(R.id.iv_7);
        iv_8 = mHeaderView.findViewById(R.id.iv_8);
        // The list order must match img_data indexes: entry i receives the i-th avatar URL.
        mAvatarImgViews = new ArrayList<>();
        mAvatarImgViews.add(iv_0);
        mAvatarImgViews.add(iv_1);
        mAvatarImgViews.add(iv_2);
        mAvatarImgViews.add(iv_3);
        mAvatarImgViews.add(iv_4);
        mAvatarImgViews.add(iv_5);
        mAvatarImgViews.add(iv_6);
        mAvatarImgViews.add(iv_7);
        mAvatarImgViews.add(iv_8);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses the Intent that started the activity. onNewIntent feeds later
        // Intents through the same path.
        getIntentMsg(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance re-parses the new extras and fetches again. Keys missing from the new
        // Intent become null, or true for isself, and do not keep their old values.
        getIntentMsg(intent);
    }

    /**
     * A null Intent or null extras only logs and returns, leaving the screen unfilled. An empty
     * "mid" finishes the activity. For example, mid "a", receiveid "b" and isself false lead to
     * getServerData("a", "b").
     */
    private void getIntentMsg(Intent intent) {
        mIntent = intent;
        if (mIntent == null) {
            Log.e("TAG", "intent为空");
            return;
        }
        mBundle = mIntent.getExtras();
        if (mBundle == null) {
            Log.e("TAG", "mBundle为null");
            return;
        }
        mRedId = mBundle.getString("mid");
        mReceiveId = mBundle.getString("receiveid");
        mTag = mBundle.getString("tag");
        mIsSelf = mBundle.getBoolean("isself", true);
        if (TextUtils.isEmpty(mRedId)) {
            Log.e("TAG", "红包ID为null");
            finish();
            return;
        }
        // The sender's own view needs only the envelope id. A receiver's view also sends the
        // receive id.
        if (mIsSelf) {
            mPresenter.getServerData(mRedId);
        } else {
            mPresenter.getServerData(mRedId, mReceiveId);
        }
    }

    @OnClick(R.id.iv_rede_return)
    public void back() {
        finish();
    }

    @OnClick(R.id.view_info)
    public void goInfo() {
        // Opens the help page in AgreementActivity with a fixed title and the URL constant from
        // Urls.
        Intent intent = new Intent();
        intent.setClass(this, AgreementActivity.class);
        intent.putExtra("extra_title", "红包说明");
        intent.putExtra("extra_url", Urls.URL_REDPACKAGE_HELP);
        startActivity(intent);
    }

    @Override
    protected RedEnvelopePresenter createPresenter() {
        // The presenter gets this activity as its RedEnvelopeView, so its results return through
        // showData, loadRecordSuccess and loadRecordFail.
        return new RedEnvelopePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_red_envelope;
    }

    /**
     * Sets up the record list for type "1" envelopes. It is called before the first-page request,
     * so mAdapter exists by the time loadRecordFail or loadRecordSuccess uses it.
     */
    private void initRecyclerView() {
        if (isRecelverViewInited) {
            return;
        }
        isRecelverViewInited = true;

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Draws the row dividers with the given colour string.
        mRecyclerview.addItemDecoration(new RedEItemDecoration("#FFB3B3B3"));
        mAdapter = new GetCashRecordAdapter();
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setEnableLoadMore(true);
        // Keeps the load-more footer from appearing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadtype 1 tells loadRecordSuccess to append rather than replace. mPageNum
                // already holds the next page, because the first-page success set it to 2.
                mPresenter.getRecordList(mPageNum, mRedId, 1);
            }
        });
        // The shared header becomes the list's first row, above the records.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String source_id = mAdapter.getItem(position).source_id;
                Intent intent = new Intent(RedEnvelopeActivity.this, WeiboActivity.class);
                // A null source_id is sent as an empty string, so WeiboActivity always gets the
                // extra.
                intent.putExtra("extra_source_id", source_id != null ? source_id : "");
                RedEnvelopeActivity.this.startActivity(intent);
            }
        });
        // Setting the adapter again after bindToRecyclerView, and the refresh below, make the
        // header show right away, before any records arrive.
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFail() {

    }

    @Override
    public void showData(RedEnvelopeEntity data) {
        // mData is assigned before the null check, so a null response also clears the envelope
        // that the share button would send.
        mData = data;
        if (mData == null) {
            UIUtils.showToast("服务器返回结果为空");
            return;
        }
        // 红包不存在
        if ("4".equals(data.status)) {
            UIUtils.showToast("红包不存在");
            return;
        }
        // mData is non-null at this point, so this always shows the share icon.
        checkShareUrl();
        // Hides the scroll container and all nine avatars before the branches below turn on only
        // what this envelope needs.
        resetViewState();
        // The mark only appears when the formatted amount is not "0.00" and the user has never
        // dismissed it through clickMark.
        if(!RedPacketUtils.changeF2Y(data.money).equals("0.00")){
            String mark = (String)TsdSPUtils.get(this,"red_mark","");
            if(TextUtils.isEmpty(mark)){
                ll_mark.setVisibility(View.VISIBLE);
            }
        }
        // Sender side: shows receive progress and hides the amount, distance and time that the
        // receiver side uses.
        if (mIsSelf) {
            iv_rede_other_over.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            // When the received count equals the total, the screen shows the finished badge and a
            // line like "3个红包共…元". With 1 of 3 received, it shows "已领取1/3个,共…/…元" instead.
            if (data.redreceive_data.redreceive_count.equals(data.redreceive_data.red_counts)) {
                tv_rede_gots.setVisibility(View.GONE);
                tv_rede_yuan.setVisibility(View.VISIBLE);
                tv_rede_yuan.setText(String.valueOf(data.redreceive_data.red_counts) + "个红包共" + RedPacketUtils.changeF2Y(data.redreceive_data.red_money) + "元");
                iv_rede_over.setVisibility(View.VISIBLE);
            } else {
                iv_rede_over.setVisibility(View.GONE);
                tv_rede_gots.setVisibility(View.VISIBLE);
                // Cleared, so no text from an earlier render is left while the view stays visible.
                tv_rede_gots.setText("");
                tv_rede_yuan.setVisibility(View.VISIBLE);
                tv_rede_yuan.setText("已领取" + data.redreceive_data.redreceive_count + "/" + data.redreceive_data.red_counts
                        + "个,共" + RedPacketUtils.changeF2Y(data.redreceive_data.redrecive_money) + "/"
                        + RedPacketUtils.changeF2Y(data.redreceive_data.red_money) + "元");
            }
            tv_rmb.setVisibility(View.GONE);
            tv_yuan_zi.setVisibility(View.GONE);
            tv_distance.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            tv_rede_over.setVisibility(View.GONE);
        } else {
            iv_rede_over.setVisibility(View.GONE);
            tv_next.setVisibility(View.VISIBLE);
            tv_rede_gots.setVisibility(View.GONE);
            tv_rede_yuan.setVisibility(View.GONE);
            iv_rede_other_over.setVisibility(View.GONE);
            // The amount shows unless status is "3" and money is empty or "0". Status "3" with
            // money "0" shows tv_rede_over. Status "3" with money "150" still shows the formatted
            // amount.
            if (!"3".equals(data.status) || (!TextUtils.isEmpty(data.money) && !"0".equals(data.money))) {
                tv_rmb.setVisibility(View.VISIBLE);
                tv_rmb.setText(RedPacketUtils.changeF2Y(data.money));
                tv_yuan_zi.setVisibility(View.VISIBLE);
                tv_rede_over.setVisibility(View.GONE);
                // Only tag "6" adds the overlay badge on top of a shown amount.
                if("6".equals(mTag)){
                    iv_rede_other_over.setVisibility(View.VISIBLE);
                }else{
                    iv_rede_other_over.setVisibility(View.GONE);
                }
            } else {
                tv_rmb.setVisibility(View.GONE);
                tv_yuan_zi.setVisibility(View.GONE);
                tv_rede_over.setVisibility(View.VISIBLE);
            }
            // Empty, "0" and "0.0" all hide the distance. Any other string is shown as-is inside
            // "来自…公里外".
            if (!TextUtils.isEmpty(data.distance) && !"0".equals(data.distance) && !"0.0".equals(data.distance)) {
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText("来自" + data.distance + "公里外");
            } else {
                tv_distance.setVisibility(View.GONE);
            }
            tv_time.setVisibility(View.VISIBLE);
            // create_time is formatted by TimeUtil.getStrTime. The sender side hides this line.
            tv_time.setText(TimeUtil.getStrTime(data.create_time));

        }
        tv_usernick.setText(data.red_user_name);
        tv_message.setText(data.message);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing wallet screen is finished first, so the new one replaces it instead
                // of sitting above an older copy.
                if(ActivityUtils.isActivityExistsInStack(MyWalletActivity.class)){
                    ActivityUtils.finishActivity(MyWalletActivity.class);
                }
                startActivity(new Intent(RedEnvelopeActivity.this,MyWalletActivity.class));
            }
        });

        GlideUtils.loadRound(data.red_icon, iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mData when clicked, not when bound, so after a new render it opens the
                // profile for the newest envelope.
                String source_id = mData.source_id;
                Intent intent = new Intent(RedEnvelopeActivity.this, WeiboActivity.class);
                intent.putExtra("extra_source_id", source_id != null ? source_id : "");
                RedEnvelopeActivity.this.startActivity(intent);
            }
        });
        // The VIP badge only shows for creator_level "1". Its icon comes from creator_level_icon.
        if ("1".equals(data.creator_level)) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), data.creator_level_icon, iv_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // Type "1" hosts the header in the RecyclerView and hides the scroll container. It shows a
        // progress dialog that the record callbacks dismiss, and reloads from page 1 with loadtype
        // 0, which replaces the list.
        if ("1".equals(data.type)) {
            ll_gots_times.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.VISIBLE);
            ll_avatars.setVisibility(View.GONE);
            sv_container.setVisibility(View.GONE);
            initRecyclerView();
            showProgressDialog();
            mPageNum = 1;
            mPresenter.getRecordList(mPageNum, mRedId, 0);
        } else {
            // All other types use the scroll container. Tapping the avatar row opens the full
            // receive record list for this envelope id.
            ll_gots_times.setVisibility(View.GONE);
            ll_avatars.setVisibility(View.VISIBLE);
            ll_avatars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RedEnvelopeActivity.this, GetCashRecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", mRedId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            tv_got_detail.setText(data.redreceive_data.redreceive_count + "人领取");
            // Each URL fills the avatar view with the same index. Avatars past the end of the list
            // stay INVISIBLE from resetViewState.
            for (int i = 0; i < data.redreceive_data.img_data.size(); i++) {
                mAvatarImgViews.get(i).setVisibility(View.VISIBLE);
                GlideUtils.loadRound(data.redreceive_data.img_data.get(i), mAvatarImgViews.get(i));
            }
            mRecyclerview.setVisibility(View.GONE);
            sv_container.setVisibility(View.VISIBLE);
            // A View can have only one parent. The header is first detached from the adapter or
            // from an earlier render, because addView would otherwise throw.
            if (mHeaderView.getParent() != null) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            ll_body_container.addView(mHeaderView, 0);
            // Types "2" and "4" show the quote block, and "3" and "4" the recommended article, so
            // type "4" shows both.
            if ("2".equals(data.type) || "4".equals(data.type)) {
                ll_rede_content_container.setVisibility(View.VISIBLE);
                // Clears images or video inflated by an earlier render, so content does not pile
                // up when showData runs again.
                ll_body_media_container.removeAllViews();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_body_media_container.getLayoutParams();
                tv_rede_title.setText("红包语录");
                // The quote text uses title and falls back to summary when title is empty.
                tv_summary.setText(TextUtils.isEmpty(data.title) ? data.summary : data.title);
                // content_type "1" holds a JSON array of image entries. content_type "2" holds a
                // JSON video object. Any other value leaves the media container empty.
                if ("1".equals(data.content_type)) {
                    params.topMargin = UIUtils.dip2Px(2);
                    ll_body_media_container.setLayoutParams(params);
                    String content = data.content;
                    if (!TextUtils.isEmpty(content)) {
                        Type type = new TypeToken<List<RedPacketImagesEntity>>() {
                        }.getType();
                        List<RedPacketImagesEntity> json = new Gson().fromJson(content, type);
                        if (json != null && !json.isEmpty()) {
                            int layout = R.layout.item_ugc_one_type_pic;  // 布局
                            // Counts 2, 5 and 8 use the two-column layout, and 3, 6 and 9 the
                            // three-column one. Every other count, such as 1, 4, 7 or more than 9,
                            // keeps the one-image layout. For example, 6 images inflate
                            // item_ugc_three_type_pic.
                            if (json.size() == 2 || json.size() == 5 || json.size() == 8) {
                                layout = R.layout.item_ugc_two_type_pic;
                            } else if (json.size() == 3 || json.size() == 6 || json.size() == 9) {
                                layout = R.layout.item_ugc_three_type_pic;
                            }
                            // With a root given, View.inflate attaches the layout and returns the
                            // root. renderUgcImg therefore searches the whole media container for
                            // its slot ids.
                            renderUgcImg(View.inflate(this, layout, ll_body_media_container), json);
                        }
                    }
                } else if ("2".equals(data.content_type)) {
                    params.topMargin = UIUtils.dip2Px(10);
                    ll_body_media_container.setLayoutParams(params);
                    String content = data.content;
                    // Parsed once when rendering. The click listener below captures the parsed
                    // entity, together with data.cover for the thumbnail.
                    final RedPacketVideoEntity videoEntity = new Gson().fromJson(content, RedPacketVideoEntity.class);
                    // Because the returned view is the container itself, the click listener covers
                    // the whole media area.
                    View videoView = View.inflate(this, R.layout.layout_redpacket_video, ll_body_media_container);
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(RedEnvelopeActivity.this, FootprintVideoActivity.class);
                            intent.putExtra("extra_url", videoEntity.url);
                            intent.putExtra("extra_img", data.cover);
                            intent.putExtra("extra_width", videoEntity.video_width);
                            intent.putExtra("extra_height", videoEntity.video_height);
                            startActivity(intent);
                        }
                    });
                    ImageView iv_video_thumbnail = videoView.findViewById(R.id.iv_video_thumbnail);
                    // The cover is loaded with the size suffix from getCompress(500) and rounded
                    // with radius 6.
                    GlideUtils.loadRadius(data.cover + GlideUtils.getCompress(500), iv_video_thumbnail, 6.0F, 0);
                    TextView tv_video_length = videoView.findViewById(R.id.video_length);
                    // The numeric length is turned into a string before CommonUtil formats it for
                    // display.
                    tv_video_length.setText(CommonUtil.formatVideoLenth(String.valueOf(videoEntity.video_length)));
                }
            } else {
                // Hides the quote block, including any leftovers from an earlier type "2" or "4"
                // render.
                ll_rede_content_container.setVisibility(View.GONE);
            }
            if ("3".equals(data.type) || "4".equals(data.type)) {
                ll_recommend_container.setVisibility(View.VISIBLE);
                // The recommendation is always a single article, mapped from refer_article_data
                // and shown through a new NewsAdapter on each render.
                final Article article = RedEnvelopeEntityDataMapper.newInstance().transform(data.refer_article_data);
                mRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(this));
                NewsAdapter adapter = new NewsAdapter(true);
                mRecommendRecyclerview.setAdapter(adapter);
                // Item and child clicks both go to the one captured article, so the position is
                // ignored.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        contentClick(article);
                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        contentClick(article);
                    }
                });
                List<Article> articles = new ArrayList<>();
                articles.add(article);
                adapter.firstLoad(articles);
            } else {
                ll_recommend_container.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks the target screen from content_type. For example, 101 opens the map at this article's
     * location, 8 opens LKVideoActivity with the source URL, 10 opens the audio detail through
     * RnLauncher, and 1 falls through to NewsDetailActivity. Only the video and news detail routes
     * use startActivityForResult, with request code 100.
     */
    private void contentClick(Article article) {
        Intent intent = new Intent();
        if (article.content_type == 101) { //地图
            intent.setClass(RedEnvelopeActivity.this, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(article));
            intent.putExtra("extra_footprint_details", article.iid);
            intent.putExtra("extra_index", -1);
            startActivity(intent);
        } else if (article.content_type == 102) { //标注
            // Type 102 opens either the album map or the plain album screen, depending on the
            // article's own flag.
            if (article.isAlbumMap()) {
                OpenActManager.get().gotoAlbumMap(this, article.iid, null);
            } else {
                AlbumActivity.startAlbumActivity(RedEnvelopeActivity.this, article.iid);
            }
        } else if (article.content_type == 2 || article.content_type == 8 || article.content_type == 9) {//视频
            intent.setClass(RedEnvelopeActivity.this, LKVideoActivity.class);
            intent.putExtra("extra_video_url", article.source_url);
            intent.putExtra("extra_data", article);
            intent.putExtra("extra_position", -1);
            intent.putExtra("extra_channel_id", 0);
            startActivityForResult(intent, 100);
        } else if (article.content_type == 4) {//H5地址
            intent.setClass(RedEnvelopeActivity.this, PushH5Activity.class);
            intent.putExtra("extra_url", article.source_url);
            // "1" is passed as the share extra for H5 pages.
            intent.putExtra("extra_share", "1");
            startActivity(intent);
        } else if (article.content_type == 10) {// 音频
            RnLauncher.getInstance().startAudioDetail(this, article.iid);
        }else {//图文、标注等
            intent.setClass(RedEnvelopeActivity.this, NewsDetailActivity.class);
            intent.putExtra("extra_position", -1);
            intent.putExtra("extra_channel_id", 0);
            intent.putExtra("extra_data", article);
            intent.putExtra("extra_view_url", article.view_url);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void loadRecordFail() {
        dissProgressDialog();
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadRecordSuccess(GetCashRecordEntity entity, int loadtype) {
        // Does nothing when showData already set the list up. It only matters if a record result
        // arrives first.
        initRecyclerView();
        dissProgressDialog();
        if (entity != null) {
            // Shows the received and total counts, for example "已领取 2个/10个".
            tv_gots_list.setText("已领取 " + entity.redreceive_count + "个/" + entity.redall_count + "个");
            String start = TimeUtil.getStrDateTime2(entity.red_createtime);
            String end = TimeUtil.getStrDateTime2(entity.red_endtime);
            // The time range is written only on the first page. With start S and end E it reads
            // "S/E", with only S it reads "S", and with no start it is empty.
            if (loadtype == 0) {
                tv_gots_time.setText(TextUtils.isEmpty(start) ? "" : start + (TextUtils.isEmpty(end) ? "" : "/" + end));
            }
            // Always created. It only gets a uid, and so only gets inserted below, when lucky_data
            // is present with a non-empty uid.
            GetCashRecordEntity.PageData.Data luckyEntity = new GetCashRecordEntity.PageData.Data();
            if (entity.lucky_data != null) {
                luckyEntity.isLucky = true;
                luckyEntity.uid = entity.lucky_data.uid;
                luckyEntity.source_id = entity.lucky_data.source_id;
                luckyEntity.icon = entity.lucky_data.icon;
                luckyEntity.user_name = entity.lucky_data.user_name;
                luckyEntity.money = entity.lucky_data.money;
                luckyEntity.received_time = entity.lucky_data.received_time;
                luckyEntity.creator_level = entity.lucky_data.creator_level;
                luckyEntity.creator_level_icon = entity.lucky_data.creator_level_icon;
            }
            if (loadtype == 0) {
                // The next load-more must ask for page 2, because this response was page 1.
                mPageNum = 2;
                if (!TextUtils.isEmpty(luckyEntity.uid)) {
                    // A missing page list is replaced with an empty one so the lucky row can still
                    // be inserted. The empty-state check below then sees one row.
                    if (entity.page_data.data == null) {
                        entity.page_data.data = new ArrayList<>();
                    }
                    // The lucky entry is placed at index 0, above the page's own records. It is
                    // added only on the first page, so load-more pages never repeat it.
                    entity.page_data.data.add(0, luckyEntity);
                }
                mAdapter.refreshData(entity.page_data.data);
                // For example, an empty page with no lucky entry shows ll_empty, while an empty
                // page with a lucky entry hides it.
                if (entity.page_data.data == null || entity.page_data.data.isEmpty()) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }
            } else if (loadtype == 1) {
                mPageNum++;
                // When the first row is the lucky entry, the list is redrawn before the new page
                // is appended.
                if (mAdapter != null && mAdapter.getItem(0) != null && mAdapter.getItem(0).isLucky) {
                    GetCashRecordEntity.PageData.Data data = mAdapter.getItem(0);
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.loadMoreData(entity.page_data.data);
            }
            // A page without rows reports the end of paging. Otherwise the footer is reset so the
            // next scroll can request mPageNum.
            if (entity.page_data.data == null || entity.page_data.data.size() == 0) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {

            // Reached only when entity is null, so either arm ends paging and shows the empty
            // view.
            if (entity == null || entity.page_data == null || entity.page_data.data == null) {
                mAdapter.loadMoreEnd();
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                mAdapter.loadMoreEnd();
                ll_empty.setVisibility(View.VISIBLE);
            }

        }
    }

    private void resetViewState() {
        // The scroll container starts hidden on every render. Only the non-type-"1" branch turns
        // it back on.
        sv_container.setVisibility(View.GONE);
        mBodyView = null;
        for (ImageView imageView : mAvatarImgViews) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    @Nullable
    @OnClick(R.id.iv_share)
    public void onShareClick() {
        // Sends the current envelope and the isSelf flag. "tag" is added only when non-empty, so
        // the share screen sees no extra otherwise.
        Intent intent = new Intent();
        intent.setClass(this, RedPackageShareActivity.class);
        intent.putExtra("data", mData);
        intent.putExtra("isSelf", mIsSelf);
        if(!TextUtils.isEmpty(mTag)) {
            intent.putExtra("tag", mTag);
        }
        startActivity(intent);
    }

    private void checkShareUrl() {
        // Shows the share icon only once an envelope is loaded.
        if (mData != null) {
            iv_rede_share.setVisibility(View.VISIBLE);
        } else {
            iv_rede_share.setVisibility(View.GONE);
        }
    }

    // UGC 多张图片显示
    private static final int[] fl_array = {R.id.fl_img0, R.id.fl_img1, R.id.fl_img2,
            R.id.fl_img3, R.id.fl_img4, R.id.fl_img5, R.id.fl_img6,
            R.id.fl_img7, R.id.fl_img8};
    /**
     * Applied to each slot's image view after loading, by slot index, so slots 0 to 8 get the ids
     * iv_img0 to iv_img8.
     */
    private static final int[] img_array = {R.id.iv_img0, R.id.iv_img1, R.id.iv_img2,
            R.id.iv_img3, R.id.iv_img4, R.id.iv_img5, R.id.iv_img6,
            R.id.iv_img7, R.id.iv_img8};
    /**
     * Rows of image slots. renderUgcImg hides any row whose children are all hidden.
     */
    private static final int[] img_layout_array = {R.id.img_layout_fl1, R.id.img_layout_fl2, R.id.img_layout_fl3};
    /**
     * The row is the image count minus one and the column is the slot index. Row r has r + 1
     * entries, so every shown slot has an entry. A null entry gets square corners through
     * loadRadius with radius 0. For example, 3 images use row 2: slot 0 is rounded on the left,
     * slot 1 top-right and slot 2 bottom-right.
     */
    private RoundedCornersTransformation.CornerType[][] corners =
            {{RoundedCornersTransformation.CornerType.ALL}, // 根据图片数量 - 1 决定选中哪一行
                    {RoundedCornersTransformation.CornerType.LEFT, RoundedCornersTransformation.CornerType.RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.LEFT,
                            RoundedCornersTransformation.CornerType.TOP_RIGHT,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.TOP,
                            RoundedCornersTransformation.CornerType.BOTTOM_LEFT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.TOP_LEFT,
                            RoundedCornersTransformation.CornerType.TOP_RIGHT,
                            RoundedCornersTransformation.CornerType.BOTTOM_LEFT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.TOP_LEFT,
                            RoundedCornersTransformation.CornerType.TOP_RIGHT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_LEFT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.TOP,
                            null,
                            null,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_LEFT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.TOP_LEFT,
                            RoundedCornersTransformation.CornerType.TOP_RIGHT,
                            null,
                            null,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_LEFT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
                    {
                            RoundedCornersTransformation.CornerType.TOP_LEFT,
                            RoundedCornersTransformation.CornerType.TOP_RIGHT,
                            null,
                            null,
                            null,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_LEFT,
                            null,
                            RoundedCornersTransformation.CornerType.BOTTOM_RIGHT},
            };

    /**
     * Fills up to nine image slots found inside view, hides unused slots and empty rows, and makes
     * each slot open the pager at its position. The caller passes a non-empty list, so size is at
     * least 1.
     */
    private void renderUgcImg(View view, final List<RedPacketImagesEntity> json) {
        final List<String> urls = new ArrayList<>();
        int size = json.size();
        if (size > 9) size = 9;
        // With size already capped at 9, this equals size - 1. For example, 4 images select row 3
        // of corners, and 12 images are cut to 9 and select row 8.
        int index = size % 10 - 1; // 得到对应是哪一种布局
        for (int i = 0; i < 9; i++) {
            FrameLayout frameLayout = view.findViewById(fl_array[i]);
            // Stops at the first slot id the inflated layout lacks, so unused slots past it are
            // not touched.
            if (frameLayout == null) {
                break;
            }
            if (i >= size) {
                frameLayout.setVisibility(View.GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                // The first child of each slot frame is expected to be its image view. The artwork
                // overlay is looked up by id and hidden.
                ImageView imageView = (ImageView) frameLayout.getChildAt(0);
                View artworkView = frameLayout.findViewById(R.id.ll_artwork);
                RoundedCornersTransformation.CornerType cornerType = corners[index][i];
                // For counts 1, 4 and 7, the first slot asks for a 1000 size suffix instead of
                // 300.
                boolean isOnlyOne = (size == 1) || (size == 4) || (size == 7);
                int compress = 300;
                if (isOnlyOne && i == 0) {
                    compress = 1000;
                }
                String imgUrl = json.get(i).url;
                // URLs are collected in slot order into one list shared by every click listener.
                // By the time a user taps, it holds every shown image.
                urls.add(imgUrl);
                if (cornerType != null) {
                    GlideUtils.loadRadius(GlideUtils.urlImg(imgUrl + GlideUtils.getCompress(compress)), imageView, cornerType);
                } else {
                    GlideUtils.loadRadius(GlideUtils.urlImg(imgUrl + GlideUtils.getCompress(compress)), imageView, 0.0F, 0);
                }
                imageView.setId(img_array[i]);
                artworkView.setVisibility(View.GONE);
                // A final copy of the loop index, so each listener keeps its own slot position.
                final int position = i;
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(RedEnvelopeActivity.this, ImageViewPagerActivity.class);
                        intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) urls);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        // The slide-up transition is applied right after starting the pager.
                        TransitionUtils.bottomEntry(RedEnvelopeActivity.this);
                    }
                });
            }
        }
        // A row stays visible if any child is VISIBLE. For example, with 2 images the rows whose
        // frames were all set to GONE above are hidden, so they leave no gap.
        for (int id : img_layout_array) {
            ViewGroup viewGroup = view.findViewById(id);
            if (viewGroup == null) { // 为空不用处理
            } else { // 不为空，查看子view是否有可见的，全部不可见则隐藏该行
                boolean isHasGone = false;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        isHasGone = true;
                        break;
                    }
                }
                viewGroup.setVisibility(isHasGone ? View.VISIBLE : View.GONE);
            }
        }
    }
}
