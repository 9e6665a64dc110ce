package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.TsdSPUtils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.CircleListPresenter;
import com.talbevan.ttcloud.sdk.util.CommonPopupWindowUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.CircleListView;
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The articles around one place (AroundListActivity): the place's name and address with a
 * follow button, its hot topics and pictures, the articles posted there, and its audio guide
 * when it has one. Without a place given it uses the user's current position.
 */
public class CircleListFragment extends ArticleListFragment<CircleListPresenter> implements CircleListView {

    private static final String ARG_CONFIG = "config";
    private static final String ARG_LOCATION = "location";
    private static final int PAGE_SIZE = 10;

    ImageView iv_music;
    RelativeLayout musicplayer;
    ImageView iv_music_play;
    ImageView iv_music_close;
    SeekBar sb_music;
    private PowerfulRecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private TextView tvPoiName;
    private TextView tvPoiAddress;
    private TextView tvAttention;

    private Config mConfig;
    private Location mLocation;
    private String mChannelId;
    private String mPushIids;
    private boolean isAttention;
    private String mMusicUrl;
    private MediaPlayer mMediaPlayer;
    private final WeakHandler mHandler = new WeakHandler();
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                sb_music.setProgress(mMediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public static CircleListFragment newInstance(Config config, Location location) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG, config);
        args.putSerializable(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CircleListPresenter createPresenter() {
        return new CircleListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_circle_list;
    }

    @Override
    public void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        tvPoiName = rootView.findViewById(R.id.tv_poi_name);
        tvPoiAddress = rootView.findViewById(R.id.tv_poi_address);
        tvAttention = rootView.findViewById(R.id.tv_attention);
        View close = rootView.findViewById(R.id.ib_close);
        close.setOnClickListener(v -> getActivity().finish());
        Bundle args = getArguments();
        if (args != null) {
            mConfig = (Config) args.getSerializable(ARG_CONFIG);
            mLocation = (Location) args.getSerializable(ARG_LOCATION);
            mChannelId = args.getString(AroundListActivity.EXTRA_CHANNEL_ID);
            mPushIids = args.getString(AroundListActivity.EXTRA_PUSH_IIDS);
            close.setVisibility(args.getBoolean(AroundListActivity.EXTRA_HIDEN_BTN_CLOSE) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        initList(mRecyclerView, (adapter, view, position) -> {
            if (!LoginUtil.checkLogin()) {
                return false;
            }
            final Article item = (Article) adapter.getItem(position);
            mPresenter.judge(item.iid, judge -> {
                if (itemControlPopupWindow == null) {
                    itemControlPopupWindow = CommonPopupWindowUtils.createDeleteOrReportPopupWindow(getActivity());
                }
                CommonPopupWindowUtils.handleDeleteOrReportAction(itemControlPopupWindow, getActivity(), judge.self_publish, view, 10, isDelete -> {
                    if (isDelete) {
                        ApiConnection.delArticle(item.iid, new JsonCallback<LzyResponse>() {
                            @Override
                            public void onSuccess(Response<LzyResponse> response) {
                                HudTipUtil.deleteArticleSuccess(mActivity);
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    if (adapter.getData().get(i) == item) {
                                        adapter.remove(i);
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        showReportDialog(1, item.iid);
                    }
                });
            });
            return true;
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadList(REFRESH));
        tvAttention.setOnClickListener(v -> {
            if (!LoginUtil.checkLogin()) {
                OpenActManager.get().gotoLoginPage(getActivity(), true);
            } else if (mLocation != null) {
                mPresenter.attentionLocation(isAttention ? 1 : 2, mLocation);
            }
        });
        sb_music.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    mMediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void loadData() {
        if (mLocation == null) {
            CircleListFragmentPermissionsDispatcher.getCurrLocationInfoWithPermissionCheck(this);
        } else {
            start();
        }
    }

    /**
     * Looks up the user's current position and shows the articles around it.
     */
    public void getCurrLocationInfo() {
        MapboxUtil.getcurrentLocation(getActivity(), new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location location) {
                loadCurrLocationInfoSuccess(location);
            }

            @Override
            public void onFail(String msg) {
                loadCurrLocationInfoFail(msg);
            }
        });
    }

    private void start() {
        tvPoiName.setText(mLocation.name);
        tvPoiAddress.setText(mLocation.address);
        if (!TextUtils.isEmpty(mLocation.position_id)) {
            mPresenter.loadPoiInfo(mLocation.position_id);
        }
        if (!TextUtils.isEmpty(mLocation.area_code)) {
            mPresenter.getHotData(mLocation.area_code);
            mPresenter.getPic(mConfig, mLocation.area_code);
        }
        mPresenter.checkoutAroundDot(mLocation.lon, mLocation.lat, mLocation.position_id, sid());
        loadList(FIRST_LOAD);
    }

    private void loadList(int loadType) {
        if (mLocation == null) {
            mRefreshLayout.finishRefresh(false);
            return;
        }
        mPresenter.loadNewsList(mChannelId, loadType, PAGE_SIZE, 0, sid(), mLocation.lon, mLocation.lat,
                mLocation.position_id, mPushIids);
    }

    private String sid() {
        return (String) TsdSPUtils.get(ContextHolder.getContext(), "sid", "");
    }

    @Override
    protected void loadMore() {
        loadList(LOAD_MORE);
    }

    @Override
    public void loadSuccess(List<Article> data, int type) {
        mRefreshLayout.finishRefresh();
        if (data == null) {
            data = new ArrayList<>();
        }
        if (type == LOAD_MORE) {
            mAdapter.loadMoreData(data);
        } else {
            mAdapter.refreshDataNotClear(data);
            if (mAdapter.getData().isEmpty()) {
                mAdapter.firstLoad(data);
            }
        }
        if (data.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadFail(String msg, int type) {
        mRefreshLayout.finishRefresh(false);
        if (type == LOAD_MORE) {
            mAdapter.loadMoreFail();
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(getContext(), msg);
        }
    }

    @Override
    public void attentionSuccess(Article data, int type) {
        data.isWatch = type != 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Override
    public void aroundDotSuccess(boolean has) {
    }

    @Override
    public void loadCurrLocationInfoSuccess(Location poiInfo) {
        mLocation = poiInfo;
        start();
    }

    @Override
    public void loadCurrLocationInfoFail(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Override
    public void loadArticleInfoSuccess(Article data) {
        openArticle(data);
    }

    @Override
    public void loadArticleInfoFail(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Override
    public void loadHotItemSuccess(Article data) {
        if (data.hot != null && !data.hot.isEmpty()) {
            mAdapter.addData(0, data);
        }
    }

    @Override
    public void loadPicItemSuccess(Article data) {
        if (data.pic != null && !data.pic.isEmpty()) {
            mAdapter.addData(0, data);
        }
    }

    @Override
    public void loadPoiInfoFromNetSuccess(PoiInfoEntity poiInfo) {
        if (poiInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(poiInfo.position_name)) {
            tvPoiName.setText(poiInfo.position_name);
        }
        mMusicUrl = poiInfo.media_url != null ? poiInfo.media_url.url : null;
        iv_music.setVisibility(TextUtils.isEmpty(mMusicUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void attentionLocationSuccess(int type) {
        isAttention = type != 1;
        tvAttention.setText(isAttention ? "已关注" : "关注");
        if (isAttention) {
            HudTipUtil.addAttentionSuccess(getContext());
        } else {
            HudTipUtil.cancelAttentionSuccess(getContext());
        }
    }

    @Override
    public void attentionLocationFail(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    /**
     * Opens the audio guide bar and starts the place's audio.
     */
    public void showMusicPlayer() {
        musicplayer.setVisibility(View.VISIBLE);
        iv_music.setVisibility(View.GONE);
        if (mMediaPlayer == null) {
            playOrPauseMusic();
        }
    }

    public void playOrPauseMusic() {
        if (TextUtils.isEmpty(mMusicUrl)) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mMusicUrl);
            } catch (IOException e) {
                ToastUtil.showShort(getContext(), "音频播放失败");
                mMediaPlayer.release();
                mMediaPlayer = null;
                return;
            }
            mMediaPlayer.setOnPreparedListener(mp -> {
                sb_music.setMax(mp.getDuration());
                mp.start();
                iv_music_play.setSelected(true);
                mHandler.post(mProgressTask);
            });
            mMediaPlayer.setOnCompletionListener(mp -> iv_music_play.setSelected(false));
            mMediaPlayer.prepareAsync();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            iv_music_play.setSelected(false);
        } else {
            mMediaPlayer.start();
            iv_music_play.setSelected(true);
            mHandler.post(mProgressTask);
        }
    }

    public void hideMusicPlayer() {
        releasePlayer();
        musicplayer.setVisibility(View.GONE);
        iv_music.setVisibility(TextUtils.isEmpty(mMusicUrl) ? View.GONE : View.VISIBLE);
    }

    private void releasePlayer() {
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        iv_music_play.setSelected(false);
        sb_music.setProgress(0);
    }

    @Override
    public void onDestroy() {
        if (iv_music_play != null) {
            releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    protected void openMapActivityWithPermissionCheck(Article article) {
        CircleListFragmentPermissionsDispatcher.openMapActivityWithPermissionCheck(this, article);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CircleListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected JsonCallback<LzyResponse<FootPrintEntity>> createShareCallback() {
        return new JsonCallback<LzyResponse<FootPrintEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<FootPrintEntity>> response) {
                dissProgressDialog();
                ShareDialog.newInstance(response.body().data, false).show(getFragmentManager());
            }

            @Override
            public void onError(Response<LzyResponse<FootPrintEntity>> response) {
                super.onError(response);
                dissProgressDialog();
            }
        };
    }
}
