/*
 * Shows a custom channel page chosen by the template id extra. It requests the channel's home
 * modules, and when the home page arrives through handleMessage, renderChannelHome splits the
 * modules into a header, at most one content module and a footer. The content module's
 * content_type picks one of four grid setups: media, book, TV or variety. Each grid is seeded from
 * the module's embedded JSON and extended as list pages arrive through handleMessage. When no
 * module is picked as content, every module is shown in a scroll view instead.
 */
package com.zalsalin.railwifi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.adapter.helper.ItemAdapter;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject.AllTvListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.BookListElem;
import com.zalsalin.railwifi.network.GsonResponseObject.CustomChannelHomePageResp;
import com.zalsalin.railwifi.network.GsonResponseObject.CustomChannelModule;
import com.zalsalin.railwifi.network.GsonResponseObject.MainTvListItem;
import com.zalsalin.railwifi.network.GsonResponseObject.MediaDiscoverElem;
import com.zalsalin.railwifi.network.GsonResponseObject.VarietyItem;
import com.zalsalin.railwifi.network.GsonResponseObject.VarietyListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.bookListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.mediaDiscoverResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.BookListRequest;
import com.zalsalin.railwifi.network.request.CustomChannelHomeRequest;
import com.zalsalin.railwifi.network.request.TvAllListRequest;
import com.zalsalin.railwifi.network.request.VarietyListRequest;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.view.ChannelModuleView;
import com.zalsalin.railwifi.view.MyScrollView;
import com.zalsalin.railwifi.view.PreLoadGridView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模板
 */
public class CustomTemplateActivity extends TitleRootActivity implements PreLoadListView.OnLoadMoreListener {
	/**
	 * The grid hosts all four content types. The list view and scroll view are hidden whenever the
	 * grid is used, and only the scroll view is shown when no content module is chosen.
	 */
	PreLoadGridView gridView = null;
	PreLoadListView listView = null;
	MyScrollView scrollView = null;
	
	/**
	 * These four lists back the four adapters below. handleMessage appends each page of results,
	 * and the load methods append the module's embedded first items. Nothing in this class clears
	 * them.
	 */
	private List<MediaDiscoverElem> mediaElems = new ArrayList<MediaDiscoverElem>();
	
	List<BookListElem> bookElems = new ArrayList<BookListElem>();
	List<MainTvListItem> tvElems = new ArrayList<MainTvListItem>();
	List<VarietyItem> varietyElems = new ArrayList<VarietyItem>();
	
	private boolean loadingEnabled = true;
	String pageSize = "";
	String source = "";
	/**
	 * Shared page counter for all content types. initViews sets it to 1, replacing the initial 2.
	 * Each list response that reports a next page raises it by one, so after two such responses it
	 * reads 3.
	 */
	int pageIndex = 2;
	
	/**
	 * Set by renderChannelHome to the single type "9" module picked as content; its pageSize and
	 * source are copied into the fields above.
	 */
	CustomChannelModule channelModule = null;	// 自定义模版
	
	String templateId;
	
	/**
	 * Created once per activity; renderChannelHome attaches only the preload and click listener
	 * that match the content type.
	 */
	PreLoadListView.OnLoadMoreListener mediaPreLoadListener = new MediaPreLoadListener(this);
	PreLoadListView.OnLoadMoreListener bookPreLoadListener = new BookPreLoadListener(this);
	PreLoadListView.OnLoadMoreListener tvPreLoadListener = new TvPreLoadListener(this);
	PreLoadListView.OnLoadMoreListener varietyPreLoadListener = new VarietyPreLoadListener(this);
	
	AdapterView.OnItemClickListener mediaItemClickListener = new MediaItemClickListener(this);
	AdapterView.OnItemClickListener bookItemClickListener = new BookItemClickListener(this);
	AdapterView.OnItemClickListener tvItemClickListener = new TvItemClickListener(this);
	AdapterView.OnItemClickListener varietyItemClickListener = new VarietyItemClickListener(this);
	
	//movie_discover
	ItemAdapter<MediaDiscoverElem> mediaAdapter = new MediaAdapter(this, this,
			R.layout.item_movie_discover, mediaElems);
	
	//booklist 
	ItemAdapter<BookListElem> bookAdapter = new BookAdapter(this, this, 
			R.layout.item_book_list, bookElems);
	
