/*
 * Builds the map marker view for an album item: a header with the place name and the year and
 * month, an optional route icon, and a bubble holding the item's first image, a cluster badge and
 * a media-type icon. A touch on the bubble records the marker and sets a pending-click flag. The
 * no-argument onSelect later consumes that flag and hands the item to the controller through
 * setAlbumData. The constructor registers the adapter with the controller, so creating it is
 * enough to attach it.
 */
package com.se.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.se.business.markerview.AlbumMarkerView;
import com.se.business.model.AlbumMarkBean;
import com.se.semapsdk.R;
import com.se.semapsdk.bubbleview.BubbleRelativeLayout;
import com.se.semapsdk.bubbleview.CirCleTextView;
import com.se.semapsdk.maps.LKMapController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description:
 * 点击自定义View
 */
public class AlbumMarkerAdapter extends LKMapController.MarkerViewAdapter<AlbumMarkerView> {

    /**
     * Query suffix that url() appends to qualifying image addresses.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=200&height=100|iopcmd=convert&dst=jpg&Q=80";

    private LayoutInflater inflater;

    private LKMapController lKMapController;

    private double zoom;

    private AlbumMarkerView markerView;

    /**
     * 1 while a bubble touch is pending and not yet consumed by onSelect(), 0 otherwise; always
     * read together with markerView.
     */
    private int clickStatus = 0;

    /**
     * Registers itself on the controller at once, so the controller must be non-null and already
     * have a camera position.
     */
    public AlbumMarkerAdapter(Context context, LKMapController lKMapController) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.lKMapController = lKMapController;
        this.lKMapController.setMarkerViewAdapter(this);
        zoom = lKMapController.getCameraPosition().zoom;
    }

    @Override
    public View getView(final AlbumMarkerView marker, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        final AlbumMarkBean.ItemsBean itemsBean = marker.getItemsBean();
        int clusterNum = marker.getClusterNum();
        int posType = marker.getPosType();
        // A holder is built only for a newly inflated view; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.semap_album_view_custom_marker, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String positionName = itemsBean.getPosition_name();
        if (TextUtils.isEmpty(positionName)) {
            positionName = "";
        }
        //显示相册设置的位置信息
        viewHolder.positionName.setText(positionName);

        //显示轨迹信息
        Date date = new Date(itemsBean.getEvent_time());
        // Date reads the event time as epoch milliseconds, and only the year and month are shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        String format = simpleDateFormat.format(date);
        viewHolder.time.setText(format);

        // posType 1 marks the route start and 2 the end, and any other value gets the normal icon.
        // With the static flag off the icon is not set, so a recycled view keeps its earlier
        // image.
        if (LKMapController.isDrawLine) {
            //显示起点、终点或普通图标
            if (posType == 1) {
                viewHolder.middleIcon.setImageResource(R.drawable.iv_map_album_pos_start);
            } else if (posType == 2) {
                viewHolder.middleIcon.setImageResource(R.drawable.iv_map_album_pos_end);
            } else {
                viewHolder.middleIcon.setImageResource(R.drawable.iv_map_album_pos_normal);
            }
        }

        //加载图片
        View contentView = inflater.inflate(R.layout.semap_album_pic, null);

        BubbleRelativeLayout trackBubble = (BubbleRelativeLayout) contentView.findViewById(R.id.track_p_bubble);
        final ImageView playIcon = (ImageView) contentView.findViewById(R.id.p_play_icon);
        SimpleDraweeView trackImg = (SimpleDraweeView) contentView.findViewById(R.id.track_p_img);
        CirCleTextView clusterNumCir = (CirCleTextView) contentView.findViewById(R.id.p_cluster_num);

        int contentType = itemsBean.getContent_type();
        List<String> imgs = itemsBean.getImages();
        // The item must carry at least one image, because get(0) is read without a size check;
        // only the first image is shown.
        String url = imgs.get(0);
        trackImg.setImageURI(Uri.parse(url(url)));

        // The badge appears only for clusters of two or more; a count of 0 or 1 hides it.
        if (clusterNum < 2) {
            clusterNumCir.setVisibility(View.GONE);
        } else {
            clusterNumCir.setInText(clusterNum + "");
        }

        // Content types 3 and 10 show the audio icon, types 2, 8 and 9 the video icon, and every
        // other type hides the icon.
        switch (contentType) {
            case 3:
            case 10:
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.audio_icon);
                break;
            case 2:
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.semap_poi_video);
                break;
            case 8:
            case 9:
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.semap_poi_video);
                break;
            default:
                playIcon.setVisibility(View.GONE);
                break;
        }

        // Returning false lets the touch carry on to the map; the listener only remembers which
        // marker was hit so that onSelect() can act on it.
        trackBubble.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                markerView = marker;
                clickStatus = 1;
                return false;
            }
        });

        // Clearing first keeps a recycled marker from stacking bubbles from earlier calls.
        viewHolder.poi_content_up.removeAllViews();
        viewHolder.poi_content_up.addView(contentView);

        return view;
    }

    /**
     * Appends LAST_URL only to a non-null address on one of the three listed hosts that is not a
     * GIF and has no "iopcmd=" yet. The GIF and "iopcmd=" checks ignore case, but the host check
     * does not. For example, a JPEG address on a listed host gains the suffix, while a GIF or an
     * address on any other host is returned unchanged.
     */
    private String url(String url) {
        if (url != null
                && !url.toLowerCase().contains(".gif")
                && !url.toLowerCase().contains("iopcmd=")
                && (url.contains("luokuang.com")
                || url.contains("ufileos.com")
                || url.contains("ucloud.cn"))) {
            return url + LAST_URL;
        }
        return url;
    }

    @Override
    public boolean onSelect(AlbumMarkerView marker, View convertView, boolean reselect) {
        // Selection switches the view to a hardware layer and reports the selection as handled.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public boolean onSelect() {
        if (clickStatus == 1) {
            if (markerView != null) {
                AlbumMarkBean.ItemsBean itemsBean = markerView.getItemsBean();
                if (lKMapController != null && itemsBean != null) {
                    lKMapController.setAlbumData(itemsBean);
                    markerView = null;
                    clickStatus = 0;
                    return true;
                } else {
                    markerView = null;
                    clickStatus = 0;
                }
            }
            clickStatus = 0;
        }
        return false;
    }

    @Override
    public void onDeselect(AlbumMarkerView marker, View convertView) {
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Caches the header views of the marker layout, so a recycled view skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        ImageView middleIcon;
        TextView positionName;
        TextView time;
        FrameLayout poi_content_up;

        public ViewHolder(View view) {
            middleIcon = (ImageView) view.findViewById(R.id.middle_icon);
            positionName = (TextView) view.findViewById(R.id.position_name);
            time = (TextView) view.findViewById(R.id.time);
            poi_content_up = (FrameLayout) view.findViewById(R.id.poi_content_up);
        }
    }

}
