/*
 * Shows the game category page: a header strip of top labels above a list of categories, each with
 * up to five rows of sub-label buttons. A CategoryPresenter loads the data lazily and, through the
 * CategoryView callbacks, fills the shared categories list and the header while the LoadingView
 * switches between loading, empty, error and hidden. A tap on a category row or a sub-label
 * reaches onClick, which logs an event and opens GameTemplateActivity with the category as JSON
 * and a child index. Page-view timing follows the fragment's visibility, and network changes
 * trigger reloads.
 */
package com.zalsalin.gamecenter.app.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.recommend.template.GameTemplateActivity;
import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.gamecenter.widgets.LazySonFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CategoryLabelFragment extends LazySonFragment implements View.OnClickListener, CategoryView {


    CategoryPresenterView presenter;
    HorizontalElementView topElementView;
    ListView categoryList;
    com.zalsalin.railwifi.adapter.CommonAdapter categoryAdapter;
    DisplayImageOptions imageOptions;
    DisplayImageOptions iconOptions;
    /**
     * This same list instance is given to CategoryListAdapter, so it is cleared and refilled in
     * place, never replaced, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();
    LoadingView loadingView;


    /**
     * 绘制内容布局
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        // Created first, because the reload listener and loadLazyData both call it.
        presenter = new CategoryPresenter(getActivity(), this);

        initImageOptions();

        View view = View.inflate(getActivity(), R.layout.fragment_gamecenter_category, null);
        loadingView = new LoadingView(getActivity());
        loadingView.setOnReLoadListener(new LoadingView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                presenter.loadData();
            }
        });

        ((ViewGroup)view).addView(loadingView);

        // Top labels sit in a header view of the list, so they scroll together with the
        // categories.
        topElementView = new HorizontalElementView<>(getActivity(), R.layout.item_hem_category_top, 4);
        topElementView.setAdapter(new TopElementAdapter(this));
        topElementView.setOnItemClickLinstener(new TopElementClickListener(this));
        categoryList = (ListView) view.findViewById(R.id.listv_category);
        // The header is added before setAdapter, which older ListView versions require.
        categoryList.addHeaderView(topElementView);
        categoryAdapter = new CategoryListAdapter(this, getActivity(), R.layout.item_list_category, categories);
        categoryList.setAdapter(categoryAdapter);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page-view timing covers only the time the fragment is visible. onResume and onPause skip
        // a hidden fragment, so hide/show and pause/resume never start or end twice.
        if (hidden) {
            StatisticsUtils.onEventEnd(getActivity(), "game_pageview", "f");
        } else {
            StatisticsUtils.onEventBegin(getActivity(), "game_pageview", "f");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden())
            StatisticsUtils.onEventBegin(getActivity(), "game_pageview", "f");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden())
            StatisticsUtils.onEventEnd(getActivity(), "game_pageview", "f");
    }

    @Override
    protected void loadLazyData() {
        //在这里获取后台数据，UI控件已经可见
        presenter.loadData();

    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    public void showEmptyState() {
        // Empty and error states appear only while nothing is loaded, so a failed refresh keeps
        // any content already shown.
        if (categories == null || categories.size() == 0) {
            loadingView.showEmpty();
        }
    }

    @Override
    public void showErrorState() {
        if (categories == null || categories.size() == 0) {
            loadingView.showError();
        }
    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void showTopLabels(ArrayList<LabelInfo> labels) {
        topElementView.setData(labels);

    }

    @Override
    public void showCategories(ArrayList<CategoryInfo> categoryInfos) {
        // A null result is ignored and the previous categories stay on screen.
        if (categoryInfos != null) {
            categories.clear();
            categories.addAll(categoryInfos);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(getActivity(), GameTemplateActivity.class);
        intent.putExtra("INTENT_B_IS_CHANNEL", false);

        // For any other view id the intent carries only the channel flag and is still started.
        switch (v.getId()) {
            case R.id.rly_one_level:
                CategoryInfo categoryInfo = (CategoryInfo) v.getTag();
                StatisticsUtils.onEvent(MainApplication.getInstance(), "game_class_tag", categoryInfo.label_id, "1");

                intent.putExtra("name", categoryInfo.name);
                intent.putExtra("label_id", categoryInfo.label_id);
                intent.putExtra("INTENT_S_CATEGORY_ONE_LEVEL", new Gson().toJson(categoryInfo));
                // -99 marks a tap on the whole category rather than on one of its sub-labels.
                intent.putExtra("INTENT_I_CHILD_INDEX", -99);

                break;
            case R.id.btn_two_level_label:
                CategoryInfo categoryInfo2 = (CategoryInfo) v.getTag();
                CategoryInfo categoryInfo1 = (CategoryInfo) v.getTag(R.id.btn_two_level_label);
                StatisticsUtils.onEvent(MainApplication.getInstance(), "game_class_tag", categoryInfo2.label_id, "2");

                intent.putExtra("name", categoryInfo2.name);
                intent.putExtra("label_id", categoryInfo2.label_id);
                intent.putExtra("INTENT_S_CATEGORY_ONE_LEVEL", new Gson().toJson(categoryInfo1));

                // Position of the tapped sub-label in its parent's child_list as found by indexOf,
                // which gives -1 if it is absent; if the lookup throws, for example on a null
                // child_list, 0 is used.
                int index = 0;
                try {
                    index = categoryInfo1.child_list.indexOf(categoryInfo2);

                } catch (Exception e) {
                    index = 0;
                }

                intent.putExtra("INTENT_I_CHILD_INDEX", index);
                break;
        }


        startActivity(intent);

    }

    /**
     * Binds one category row: its icon, the row click, and a grid of sub-label buttons filled from
     * child_list.
     */
    public void bindCategoryItem(com.zalsalin.railwifi.adapter.ViewHolder holder, CategoryInfo categoryInfo) {

        holder.setImageUrl(R.id.imgb_icon, categoryInfo.img_path, com.nostra13.universalimageloader.core.ImageLoader.getInstance(), iconOptions);
        holder.getView(R.id.rly_one_level).setOnClickListener(this);
        holder.getView(R.id.rly_one_level).setTag(categoryInfo);

        if (categoryInfo.child_list != null) {

            int labelListSize = categoryInfo.child_list.size();
            // Lines are the label count divided by 3, rounded up, with at most 5: 7 labels give 2
            // remainder 1, so 3 lines; 20 labels give 7, capped to 5.
            int lineCount = labelListSize / 3;
            if (labelListSize % 3 != 0) {
                lineCount += 1;
            }

            if (lineCount > 5) {
                lineCount = 5;
            }

            View[] lineLayouts = new View[5];
            lineLayouts[0] = holder.getView(R.id.lly_line_1);
            lineLayouts[1] = holder.getView(R.id.lly_line_2);
            lineLayouts[2] = holder.getView(R.id.lly_line_3);
            lineLayouts[3] = holder.getView(R.id.lly_line_4);
            lineLayouts[4] = holder.getView(R.id.lly_line_5);

            // Buttons of the visible lines are gathered in order, and each child of a line is cast
            // to Button. If each line holds three, 7 labels fill seven of nine buttons and the
            // last two are blanked below.
            ArrayList<View> viewList = new ArrayList<View>();
            ViewGroup lineLayout = null;
            int count = 0;

            for (int i = 0; i < lineLayouts.length; i++) {

                if (i < lineCount) {
                    lineLayouts[i].setVisibility(View.VISIBLE);
                    lineLayout = (ViewGroup) lineLayouts[i];
                    count = lineLayout.getChildCount();
                    for (int j = 0; j < count; j++) {
                        viewList.add(lineLayout.getChildAt(j));
                    }
                } else {
                    lineLayouts[i].setVisibility(View.GONE);
                }
            }

            Button btnLabel;
            for (int i = 0; i < viewList.size(); i++) {
                btnLabel = (Button) viewList.get(i);
                if (i < labelListSize) {
                    btnLabel.setEnabled(true);
                    //裁减掉收尾空格
                    btnLabel.setText(categoryInfo.child_list.get(i).name.trim());
                    btnLabel.setTag(categoryInfo.child_list.get(i));
                    // The default tag holds the sub-label and the keyed tag holds its parent;
                    // onClick reads both to build the intent.
                    btnLabel.setTag(R.id.btn_two_level_label, categoryInfo);
                } else {
                    // Spare buttons are disabled and blanked, so a reused row shows no stale label
                    // from an earlier category.
                    btnLabel.setEnabled(false);
                    btnLabel.setText("");
                }
                btnLabel.setOnClickListener(this);
            }

        } else {
            // Without a child list, all five lines are hidden.
            holder.getView(R.id.lly_line_1).setVisibility(View.GONE);
            holder.getView(R.id.lly_line_2).setVisibility(View.GONE);
            holder.getView(R.id.lly_line_3).setVisibility(View.GONE);
            holder.getView(R.id.lly_line_4).setVisibility(View.GONE);
            holder.getView(R.id.lly_line_5).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNetworkChanged(boolean isNetworkAvail, boolean isWifiAvail) {
        // wifiConnected holds the Wi-Fi state from the previous check. When the link switches
        // between Wi-Fi and another network, the data is cleared and reloaded and the flag
        // flipped. With no switch, it reloads only if nothing is loaded. Offline with no data, it
        // calls setNetworkLayoutVisible(false).
        if (isNetworkAvailable()) {
            if (wifiConnected) {
                if (isWifiConnected()) {
                    if (categories.size() == 0) {
                        presenter.loadData();
                    }
                } else {
                    categories.clear();
                    topElementView.setData(null);
                    categoryAdapter.notifyDataSetChanged();
                    presenter.loadData();
                    wifiConnected = false;
                }
            } else {
                if (isWifiConnected()) {
                    categories.clear();
                    topElementView.setData(null);
                    categoryAdapter.notifyDataSetChanged();
                    presenter.loadData();
                    wifiConnected = true;
                } else {
                    if (categories.size() == 0) {
                        presenter.loadData();
                    }
                }
            }
        } else {
            if (categories.size() == 0) {
                setNetworkLayoutVisible(false);
            }
        }
    }

    /**
     * Both option sets cache in memory and on disk, subsample by powers of two and decode as
     * RGB_565. imageOptions rounds corners with a 50 dp radius converted to pixels, while
     * iconOptions draws plainly and is the one bindCategoryItem uses for category icons.
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dip2px(getActivity(), 50.0F)))
                .build();
        iconOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }


}
