/*
 * Lets the user pick one article from a paged, searchable list and return it to the caller.
 * loadListArticles requests a page for the current search words and pageIndex. onLoadSuccess
 * merges that page into the adapter, mirrors the adapter's data into mData and decides whether
 * more pages may be loaded. A scroll listener triggers further pages, and the search key and clear
 * button restart from page zero. Item taps either toggle the single selection or open the
 * article's detail screen, and clickOk returns the selected article's id, cover, title and video
 * length as the activity result.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;
import ai.talbevan.data.entity.RedPackageArticlesEntity;
import ai.talbevan.data.entity.mapper.FootPrintEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.adapter.RedPackageUnitArticleAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class RedPackageUnitArticleActivity extends BaseActivity {

    public EditText et_input;
    public PowerfulRecyclerView recyclerview;
    public TextView tv_empty;
    public TextView rv_ok;

    // 滚动加载的判断
    private boolean isCanLoadMore = false;
    // 每次首次加载或搜索递增，用于丢弃旧请求的返回
    private int loadGeneration = 0;
    /**
     * Zero-based page requested next; it advances only after a page that returned items, and is
     * reset to 0 before each search or clear.
     */
    private int pageIndex = 0;
    private static final int pagesize = 15;// 每页15条
    /**
     * Current search text, kept in step with et_input by the text watcher; an empty value requests
     * the unfiltered list.
     */
    private String words;
    /**
     * Read from the "mid" intent extra in initData and handed to the adapter.
     */
    private String mid;

    /**
     * Load modes for loadListArticles and onLoadSuccess: FIRST_LOAD and SEARCH replace the list
     * and start a new generation, while LOAD_MORE appends to it.
     */
    public static final int FIRST_LOAD = 1;
    public static final int SEARCH = 2;
    public static final int LOAD_MORE = 3;

    /**
     * -1 means nothing selected; otherwise it indexes into mData, which mirrors the adapter's
     * items.
     */
    private int selectedIndex;              //选中的index
    private RedPackageUnitArticleAdapter mAdapter;
    /**
     * Copy of the adapter's items taken after every successful load; clickOk reads the selection
     * from it, so it stays null until a load succeeds.
     */
    private ArrayList<RedPackageArticlesEntity> mData;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_red_package_unit_article;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        words = "";
        selectedIndex = -1;

        tv_empty.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text is stored as an empty string, so the search action then
                // does nothing; any other text is kept raw with its spaces. Example: "  " gives
                // words "", and " abc " gives " abc ".
                if (et_input.getText() != null) {
                    if (et_input.getText().toString().trim().length() > 0) {
                        words = et_input.getText().toString();
                    } else {
                        words = "";
                    }
                }else{
                    words = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mid = getIntent().getStringExtra("mid");

        mAdapter = new RedPackageUnitArticleAdapter(mid);
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getCurrentActivity());
                // With empty words the keyboard still hides, but no request is made and the list
                // stays as it is.
                if(!TextUtils.isEmpty(words)){
                    pageIndex = 0;
                    selectedIndex = -1;
                    loadListArticles(SEARCH);
                }
                return false;
            }
            return true;
        });

        // The first page is requested here with words still empty.
        loadListArticles(FIRST_LOAD);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止且最后一项可见时自动加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1 && isCanLoadMore) {
                    isCanLoadMore = false;
                    loadListArticles(LOAD_MORE);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RedPackageArticlesEntity entity = (RedPackageArticlesEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.selector:         //单选
                        boolean currentState = entity.isSelected;
                        // resetSelectState clears every item, then the tapped item's own earlier
                        // state is inverted, so tapping the selected item deselects it and tapping
                        // another moves the selection. Example: with item 2 selected, tapping item
                        // 5 clears item 2, selects item 5, sets selectedIndex to 5 and gives the
                        // adapter item 5's iid.
                        mAdapter.resetSelectState();
                        entity.isSelected = !currentState;
                        if(entity.isSelected){
                            selectedIndex = position;
                            mAdapter.setMid(entity.iid);
                        }else{
                            selectedIndex = -1;
                            mAdapter.setMid("");
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RedPackageArticlesEntity entity = (RedPackageArticlesEntity) adapter.getItem(position);
            Intent intent = new Intent();
            // The content_type picks the screen, and the video and news screens get the entity
            // converted by FootPrintEntityDataMapper and start with request code 100.
            if (entity.content_type == 2
                    || entity.content_type == 8
                    || entity.content_type == 9) {
                intent.setClass(RedPackageUnitArticleActivity.this, LKVideoActivity.class);
                intent.putExtra("extra_data", FootPrintEntityDataMapper.newInstance().transform(entity));
                startActivityForResult(intent, 100);
            } else if (entity.content_type == 101) {
                intent.setClass(RedPackageUnitArticleActivity.this, MapActivity.class);
                intent.putExtra("extra_footprint_details", entity.iid);
                intent.putExtra("extra_index", -1);
                startActivity(intent);
            } else if (entity.content_type == 102) { //图集
                // Article.isAlbumMap on the content decides between the album map and
                // AlbumActivity.
                if (Article.isAlbumMap(entity.content)) {
                    OpenActManager.get().gotoAlbumMap(RedPackageUnitArticleActivity.this, entity.iid, null);
                } else {
                    AlbumActivity.startAlbumActivity(RedPackageUnitArticleActivity.this, entity.iid);
                }
            } else if (entity.content_type == 10
                    || entity.content_type == 3) {
                RnLauncher.getInstance().startAudioDetail(RedPackageUnitArticleActivity.this, entity.iid);
            } else {
                intent.setClass(RedPackageUnitArticleActivity.this, NewsDetailActivity.class);
                intent.putExtra("extra_position", position);
                intent.putExtra("extra_channel_id", 0);
                intent.putExtra("extra_data", FootPrintEntityDataMapper.newInstance().transform(entity));
                startActivityForResult(intent, 100);
            }
        });
    }

    public void back(){
        finish();
    }

    public void clickOk(){
        String audio_id = "";
        String cover_url = "";
        String title = "";
        long video_length=0;
        if(null != mData){
            // If no index was recorded here, the adapter's own selected index is used instead.
            if(null != mAdapter && selectedIndex<0){
                selectedIndex = mAdapter.getSelectIndex();
            }
            // With nothing selected, the result still goes back as RESULT_OK, carrying empty
            // strings and a video_length of 0.
            if(selectedIndex>=0){
                audio_id = mData.get(selectedIndex).iid;
                if(null != mData.get(selectedIndex).images && mData.get(selectedIndex).images.size()>0){
                    cover_url = mData.get(selectedIndex).images.get(0);
                }
                // summary is preferred, and the entity's title is used only when summary is null
                // or empty.
                title = TextUtils.isEmpty(mData.get(selectedIndex).summary)?mData.get(selectedIndex).title:mData.get(selectedIndex).summary;
                video_length = mData.get(selectedIndex).video_length;
                // The analytics type follows the same content_type groups used when opening an
                // item, with a default for any other type.
                String typeName = "图文";
                if(mData.get(selectedIndex).content_type == 101){
                    typeName = "足迹";
                }else if(mData.get(selectedIndex).content_type == 2
                        || mData.get(selectedIndex).content_type == 8
                        || mData.get(selectedIndex).content_type == 9){
                    typeName = "视频";
                }else if(mData.get(selectedIndex).content_type == 10
                        || mData.get(selectedIndex).content_type == 3){
                    typeName = "音频";
                }
                MobclickManager.lkv4_public(this, "nlk_map_redpackage_rel_content",LoginUtil.getUid(),typeName);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("mid",audio_id);
        intent.putExtra("img",cover_url);
        intent.putExtra("title",title);
        intent.putExtra("video_length",video_length);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Clearing et_input makes the text watcher set words to "", so the reload fetches the
     * unfiltered first page.
     */
    public void clickCancel(){
        et_input.setText("");
        pageIndex = 0;
        selectedIndex = -1;

        loadListArticles(FIRST_LOAD);
    }

    private void loadListArticles(final int loadType) {
        // FIRST_LOAD and SEARCH start a new generation and block scroll loading until their result
        // arrives. LOAD_MORE keeps the current generation, so its result is dropped if a newer
        // first load or search has begun since.
        if (loadType != LOAD_MORE) {
            loadGeneration++;
            isCanLoadMore = false;
        }
        final int generation = loadGeneration;
        ApiConnection.getRedPackageArticles(pageIndex,pagesize,words,new JsonCallback<LzyResponse<RedPackageArrayArticlesEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageArrayArticlesEntity>> response) {
                // Example: a search raises loadGeneration from 2 to 3 while a LOAD_MORE tagged 2
                // is still pending. When that page arrives, 2 != 3 and it is ignored, so old
                // results are not appended to the new list.
                if (generation != loadGeneration) return;
                RedPackageArrayArticlesEntity result = response.body().data;
                onLoadSuccess(result,loadType);
            }

            @Override
            public void onError(Response<LzyResponse<RedPackageArrayArticlesEntity>> errors) {
                super.onError(errors);
                // Stale errors are ignored too. After a current error isCanLoadMore stays false,
                // so scrolling does not retry until a new search or clear.
                if (generation != loadGeneration) return;
                recyclerview.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                ToastUtil.showShort(RedPackageUnitArticleActivity.this,"文章列表加载失败");
            }
        });
    }

    private void onLoadSuccess(RedPackageArrayArticlesEntity result,final int loadType) {
        // A null result counts as an empty page.
        int size = result==null?0:result.size();
        switch (loadType){
            case FIRST_LOAD:            //首次加载
                if (null != mAdapter) mAdapter.firstLoad(result);
                break;
            case SEARCH:                //搜索
                if(null != mAdapter){
                    // An empty search result clears the list rather than keeping the previous
                    // results.
                    if(size==0){
                        if(null != mData) mData.clear();
                        mAdapter.removeAll();
                    }else{
                        mAdapter.firstLoad(result);
                    }
                }
                break;
            case LOAD_MORE:             //加载更多
                if(null != mAdapter){
                    mAdapter.loadMoreData(result);
                }
                break;
        }

        // mData is rebuilt from the adapter after every load so its indexes match the adapter
        // positions stored in selectedIndex.
        if(null != mAdapter){
            if(mAdapter.getData().size() == 0){
                if(null != mData) mData.clear();
                mAdapter.removeAll();
            }else{
                if(null == mData) mData = new ArrayList<>();
                mData.clear();
                mData.addAll(mAdapter.getData());
            }
        }else{
            recyclerview.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }

        if(mAdapter.getData().size() ==0){
            recyclerview.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }else{
            // The list has items but this page was empty, so the end is reached: scroll loading
            // stops and pageIndex is not advanced. Example: a first page of 15 moves pageIndex to
            // 1, and if page 1 returns nothing the 15 items stay, a toast appears and pageIndex
            // stays 1.
            if (size == 0) {
                isCanLoadMore = false;
                ToastUtil.showShort(RedPackageUnitArticleActivity.this, "已经到底了");
            } else {
                // Any non-empty page, even one shorter than pagesize, allows another scroll load.
                recyclerview.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                isCanLoadMore = true;
                pageIndex++;
            }
        }

    }
}
