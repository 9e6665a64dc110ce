/*
 * Lists the TV series play history, one row per extra_info value with only the latest play kept,
 * and starts playback from a tapped row or from its continue label. onResume rebuilds the
 * RecordAdapter from PlayHistoryManager through latestPerItem each time the fragment becomes
 * visible. The EventBus subscription runs from onCreate to onDestroy, so a clean event can empty
 * the adapter's list at any point in between. latestPerItem is also called by
 * VarietyRecordFragment.
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MoviePlayerActivity;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.RecordCleanEvent;
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.EpisodeElem;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TvSerialRecordFragment extends BaseFragment {


    private ListView listView;
    private TextView emptyView;
    private RecordAdapter adapter;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onEventMainThread(DoubleClickEvent object) {
        switch (object) {
            case DOUBLE_CLICK:
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * RECORD_CLEAN empties the adapter's own list and shows the placeholder. That list always
     * comes from latestPerItem, which builds a new ArrayList, so the histories kept by
     * PlayHistoryManager are not touched here.
     */
    public void onEventMainThread(RecordCleanEvent object) {
        switch (object) {
            case RECORD_CLEAN:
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

        // Registered in onCreate rather than in initViews, so events can arrive from creation on;
        // the unregister call in onDestroy pairs with this one.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.lv_movie_record);
        emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        String name = NewHomePageFragment.getChannelNameByType("10");
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        emptyView.setText("" + name + "");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordAdapter adapter = (RecordAdapter) listView.getAdapter();
                if (adapter == null) return;

                PlayHistory history = (PlayHistory) adapter.getItem(position);
                if (history == null) {
                    return;
                }
                // Opens the player with page "5" and sourcetype fixed at "1". A null is_over
                // counts as unfinished and sends last_millis, parsed from extra_info by
                // StringUtils.toInt, with is_over "0". A finished item sends is_over "1" and no
                // last_millis.
                Intent intent = new Intent(getActivity(), MoviePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page", "5");
                bundle.putString("object_id", history.getMedia_id());
                bundle.putString("sourcetype", "1");
                if (history.getIs_over() != null && history.getIs_over()) {
                    bundle.putString("is_over", "1");
                } else {
                    bundle.putInt("last_millis", StringUtils.toInt(history.getExtra_info()));
                    bundle.putString("is_over", "0");
                }

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    // 把包含相同extra_info的PlayHistory去重，保留最近一次播放
    public static List<PlayHistory> latestPerItem(List<PlayHistory> arrayList) {

        // Walks the input in order and keeps one entry per extra_info; a later entry replaces the
        // kept one only when its ts is strictly greater, and the replacement moves to the end.
        // Example: A(extra "5", ts 100), B("5", 200), C("7", 50) gives [A], then [B], then [B, C];
        // if B's ts were 100, A would stay. Entries with a null extra_info never match, so each is
        // kept. A null input yields an empty list.
        List<PlayHistory> markList = new ArrayList<>();
        if (arrayList != null) {
            for (PlayHistory history : arrayList) {
                PlayHistory same = findByExtraInfo(markList, history.getExtra_info());
                if (same != null) {
                    if (isNewerThan(history.getTs(), same.getTs())) {
                        markList.remove(same);
                        markList.add(history);
                    }
                } else {
                    markList.add(history);
                }
            }
        }

        return markList;
    }

    /**
     * The comparison is strict, so with equal timestamps the entry already kept wins.
     */
    public static boolean isNewerThan(long ts, long other) {
        return ts > other;
    }

    /**
     * Returns the first entry whose extra_info equals extra, or null when either argument is null
     * or nothing matches; a null extra therefore never matches.
     */
    public static PlayHistory findByExtraInfo(List<PlayHistory> arrayList, String extra) {
        if (arrayList != null && extra != null) {

            for (PlayHistory str : arrayList) {
                if (extra.equals(str.getExtra_info())) {
                    return str;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        // Rebuilt on every resume instead of in initViews, so the rows include plays recorded
        // while another screen was in front.
        adapter = new RecordAdapter(getActivity(), latestPerItem(PlayHistoryManager.getInstance().getTvSerialHistories()));
        listView.setAdapter(adapter);
        if (adapter.getCount() == 0) {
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

    /**
     * histories is never null, because a null constructor argument leaves the empty default in
     * place.
     */
    class RecordAdapter extends BaseAdapter {
        private List<PlayHistory> histories = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        @Override
        public Object getItem(int position) {
            return getHistory(position);
        }

        public RecordAdapter(Context context, List<PlayHistory> histories) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            if (histories != null) {
                this.histories = histories;
            }
        }

        @Override
        public int getCount() {
            return histories.size();
        }

        public PlayHistory getHistory(int position) {
            return histories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler = null;
            // A freshly inflated row gets its sizes and margins once and caches its views in a
            // ViewHolder tag; a recycled row reuses both.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_tv_viewing_record, null);
                hodler = new ViewHolder();
                hodler.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                hodler.sourceView = (TextView) convertView.findViewById(R.id.tv_source);
                hodler.continueView = (TextView) convertView.findViewById(R.id.tv_read_continue);
                ViewUtils.setMarginBottom(hodler.sourceView, 14);
                ViewUtils.setMarginBottom(hodler.nameView, 12);
                ViewUtils.setTextSize(hodler.sourceView, 20);
                ViewUtils.setTextSize(hodler.nameView, 26);
                ViewUtils.setTextSize(hodler.continueView, 26);
                hodler.nameView.setMaxWidth(DensityUtils.dp2px(context, 450.0F));
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            // The spacer height is set on every bind, not only at inflation, because a recycled
            // row can move between the first position and the others.
            if (position == 0) {
                ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 116);
            } else {
                ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 92);
            }

            PlayHistory history = histories.get(position);


            // When the name contains a space followed by the location at an index above 0, the
            // text from the last such occurrence is cut off and the location is appended to the
            // remaining prefix. Example: name "Show 12" with location "12" finds " 12" at index 4,
            // keeps "Show" and appends "12".
            String sBER01 = history.getName();
            String sBER = " " + history.getLocation();
            int iSBER = sBER01.lastIndexOf(sBER);
            if (iSBER > 0) {
                sBER01 = sBER01.substring(0, iSBER) + "" + history.getLocation() + "";
            }
            hodler.nameView.setText(sBER01);

            hodler.sourceView.setText(history.getSource());
            // Only source ids "384" and "29" get the duration and finished handling; percent is
            // parsed as an int, and the episode list is read with Gson from the history's JSON
            // list field.
            if ("384".equals(history.getSource_id()) || "29".equals(history.getSource_id())) {
                String duration = DateFormatter.formatDuration(Integer.parseInt(history.getPercent()));
                ArrayList<EpisodeElem> elemList = new Gson().fromJson(history.getList(), new TypeToken<ArrayList<EpisodeElem>>() {
                }.getType());

                if (!EpisodeElem.isLast(history.getMedia_id(), elemList) || (history.getIs_over() == null || !history.getIs_over())) {
                    hodler.continueView.setText("");
                } else {
                    hodler.continueView.setText("");
                }

                // For these sources a finished item replaces the source label; an unfinished one
                // shows the formatted duration instead.
                if (history.getIs_over() != null && history.getIs_over()) {
                    hodler.sourceView.setText("");
                } else {
                    hodler.sourceView.setText("" + duration);
                }
            } else {
                hodler.continueView.setText("");
            }
            // The listener is set on every bind, so a recycled row launches the history it
            // currently shows; it sends the same extras as a tap on the row.
            hodler.continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MoviePlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "5");
                    bundle.putString("object_id", history.getMedia_id());
                    bundle.putString("sourcetype", "1");
                    if (history.getIs_over() != null && history.getIs_over()) {
                        bundle.putString("is_over", "1");
                    } else {
                        bundle.putInt("last_millis", StringUtils.toInt(history.getExtra_info()));
                        bundle.putString("is_over", "0");
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return convertView;
        }

    }

    /**
     * Holds the three text views of one row and is stored as that row view's tag.
     */
    class ViewHolder {
        TextView nameView, sourceView, continueView;

    }
}
