/*
 * Lists music play history, reduced to the latest entry per item by
 * TvSerialRecordFragment.latestPerItem. onResume reloads the list and builds a new adapter each
 * time, so history changes made while the fragment was paused show up when it returns.
 * RecordCleanEvent either empties the list or reloads it in place, and DoubleClickEvent scrolls to
 * the top. Two static helpers search PlayBean lists by name.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.adapter.CommonAdapter;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.RecordCleanEvent;
import com.zalsalin.railwifi.music.PlayBean;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JokRecordFragment extends BaseFragment
{
    private ListView listView;
    private TextView emptyView;
    /**
     * onResume replaces this list with a freshly loaded one and gives that same object to the
     * adapter, which the event handlers then edit in place.
     */
    private List<PlayHistory> records = new ArrayList<PlayHistory>();
    private CommonAdapter<PlayHistory> adapter;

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
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }
    
    public void onEventMainThread(RecordCleanEvent event)
    {
        switch (event)
        {
            case RECORD_CLEAN:
                // The list given to the adapter is cleared in place, so the redraw shows no rows
                // and the empty text appears.
                records.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                break;
            case RECORD_MUSIC_UPDATE:
            	records.clear();
            	// The list is reloaded in place rather than reassigned, so it stays the object the
            	// adapter was given.
            	records.addAll(TvSerialRecordFragment.latestPerItem(PlayHistoryManager.getInstance().getMusicHistories()));
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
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

	/**
	 * Linear search that returns the first bean whose name equals the given name. It returns null
	 * when either argument is null or nothing matches; for example, searching "b" in [a, b, b]
	 * returns the first b.
	 */
	public static PlayBean findBeanByName( String name, ArrayList<? extends PlayBean> list ){
    	if( null == name || null == list ){
    		return null;
    	}
    	
    	for (PlayBean bean : list) {
			if (name.equals(bean.name)) {
				return bean;
			}
		}
    	
    	return null;
    }

	/**
	 * Only the final element is compared: "c" in [a, b, c] gives true, "b" gives false, and an
	 * empty or null list gives false.
	 */
	public static boolean isLastBean( String name, ArrayList<PlayBean> list ){
    	if( null == name || null == list ){
    		return false;
    	}
    	
    	int len = list.size();
    	
    	if (len > 0) {
			if (name.equals(list.get(len - 1).name)) {
				return true;
			}
		}
    	
    	return false;
    }

    
    @Override
    public void onResume()
    {
        // The history is reloaded on every resume, and the adapter and click listener are rebuilt
        // over the new list.
        records = TvSerialRecordFragment.latestPerItem(PlayHistoryManager.getInstance().getMusicHistories());
        adapter = new JokRecordAdapter(this, getActivity(), R.layout.item_jok_record, records);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(new JokRecordItemClickListener(this));
        if (adapter.getCount() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    
    @Override
    protected void initViews(View view)
    {
        listView = (ListView) view.findViewById(R.id.lv_movie_record);
        
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        // The empty text takes its name from the channel of type "5", with a fixed fallback when
        // that name is empty.
        String name = NewHomePageFragment.getChannelNameByType("5");
        if(TextUtils.isEmpty(name)){
        	name = "逗你玩";
        }
        
        emptyView.setText("暂无" + name + "记录");
        
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_viewing_record;
    }
    
}
