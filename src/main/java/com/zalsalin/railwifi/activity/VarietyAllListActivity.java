/*
 * Shows every variety item in a paged grid that can be narrowed by a tag chosen from a tag bar.
 * onCreate sets up image options and the grid, then asks for page 1 with an empty tag. Each reply
 * comes back through handleMessage. There it builds the tag bar once, from the first reply that
 * carries tags. It then fills the shared items list and pushes a copy to the adapter. loadMore
 * moves to the next page only while the last reply reported one. onTagSelected starts over at page
 * 1 with the new tagId, and reloadNet repeats the request for the current page and tag.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.VarietyListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EmptyViewHelper;
import com.zalsalin.railwifi.utils.PlayerController;
import com.zalsalin.railwifi.utils.TagMenu;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VarietyAllListActivity extends TitleRootActivity implements PlayerController.TagSelectListener, PreLoadListView.OnLoadMoreListener {
    private String defaultTitle = null;
    private GsonResponseObject.TagList tagList = null;
    private String tagId = null;    // 如果有值，表示已选择了标签
    /**
     * One-based page number, sent as a string. It is raised before the request goes out, so when
     * the reply arrives it still names the page that was asked for, and handleMessage uses it to
     * choose between replacing and appending.
     */
    int pageIndex = 1;
    /**
     * Holds the last reply's isNextPage flag; loadMore does nothing while it is false.
     */
    boolean hasNextPage = false;
    
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions = null;
    
    PreLoadGridView gridView = null;
    List<GsonResponseObject.VarietyItem> items = new ArrayList<GsonResponseObject.VarietyItem>();
    AllVarietyAdapter adapter = null;
    
    PlayerController tagBar = null;
    
    EmptyViewHelper emptyView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Images are cached in memory and on disk, and decoded with power-of-two subsampling in
        // RGB_565. One default drawable is shown for an empty URI, a failure and while loading,
        // and corners are rounded by 6dp converted to pixels.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_ebook_default)
                .showImageOnFail(R.drawable.bg_ebook_default)
                .showImageOnLoading(R.drawable.bg_ebook_default)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dipToPx(getApplication(), 6.0f)))
                .build();

        setLeftButtonBackground(R.drawable.xfs_js_return);
        setRightButtonBackground(R.drawable.xfs_sy_sx);
        // The right button gets its filter icon but stays hidden here; the tag bar takes it over
        // once it is built in handleMessage.
        hideRightButton();
        setTitleText("全部");
        
        initGridView();
        
        // The first request passes an empty string as the tag rather than the still-null tagId
        // field.
        loadVarieties(pageIndex + "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }

    private void initGridView() {
        gridView = (PreLoadGridView) findViewById(R.id.gv_game_card);
        gridView.setPreLoadListener(this);
        gridView.setVerticalSpacing(DensityUtils.dipToPx(this, 30));
        // A transparent selector removes the pressed highlight from grid cells.
        gridView.setSelector(new ColorDrawable(0x0));
        gridView.setOnItemClickListener(new AllVarietyItemClickListener(this));
        
        // Wraps the included empty-state layout; handleMessage shows it and onTagSelected attaches
        // and hides it.
        emptyView = new EmptyViewHelper(findViewById(R.id.inc_choose_empty));
        emptyView.init();
    }
    
    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        if (gridView != null) {
            gridView.smoothScrollToPosition(0);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        // Clicks on the right title button are consumed without action; every other id falls
        // through to the base class.
        case R.id.btn_title_right:
            break;
        default:
            super.onClick(v);
        }
    };
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // The message's obj is cast to a VarietyListResp. A null obj or a status other than "0"
        // takes the failure branches below.
        case -1170936:
            if (msg.obj != null) {
                GsonResponseObject.VarietyListResp varietyListResp = (GsonResponseObject.VarietyListResp) msg.obj;

                if ("0".equals(varietyListResp.status)) { // success

                    hideNotNet();

                    // Only the first successful response is kept in the field; later pages do not
                    // replace it.
                    if (this.varietyListResp == null) {
                        this.varietyListResp = varietyListResp;

                    }

                    if (varietyListResp.taglist != null && varietyListResp.taglist.length != 0) {
                        // The tag bar is built only once. Later replies that carry tags do not
                        // rebuild it, and a reply without tags leaves tagBar null.
                        if (tagBar == null) {
                            // init tag menu.
                            tagBar = new PlayerController(this, getTitleBar(), varietyListResp.taglist);
                            if (gridView != null) {
                                // This local deliberately shadows the field, which is why the
                                // following lines use this.tagBar to reach the controller.
                                LinearLayout tagBar = this.tagBar.getTagLayout();
                                gridView.addHeaderView(tagBar);
                                gridView.setOutScrollChangeListener(this.tagBar);
                                this.tagBar.setGridView(gridView);
                                this.tagBar.setRightButton(getRightButton());
                                this.tagBar.setTextSize(25);
                                this.tagBar.setTagSelectListener(this);
                            }
                        }
                    }

                    // Page 1 replaces the list and later pages append to it. For example, pages 1
                    // and 2 with 10 items each give 20 items, and a new page 1 starts again from
                    // its own items.
                    if (pageIndex == 1) {
                        items.clear();
                    }

                    if (varietyListResp.list != null && varietyListResp.list.length != 0) {
                        
                        Collections.addAll(items, varietyListResp.list);
                        
                    } else if (items.isEmpty()) {
                        // An empty list shows the empty view only when no items are loaded,
                        // placed against the tag bar.
                        emptyView.show(tagBar);
                    }
                    // The adapter is created on the first successful reply, so the grid has no
                    // adapter until then.
                    if(adapter == null){
                        adapter = new AllVarietyAdapter(this);
                        gridView.setAdapter(adapter);
                    }
                    // setItems copies the list into the adapter, so later changes to items reach
                    // the grid only through another setItems call.
                    adapter.setItems(items);
                    
                    // Only the exact string "1" means more pages; null or any other value ends
                    // paging.
                    hasNextPage = "1".equals(varietyListResp.isNextPage);
                    gridView.setHasNextPage(hasNextPage);
                    gridView.stopLoading();
                    
                } else {
                    // A failed first page shows the no-network screen. A failed later page only
                    // sets the grid's state, and pageIndex is not rolled back, so reloadNet asks
                    // for that same page again.
                    if (pageIndex == 1) {
                        showNotNet();
                    }else{
                        gridView.setState(1);
                    }
                }
            }else{
                if (pageIndex == 1) {
                    showNotNet();
                }else{
                    gridView.setState(1);
                }
            }

            break;
        }
        // Returns false in every case, including the handled message.
        return false;
    }

    
    /**
     * First successful response, stored by handleMessage.
     */
    GsonResponseObject.VarietyListResp varietyListResp;

    
    @Override
    protected void reloadNet() {
        super.reloadNet();
        // Retries with the current page and the selected tag, which may be null if no tag was
        // chosen.
        loadVarieties(pageIndex + "", tagId);
    }
    @Override
    public int subContentViewId() {
        return R.layout.activity_variety_list;
    }
    
    @Override
    public void loadMore() {
        // Without a next page the call is ignored, so pageIndex never goes past the last page the
        // server reported.
        if(hasNextPage){
            pageIndex++;
            loadVarieties(pageIndex + "", tagId);
        }
    }
    
    @Override
    public void onOuterScroll(boolean show) {

    }
    

    
    @Override
    public void onTagSelected(List<TagMenu.TagItem> tagItems, String tagId) {

        // The empty view is re-attached relative to the tag bar before the new tag's results
        // arrive.
        emptyView.attach(tagBar, this);
        
        // The right button's icon shows whether a tag is active: the default filter icon for an
        // empty tagId, another icon otherwise.
        if (TextUtils.isEmpty(tagId)) {
            setRightButtonBackground(R.drawable.xfs_sy_sx);
        } else {
            setRightButtonBackground(R.drawable.dnw_yxtxqy_fl_black_1080);
        }
        // The grid is emptied right away, so old results do not show while the filtered page 1
        // loads.
        items.clear();
        if(adapter != null){
            adapter.setItems(items);
        }
        this.tagId = tagId;
        // Page is reset so that handleMessage treats the reply as a fresh list and clears before
        // adding.
        pageIndex = 1;
        gridView.startLoading();
        emptyView.hide();
        loadVarieties(pageIndex + "", this.tagId);
    }
    
    private void loadVarieties(String pageIndex, String tagId) {
        // Page and tag are passed as strings; the callback hands the reply to handleMessage.
        VarietyListRequest req = new VarietyListRequest(pageIndex, tagId);
        req.sendRequest(new AllVarietyRequestCallback(this));
    }
    
    /**
     * Caches a cell's child views in the cell's tag so recycled cells skip findViewById.
     */
    private class AllVarietyHolder {
        public ImageView coverImage;
        public TextView titleText;
        public ImageView typeIcon;
    }

    /**
     * Binds a private copy of the items to cells that show cover, title and a type icon.
     */
    class AllVarietyAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater = null;
        private List<GsonResponseObject.VarietyItem> items = new ArrayList<GsonResponseObject.VarietyItem>();

        public AllVarietyAdapter(Context context) {
            this.context = context;
            if (this.context != null)
                this.inflater = LayoutInflater.from(this.context);
        }
        
        /**
         * Clears and refills the internal list, so the caller's list is never held and the same
         * list can be passed back safely.
         */
        public void setItems(List<GsonResponseObject.VarietyItem> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; items have no stable id here.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            AllVarietyHolder holder = null;
            // Sizes are applied once, when a cell is inflated; recycled cells keep them.
            if (convertView == null) {
                holder = new AllVarietyHolder();
                convertView = inflater.inflate(R.layout.item_variety_game, null);
                View space = convertView.findViewById(R.id.v_space);
                ViewUtils.setHeight(space, 214);
                ViewUtils.setWidth(space, 360);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_card);
                ViewUtils.setSize(holder.coverImage, 316, 174);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_card_title);
                ViewUtils.setTextSize(holder.titleText, 24);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
                ViewUtils.setSize(holder.typeIcon, 54, 36);
                
                convertView.setTag(holder);
            } else {
                holder = (AllVarietyHolder) convertView.getTag();
            }
            GsonResponseObject.VarietyItem item = items.get(position);
            if (item != null) {
                // The margin is set on every bind because a recycled cell may come from a position
                // of the other parity.
                int margin = position % 2 == 0 ? 35 : 8; // 偶数个左边距离35，基数个左边距离8。
                ViewUtils.setMarginLeft(holder.coverImage, margin);
                imageLoader.displayImage(item.img_path, holder.coverImage, displayOptions);
                holder.titleText.setText(item.name);
                // Ad items hide the type icon. Other items show it, with the video icon when
                // video_type is exactly "1" and the voice icon for any other value, null included.
                if(item.isAd()){
                    holder.typeIcon.setVisibility(View.GONE);
                } else {
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    if ("1".equals(item.video_type)) {
                        holder.typeIcon.setImageResource(R.drawable.ico_video);
                    } else {
                        holder.typeIcon.setImageResource(R.drawable.ico_voice);
                    }
                }
                
                // Asks for a new layout so the margin just changed takes effect on a reused cell.
                convertView.requestLayout();
            }
            
            return convertView;
        }

    }
}
