/*
 * Lists the user's favourites of type "2". The list is loaded from local storage when the fragment
 * is created, then kept up to date by EventBus events. favList is shared by reference with
 * FavouriteAdapter, so each handler changes it and then refreshes the adapter and the empty
 * message. Sticky registration happens only after the views exist, because every handler touches
 * them; it ends in onDestroy.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MyFavouriteActivity;
import com.zalsalin.railwifi.adapter.FavouriteAdapter;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.StoreUpEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListSubElem;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MovieFavouriteFragment extends BaseFragment 
{
	private ListView listView;
	
	private FavouriteAdapter recordAdapter;
	
	private TextView emptyView;
	
	private List<StoreListSubElem> favList = new ArrayList<StoreListSubElem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Filled before initViews builds the adapter over the same list, so the first count there
		// already decides whether the empty message shows.
		MyFavouriteActivity.loadFavourites(favList, "2");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void initViews(View view) {
		emptyView = (TextView) view.findViewById(R.id.tv_empty);
		ViewUtils.setTextSize(emptyView, 30);
		String channelName = NewHomePageFragment.getChannelNameByType("2");
		if (TextUtils.isEmpty(channelName)) {
			channelName = "";
		} 
		// The empty message names the channel of type "2", or nothing if that name is empty.
		emptyView.setText(""+channelName+"");
		
		listView = (ListView) view.findViewById(R.id.lv_movie_record);
        
		recordAdapter = new FavouriteAdapter(getActivity(), favList, "2");
		listView.setAdapter(recordAdapter);	
        
        if (recordAdapter.getCount() == 0) {
        	emptyView.setVisibility(View.VISIBLE);
        } else {
        	emptyView.setVisibility(View.GONE);
        }
        
        listView.setOnItemClickListener(new MovieFavouriteItemClickListener(this));
        // Sticky registration delivers the latest event already posted of each handled type right
        // away, so a server list posted before the view existed is still merged.
        EventBus.getDefault().registerSticky(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewing_record;
	}

	public void onEventMainThread(StoreUpEvent event) {
		// Looks the entry up by the value of getStatus(); when no entry matches, nothing changes.
		// A success clears needSysn, a failure sets it, and the event message becomes the entry's
		// action.
		StoreListSubElem elem = MyFavouriteActivity.findById(favList, event.getStatus());
		if (elem != null) {
			switch (event) {
			case STATUS_SUCC:
				// 不需要同步
				elem.needSysn = false;
				break;
			case STATUS_FAIL:
				// 需要同步
				elem.needSysn = true;
				break;
			default:
				break;
			}
			elem.action = event.getMessage();
			
			recordAdapter.notifyDataSetChanged();
			
	        if (recordAdapter.getCount() == 0) {
	        	emptyView.setVisibility(View.VISIBLE);
	        } else {
	        	emptyView.setVisibility(View.GONE);
	        }
		}
	}
	
	public void onEventMainThread(DoubleClickEvent event) {
		switch (event) {

		case DOUBLE_CLICK:
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;			
		}
	}
	
	public void onEventMainThread(StoreListResp event) {
		// Adds only entries that are not already in the list (by equals) and not already stored
		// for type "2". Each new entry is inserted in sorted order and saved locally. A missing
		// storetime becomes "0" before sorting.
		StoreListSubElem[] list = MyFavouriteActivity.findSubList(event, "2");
		if (list != null && list.length > 0) { 
			for (StoreListSubElem elem : list) {
				if(!favList.contains(elem)) {
					if (StringUtils.isEmpty(elem.storetime)) {
						elem.storetime = "0";
					}
					if (!FavouriteManager.getInstance().exists(elem.object_id, "2")){
						MyFavouriteActivity.insertSorted(favList, elem);
						Fav fav = FavouriteManager.createFav(elem,"");
						if (fav != null) {
							FavouriteManager.getInstance().insert(fav);
						}
					}
					
				}
				
			}
			recordAdapter.notifyDataSetChanged();
			
	        if (recordAdapter.getCount() == 0) {
	        	emptyView.setVisibility(View.VISIBLE);
	        } else {
	        	emptyView.setVisibility(View.GONE);
	        }
		}
	}
	
	
}
