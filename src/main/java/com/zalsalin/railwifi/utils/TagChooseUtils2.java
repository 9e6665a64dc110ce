/*
 * Shows a list of tags as a grid inside a drop-down popup and tracks which one is selected.
 * Callers pass tags through setItemData, may set colors and a change listener, then call
 * showPopWindow, which builds the popup the first time it is needed. The tag list is read by the
 * click handler, the grid adapter keeps its own copy of the names, and the selected index decides
 * which cell gets the highlight color. The constructor registers the instance with EventBus so a
 * TAG_MOVEUP event hides the popup, and destory must be called when done so it stops receiving
 * events.
 */
package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.TagDismissEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 线路等选项的弹出菜单选择
 */
public class TagChooseUtils2 {
    private static final String TAG = "TagChooseUtils2";

    private static final int DEFAULT_BG_COLOR = 0xffffffff;
    private static final int DEFAULT_TOP_LINE_COLOR = 0xffc8c8c8;
    private static final int DEFAULT_ITEM_SELECT_COLOR = 0xffe12584;
    private static final int DEFAULT_ITEM_UNSELECT_COLOR = 0xff3f3e43;
    
    /**
     * Null until the first showPopWindow call that has an anchor and tags, and null again after
     * destory; isShowing reports false while it is null.
     */
    private PopupWindow mPopWindow;
    /**
     * setItemData clears and refills this same list, so the click handler always indexes the
     * current tags.
     */
    private List<TagList> mList = new ArrayList<TagList>();
    private Context mContext;
    /**
     * Created together with the popup, so setItemData only pushes names to the grid and resets the
     * selection once the popup has been built.
     */
    private LabelSelecter mLabelAdapter;
    private LayoutInflater mInflater;
    private OnChangeTagListener mListener = null;
    /**
     * Index into mList of the highlighted tag; it starts at 0 and is what getSelectItem returns.
     */
    private int nSelectItem = 0;
    
    private int nBackGroundColor = DEFAULT_BG_COLOR;
    private int nTopLineColor = DEFAULT_TOP_LINE_COLOR;
    private int nSelectColor = DEFAULT_ITEM_SELECT_COLOR;
    private int nUnSelectColor = DEFAULT_ITEM_UNSELECT_COLOR;
    
