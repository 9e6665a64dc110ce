/*
 * Shows the user's play history as a list, rebuilt from PlayHistoryManager each time the fragment
 * resumes, with a text label shown instead when there is nothing to list. Each row shows a title,
 * how far playback got or that it finished, and a button whose click goes to
 * RecordContinueClickListener with that row's history entry; row taps go to
 * RecordItemClickListener. The fragment stays registered with the default EventBus from onCreate
 * to onDestroy, so a double-click event scrolls back to the top and a clean event empties the list
 * at once. initViews must run before onResume, since onResume binds the adapter to the list view
 * found there.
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
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MovieRecordFragment extends BaseFragment {

	private ListView recordList;
	private HistoryAdapter historyAdapter;
	private TextView emptyView;

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; both onEventMainThread handlers below only fire
		// while this registration is held.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initViews(View v) {
		recordList = (ListView)v.findViewById(R.id.lv_movie_record);
		emptyView = (TextView)v.findViewById(R.id.tv_empty);
		ViewUtils.setTextSize(emptyView, 30);
		// The empty-state text uses the channel name looked up for type "2", and falls back to a
		// fixed name when that lookup gives null or an empty string.
		String catogoryName = NewHomePageFragment.getChannelNameByType("2");
		if (TextUtils.isEmpty(catogoryName)) {
			catogoryName = "电影";
		}
		emptyView.setText("暂无"+catogoryName+"记录");
		recordList.setOnItemClickListener(new RecordItemClickListener(this));
	}

	/**
	 * Runs on the main thread, which smoothScrollToPosition needs; any constant other than
	 * DOUBLE_CLICK is ignored.
	 */
	public void onEventMainThread(DoubleClickEvent event) {
		switch(event) {
		case DOUBLE_CLICK:
			recordList.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(RecordCleanEvent event) {
		switch(event) {
		case RECORD_CLEAN:
			// Clears the adapter's list in place; that list is the very object getPlayHistories
			// returned when onResume built the adapter.
			historyAdapter.items.clear();
			historyAdapter.notifyDataSetChanged();
			emptyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}


	@Override
	public void onResume() {
		// A fresh adapter on every resume picks up histories added or cleared while the fragment
		// was away, and the empty label is then shown exactly when there are no rows.
		historyAdapter = new HistoryAdapter(getActivity(), PlayHistoryManager.getInstance().getPlayHistories());
		recordList.setAdapter(historyAdapter);
		if (historyAdapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewing_record;
	}

	class HistoryAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private Gson gson = new Gson();
		/**
		 * Replaced by the passed list when that is non-null, so the adapter reads the caller's
		 * list directly.
		 */
		private List<PlayHistory> items = new ArrayList<PlayHistory>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getHistory(position);
		}

		public PlayHistory getHistory(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public HistoryAdapter(final Context context, List<PlayHistory> historys) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			if(historys!=null) {
				this.items = historys;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder = null;
			// Sizes, margins and the holder are set up once per inflated row; a recycled row only
			// has its content rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_movie_viewing_record, null);
				holder = new RecordViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.continueView = (TextView) convertView.findViewById(R.id.tv_read_continue);

				ViewUtils.setLeftMargin(holder.timeView, 14);
				ViewUtils.setLeftMargin(holder.nameView, 12);
				ViewUtils.setTextSize(holder.timeView, 20);
				ViewUtils.setTextSize(holder.nameView, 26);
				ViewUtils.setTextSize(holder.continueView, 26);
				holder.nameView.setMaxWidth(DensityUtils.dip2px(context, 450f));
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}

			// Set on every bind, not only at inflation, because a recycled row may have been the
			// first row earlier; the first row gets the taller spacer, 116 against 92.
			if (position == 0) {
				ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 116);
			} else {
				ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 92);
			}
					
			PlayHistory history = items.get(position);
			holder.nameView.setText(history.getName());

			// The percent field is parsed as a whole number and formatted as a duration; if it is
			// null or not numeric the exception is caught and timeText stays empty, so the label
			// shows only its prefix.
			String timeText = "";
			try {
				timeText =  DateFormatter.formatDuration(Integer.parseInt(history.getPercent()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null is_over counts as not finished.
			if (history.getIs_over() != null && history.getIs_over()) {
				holder.continueView.setText("重新播放");
				holder.timeView.setText("已看完");
			} else {
				holder.continueView.setText("继续播放");
				holder.timeView.setText("看到"+timeText);
			}
			
			// A new listener per bind makes a recycled button act on the entry now shown in its
			// row.
			holder.continueView.setOnClickListener(new RecordContinueClickListener(this,history));

			return convertView;
		}

	}

	class RecordViewHolder {
		TextView nameView;
		TextView timeView;
		TextView continueView;
	}

}
