/*
 * Shows the favourites of type "4" and keeps that list in step with store results and server lists
 * arriving over EventBus. onCreate fills items before any view exists. initViews gives the same
 * list to the adapter, so later changes to items show once notifyDataSetChanged is called. The
 * fragment subscribes in initViews and unsubscribes in onDestroy. Three handlers run on the main
 * thread: a double click scrolls to the top, a StoreUpEvent updates the sync flag and action of
 * one item, and a StoreListResp merges in server items that are not yet stored.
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
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BookFavouriteFragment extends BaseFragment{

	private ListView listView;
	private FavouriteAdapter adapter;
	private TextView emptyView;
	private List<GsonResponseObject.StoreListSubElem> items = new ArrayList<GsonResponseObject.StoreListSubElem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The adapter built in initViews wraps this same list, so whatever is loaded here is what
		// it shows first.
		MyFavouriteActivity.loadFavourites(items, "4");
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
	
	public void onEventMainThread(DoubleClickEvent event){
		switch (event) {
		case DOUBLE_CLICK:
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initViews(View rootView) {
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		ViewUtils.setTextSize(emptyView, 30);
		String channelName = NewHomePageFragment.getChannelNameByType("4");
		if(TextUtils.isEmpty(channelName)){
			channelName = "";
		}
		emptyView.setText("" + channelName + "");
		listView = (ListView) rootView.findViewById(R.id.lv_movie_record);
		adapter = new FavouriteAdapter(getActivity(), items, "4");
		listView.setAdapter(adapter);
		if(adapter.getCount() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new BookFavouriteItemClickListener(this));
		// A sticky registration at once delivers the latest posted event of each handled type, so
		// a list response that arrived before the view existed is merged now. It must come after
		// listView, adapter and emptyView are set, because the handlers use them.
		EventBus.getDefault().registerSticky(this);
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewing_record;
	}
	
	public void onEventMainThread(StoreUpEvent event){
		// The lookup matches on the value the event carries in getStatus(). With no match the
		// event is ignored and the list is left unchanged.
		GsonResponseObject.StoreListSubElem elem = MyFavouriteActivity.findById(items, event.getStatus());
		if(elem != null){
			switch (event) {
			case STATUS_SUCC:
				// A success clears the pending-sync flag, a failure sets it, and other event
				// values leave it as it was.
				elem.needSysn = false;
				break;
			case STATUS_FAIL:
				elem.needSysn = true;
				break;
			default:
				break;
			}
			elem.action = event.getMessage();
			adapter.notifyDataSetChanged();
			if(adapter.getCount() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}
	}
	
	public void onEventMainThread(GsonResponseObject.StoreListResp event){
		GsonResponseObject.StoreListSubElem[] elems = MyFavouriteActivity.findSubList(event, "4");
		if(elems != null && elems.length > 0){
			for(GsonResponseObject.StoreListSubElem elem : elems){
				// contains uses StoreListSubElem.equals, so only items that are not already in the
				// list go on to the next checks.
				if(!items.contains(elem)){
					// An empty storetime becomes "0" before insertSorted places the item.
					if(StringUtils.isEmpty((CharSequence) elem.storetime)){
						elem.storetime = "0";
					}
					// Items already saved for type "4" are skipped. A new item is both shown and
					// saved, so a repeated response will not add it twice.
					if(!FavouriteManager.getInstance().isFavourite(elem.object_id, "4")){
						MyFavouriteActivity.insertSorted(items, elem);
						Fav f = FavouriteManager.toFav(elem, "");
						// If toFav returns null, the item is shown but not saved.
						if(f != null){
							FavouriteManager.getInstance().addFav(f);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			if(adapter.getCount() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}
	}

}
