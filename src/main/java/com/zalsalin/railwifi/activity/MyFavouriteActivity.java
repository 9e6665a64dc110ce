/*
 * Shows the user's favourites under four tabs, starting with movies, and requests the server store
 * list. A successful list is kept in a field and posted as a sticky EventBus event, so subscribers
 * that register later still get it. The static helpers pick a channel's sublist from that
 * response, append locally stored favourites, insert entries ordered by store time and look
 * entries up by object id.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.fragment.MovieFavouriteFragment;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListMainElem;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListSubElem;
import com.zalsalin.railwifi.network.request.StoreListRequest;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyFavouriteActivity extends TitleRootActivity {

	public GsonResponseObject.StoreListResp storeListResp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		setTitleText("\u6211\u7684\u6536\u85cf");
		setTitleTextColor(0xFF3C3C3C);
		setLeftButtonBackground(R.drawable.dy_dbt_fh);
		setTitleBarColor(0xFFEEEEEE);
		hideRightButton();
		RadioGroup rgViewingType = (RadioGroup) findViewById(R.id.rg_viewing_type);
		ViewUtils.setMarginRight(rgViewingType, 30);
		 // The movie tab's content is shown before the tab listener is registered.
		 switchContent(getFragment(MovieFavouriteFragment.class));
		
		RadioButton rbMovie = (RadioButton) findViewById(R.id.rb_movie);
		RadioButton rbTvSerial = (RadioButton) findViewById(R.id.rb_tv_serial);
		RadioButton rbBook = (RadioButton) findViewById(R.id.rb_book);
		RadioButton rbVariety = (RadioButton) findViewById(R.id.rb_variety);
		// Tab labels come from channel names looked up by type code; an empty name keeps the label
		// from the layout.
		String movieTitle = NewHomePageFragment.getChannelNameByType("2");
		String tvSerialTitle = NewHomePageFragment.getChannelNameByType("10");
		String bookTitle = NewHomePageFragment.getChannelNameByType("4");
		String varietyTitle = NewHomePageFragment.getChannelNameByType("25");
		if(!StringUtils.isEmpty((CharSequence) movieTitle)){
			rbMovie.setText(movieTitle);
		}
		if(!StringUtils.isEmpty((CharSequence) tvSerialTitle)){
			rbTvSerial.setText(tvSerialTitle);
		}
		if(!StringUtils.isEmpty((CharSequence) bookTitle)){
			rbBook.setText(bookTitle);
		}
		if(!StringUtils.isEmpty((CharSequence) varietyTitle)){
			rbVariety.setText(varietyTitle);
		}
		rgViewingType.setOnCheckedChangeListener(new FavTabCheckListener(this));
		ViewUtils.setMarginTop(findViewById(R.id.view_line_top), 30);
		loadStoreList();
	}
	
	private void loadStoreList(){
		StoreListRequest request = new StoreListRequest();
		request.sendRequest(new StoreListResponseListener(this));
	}

	@Override
	public void onDoubleClick() {
		// The double click is posted on the EventBus before the base class handles it.
		EventBus.getDefault().post(DoubleClickEvent.DOUBLE_CLICK);
		super.onDoubleClick();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171051:
			if (msg.obj != null) {
				// msg.obj is cast without a type check; the sticky post happens only when the
				// status is "0".
				storeListResp = (StoreListResp) msg.obj;
				if ("0".equals(storeListResp.status)) {
					EventBus.getDefault().postSticky(storeListResp);
				}
			}
			break;
		}
		return false;
	}
	

	/**
	 * Returns the sublist of the first category whose type equals channelType. It returns null for
	 * a null response, a null or empty list, or no match. channelType must not be null, because
	 * equals is called on it.
	 */
	public static StoreListSubElem[] findSubList(StoreListResp serverBean, String channelType) {
		if (serverBean != null && serverBean.list != null
				&& serverBean.list.length > 0) {
			for (StoreListMainElem category : serverBean.list) {
				if (channelType.equals(category.type)) {
					return category.sublist;
				}
			}
		}
		return null;
	}

	/**
	 * An empty list takes the element directly. Otherwise an element already contained, judged by
	 * equals, is skipped. A new element goes before the first entry whose storetime compares below
	 * its own, or whose comparison throws. For example, with times 3, 2, 1, a new 2 passes 3 and
	 * the equal 2 and is inserted at index 2.
	 */
	public static void insertSorted(List<StoreListSubElem> targetList, StoreListSubElem element) {

		if (targetList.size() == 0) {
			// only one elem

			targetList.add(element);

		} else if (!targetList.contains(element)) {

			// keep the list ordered by store time, newest first
			int index = 0;
			for (index = 0; index < targetList.size(); index++) {
				StoreListSubElem elem = targetList.get(index);

				boolean skip = true;
				try {
					if (elem.storetime.compareTo(element.storetime) < 0) {
						skip = false;
					}
				} catch (Exception e) {
					skip = false;
				}
				if (skip) {
					continue;
				} else {
					break;
				}
			}
			targetList.add(index, element);
		}
	}

	/**
	 * Appends without clearing or checking for duplicates; needSysn is the inverse of the stored
	 * sync flag, and storetime is left unset.
	 */
	public static void loadFavourites(List<StoreListSubElem> targetList, String type) {
		List<Fav> favs = FavouriteManager.getInstance().getFavs(type);
		StoreListSubElem tmpObj;
		if (favs != null && favs.size() > 0) {
			for (Fav elem : favs) {
				tmpObj = new StoreListSubElem();
				tmpObj.object_id = elem.getObject_id();
				tmpObj.action = elem.getAction();
				tmpObj.name = elem.getName();
				tmpObj.sname = elem.getSname();
				tmpObj.author = elem.getAuthor();
				tmpObj.needSysn = !elem.getIssync();
				targetList.add(tmpObj);
			}
		}
	}

	/**
	 * Returns the first entry with a matching id, or null when the id is empty or nothing matches.
	 */
	public static StoreListSubElem findById(
			List<StoreListSubElem> targetList, String object_id) {
		if (!TextUtils.isEmpty(object_id)) {
			for (StoreListSubElem elem : targetList) {
				if (object_id.equals(elem.object_id)) {
					return elem;
				}
			}
		}
		return null;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_myfavorurite;
	}



}
