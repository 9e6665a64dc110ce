/*
 * Groups the downloads from DownloadManager under three fixed download types and shows them in an
 * expandable list, where each non-empty group has a single child row holding a nested list of that
 * type's items. TypeAdapter keeps one group record and one item list per type at matching indexes.
 * Its notifyDataSetChanged override rebuilds them from the current download list before the view
 * redraws. The fragment listens on EventBus between onCreate and onDestroy, calls that refresh on
 * download events (progress events at most once per second) and scrolls to the top on a
 * double-click event.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.DownloadingAdapter;
import com.zalsalin.railwifi.download.DownloadEvent;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragmentSortByType extends BaseFragment
{
    private ExpandableListView expandableListView;
    private TextView emptyView;
    
    private long lastRefreshTime = 0l;
    TypeAdapter adapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    public boolean handleMessage(Message msg)
    {
        return false;
    }
    
    public void onEventMainThread(DoubleClickEvent event)
    {
        switch (event)
        {
            case DOUBLE_CLICK:
                expandableListView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void initViews(View view)
    {
        expandableListView = (ExpandableListView) view.findViewById(R.id.lv_downloading);
        adapter = new TypeAdapter();
        expandableListView.setAdapter(adapter);
        // This first call fills the per-type lists. The constructor only creates them empty, so
        // without this call every group would show a count of zero until a download event arrived.
        adapter.notifyDataSetChanged();
        
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        emptyView.setText("暂无下载记录");
        // The empty view is hidden here, and this class does not change its visibility afterwards.
        emptyView.setVisibility(View.GONE);
    }
    
    public void onEventMainThread(DownloadEvent event)
    {
        switch (event.getType())
        {
            case PROGRESS_CHANGED:
                // refresh at most once per second while progress is reported
                if (System.currentTimeMillis() - lastRefreshTime >= 1000l)
                {
                    // No list is passed in, because the adapter's override pulls the current
                    // download list from DownloadManager itself.
                    adapter.notifyDataSetChanged();
                    lastRefreshTime = System.currentTimeMillis();
                }
                break;
            case LIST_CHANGED:
            case STATUS_CHANGED:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_downloading_sort_type;
    }
    
    /**
     * Adapter with one group per download type. Its notifyDataSetChanged must run before the lists
     * are read, since that is where the per-type lists and counts are rebuilt.
     */
    class TypeAdapter extends BaseExpandableListAdapter
    {
        /**
         * groups and childLists are parallel: index i of each describes the same download type.
         */
        private List<GroupItem> groups = new ArrayList<GroupItem>();
        private List<List<DownloadItem>> childLists = new ArrayList<List<DownloadItem>>();
        private LayoutInflater inflater;
        
        /**
         * The fixed order APP_GAME, TVSERIAL, APP decides the group positions, and getGroupView
         * relies on position 0 being the first group.
         */
        public TypeAdapter()
        {
            GroupItem groupApp = new GroupItem(DownloadType.APP_GAME);
            groups.add(groupApp);
            childLists.add(new ArrayList<DownloadItem>());
            
            GroupItem groupTV = new GroupItem(DownloadType.TVSERIAL);
            groups.add(groupTV);
            childLists.add(new ArrayList<DownloadItem>());
            
            GroupItem groupSoft = new GroupItem(DownloadType.APP);
            groups.add(groupSoft);
            childLists.add(new ArrayList<DownloadItem>());
            
            // getActivity() must be available at construction, which holds because the adapter is
            // built in initViews.
            inflater = LayoutInflater.from(getActivity());
        }
        
        @Override
        public void notifyDataSetChanged()
        {
            // update data
            List<DownloadItem> newDownloadList = DownloadManager.getInstance().getDownloadList();
            // Each group goes through two passes: drop items no longer in the download list, then
            // add new items of the group's type while recounting.
            for (int i = 0; i < groups.size(); i++)
            {
                GroupItem groupItem = groups.get(i);
                DownloadType type = groupItem.type;
                List<DownloadItem> list = childLists.get(i);
                // remove
                for (int k = list.size() - 1; k > -1; k--)
                {
                    // Iterating from the end means a removal never shifts an unvisited element
                    // into the current index. The element is removed by equality with e.
                    DownloadItem e = list.get(k);
                    if (!newDownloadList.contains(e))
                    {
                        list.remove(e);
                    }
                }
                // add
                groupItem.count = 0;
                // count is rebuilt from zero each refresh. isEmpty starts true, so it turns false
                // only if this pass adds an item.
                groupItem.isEmpty = true;
                for (int k = 0; k < newDownloadList.size(); k++)
                {
                    DownloadItem e = newDownloadList.get(k);
                    // Example: the group list holds A, and the download list is A and B of this
                    // type plus C of another type. A is already present, so count becomes 1. B is
                    // added, so isEmpty becomes false and count becomes 2. C matches neither
                    // branch and is skipped.
                    if (!list.contains(e) && e.type == type)
                    {
                        list.add(e);
                        groupItem.isEmpty = false;
                        groupItem.count++;
                    }
                    else
                    {
                        // Items already in the list were only ever added with a matching type, so
                        // they count without a type check.
                        if (list.contains(e))
                        {
                            groupItem.count++;
                        }
                    }
                }
            }
            
            // The base notification comes last so the view redraws from the updated lists and
            // counts.
            super.notifyDataSetChanged();
        }
        
        @Override
        public int getGroupCount()
        {
            return groups.size();
        }
        
        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Each non-empty group has exactly one child row, because that row holds the whole
            // nested list rather than one row per item.
            return childLists.get(groupPosition).isEmpty() ? 0 : 1;
        }
        
        @Override
        public Object getGroup(int groupPosition)
        {
            return groups.get(groupPosition);
        }
        
        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // With at most one child per group, childPosition is 0 and this returns the group's
            // first item.
            return childLists.get(groupPosition).get(childPosition);
        }
        
        @Override
        public long getGroupId(int groupPosition)
        {
            // Ids are plain positions, which is consistent with hasStableIds returning false.
            return groupPosition;
        }
        
        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }
        
        @Override
        public boolean hasStableIds()
        {
            return false;
        }
        
        @Override
        public View getGroupView(int groupPosition,
                                 boolean isExpanded,
                                 View convertView,
                                 ViewGroup parent)
        {
            GroupHolder holder = null;
            // Inflated rows keep their view references in a GroupHolder tag, so recycled rows skip
            // the findViewById lookups.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_view_text_1, null);
                holder = new GroupHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.countView = (TextView) convertView.findViewById(R.id.tv_num);
                holder.redDot = (ImageView) convertView.findViewById(R.id.item_img_red);
                holder.topLayout = convertView.findViewById(R.id.layout_top);
                convertView.setTag(holder);
            }
            else
            {
                holder = (GroupHolder) convertView.getTag();
            }
            
            // The top layout is hidden on the first group row and shown on every later one.
            if(groupPosition == 0){
            	holder.topLayout.setVisibility(View.GONE);
            }
            else{
            	holder.topLayout.setVisibility(View.VISIBLE);
            }
            GroupItem groupItem = groups.get(groupPosition);
            DownloadType type = groupItem.type;
            // The label follows the group's type, and any type other than APP_GAME or TVSERIAL
            // gets the third label.
            if (type == DownloadType.APP_GAME)
            {
                holder.nameView.setText("游戏");
            }
            else if (type == DownloadType.TVSERIAL)
            {
                holder.nameView.setText("电视剧");
            }
            else
            {
                holder.nameView.setText("软件");
            }
            holder.countView.setText(groupItem.count + "");
            // The red dot follows isEmpty, so it shows only after a refresh that added a new item
            // to the group.
            if(groupItem.isEmpty){
            	holder.redDot.setVisibility(View.GONE);
            }else{
            	holder.redDot.setVisibility(View.VISIBLE);
            }
            

            // The click listener is set on every bind because a recycled row may now show a
            // different group, and the listener must hold the current GroupItem.
            convertView.setOnClickListener(new DownloadTypeGroupClickListener(this, groupItem));
            return convertView;
        }
        
        @Override
        public View getChildView(int groupPosition,
                                 int childPosition,
                                 boolean isLastChild,
                                 View convertView,
                                 ViewGroup parent)
        {
            ChildHolder holder = null;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.layout_listview, null);
                holder = new ChildHolder();
                holder.listView = (ListView) convertView.findViewById(R.id.lv_downloading);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ChildHolder) convertView.getTag();
            }
            // A new DownloadingAdapter is built on each bind over the same list object that
            // notifyDataSetChanged edits in place, so the nested list shows the latest items of
            // this group.
            holder.listView.setAdapter(new DownloadingAdapter(getActivity(),
                    childLists.get(groupPosition),
                    new DownloadTypeChildListener(this)));
            return convertView;
        }
        
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            // Returning false keeps the child row itself from being selected, so only the nested
            // list's rows handle touches.
            return false;
        }
        
        class GroupHolder
        {
            public TextView nameView;
            public TextView countView;
            public ImageView redDot;
            public View topLayout;
        }
        
        class ChildHolder
        {
            public ListView listView;
        }
        
        class GroupItem
        {
            public DownloadType type;
            public int count;
            public String label = "";
            public boolean isEmpty = false;
            
            public GroupItem(DownloadType type)
            {
                this.type = type;
            }
        }
    }
    
}
