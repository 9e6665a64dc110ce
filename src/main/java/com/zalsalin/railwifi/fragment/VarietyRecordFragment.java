/*
 * Lists the variety-show play history, keeping one entry per extra_info through
 * TvSerialRecordFragment.latestPerItem, and reopens the player from a tapped row. onResume
 * rebuilds records and a CommonAdapter each time the fragment becomes visible. The EventBus
 * subscription, held from onCreate to onDestroy, lets clean and update events change the list
 * between resumes.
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
import com.zalsalin.railwifi.activity.MoviePlayerActivity;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.RecordCleanEvent;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VarietyRecordFragment extends BaseFragment {
    private List<PlayHistory> records = new ArrayList<>();

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * On DOUBLE_CLICK the list scrolls back to its first row; other values are ignored.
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

    public void onEventMainThread(RecordCleanEvent object) {
        switch (object) {
            case RECORD_CLEAN:
                // RECORD_CLEAN empties the adapter and shows the placeholder without touching the
                // stored histories.
                adapter.clear();
                emptyView.setVisibility(View.VISIBLE);
                break;
            case RECORD_MUSIC_UPDATE:

                // RECORD_MUSIC_UPDATE refills records in place instead of reassigning it, because
                // the adapter made in onResume was constructed from this same list object; the
                // placeholder is then shown only if nothing was loaded.
                records.clear();
                records.addAll(TvSerialRecordFragment.latestPerItem(PlayHistoryManager.getInstance().getVarietyHistories()));
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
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

    private ListView listView;
    private com.zalsalin.railwifi.adapter.CommonAdapter<PlayHistory> adapter;
    private TextView emptyView;


    @Override
    public void onResume() {

        // A new list and a new adapter on every resume pick up plays recorded elsewhere, and
        // records stays the very object the new adapter was given, which the update handler relies
        // on.
        records = TvSerialRecordFragment.latestPerItem(PlayHistoryManager.getInstance().getVarietyHistories());
        adapter = new com.zalsalin.railwifi.adapter.CommonAdapter<PlayHistory>(getActivity(), R.layout.item_variety_record, records) {
            @Override
            protected void convert(com.zalsalin.railwifi.adapter.ViewHolder hh, PlayHistory history) {
                TextView tvTitle = (TextView) hh.getView(R.id.tv_name);
                // The album name stands in when the history has no name.
                if (TextUtils.isEmpty(history.getName())) {
                    tvTitle.setText(history.getAlbum_name());
                } else {
                    tvTitle.setText(history.getName());
                }
            }
        };
        listView.setAdapter(adapter);
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void initViews(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.lv_movie_record);
        emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
        ViewUtils.setTextSize(emptyView, 30);
        String name = NewHomePageFragment.getChannelNameByType("25");
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        emptyView.setText("" + name + "");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                com.zalsalin.railwifi.adapter.CommonAdapter<PlayHistory> adapter = (com.zalsalin.railwifi.adapter.CommonAdapter<PlayHistory>) listView.getAdapter();
                if (adapter == null) return;

                PlayHistory history = (PlayHistory) adapter.getItem(position);
                if (history == null) {
                    return;
                }

                Intent intent = new Intent(getActivity(), MoviePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page", "5");
                bundle.putString("object_id", history.getMedia_id());
                // Unlike the TV series list, sourcetype comes from the history itself.
                bundle.putString("sourcetype", history.getSourcetype());

                // A null is_over counts as unfinished, which sends last_millis parsed from
                // extra_info with is_over "0"; a finished item sends only is_over "1".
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_viewing_record;
    }
}