    public TagChooseUtils2(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Registering here means the instance receives every TagDismissEvent post until destory
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 标签更改监听
     */
    public interface OnChangeTagListener {
    	
    	public void onChangeListener(TagList pInfo);
    	
    }
    
    /**
     * 设置标签更改的监听函数
     * @param pListener
     */
    public void setOnChangeLinener(OnChangeTagListener pListener) {
    	mListener = pListener;
    }
    
    /**
     * Background and line colors are read only when the popup is built, so changing them after the
     * first show has no effect; the text colors are read on each cell redraw.
     */
    public void setColorParams(int nBGColor, int nLineColor, int nSelColor, int nUnSelColor) {
    	nBackGroundColor = nBGColor;
    	nTopLineColor = nLineColor;
    	nSelectColor = nSelColor;
    	nUnSelectColor = nUnSelColor;
    }
    
    public void setBgColor(int nColor) {
    	nBackGroundColor = nColor;
    }
    
    public void setSelectColor(int nColor) {
    	nSelectColor = nColor;
    }
    
    public void setUnSelectColor(int nColor) {
    	nUnSelectColor = nColor;
    }
    
    public void setTopLineColor(int nColor) {
    	nTopLineColor = nColor;
    }

    /**
     * A null array is ignored and the current tags stay, while the list overload treats null as an
     * empty list.
     */
    public void setItemData(TagList[] lst) {
        if(lst != null) {
            List<TagList> tmpList = new ArrayList<TagList>();
            Collections.addAll(tmpList, lst);

            setItemData(tmpList);
        } 
    }

    /**
     * An nSelect outside 0 to size-1 falls back to 0, for example 5 with three tags selects index
     * 0; before the popup exists only the tag list changes and nSelect is not stored.
     */
    public void setItemData(List<TagList> lst, int nSelect) {
        mList.clear();
        if(lst != null) {
            mList.addAll(lst);
        }

        if(mLabelAdapter != null) {
            if(nSelect < mList.size() && nSelect >= 0) {
                nSelectItem = nSelect;
            } else {
                nSelectItem = 0;
            }
            mLabelAdapter.setData(mList);
        }
    }
    
    /**
     * Moves the selection back to the first tag, but only once the grid already exists.
     */
    public void setItemData(List<TagList> lst) {
        mList.clear();
        if(lst != null) {
            mList.addAll(lst);
        }

        if(mLabelAdapter != null) {
            nSelectItem = 0;
            mLabelAdapter.setData(mList);
        }
    }
    
    /**
     * 初始化菜单
     */
    private void initPopWindow() {
        View vPopView = mInflater.inflate(R.layout.dialog_tv_all_select, null);
        vPopView.setBackgroundColor(nBackGroundColor);

        View vLine1 = vPopView.findViewById(R.id.v_line1);
        ViewUtils.setHeight(vLine1, 1);
        vLine1.setBackgroundColor(nTopLineColor);
        
        GridView dlgGv = (GridView) vPopView.findViewById(R.id.gv_all_label);
        dlgGv.setVerticalSpacing(DisplayUtil.getSize(mContext, 28.0f));
        dlgGv.setHorizontalSpacing(DisplayUtil.getSize(mContext, 10.0f));
        // A transparent selector hides the grid's default press highlight, so the text color is
        // the only selection cue.
        dlgGv.setSelector(new ColorDrawable(0));
        
        ViewUtils.setMarginTop(dlgGv, 28);
        ViewUtils.setMarginBottom(dlgGv, 44);

        // The adapter copies only the tag names from mList at this point.
        mLabelAdapter = new LabelSelecter(mList);
        dlgGv.setAdapter(mLabelAdapter);
        dlgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicking the selected tag or a position outside the list does nothing; otherwise
				// the listener gets the tag before the grid redraws with the new highlight.
				if(position < mList.size() && position >= 0 && nSelectItem != position) {
					nSelectItem = position;
					if(mListener != null) {
						mListener.onChangeListener(mList.get(position));
					}
					mLabelAdapter.notifyDataSetChanged();
				}
			}
		});
        
        mPopWindow = new PopupWindow(vPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(false);
    }

    /**
     * Called by EventBus for each TagDismissEvent, including the TAG_SHOW and TAG_DISMISS posts
     * this class sends itself, which reach the default branch and so cause no loop.
     */
    public void onEvent(TagDismissEvent event) {
        switch (event) {
            case TAG_MOVEUP:
                Log.d(TAG, "Dismiss popup window.");
                dismissPopWindow();
                break;

            default:
                break;
        }
    }
    
    /**
     * Dismisses and drops the popup, then unregisters from EventBus; a later showPopWindow would
     * rebuild the popup, but TAG_MOVEUP would no longer hide it.
     */
    public void destory() {
    	if(mPopWindow != null) {
    		mPopWindow.dismiss();
    		mPopWindow = null;
    	}
    	EventBus.getDefault().unregister(this);
    }
    

    public boolean isShowing() {
    	boolean rtValue = false;
        if (mPopWindow != null) {
        	rtValue = mPopWindow.isShowing();
        }
        
        return rtValue;
	}

    public void showPopWindow(View view, int yOffSet) {
        // With no anchor or no tags nothing is built or shown, and no TAG_SHOW is posted.
        if (view == null || mList.isEmpty()) {
            return;
        }

        if (mPopWindow == null) {
            initPopWindow();
        }

        // 通知弹窗即将显示
        EventBus.getDefault().post(TagDismissEvent.TAG_SHOW);
        
        // yOffSet moves the popup down from the anchor's bottom edge, and a negative value moves
        // it up.
        mPopWindow.showAsDropDown(view, 0, yOffSet);
    }

    public void showPopWindow(View view) {
    	showPopWindow(view, 0);
    }
    
    /**
     * TAG_DISMISS is posted even when the popup was never created.
     */
    public void dismissPopWindow() {
        // 通知弹窗即将关闭
        EventBus.getDefault().post(TagDismissEvent.TAG_DISMISS);
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }
    
    public int getSelectItem() {
        return nSelectItem;
    }
    
    /*
     * 适配器
     */
    private class LabelSelecter extends BaseAdapter {
        
        List<String> lstData;

        public LabelSelecter(List<TagList> data) {
            lstData = new ArrayList<String>();
            
            initData(data);
        }
        
        public void setData(List<TagList> data) {
            initData(data);
        }
        
        /**
         * Stores each tag's name in order, so grid position i matches mList index i as long as
         * both are refreshed together.
         */
        private void initData(List<TagList> data) {
            lstData.clear();
            for(int i = 0; i < data.size(); i++) {
                lstData.add(data.get(i).name);
            }
            
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            return lstData.size();
        }

        @Override
        public String getItem(int position) {
            return lstData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup ViewGroup) {
            // Every bind sets the text color again because a recycled cell keeps the color from
            // its previous position.
            final String itemEle = getItem(position);
            if (null != itemEle) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_tv_item_select, null);
                    holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);

                    // Text size is set only when a cell is first created; recycled cells keep it.
                    ViewUtils.setTextSize(holder.tvLabel, 26);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (null != holder) {
                    if (position == nSelectItem) {
                        holder.tvLabel.setTextColor(nSelectColor);
                    } else {
                        holder.tvLabel.setTextColor(nUnSelectColor);
                    }
                    
                    holder.tvLabel.setText(itemEle);
                }
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView tvLabel;
        }
        
    }

}
