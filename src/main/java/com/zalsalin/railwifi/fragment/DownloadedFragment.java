/*
 * Lists completed downloads from DownloadManager in a SwipeListView whose rows show a
 * swipe-revealed right view outside edit mode. Edit mode adds checkboxes, select-all and batch
 * delete. It is switched by DownloadEditEvent posts on EventBus; the fragment posts
 * STATUS_COMPLETE itself when a delete empties the list. selectedKeys, shared with the adapter and
 * its row listeners, holds the keys of checked items, and deleteButton is enabled only while that
 * set is non-empty. The adapter re-reads DownloadManager on every notifyDataSetChanged, and the
 * empty-text view is toggled after each change.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.DownloadManageActivity;
import com.zalsalin.railwifi.download.DownloadEvent;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StorageUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.SwipeListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DownloadedFragment extends BaseFragment implements View.OnClickListener 
{
    SwipeListView listView;
    DownloadedAdapter adapter;
    /**
     * Keys of checked items. They persist across edit-mode switches and are cleared after a delete
     * or when select-all is toggled off.
     */
    HashSet<String> selectedKeys = new HashSet<String>();
    private TextView deleteButton;
    /**
     * 142dp in pixels outside edit mode and 0 in edit mode. getView applies it only when it
     * inflates a row.
     */
    private int rightViewWidth = 0;
    LinearLayout bottomBar;
    TextView emptyView;
    /**
     * getView reads this to show or hide each row's checkbox and delete icon.
     */
    boolean editMode = false;
    
    /**
     * Posted on EventBus to enter or leave edit mode.
     */
    public enum DownloadEditEvent 
    {
        STATUS_EDIT,
        STATUS_COMPLETE
    }

    public void onEventMainThread(DoubleClickEvent event) 
    {
        switch (event) 
        {
        case DOUBLE_CLICK:
        {
            listView.smoothScrollToPosition(0);
        } 
            break;
        default:
            break;
        }
    }

    @Override
    protected void initViews(View rootView) 
    {
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom_bar);
        ViewUtils.setHeight(bottomBar, 66);
        // The select-all and delete bar stays hidden until edit mode starts.
        bottomBar.setVisibility(View.GONE);
        
        TextView allSelected = (TextView) rootView.findViewById(R.id.tv_all_selected);
        deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);
        ViewUtils.setTextSize(allSelected, 28);
        ViewUtils.setTextSize(deleteButton, 28);
        allSelected.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listView = (SwipeListView) rootView.findViewById(R.id.slv_downloaded);
        rightViewWidth = DensityUtils.dip2px(getActivity(), 142.0F);
        listView.setRightViewWidth(rightViewWidth);
        adapter = new DownloadedAdapter(getActivity());
        listView.setAdapter(adapter);
        
        emptyView = (TextView)rootView.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        emptyView.setText("暂无下载记录");
        if (adapter.getCount() == 0)
        {
            // With no downloads at creation, RightBtnStatus.BTN_STATUS_HIDE is posted for
            // DownloadManageActivity.
            EventBus.getDefault().post(DownloadManageActivity.RightBtnStatus.BTN_STATUS_HIDE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        
        // The selection starts empty, so the delete button starts disabled.
        updateDeleteButton();
        
        listView.setOnItemClickListener(new DownloadedItemClickListener(this));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_downloaded;
    }

    /**
     * Delivered on the posting thread, so the view changes here assume the event is posted from
     * the UI thread, as onClick does.
     */
    public void onEvent(DownloadEditEvent event) 
    {
        switch (event) 
        {
        case STATUS_EDIT: //开始编辑
        {
            rightViewWidth = 0;
            listView.setRightViewWidth(rightViewWidth);
            adapter.notifyDataSetChanged();
            // The adapter is set again because the new right-view width takes effect only in rows
            // inflated from now on.
            listView.setAdapter(adapter);
            
            bottomBar.setVisibility(View.VISIBLE);
            editMode = true;
        }
            break;
        case STATUS_COMPLETE: //完成编辑
        {
            rightViewWidth = DensityUtils.dip2px(getActivity(), 142.0F);
            listView.setRightViewWidth(rightViewWidth);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            
            bottomBar.setVisibility(View.GONE);
            editMode = false;
        }
            break;
        default:
            break;
        }
    }
    
    public void onEventMainThread(DownloadEvent event) 
    {
        switch (event.getType()) 
        {
        case STATUS_CHANGED:
        {
            // Only status changes whose flags have at least one of the two highest bits set
            // trigger a refresh.
            if ((event.getStatusFlags() & 0xc0000000) != 0)
            {
                adapter.notifyDataSetChanged();
                
                if (adapter.getCount() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }            
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_all_selected:
            // If every downloaded item is already selected, which is also true for an empty list,
            // the click clears the selection; otherwise it adds every key.
            if (isAllSelected()) {
                selectedKeys.clear();
            } else {
                for (DownloadItem item : DownloadManager.getInstance().getDownloadedItems()) {
                    selectedKeys.add(item.key);
                }
            }
            updateDeleteButton();
            adapter.notifyDataSetChanged();
            break;
        case R.id.tv_delete:
        { 
            // The keys are handed over before the set is cleared. The delete button is disabled
            // whenever the set is empty.
            DownloadManager.getInstance().deleteItems(selectedKeys);
            selectedKeys.clear();
            updateDeleteButton();
            adapter.notifyDataSetChanged();
            
            if (adapter.getCount() == 0)
            {
                EventBus.getDefault().post(DownloadManageActivity.RightBtnStatus.BTN_STATUS_HIDE);
                // Emptying the list also ends edit mode, through this fragment's own
                // DownloadEditEvent handler.
                EventBus.getDefault().post(DownloadEditEvent.STATUS_COMPLETE);
            }

            if (adapter.getCount() == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyView.setVisibility(View.GONE);
            }
        }
            break;
        default:
            break;
        }
    }
    
    /**
     * Only current downloads are checked; selected keys whose items are gone do not matter.
     */
    private boolean isAllSelected() 
    {
        for (DownloadItem item : DownloadManager.getInstance().getDownloadedItems()) 
        {
            if (!selectedKeys.contains(item.key)) 
            {
                return false;
            }
        }
        return true;
    }
    
    
    @Override
    public void onResume()
    {
        // The adapter is created in initViews, so it may still be null here.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }


    class DownloadedViewHolder 
    {
        TextView nameView;
        TextView sizeView;
        TextView sourceView;
        ToggleButton checkBox;
        ImageView deleteIcon;
        RelativeLayout rightView;
    }
    
    class DownloadedAdapter extends BaseAdapter
    {
        List<DownloadItem> items = new ArrayList<DownloadItem>();
        private Context context;
        private LayoutInflater inflater;

        public DownloadedAdapter(Context context) 
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
            reloadItems();
        }
        
        /**
         * Every refresh first resyncs with DownloadManager, so each notifyDataSetChanged call in
         * this fragment also reloads the data.
         */
        public void notifyDataSetChanged()
        {
            reloadItems();
            super.notifyDataSetChanged();
        }
        
        // Syncs the shown items with the download manager, keeping the existing order
        private void reloadItems()
        {
            // Items gone from the manager are removed and new ones are appended at the end. For
            // example, shown [A,B,C] and manager [B,D,C] give [B,C], then [B,C,D].
            List<DownloadItem> tmp = DownloadManager.getInstance().getDownloadedItems();
            for(Iterator<DownloadItem> it = items.iterator();it.hasNext();)
            {
                DownloadItem item = it.next();
                if (!tmp.contains(item))
                {
                    it.remove();
                }
            }
            for(int i=0;i<tmp.size();i++)
            {
                DownloadItem item = tmp.get(i);
                if (!items.contains(item))
                {
                    items.add(item);
                }
            }
        }
        
        @Override
        public int getCount()
        {
            return items.size();
        }
        
        public DownloadItem getDownloadItem(int index)
        {
            return items.get(index);
        }
        
        @Override
        public Object getItem(int position)
        {
            return getDownloadItem(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            DownloadedViewHolder holder = null;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_manage_downloaded, null);
                holder = new DownloadedViewHolder();
                holder.deleteIcon = (ImageView)convertView.findViewById(R.id.iv_delete);
                holder.checkBox = (ToggleButton)convertView.findViewById(R.id.tb_selected); 
                holder.rightView = (RelativeLayout)convertView.findViewById(R.id.item_right); 
                holder.nameView = (TextView)convertView.findViewById(R.id.tv_download_name);
                holder.sizeView = (TextView)convertView.findViewById(R.id.tv_file_size);
                holder.sourceView = (TextView)convertView.findViewById(R.id.tv_download_source);
                ViewUtils.setHeight(convertView.findViewById(R.id.rl_whole_item), 92);
                ViewUtils.setSize(holder.checkBox, 42, 42);
                ViewUtils.setMarginRight(holder.checkBox, 14);
                ViewUtils.setMarginTop(holder.nameView, 14);
                ViewUtils.setTextSize(holder.nameView, 26);
                ViewUtils.setMarginTop(holder.sourceView, 10);
                ViewUtils.setTextSize(holder.sourceView, 20);
                ViewUtils.setTextSize(convertView.findViewById(R.id.item_right_txt), 28);
                ViewUtils.setHeight(convertView.findViewById(R.id.item_right_txt), 128);
                
                // The right view's width is fixed when a row is inflated, from the rightViewWidth
                // of that moment.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                holder.rightView.setLayoutParams(params);
                
                ViewUtils.setSize(holder.deleteIcon, 42, 42);
                ViewUtils.setMarginLeft(holder.deleteIcon, 16);
                ViewUtils.setTextSize(holder.sizeView, 24);
                
                convertView.setTag(holder);
            }
            else
            {
                holder = (DownloadedViewHolder)convertView.getTag();
            }
            
            final DownloadItem item = items.get(position);
            holder.nameView.setText(item.name);
            holder.sourceView.setText(item.source);
            holder.sizeView.setText(StorageUtils.formatSize(item.fileSize));
            
            if (editMode)
            {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.deleteIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind because a recycled row now shows a different
            // item.
            holder.rightView.setOnClickListener(new DownloadedRightClickListener(this, item));
          
            holder.deleteIcon.setOnClickListener(new DownloadedDeleteClickListener(this, item));

            // The checkbox state comes from selectedKeys, not from the recycled view.
            if (selectedKeys.contains(item.key)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.checkBox.setOnCheckedChangeListener(new DownloadedCheckedChangeListener(this, item));


            return convertView;
        }
        
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        // Handles no messages.
        return false;
    }
 
    /** The downloaded tab shown in the screen that holds the given view (the tag is the class name). */
    static DownloadedFragment from(View view)
    {
        android.content.Context context = view.getContext();
        if (context instanceof android.support.v4.app.FragmentActivity)
        {
            return (DownloadedFragment) ((android.support.v4.app.FragmentActivity) context)
                    .getSupportFragmentManager().findFragmentByTag(DownloadedFragment.class.getName());
        }
        // findFragmentByTag gives null when no such fragment is attached.
        return null;
    }

    final void refreshEmptyView()
    {
        // Shows the empty text exactly when the adapter has no rows.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    final void updateDeleteButton() 
    {
        // Enabled only while at least one key is selected.
        if (selectedKeys.size() == 0) 
        {
            deleteButton.setEnabled(false);
        }
        else
        {
            deleteButton.setEnabled(true);
        }
    }
}
