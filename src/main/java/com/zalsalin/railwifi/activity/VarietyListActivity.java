/*
 * Shows the items of one variety, given by the "mediaid" extra, in a paged grid that may have a
 * clickable banner header. onCreate finishes when the extra is missing or empty; otherwise it asks
 * for page 1, passing mediaId where a tag is expected. handleMessage uses the page-1 reply to set
 * up the banner header when it carries an object_id, then appends each page's items and copies
 * them into the adapter. A banner click opens VarietyDetailsActivity with the stored id, image
 * path and type. loadMore and reloadNet reuse the same mediaId, with pageIndex shared between them
 * and handleMessage.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.VarietyListRequest;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.FooterLayoutHelper;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 综艺列表界面
public class VarietyListActivity extends TitleRootActivity implements PreLoadListView.OnLoadMoreListener {
    private String firstTitle = null;
    private GsonResponseObject.TagList tagList = null;
    private String mediaId = null;
    /**
     * One-based page number, raised by loadMore before the request so it still names the requested
     * page when the reply is handled.
     */
    int pageIndex = 1;
    /**
     * Set from the last reply's isNextPage flag; loadMore does nothing while it is false.
     */
    boolean hasNextPage = false;
    
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions = null;
    
    ImageView typeIcon;
    
    /**
     * First successful reply; its object_id is sent with the statistics event when the banner is
     * clicked.
     */
    GsonResponseObject.VarietyListResp firstResponse;
    
    PreLoadGridView gridView = null;
    List<GsonResponseObject.VarietyItem> items = new ArrayList<GsonResponseObject.VarietyItem>();
    VarietyAdapter adapter = null;
    
    View headerView;
    
    ImageView banner;
    /**
     * Copied from the page-1 reply when it has an object_id; the banner click needs them to open
     * the details screen.
     */
    String objectId;
    String videoType;
    String shareImagePath;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Cover and banner images are cached in memory and on disk, and decoded with power-of-two
        // subsampling in RGB_565. One default drawable covers empty, failed and loading images,
        // and corners are rounded by 6dp in pixels.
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
        hideRightButton();
        
        Intent intent = getIntent();
        
        if(intent != null){
            // The mediaid extra is required; a missing or empty value closes the screen without a
            // request.
            mediaId = intent.getStringExtra("mediaid");
            if(TextUtils.isEmpty(mediaId)){
                finish();
            }else{
                
                // mediaId is sent in the request's tag position, so this screen lists the items
                // that belong to that media.
                loadVarieties(pageIndex + "", mediaId);
                firstTitle = intent.getStringExtra("key_first_title");
                setTitleText(firstTitle);
            }
        }else{
            finish();
        }
        // Runs on every path, including after finish(), so the views exist before any reply is
        // handled.
        initViews();
    }

    private void loadVarieties(String pageIndex, String tagId) {
        VarietyListRequest req = new VarietyListRequest(pageIndex, tagId);
        req.sendRequest(new VarietyListRequestCallback(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
    
    private void initViews() {
        gridView = (PreLoadGridView) findViewById(R.id.gv_game_card);
        gridView.setPreLoadListener(this);
        // The header is inflated once here but is added to the grid only when a page-1 reply
        // carries an object_id.
        headerView = getLayoutInflater().inflate(R.layout.header_variety_list, null);
        FooterLayoutHelper helper = new FooterLayoutHelper(this);
        // Adapts the inflated header to the header_variety_list layout before its views are sized.
        helper.adaptLayout(R.layout.header_variety_list, headerView);
        banner = (ImageView)headerView.findViewById(R.id.iv_banner);
        banner.setOnClickListener(this);
        ViewUtils.setSize(banner, 650, 175);
        // The grid gets the same width, 650, as the banner, so the header and the cells line up.
        ViewUtils.setWidth(gridView, 650);
        ViewUtils.setMarginLeft(gridView, 35);
        ViewUtils.setMarginTop(gridView, 30);
        gridView.setHorizontalSpacing(DensityUtils.dipToPx(this, 16));
        gridView.setVerticalSpacing(DensityUtils.dipToPx(this, 30));
        gridView.setSelector(new ColorDrawable(0x0));
        
        // The type icon lives in the header and marks the banner's item as video or voice.
        typeIcon = (ImageView) headerView.findViewById(R.id.iv_type);
        ViewUtils.setSize(typeIcon, 54, 36);
        
        // The adapter is created up front so handleMessage can call setItems without a null check.
        adapter = new VarietyAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new VarietyGridItemClickListener(this));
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
        // The banner opens details only when objectId is non-empty. It passes mediaid, the share
        // image path and variety_type 1 when videoType is "1", else 0.
        case R.id.iv_banner:
            // 头文件点击
            if(TextUtils.isEmpty(objectId)){
                
            }else if(TextUtils.isEmpty(objectId)){
                
            }else{
                // The event carries firstResponse's object_id, which comes from the same page-1
                // reply as objectId.
                StatisticsUtils.onEvent(this, "varietytaglist_recommend", firstResponse.object_id);
                Intent intent = new Intent(this, VarietyDetailsActivity.class);
                intent.putExtra("mediaid", objectId);
                intent.putExtra("share_img_path", shareImagePath);
                intent.putExtra("variety_type", "1".equals(videoType)? 1:0);
                startActivity(intent);
            }
            
            break;
        case R.id.btn_title_right:
            break;
        default:
            super.onClick(v);
        }
    };
    
    
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // obj is cast to a VarietyListResp. A null obj or a status other than "0" goes to the
        // failure branches, which split on pageIndex.
        case -1170936:
            if (msg.obj != null) {
                GsonResponseObject.VarietyListResp varietyListResp = (GsonResponseObject.VarietyListResp) msg.obj;

                if ("0".equals(varietyListResp.status)) { // success

                    hideNotNet();

                    if (this.firstResponse == null) {
                        this.firstResponse = varietyListResp;
                    }

                    // Header handling and clearing happen only for page 1, so later pages append
                    // without touching the banner.
                    if (pageIndex == 1) {                        

                        // A page-1 reply without an object_id hides the type icon and never adds
                        // the header, so the grid starts with the items.
                        if (TextUtils.isEmpty(varietyListResp.object_id)) {
                            typeIcon.setVisibility(View.GONE);
                        } else {
                            objectId = varietyListResp.object_id;
                            videoType = varietyListResp.video_type;
                            shareImagePath = varietyListResp.img_path;
                            gridView.addHeaderView(headerView);
                            imageLoader.displayImage(varietyListResp.img_path, banner, displayOptions);
                            typeIcon.setVisibility(View.VISIBLE);
                            if ("1".equals(varietyListResp.video_type)) {
                                typeIcon.setImageResource(R.drawable.ico_video);
                            } else {
                                typeIcon.setImageResource(R.drawable.ico_voice);
                            }
                        }
                        items.clear();
                    }

                    if (varietyListResp.list != null && varietyListResp.list.length != 0) {
                        
                        Collections.addAll(items, varietyListResp.list);                                                
                    } 
                    // The adapter receives a copy even when the page is empty, so the grid always
                    // matches items.
                    adapter.setItems(items);
                    
                    // Only the exact string "1" keeps paging on; any other value, null included,
                    // stops it.
                    hasNextPage = "1".equals(varietyListResp.isNextPage);
                    gridView.setHasNextPage(hasNextPage);
                    gridView.stopLoading();
                } else {
                    // A failed first page shows the no-network screen. A later failure only sets
                    // the grid's state and keeps pageIndex, so reloadNet repeats that page.
                    if (pageIndex == 1) {
                        showNotNet();
                    } else {
                        gridView.setState(1);
                    }
                }
            } else {
                if (pageIndex == 1) {
                    showNotNet();
                } else {
                    gridView.setState(1);
                }
            }

            break;
        }
        return false;
    }
    
    @Override
    protected void reloadNet() {
        super.reloadNet();
        // Retries the current page for the same mediaId.
        loadVarieties(pageIndex + "", mediaId);
    }
    
    @Override
    public int subContentViewId() {
        return R.layout.activity_variety_list;
    }
    
    @Override
    public void loadMore() {
        // Ignored once the server reports no next page, so pageIndex stops at the last page.
        if(hasNextPage){
            pageIndex++;
            loadVarieties(pageIndex + "", mediaId);
        }
    }
    
    /**
     * Holds a cell's child views in the cell's tag so binding a recycled cell needs no lookups.
     */
    private class VarietyHolder {
        public ImageView coverImage;
        public TextView titleText;
        public ImageView typeIcon;
    }

    /**
     * Binds a private copy of the items to cells that show cover, title and a type icon.
     */
    class VarietyAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater = null;
        private List<GsonResponseObject.VarietyItem> items = new ArrayList<GsonResponseObject.VarietyItem>();

        public VarietyAdapter(Context context) {
            this.context = context;
            if (this.context != null)
                this.inflater = LayoutInflater.from(this.context);
        }
        
        /**
         * Clears and refills its own list from the given one, then redraws, so the caller's list
         * is never held.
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
            // Position doubles as the id; items carry no stable id here.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            VarietyHolder holder = null;
            // Size settings run only when a cell is inflated; recycled cells keep them.
            if (convertView == null) {
                holder = new VarietyHolder();
                convertView = inflater.inflate(R.layout.item_variety_game, null);
                View space = convertView.findViewById(R.id.v_space);
                ViewUtils.setHeight(space, 214);
                ViewUtils.setWidth(space, 316);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_card);
                ViewUtils.setHeight(holder.coverImage, 174);
                ViewUtils.setWidth(holder.coverImage, 316);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_card_title);
                ViewUtils.setTextSize(holder.titleText, 24);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
                ViewUtils.setSize(holder.typeIcon, 54, 36);
                
                convertView.setTag(holder);
            } else {
                holder = (VarietyHolder) convertView.getTag();
            }
            // No left margin is set per position here; the grid's horizontal spacing separates the
            // cells.
            GsonResponseObject.VarietyItem item = items.get(position);
            if (item != null) {
                imageLoader.displayImage(item.img_path, holder.coverImage, displayOptions);
                holder.titleText.setText(item.name);
                // Ads hide the type icon. Other items show the video icon when video_type is
                // exactly "1" and the voice icon for any other value.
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
            }
            
            return convertView;
        }

    }
}
