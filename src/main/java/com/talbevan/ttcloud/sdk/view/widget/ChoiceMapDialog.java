/*
 * Offers route navigation to a Location through external map apps. newInstance stores the location
 * in the arguments and onCreate reads it back. bindView hides the first two entries when
 * OpenLocalMapUtil reports their app missing, while the third entry and the cancel entry stay
 * visible. Each entry builds a URI from the location's name, lat and lon and launches an
 * ACTION_VIEW intent with it.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.OpenLocalMapUtil;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ChoiceMapDialog extends BaseBottomDialog {

    private static final String EXTRA_LOCATION = "extra_location";

    private Location mLocation;


    public static ChoiceMapDialog newInstance(Location location) {
        ChoiceMapDialog dialog = new ChoiceMapDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LOCATION, location);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check, so the dialog must come from newInstance; otherwise
        // getArguments() returns null and this line throws.
        mLocation = (Location) getArguments().getSerializable(EXTRA_LOCATION);
    }

    /**
     * name goes through queryValue, while lat and lng are inserted as given; e.g. "Park", "39.9",
     * "116.4" ends in dname=Park&dlat=39.9&dlon=116.4&dev=0.
     */
    private String getGaoDeUri(String name, String lat, String lng) {
        return "amapuri://route/plan?sourceApplication=DemoApp&dname=" + queryValue(name) +
                "&dlat=" + lat +
                "&dlon=" + lng +
                "&dev=0";
    }

    /**
     * Escapes only what would end or split the query value (%, space, &, # and +); other text,
     * Chinese names included, stays as given.
     */
    private static String queryValue(String name) {
        // % is replaced first so the % signs added by the later replacements are not escaped
        // again, e.g. "A&B 1" becomes "A%26B%201". A null name returns null, which the URI
        // builders concatenate as the text null.
        return name == null ? null : name.replace("%", "%25").replace(" ", "%20").replace("&", "%26")
                .replace("#", "%23").replace("+", "%2B");
    }

    private String getBaiduUri(String name, String lat, String lng) {
        return "baidumap://map/direction?mode=driving&&destination=latlng:" + lat +
                "," + lng +
                "|name:" + queryValue(name);
    }

    private String getQQUri(String name, String lat, String lng) {
        // With "Park", "39.9" and "116.4" the query becomes
        // to=Park&tocoord=39.9,116.4&referer=DemoApp&type=drive.
        return "http://apis.map.qq.com/uri/v1/routeplan?to=" + queryValue(name) +
                "&tocoord=" + lat + "," + lng +
                "&referer=DemoApp&type=drive";
    }

    @Override
    public void bindView(View v) {
        SuperTextView item01 = v.findViewById(R.id.ll_01);
        SuperTextView item02 = v.findViewById(R.id.ll_02);
        View item03 = v.findViewById(R.id.ll_03);

        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            dismiss();
        });

        // A hidden entry keeps its click listener but cannot be tapped while it is GONE.
        if (!OpenLocalMapUtil.isGdMapInstalled()) {
            item01.setVisibility(View.GONE);
        }

        if (!OpenLocalMapUtil.isBaiduMapInstalled()) {
            item02.setVisibility(View.GONE);
        }

        // mLocation is read at tap time, after onCreate has set it.
        item01.setOnClickListener(v1 -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(getGaoDeUri(mLocation.name, mLocation.lat, mLocation.lon)));
            // startActivity throws ActivityNotFoundException when no installed app accepts the
            // intent.
            startActivity(intent);
        });

        item02.setOnClickListener(v1 -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getBaiduUri(mLocation.name, mLocation.lat, mLocation.lon)));
            startActivity(intent);
        });

        // This entry has no install check, so it is shown whatever apps are present.
        item03.setOnClickListener(v1 -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getQQUri(mLocation.name, mLocation.lat, mLocation.lon)));
            startActivity(intent);
        });
    }
}
