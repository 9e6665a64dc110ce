/*
 * Shows a vertical list of strings in a RecyclerView. onCreateView inflates the layout. Once the
 * host activity is created, initView finds the RecyclerView and gives it a LinearLayoutManager
 * built from the Context kept in onAttach. It then passes four identical fixed entries to
 * showKeyList.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.adapter.KeyWordListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class KeyWordListFragment extends SupportFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tsd_fragment_key_word_list,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the root inflated in onCreateView, which runs before
        // onActivityCreated.
        initView(getView());
    }

    private RecyclerView mRecyclerView;

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        List<String> list = new ArrayList<>();
        list.add("f89823");
        list.add("f89823");
        list.add("f89823");
        list.add("f89823");
        showKeyList(list);
    }

    /**
     * Each call builds a new adapter and replaces the previous list outright. mRecyclerView is
     * only assigned in initView, so calling this earlier fails.
     */
    public void showKeyList(List<String> list) {
        KeyWordListAdapter adapter = new KeyWordListAdapter(list);
        mRecyclerView.setAdapter(adapter);
    }

    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so any later code that reads mContext gets null.
        mContext = null;
    }
}
