/*
 * Shows the fragment_writing layout with no logic of its own, inflating it without attaching it to
 * the container.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;

public class WritingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_writing, container, false);
    }
}
