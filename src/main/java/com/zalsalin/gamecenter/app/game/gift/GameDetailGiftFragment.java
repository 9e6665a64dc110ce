/*
 * Shows the gift list of one game inside a lazily loaded fragment. The host passes the game
 * through setGameDetail or setObjectId before data loads. loadLazyData then attaches the adapter
 * and asks the GiftListLoader, which was handed this fragment as its GiftListView, to load gifts
 * for that object id. The show* callbacks switch between the list and the LoadingView, and each
 * does nothing once the fragment is detached. onResume reloads when the login state differs from
 * the one captured at view creation, so per-user gift status follows a login or logout.
 */
package com.zalsalin.gamecenter.app.game.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.management.mygift.GiftListController;
import com.zalsalin.gamecenter.app.management.mygift.GiftListLoader;
import com.zalsalin.gamecenter.app.management.mygift.GiftListView;
import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包Fragment
 */
public class GameDetailGiftFragment extends LazyFragment implements GiftListView {
	ListView listView;
	LoadingView loadingView;
	String objectId;
	GameDetailRsp gameDetail;
	GiftListAdapter adapter;
	GiftListController giftLoader;
	/**
	 * Login state captured when the view is built; onResume compares the current state against it.
	 */
	boolean loggedIn;

	List<GiftInfo> gifts = new ArrayList<GiftInfo>();

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),
				R.layout.fragment_game_gift, null);
		listView = (ListView) view
				.findViewById(R.id.lv_game_center_detail_gift_list);
		loadingView = (LoadingView) view
				.findViewById(R.id.loadingView_game_detail_gift);
		loadingView.setOnReLoadListener(new ReloadListener(
				GameDetailGiftFragment.this));

		giftLoader = new GiftListLoader(getActivity(), this);

		adapter = new GiftListAdapter(this.getActivity());

		loggedIn = UserManager.getInstance().getLoginState() == 1;

		showLoading();
		
		return view;
	}
	
	@Override
	protected void loadLazyData() {
		listView.setAdapter(adapter);

		// No request is made while objectId is null or empty, so setObjectId or setGameDetail must
		// run before the lazy load, or the loading view stays up.
		if (!TextUtils.isEmpty(objectId)) {
			giftLoader.loadGifts(objectId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (loggedIn != (UserManager.getInstance().getLoginState() == 1)) {
			if (!TextUtils.isEmpty(objectId)) {
				giftLoader.loadGifts(objectId);
			}
		}
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setGameDetail(GameDetailRsp gameDetail) {
		this.gameDetail = gameDetail;
		// A null detail or a null object_id keeps any objectId set earlier.
		if (gameDetail != null && gameDetail.object_id != null) {
			setObjectId(gameDetail.object_id);
		}
	}

	@Override
	public void showGifts(List<GiftInfo> gifts) {
		if(isAdded()) {
			// A null or empty result is treated as no gifts, so the empty message replaces the
			// list.
			if (gifts != null && gifts.size() > 0) {
				this.gifts = gifts;
				adapter.setGifts(this.gifts);
				adapter.notifyDataSetChanged();
			} else {
				showEmpty();
			}
		}
	}

	@Override
	public void showEmpty() {
		if(isAdded()) {
			listView.setVisibility(View.GONE);
			loadingView.showEmptyMessage(this.getString(R.string.game_center_hot_game_gift_no_result));
		}
	}

	@Override
	public void showLoading() {
		if(isAdded()) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showContent() {
		if(isAdded()) {
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}
}
