/*
 * Shows the download list kept by DownloadManager in a ListView, with a text view that replaces it
 * when the list is empty. The fragment listens on EventBus from onCreate to onDestroy. Download
 * events re-fetch the list and redraw the adapter, and a double-click event scrolls back to the
 * top. The adapter reports emptiness back through onEmptyChanged.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.DownloadingAdapter;
import com.zalsalin.railwifi.adapter.OnDownloadListChangeListener;
import com.zalsalin.railwifi.download.DownloadEvent;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public class DownloadingFragment extends BaseFragment
implements OnDownloadListChangeListener
{
    private ListView listView;
    private TextView emptyView;
    
    private long lastRefreshTime = 0l;
    DownloadingAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // whole lifetime, not just to its view.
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
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void initViews(View view)
    {
        listView = (ListView) view.findViewById(R.id.lv_downloading);
        // Passing this as the OnDownloadListChangeListener lets the adapter call onEmptyChanged
        // and onUpdate on this fragment.
        adapter = new DownloadingAdapter(getActivity(), DownloadManager.getInstance().getDownloadList(), this);
        listView.setAdapter(adapter);
        
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        emptyView.setText("暂无下载记录");
        
        // The first visibility is decided here from the adapter count, and later changes arrive
        // through onEmptyChanged.
        if(adapter.getCount() != 0){
        	emptyView.setVisibility(View.GONE);
        }
        else{
        	emptyView.setVisibility(View.VISIBLE);
        }
        
        ViewUtils.setPadding(listView, 30);

		listView.setOnItemClickListener(new DownloadingItemClickListener(this));
    }
    
    public void onEventMainThread(DownloadEvent event)
    {
        switch (event.getType())
        {
            case PROGRESS_CHANGED:
                // refresh at most once per second while progress is reported
                if(System.currentTimeMillis() - lastRefreshTime >= 1000l){
                	// The list is fetched from DownloadManager again on each refresh and handed to
                	// the adapter before redrawing.
                	adapter.setItems(DownloadManager.getInstance().getDownloadList());
                	adapter.notifyDataSetChanged();
                	lastRefreshTime = System.currentTimeMillis();
                }
                break;
            // List and status changes refresh at once, without the one-second throttle.
            case LIST_CHANGED:
            case STATUS_CHANGED:
                adapter.setItems(DownloadManager.getInstance().getDownloadList());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_downloading;
    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {
    	if(isEmpty){
    		emptyView.setVisibility(View.VISIBLE);
        }
        else{
        	emptyView.setVisibility(View.GONE);
        }
    }

	@Override
	public void onUpdate() {
	}
}