	// tvlist
	ItemAdapter<MainTvListItem> tvAdapter = new TvAdapter(this, this,
			R.layout.item_all_tv, tvElems);
	
	// variety
	ItemAdapter<VarietyItem> varietyAdapter = new VarietyAdapter(this, this, 
			R.layout.item_variety_game, varietyElems); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hideRightButton();
		setTitleBarColor(0xFF1E1E1E);
		setTitleTextColor(Color.WHITE);
		this.hideRightButton();
		this.setTitleText("");
				
		// A missing or empty id means initViews sends no home request, so nothing gets rendered.
		templateId = getIntent().getStringExtra("intent_template_id");
		
		initViews();
	}
	
	private void initViews() {	
		gridView = (PreLoadGridView) findViewById(R.id.pgv_grid);
		listView = (PreLoadListView) findViewById(R.id.plv_list);
		scrollView = (MyScrollView) findViewById(R.id.sv_root);
		
		if (!StringUtils.isEmpty(templateId)) {
			loadChannelHome(templateId, "");
		}
		
		pageIndex = 1;
	}
	
	private void loadChannelHome(String channelId, String source) {
		CustomChannelHomeRequest request = new CustomChannelHomeRequest(channelId, source);
		request.sendRequest(new ChannelHomeCallback(this));
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		boolean isnext = false;
		switch(msg.what) {
		case -1171099:
			if (msg.obj != null) {
				mediaDiscoverResp resp = (mediaDiscoverResp)msg.obj;
				if ("0".equals(resp.status)) {
					// A null or empty list still counts as success: the flags and loading state
					// are updated, just with no new rows.
					if ((resp.list != null) && (resp.list.length > 0)) {
						Collections.addAll(mediaElems, resp.list);
					}
					isnext = "1".equals(resp.isNextPage);
					gridView.setHasNextPage(isnext);
		        	if (isnext) {
		        		pageIndex++;
		        	}
					mediaAdapter.notifyDataSetChanged();
					
					gridView.stopLoading();
		        	hideNotNet();
				} else {
					gridView.setState(1);
				}
				
			} else {
				gridView.setState(1);
			}
			break;
		case -1171087:
			if(msg.obj != null) {
				bookListResp resp = (bookListResp)msg.obj;
				if("0".equals(resp.status)) {
					if((resp.list != null) && (resp.list.length > 0)) {
						Collections.addAll(bookElems, resp.list);
					}
					
					isnext = "1".equals(resp.isNextPage);
					gridView.setHasNextPage(isnext);
					if(isnext) {
						pageIndex ++;
					}
					bookAdapter.notifyDataSetChanged();
					
					gridView.stopLoading();
					hideNotNet();
				} else {
					gridView.setState(1);
				}
			}else {
				gridView.setState(1);
			}
			break;
		case -1171055:
			if (msg.obj != null) {
				AllTvListResp resp = (AllTvListResp) msg.obj;
				if ("0".equals(resp.status)) {
					if ((resp.list != null) && (resp.list.length > 0)) {
						Collections.addAll(tvElems, resp.list);
					}
					isnext = "1".equals(resp.isNextPage);
					gridView.setHasNextPage(isnext);
					if (isnext) {
						pageIndex ++;
					}
					tvAdapter.notifyDataSetChanged();
					
					gridView.stopLoading();
					hideNotNet();
				} else {
					gridView.setState(1);
				}
			} else {
				gridView.setState(1);
			}
			break;
		case -1170936:
			if (msg.obj != null) {
				VarietyListResp resp = (VarietyListResp) msg.obj;
				if ("0".equals(resp.status)) {
					if ((resp.list != null) && (resp.list.length > 0)) {
						Collections.addAll(varietyElems, resp.list);
					}
					isnext = "1".equals(resp.isNextPage);
					gridView.setHasNextPage(isnext);
					if (isnext) {
						pageIndex ++;
					}
					varietyAdapter.notifyDataSetChanged();
					
					gridView.stopLoading();
					hideNotNet();
				} else {
					gridView.setState(1);
				}
			} else {
				gridView.setState(1);
			}
			break;
		case -1170922:
			// 首页信息
			if (msg.obj != null) {
				CustomChannelHomePageResp resp = (CustomChannelHomePageResp)msg.obj;
				// A home page with any status other than "0" is ignored, leaving every view as the
				// layout set it.
				if ("0".equals(resp.status)) {
					this.renderChannelHome(resp);
				}
			}
			break;
		}
		return false;
	}
	
	/**
	 * Walks the modules in order, filling header, then content, then footer. At most one module
	 * can be content, because isFind blocks a second match. Example with showIndex 2 and module
	 * types 1, 9, 9, 3: the 1 goes to the header. The first 9 misses at templateIndex 1, raises it
	 * to 2 and goes to the header. The second 9 matches and becomes content. The 3 goes to the
	 * footer.
	 */
	private void renderChannelHome(CustomChannelHomePageResp resp) {
		if (resp.list != null && resp.list.length > 0) {
			ArrayList<CustomChannelModule> headerModels = new ArrayList<CustomChannelModule>();
			ArrayList<CustomChannelModule> footerModels = new ArrayList<CustomChannelModule>();
			ArrayList<CustomChannelModule> contentModels = new ArrayList<CustomChannelModule>();
			
			boolean isFind = false;
			
			int showIndex = ChannelModuleView.getShowIndex(resp);
			int templateIndex = 1;
			for (CustomChannelModule module : resp.list) {
				// A match does not advance templateIndex, but isFind keeps any later type "9"
				// module out of content, so it goes to the footer instead.
				if ("9".equals(module.module_type) && templateIndex == showIndex && !isFind) {
					contentModels.add(module);
					isFind = true;
				} else {
					if ("9".equals(module.module_type)) {
						templateIndex++;
					}
					if (isFind) {
						footerModels.add(module);
					} else {
						headerModels.add(module);
					}
				}
			}
			
			// The content list holds one module or none. None means isFind stayed false, so every
			// module sits in headerModels and the else branch shows them all in the scroll view.
			if (contentModels.size() == 1) {
				channelModule = contentModels.get(0);
				if (channelModule != null) {
					pageSize = channelModule.pageSize;
					source = channelModule.source;
					
					// An unparsable content_type leaves 0, which matches no case below, so the
					// switch configures no view and no content is shown.
					int contentType = 0;
					try {
						contentType = Integer.parseInt(channelModule.content_type);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					ChannelModuleView headerView = null;
					ChannelModuleView footerView = null;
					if (headerModels != null && headerModels.size() > 0) {
						headerView = new ChannelModuleView(this, headerModels);
					}
					if (footerModels != null && footerModels.size() > 0) {
						footerView = new ChannelModuleView(this, footerModels);
					}
					// Only the content module's own isNextPage decides whether the grid starts out
					// expecting more pages.
					boolean isnext = "1".equals(channelModule.isNextPage);
					
					// Each case shows only the grid and attaches the optional header and footer
					// views. It then seeds the matching list from the module's content before
					// setting that list's adapter, and wires the type's preload and click
					// listeners. Variety uses two columns; the others use three.
					switch (contentType) {
					case 2: // 电影
					{
						listView.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						
						gridView.setVisibility(View.VISIBLE);
						gridView.setNumColumns(3);
						
						if (headerView != null) {
							gridView.addHeaderView(headerView);
						}
						if (footerView != null) {
							gridView.addFooterView(footerView);
						}
						
						this.loadMediaContent(channelModule);
						gridView.setAdapter(mediaAdapter);
						gridView.setHasNextPage(isnext);
						gridView.setPreLoadListener(mediaPreLoadListener);
						gridView.setOnItemClickListener(mediaItemClickListener);
					}
					break;
					case 4: // 图书
					{
						listView.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						
						gridView.setVisibility(View.VISIBLE);
						gridView.setNumColumns(3);
						
						if (headerView != null) {
							gridView.addHeaderView(headerView);
						}
						if (footerView != null) {
							gridView.addFooterView(footerView);
						}
						
						this.loadBookContent(channelModule);
						gridView.setAdapter(bookAdapter);
						gridView.setHasNextPage(isnext);
						gridView.setPreLoadListener(bookPreLoadListener);
						gridView.setOnItemClickListener(bookItemClickListener);
					}
					break;
					case 10: // 电视
					{
						listView.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						
						gridView.setVisibility(View.VISIBLE);
						gridView.setNumColumns(3);
						
						if (headerView != null) {
							gridView.addHeaderView(headerView);
						}
						if (footerView != null) {
							gridView.addFooterView(footerView);
						}
						
						this.loadTvContent(channelModule);
						gridView.setAdapter(tvAdapter);
						gridView.setHasNextPage(isnext);
						gridView.setPreLoadListener(tvPreLoadListener);
						gridView.setOnItemClickListener(tvItemClickListener);
					}
					break;
					case 25: // 综艺
					{
						listView.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						
						gridView.setVisibility(View.VISIBLE);
						gridView.setNumColumns(2);
						
						if (headerView != null) {
							gridView.addHeaderView(headerView);
						}
						if (footerView != null) {
							gridView.addFooterView(footerView);
						}
						
						this.loadVarietyContent(channelModule);
						gridView.setAdapter(varietyAdapter);
						gridView.setHasNextPage(isnext);
						gridView.setPreLoadListener(varietyPreLoadListener);
						gridView.setOnItemClickListener(varietyItemClickListener);
					}
					break;
					}
				}
			} else {
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				
				ChannelModuleView allView = new ChannelModuleView(CustomTemplateActivity.this, headerModels);
				scrollView.addView(allView);
			}
		}
	}
	
	/**
	 * Each of these three methods builds a request from the filter values and page index it is
	 * given and sends it with its own callback. None of them changes the lists or pageIndex
	 * directly.
	 */
	final void requestBookList(String channelId, String book_type, String book_tag, String book_country,
			String book_date, String pageIndex) {
		BookListRequest request = new BookListRequest(channelId, book_type,
				book_tag, book_country, book_date, pageIndex);
		request.sendRequest(new BookListCallback(this));
	}
	
	final void requestVarietyList(String book_type, String book_tag,
			String book_country, String book_date, String page_index) {
		VarietyListRequest request = new VarietyListRequest(book_type, book_tag,
				book_country, book_date, page_index);
		request.sendRequest(new VarietyListCallback(this));
	}
	
	final void requestTvAllList(String channelId, String tvtype_tag,
			String tv_tag, String tv_country, String tv_date, String page_index) {
		TvAllListRequest request = new TvAllListRequest(channelId, tvtype_tag,
				tv_tag, tv_country, tv_date, page_index);
		request.sendRequest(new TvAllListCallback(this));
	}
	
	/**
	 * Turns the module's content back into a JSON string and parses it with Gson, using the type
	 * token, into a list that is appended to mediaElems. Null content, a null parse result or any
	 * exception leaves the list unchanged; errors are only printed.
	 */
	private void loadMediaContent(final CustomChannelModule channelModule) {
		if (channelModule.content != null) {
			try {
				String json = channelModule.content.toString();
				Gson gson = new Gson();
				MediaTypeToken mediaTypeToken = new MediaTypeToken(CustomTemplateActivity.this);
				ArrayList<MediaDiscoverElem> list = gson.fromJson(json, mediaTypeToken.getType());
				if (list != null) {
					mediaElems.addAll(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as loadMediaContent, parsed into book elements and appended to bookElems.
	 */
	private void loadBookContent(final CustomChannelModule channelModule) {
		if (channelModule.content != null) {
			try {
				String json = channelModule.content.toString();
				Gson gson = new Gson();
				BookTypeToken bookTypeToken = new BookTypeToken(this);
				ArrayList<BookListElem> list = gson.fromJson(json, bookTypeToken.getType());
				if (list != null) {
					bookElems.addAll(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as loadMediaContent, parsed into TV items and appended to tvElems.
	 */
	private void loadTvContent(final CustomChannelModule channelModule) {
		if (channelModule.content != null) {
			try {
				String json = channelModule.content.toString();
				Gson gson = new Gson();
				TvTypeToken tvTypeToken = new TvTypeToken(this);
				ArrayList<MainTvListItem> list = gson.fromJson(json, tvTypeToken.getType());
				if (list != null) {
					tvElems.addAll(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as loadMediaContent, parsed into variety items and appended to varietyElems.
	 */
	private void loadVarietyContent(final CustomChannelModule channelModule) {
		if (channelModule.content != null) {
			try {
				String json = channelModule.content.toString();
				Gson gson = new Gson();
				VarietyTypeToken varifyTypeToken = new VarietyTypeToken(this);
				ArrayList<VarietyItem> list = gson.fromJson(json, varifyTypeToken.getType());
				if (list != null) {
					varietyElems.addAll(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_custom_template;
	}
	@Override
	public void loadMore() {
		Requester.requestReccomMovie(handler, "" + pageIndex);
	}
}
