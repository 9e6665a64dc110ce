/*
 * Demo pager card that builds its view in code: a full-size frame holding one centred text view
 * labelled with a one-based position taken from the arguments.
 */
package com.zalsalin.railwifi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

public class SuperAwesomeCardFragment extends Fragment {
 
	private int position;
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set with a "position" int; with no arguments getArguments returns null
        // and this throws.
        position = getArguments().getInt("position");
    }
     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	LayoutParams LP_MM = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    	
    	FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(LP_MM);
        
        // 8 dp converted to pixels for the current screen; at density 1.5 this is 12 px.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
         
        TextView v = new TextView(getActivity());
        // LP_MM is the same object already given to the frame, so these margins are set on the
        // frame's params as well.
        LP_MM.setMargins(margin, margin, margin, margin);
        v.setLayoutParams(LP_MM);
        v.setLayoutParams(LP_MM);
        v.setGravity(Gravity.CENTER);
        // The label is one-based: position 0 shows "CARD 1".
        v.setText("CARD " + (position + 1));
         
        fl.addView(v);
        return fl;
    }
}
