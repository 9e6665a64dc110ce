/*
 * ListView adapter over MyBaseAdapter's mDatas that shows at most the first four history strings,
 * reusing rows through a ViewHolder kept in the view tag.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;

public class SearchHistoryAdapter extends MyBaseAdapter<String> {

    /**
     * Context used to inflate each new row.
     */
    private Context mContext;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        // Caps the row count at four: with six entries only positions 0 to 3 are requested, with
        // two entries the count is two.
        return mDatas.size() >= 4 ? 4 : mDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when it carries a holder tag; otherwise a fresh row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.tsd_item_search_history, null);

            holder.tsd_content = (TextView) convertView.findViewById(R.id.tsd_content);
            convertView.setTag(holder);
        }

        String data = (String) getItem(position);
        holder.tsd_content.setText(String.valueOf(data));
        return convertView;
    }

    private static class ViewHolder {
        TextView tsd_content;
    }
}
