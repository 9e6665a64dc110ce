package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.NewsListRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Railway news (from the train service screen): the news list page by page (NewsListRequest; the next page loads
 * when the list is scrolled to its end while the answer says there is one); a tap opens the news item.
 */
public class RailNewsActivity extends TitleRootActivity {

	private static final int MSG_PAGE = 1;

	private final List<GsonResponseObject.newsElem> news = new ArrayList<GsonResponseObject.newsElem>();
	private ArrayAdapter<String> adapter;
	private int page = 1;
	private boolean hasNextPage = true;
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("铁路资讯");
		hideRightButton();
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
				new ArrayList<String>()) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				GsonResponseObject.newsElem item = news.get(position);
				((android.widget.TextView) view.findViewById(android.R.id.text1)).setText(item.title);
				((android.widget.TextView) view.findViewById(android.R.id.text2)).setText(item.subheading);
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GsonResponseObject.newsElem item = news.get(position);
				Intent intent = new Intent(RailNewsActivity.this, NewsDetailActivity.class);
				intent.putExtra("mediaid", item.object_id);
				intent.putExtra("title", item.title);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
				if (total > 0 && first + visible >= total) {
					loadPage();
				}
			}
		});
		getSubContentView().addView(listView);
		loadPage();
	}

	private void loadPage() {
		if (loading || !hasNextPage) {
			return;
		}
		loading = true;
		new NewsListRequest(page).sendRequest(new HttpResponse<GsonResponseObject.newsListResp>() {
			@Override
			public void onSuccess(GsonResponseObject.newsListResp data) {
				handler.obtainMessage(MSG_PAGE, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_PAGE).sendToTarget();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_PAGE) {
			loading = false;
			GsonResponseObject.newsListResp resp = (GsonResponseObject.newsListResp) msg.obj;
			if (resp == null || !"0".equals(resp.status)) {
				if (news.isEmpty()) {
					showNotNet();
				}
				return false;
			}
			hideNotNet();
			if (resp.list != null) {
				for (GsonResponseObject.newsElem item : resp.list) {
					if (item != null) {
						news.add(item);
						adapter.add(item.title);
					}
				}
			}
			hasNextPage = "1".equals(resp.isNextPage);
			page++;
		}
		return false;
	}

	@Override
	protected void reloadNet() {
		loadPage();
		super.reloadNet();
	}

	@Override
	public int subContentViewId() {
		return 0;
	}
}
