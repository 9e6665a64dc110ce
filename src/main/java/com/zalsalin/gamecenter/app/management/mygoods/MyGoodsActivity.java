/*
 * Lists the user's goods, either gifts or prizes, chosen by the "type" extra. An empty type
 * selects the gift wording, and any other value selects the prize wording. The uid, type and gift
 * extras are read in onCreate. A MyGoodsLoader presenter fetches data with loadGoods(uid, type),
 * and the GoodsListView methods implemented here switch among the list, a "nothing yet" footer and
 * a LoadingView added at runtime. onResume reloads on every resume. loadData loads only when the
 * network is available and nothing is shown yet. Tapping the footer goes through
 * FooterClickListener. openMall starts MallActivity.
 */
package com.zalsalin.gamecenter.app.management.mygoods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.app.management.ManagerSubTitleView;
import com.zalsalin.gamecenter.app.management.mygoods.view.CurrentFooterView;
import com.zalsalin.gamecenter.app.management.pointsmall.MallActivity;
import com.zalsalin.gamecenter.model.entity.MyGoodsInfo;
import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsActivity extends GameBaseActivity implements GoodsListView {
    private ListView listView;
    private MyGoodsAdapter adapter;
    private CurrentFooterView footerView;
    GoodsController presenter;
    String uid;
    String type;
    private LoadingView loadingView; // 进度控件

    /**
     * Only the exact value "gift" installs a custom back handler on the title view.
     */
    private String gift;

    /**
     * Backing list for the adapter, which is constructed with it. showGoods refills it in place
     * and then notifies the adapter.
     */
    List<MyGoodsInfo> goods = new ArrayList<MyGoodsInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        gift = getIntent().getStringExtra("gift");

        // Built with the application context, not the activity, and before initViews runs.
        presenter = new MyGoodsLoader(getApplicationContext(), this);
        initViews();
    }

    private void initViews() {
        ManagerSubTitleView gamecenter_manager_title = (ManagerSubTitleView)findViewById(R.id.gamecenter_manager_title);
        if(TextUtils.isEmpty(type)){
            gamecenter_manager_title.setTitle(this, "我的礼品");
        }else{
            gamecenter_manager_title.setTitle(this, "我的奖品");
        }

        if(!TextUtils.isEmpty(gift) && gift.equals("gift")){
            gamecenter_manager_title.setBackClick(new BackClickListener(this));
        }
        listView = (ListView) findViewById(R.id.listview_mygoods);

        adapter = new MyGoodsAdapter(this, goods);
        listView.setAdapter(adapter);

        // 加载没有数据的 footerView
        footerView = (CurrentFooterView) findViewById(R.id.view_no_goods);
        if(TextUtils.isEmpty(type)){
            footerView.setFooterText("还没有礼品<br>快去兑换", "礼品");
        }else{
            footerView.setFooterText("还没有奖品<br>快去", "签到抽奖");
        }

        footerView.setOnClickListener(new FooterClickListener(this));

        // The list and footer start hidden. A LoadingView is created in code and added to the
        // list's parent container rather than declared in the layout.
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        loadingView = new LoadingView(this); // 进度控件
        ((ViewGroup) listView.getParent()).addView(loadingView); // 往listview的容器中添加进度控件
        loadingView.setOnReLoadListener(new ReloadListener(this));

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_gamecenter_mygoods;
    }
    @Override
    public void showGoods(List<MyGoodsInfo> list) {
        // A null adapter, a null list and an empty list all take the no-data branch. For example,
        // a reload that returns zero items after three were shown clears all three rows and shows
        // the footer.
        if(adapter!=null && list!=null && list.size()>0){
            // 如果有数据
            AppLogger2.log("refresh listview");
            if(goods!=null && goods.size()>0){
                goods.clear();
            }
            goods.addAll(list);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }else{
            // 没有数据
            goods.clear();
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showLoading() {
        // The loading view appears only while nothing is listed, so a refresh with rows on screen
        // keeps the rows and shows no spinner.
        if(goods.size()==0){
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }
    @Override
    public void showDialog() {
        DialogUtils.showLoading(this);
    }
    @Override
    public void hideDialog() {
        DialogUtils.dismissLoading();
    }
    final void openMall() {
        startActivity(new Intent(this, MallActivity.class));
    }
    /**
     * Loads only when uid is non-empty and the list is still empty. A list that already has rows
     * is left unchanged here.
     */
    @Override
    protected void loadData(boolean force, boolean withCache ) {
        // 判断网络
        if(isNetworkAvailable()) {
            if(!TextUtils.isEmpty(uid)){
                if(goods.size()==0){
                    presenter.loadGoods(uid, type);
                }
            }
        } else {
            showNetworkError(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume whenever a uid is present, with no empty-list check, so
        // returning from another screen such as MallActivity requests the list again.
        if(null != presenter && !TextUtils.isEmpty(uid)){
            presenter.loadGoods(uid, type);
        }
        // Paired with onPageEnd in onPause under the same event name and "n" label.
        StatisticsUtils.onPageStart(this, "game_pageview", "n");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(this, "game_pageview", "n");
    }
}
