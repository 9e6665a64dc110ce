/*
 * Lists the book history from PlayHistoryManager. Each row shows name, source and data, and its
 * continue button is tied to that row's PlayHistory. The fragment subscribes to EventBus in
 * onCreate and unsubscribes in onDestroy. A double click scrolls to the top, and a clean event
 * empties the list in place. The adapter is rebuilt on every onResume, so the list reflects
 * changes made while the fragment was away. HistoryAdapter reuses row views through a ViewHolder
 * kept in each view's tag.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.RecordCleanEvent;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BookRecordFragment extends BaseFragment{

	private ListView listView;
	private HistoryAdapter adapter;
	private TextView emptyView;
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
	
	/**
	 * Relies on adapter having been created by onResume, and on emptyView from initViews.
	 */
	public void onEventMainThread(RecordCleanEvent event){
		switch (event) {
		case RECORD_CLEAN:
			// This clears the list the adapter was built with, so the emptied state shows without
			// a new adapter.
			adapter.histories.clear();
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	@Override
	protected void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.lv_movie_record);
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		ViewUtils.setTextSize(emptyView, 30);
		String channelName = NewHomePageFragment.getChannelNameByType("4");
		if(TextUtils.isEmpty(channelName)){
			channelName = "";
		}
		emptyView.setText("" + channelName + "");
		listView.setOnItemClickListener(new BookRecordItemClickListener(this));
	}
	
	@Override
	public void onResume() {
		// A fresh adapter on each resume picks up history added elsewhere. onResume follows
		// onCreateView, so listView is already set here.
		adapter = new HistoryAdapter(getActivity(), PlayHistoryManager.getInstance().getBookHistories());
		listView.setAdapter(adapter);
		if(adapter.getCount() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewing_record;
	}
	
	class HistoryAdapter extends BaseAdapter{

		private List<PlayHistory> histories = new ArrayList<PlayHistory>();
		private Context context;
		private LayoutInflater inflater;
		public HistoryAdapter(Context context,List<PlayHistory> lists){
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			// A null list keeps the empty default, so getCount returns 0 and the empty view shows.
			if(lists != null){
				this.histories = lists;
			}
		}
		@Override
		public int getCount() {
			return histories.size();
		}

		public PlayHistory getHistory(int index){
			return histories.get(index);
		}
		@Override
		public Object getItem(int position) {
			return getHistory(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only newly inflated rows look up and size their views. A recycled row reuses the
			// ViewHolder stored in its tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_book_record, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.sourceView = (TextView) convertView.findViewById(R.id.tv_source);
				holder.authorView = (TextView) convertView.findViewById(R.id.tv_auther);
				holder.readContinueView = (TextView) convertView.findViewById(R.id.tv_read_continue);
				
				ViewUtils.setMarginBottom(holder.sourceView, 14);
				ViewUtils.setMarginBottom(holder.nameView, 12);
				ViewUtils.setMarginLeft(holder.authorView, 10);
				ViewUtils.setTextSize(holder.sourceView, 20);
				ViewUtils.setTextSize(holder.nameView, 26);
				ViewUtils.setTextSize(holder.authorView, 20);
				ViewUtils.setTextSize(holder.readContinueView, 28);
				holder.nameView.setMaxWidth(DensityUtils.dipToPx(context, 540));
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The first item gets a taller spacer above it
			if(position == 0){
				// Both branches set the height because a recycled view may have been row 0 before.
				// For example, a view moved from position 0 to position 5 drops from 116 to 92.
				ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 116);
			}else{
				ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 92);
			}
			
			PlayHistory history = histories.get(position);
			
			holder.nameView.setText(history.getName());
			holder.sourceView.setText(history.getSource());
			holder.authorView.setText(history.getData());
			// A new listener is set on every bind, so a recycled button acts on the history of its
			// current row.
			holder.readContinueView.setOnClickListener(new BookReadContinueClickListener(this, history));
			return convertView;
		}
		
	}
	
	class ViewHolder{
		TextView nameView;
		TextView sourceView;
		TextView authorView;
		TextView readContinueView;
	}

}
