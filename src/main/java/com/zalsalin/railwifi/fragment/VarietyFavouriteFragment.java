/*
 * Lists the favourites of the type code "25", commented in this file as variety shows, and routes
 * a tapped row to the screen for its sourcetype. onCreate loads the favourites list through
 * MyFavouriteActivity. initViews builds the FavouriteAdapter on that same list object, so rows the
 * event handlers add appear once the adapter is notified. Subscription to EventBus is the last
 * step of initViews, which keeps every main-thread handler from running before the views and
 * adapter are assigned.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.AnimePlayerActivity;
import com.zalsalin.railwifi.activity.MoviePlayerActivity;
import com.zalsalin.railwifi.activity.MyFavouriteActivity;
import com.zalsalin.railwifi.activity.NewsWebDetailActivity;
import com.zalsalin.railwifi.activity.PhotoAlbumListMusicActivity;
import com.zalsalin.railwifi.adapter.FavouriteAdapter;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.StoreUpEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VarietyFavouriteFragment extends BaseFragment {
    private FavouriteAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    /**
     * The one list that the adapter, the click handler and both event handlers work on; it is
     * changed in place and never replaced in this class.
     */
    private List<GsonResponseObject.StoreListSubElem> favourites = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Happens before initViews, so the adapter created there sees what this call placed in the
        // list.
        MyFavouriteActivity.loadFavourites(favourites, "25");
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

    /**
     * DOUBLE_CLICK returns the list to its top row; other event values do nothing.
     */
    public void onEventMainThread(DoubleClickEvent object) {
        switch (object) {
            case DOUBLE_CLICK:
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View contentView) {
        emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        String name = NewHomePageFragment.getChannelNameByType("25");
        // Null counts as empty for TextUtils.isEmpty, so the placeholder text never reads "null"
        // when the channel has no name.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        emptyView.setText("" + name + "");
        listView = (ListView) contentView.findViewById(R.id.lv_movie_record);
        adapter = new FavouriteAdapter(getActivity(), this.favourites, "25");
        listView.setAdapter(adapter);

        // Placeholder shown for an empty adapter, hidden otherwise; both event handlers repeat the
        // same check.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转详情页面
                FavouriteAdapter adapter = (FavouriteAdapter) listView.getAdapter();
                if (adapter == null) return;
                GsonResponseObject.StoreListSubElem elem = adapter.getItem(position);
                if (elem == null) {
                    return;
                }
                if (TextUtils.isEmpty(elem.object_id)) {
                    return;
                }

                if (TextUtils.isEmpty(elem.sourcetype)) {
                    return;
                }
                // Codes "6" and "18" go to the news and album screens, "23", "10" and "25" to
                // MoviePlayerActivity, and "26" to AnimePlayerActivity; an unknown code ends the
                // tap with no screen opened.
                if ("6".equals(elem.sourcetype)) {
                    // 新闻
                    Intent i = new Intent(getActivity(), NewsWebDetailActivity.class);
                    i.putExtra("title", elem.name);
                    i.putExtra("htmlurl", elem.events);
                    i.putExtra("object_id", elem.object_id);
                    i.putExtra("newstype", elem.sourcetype);
                    startActivity(i);
                    return;
                } else if ("18".equals(elem.sourcetype)) {
                    // 专辑=歌单
                    Intent intent = new Intent(getActivity(), PhotoAlbumListMusicActivity.class);
                    Bundle bundle = new Bundle();
                    // Null values are sent as empty strings so that each key exists for the album
                    // screen; listenumber alone is passed unchecked.
                    bundle.putString("cover", elem.apps == null ? "" : elem.apps);
                    bundle.putString("name", elem.name == null ? "" : elem.name);
                    bundle.putString("singer", elem.developper == null ? "" : elem.developper);
                    bundle.putString("number", elem.user_id == null ? "" : elem.user_id);
                    bundle.putString("listenumber", elem.package_size);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if ("23".equals(elem.sourcetype)) {
                    //电影
                    Intent intent = new Intent(getActivity(), MoviePlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "3");
                    bundle.putString("object_id", elem.object_id);
                    bundle.putString("sourcetype", elem.sourcetype);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if ("10".equals(elem.sourcetype)) {
                    //电视剧
                    Intent intent = new Intent(getActivity(), MoviePlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "3");
                    bundle.putString("object_id", elem.object_id);
                    bundle.putString("sourcetype", elem.sourcetype);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if ("25".equals(elem.sourcetype)) {
                    //综艺
                    Intent intent = new Intent(getActivity(), MoviePlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "3");
                    bundle.putString("object_id", elem.object_id);
                    bundle.putString("sourcetype", elem.sourcetype);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if ("26".equals(elem.sourcetype)) {
                    //动漫
                    Intent intent = new Intent(getActivity(), AnimePlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "3");
                    bundle.putString("object_id", elem.object_id);
                    bundle.putString("sourcetype", elem.sourcetype);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });
        // Sticky registration hands over the last sticky event of each handled type immediately,
        // so a favourites response posted earlier is merged on arrival.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_viewing_record;
    }

    /**
     * Uses status.getStatus() as the id for findById and returns quietly when no favourite
     * matches. On success needSysn becomes false, on failure true, and for any other constant it
     * is left as it was. In every case the message is copied into action and the list redraws.
     */
    public void onEventMainThread(StoreUpEvent status) {
        GsonResponseObject.StoreListSubElem elem = MyFavouriteActivity.findById(favourites, status.getStatus());
        if (elem != null) {
            switch (status) {
                case STATUS_SUCC:
                    elem.needSysn = false;
                    break;
                case STATUS_FAIL:
                    elem.needSysn = true;
                    break;
            }
            elem.action = status.getMessage();

            adapter.notifyDataSetChanged();

            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the type "25" part of a favourites response; a null or empty part ends the method
     * without a redraw. Each element the list does not already contain, by its equals, has an
     * empty storetime set to "0". It is then skipped if FavouriteManager already has that
     * object_id for type "25", otherwise inserted in order and stored.
     */
    public void onEventMainThread(GsonResponseObject.StoreListResp resp) {
        GsonResponseObject.StoreListSubElem[] elems = MyFavouriteActivity.findSubList(resp, "25");
        if (elems != null && elems.length > 0) {
            for (GsonResponseObject.StoreListSubElem elem : elems) {
                if (!favourites.contains(elem)) {

                    if (StringUtils.isEmpty((CharSequence) elem.storetime)) {
                        elem.storetime = "0";
                    }

                    // Checked before insertSorted, so an element FavouriteManager already holds is
                    // not listed or saved again.
                    if (FavouriteManager.getInstance().isFavourite(elem.object_id, "25")) {
                        // 已经存在
                        continue;
                    }
                    MyFavouriteActivity.insertSorted(favourites, elem);

                    // A null result from createFav leaves the element listed but unsaved.
                    Fav fav = FavouriteManager.createFav(elem, "");
                    if (fav != null) {
                        FavouriteManager.getInstance().addFav(fav);

                    }
                }
            }
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

}
