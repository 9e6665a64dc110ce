/*
 * Shows a grid of special-area entries under a white title bar. onCreateView sets up the title bar
 * and grid first, then sends a SpecialAreaRequest whose result goes to SpecialAreaCallback;
 * onReload sends the same request again. The grid's adapter wraps the specialAreas list directly.
 * Filling that list and calling notifyDataSetChanged on the adapter is how new entries reach the
 * screen.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.SpecialAreaRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecailAreaFragment extends TitleRootFragment {

    private GridView gridView = null;
    /**
     * Shared with the adapter by reference, so entries are changed in place rather than by
     * replacing the list.
     */
    List<GsonResponseObject.SpecialAreaResp> specialAreas = new ArrayList<GsonResponseObject.SpecialAreaResp>();
    com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.SpecialAreaResp> specialAreaAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        // The adapter already exists when the request is sent, since initView runs first.
        loadData();

        return view;
    }

    private void loadData() {
        SpecialAreaRequest specialAreaRequest = new SpecialAreaRequest();
        specialAreaRequest.sendRequest(new SpecialAreaCallback(this));
    }

    final void fillSampleData() {

        // Appends twelve entries that share one image path and name, then refreshes the grid. This
        // needs initView to have run first, because specialAreaAdapter is null before that.
        GsonResponseObject.SpecialAreaResp[] specialAreaResp = new GsonResponseObject.SpecialAreaResp[12];
        for( int i = 0; i < specialAreaResp.length; i ++ ) {
            specialAreaResp[i] = new GsonResponseObject.SpecialAreaResp();
            specialAreaResp[i].img_path = "http://img.example:8080/images/imgWarehouse/201606/29/fee739eb-4bd6-474f-838f-cc23cf280999.jpg";
            specialAreaResp[i].name = "乐视体育";
        }
        Collections.addAll(specialAreas, specialAreaResp);
        specialAreaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onReload() {
        loadData();
    }

    private void initView(View view){
        setTitle("精品");
        // The colors are opaque ARGB values: white bar, dark gray title (0x232323) and light gray
        // bottom line (0xD1D1D1).
        setTitleBarColor(0xFFFFFFFF);
        setTitleColor(0xFF232323);
        setBottomLineColor(0xFFD1D1D1);
        hideLeftButton();
        hideRightButton();

        gridView = (GridView) view.findViewById(R.id.gv_special);
        // The adapter receives this fragment, the item layout, and the shared specialAreas list.
        specialAreaAdapter = new SpecialAreaAdapter(this, getActivity(), R.layout.item_special_area, specialAreas);
        gridView.setAdapter(specialAreaAdapter);
        gridView.setOnItemClickListener(new SpecialAreaItemClickListener(this));

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_area;
    }
}
