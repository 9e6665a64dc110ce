/*
 * Shows an IM message that carries a footprint attachment as its summary text and first image. On
 * tap it opens MapActivity with a Location built by transform from the footprint's position
 * fields, along with the footprint's iid. footprintAttachment is stored in bindContentView and
 * read in onItemClick.
 */
package com.talbevan.ttcloud.nim.viewholder;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.FootPrintEntity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.nim.extension.LKFootprintAttachment;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.zalsalin.railwifi.R;
import com.luokuang.emojresolve.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class LKFootprintMsgViewHolder extends MsgViewHolderBase {
    private ImageView iv_pic;
    private TextView tv_content;

    /**
     * Stored during bind and read again on click.
     */
    private LKFootprintAttachment footprintAttachment;

    public LKFootprintMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        footprintAttachment = (LKFootprintAttachment)message.getAttachment();

        FootPrintEntity attachment = footprintAttachment.getData();

        if (attachment == null) {
            return;
        }

        // Both views are hidden first and shown again only when summary or images are present.
        // This runs after the null-data return, so a null footprint leaves the views as they were.
        tv_content.setVisibility(View.GONE);
        iv_pic.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(attachment.summary)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(MoonUtil.identifyFaceExpression(context, String.valueOf(attachment.summary)));
        }

        if (attachment.images != null && attachment.images.size() > 0) {

            iv_pic.setVisibility(View.VISIBLE);

            // Loads the first image URL unchanged, with no compression suffix.
            GlideUtils.load(attachment.images.get(0), iv_pic);
        }
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() != null) {
            // Uses footprintAttachment from the last bind.
            FootPrintEntity footprint = footprintAttachment.getData();
            if (footprint != null) {
                Intent intent = new Intent();
                intent.setClass(context, MapActivity.class);

                Location location = transform(footprint);

                intent.putExtra("extra_location", location);
                intent.putExtra("extra_footprint_details", footprint.iid);
                // Passes -1 for extra_index, together with the footprint iid under
                // extra_footprint_details.
                intent.putExtra("extra_index", -1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        super.onItemClick();
    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.attachment_lkfootprint;
    }

    /**
     * Copies latitude, longitude, name and the city, province and area codes into a new Location.
     * The codes are turned into strings with String.valueOf. A null entity gives null.
     */
    public static Location transform(FootPrintEntity entity) {
        if (entity != null) {
            Location location = new Location();

            location.lat = entity.position_lat;
            location.lon = entity.position_lng;
            location.city_code = String.valueOf(entity.position_city);
            location.province_code = String.valueOf(entity.position_province);
            location.area_code = String.valueOf(entity.position_area);
            location.name = entity.position_name;
            return location;
        } else {
            return null;
        }
    }


}
