package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talbevan.ttcloud.sdk.data.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-choice list of areas (provinces or cities); picking one reports it to the listener.
 */
public class AreaPickerView extends ListView {

    private final List<AreaBean.Region> mData = new ArrayList<>();
    private final ArrayAdapter<AreaBean.Region> mAdapter;
    private onSelectListener mListener;

    public AreaPickerView(Context context) {
        this(context, null);
    }

    public AreaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, mData);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    public void setData(List<AreaBean.Region> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        if (!mData.isEmpty()) {
            select(0);
        }
    }

    public void setSelected(int position) {
        if (position >= 0 && position < mData.size()) {
            select(position);
        }
    }

    public AreaBean.Region getSelected() {
        int position = getCheckedItemPosition();
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        setItemChecked(position, true);
        if (mListener != null) {
            mListener.onSelect(mData.get(position));
        }
    }

    public interface onSelectListener {
        void onSelect(AreaBean.Region item);
    }
}
