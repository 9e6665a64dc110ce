/*
 * A fixed search placeholder screen that only inflates its layout without attaching it, leaving
 * the fragment manager to add the returned view to the container.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchFirstFragment extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tsd_fragment_search_first, container, false);
    }
}
