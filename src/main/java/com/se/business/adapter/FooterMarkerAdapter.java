/*
 * Builds the map marker view for a footprint item. The view shows a place name chosen by the zoom
 * level, a shortened point-of-interest name and, when the item's info is visible, a bubble whose
 * layout follows the item's content type, images and text. viewType picks one of five bubble
 * kinds, and the item's arrowUp flag decides both which layout variant is inflated and which
 * container holds it. A touch on the bubble records the marker, and the no-argument onSelect then
 * passes its item to the controller through setTrackData.
 */
package com.se.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luokuang.emojresolve.MoonUtil;
import com.se.business.markerview.FooterMarkerView;
import com.se.business.model.FootMarkBean;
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
public class FooterMarkerAdapter extends LKMapController.MarkerViewAdapter<FooterMarkerView> {

    /**
     * Suffix appended to the first image address in every image bubble. Unlike a host-filtered
     * approach, it is added without any check on the address.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=200&height=100|iopcmd=convert&dst=jpg&Q=80";

    private LayoutInflater inflater;

    /**
     * Kept to read the live zoom in getView and to receive the touched item in onSelect().
     */
    private LKMapController lKMapController;

    private double zoom;

    /**
     * The marker whose bubble was touched last. It is set by the bubble touch listeners and
     * cleared by onSelect().
     */
    private FooterMarkerView markerView;

    /**
     * 1 while a bubble touch is waiting for onSelect(), 0 otherwise.
     */
    private int clickStatus = 0;

    /**
     * Registers with the controller at once, so the controller must be non-null and already have a
     * camera position.
     */
    public FooterMarkerAdapter(Context context, LKMapController lKMapController) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.lKMapController = lKMapController;
        this.lKMapController.setMarkerViewAdapter(this);
        // Initial value. getView refreshes it from the live camera zoom before
        // choosing between city and area names.
        zoom = lKMapController.getCameraPosition().zoom;
    }

    @Override
    public View getView(final FooterMarkerView marker, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        final FootMarkBean.ItemsBean itemsBean = marker.getItemsBean();
        int clusterNum = marker.getClusterNum();
        // arrowUp picks the layout variant for the bubble and decides whether it goes below or
        // above the header.
        boolean arrowUp = itemsBean.isArrowUp();
        // A holder is built only for a newly inflated view; a recycled view reuses the one stored
        // in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.semap_view_custom_marker, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = itemsBean.getTitle();
        int contentType = itemsBean.getContent_type();

        List<String> imgs = itemsBean.getImages();
        long pub_time = itemsBean.getPub_time();
        int video_length = itemsBean.getVideo_length();

        // The bubble text is the title when the title is non-empty, otherwise the summary. A null
        // or empty value becomes "", so viewType and the text views get "" rather than null.
        String summary = itemsBean.getSummary();
        //标题为空时使用摘要
        if (null != title && !"".equals(title)) {
            summary = title;
        } else {
            if (null != summary && !"".equals(summary)) {
                summary = summary;
            } else {
                summary = "";
            }
        }

        zoom = lKMapController.getCameraPosition().zoom;
        // At zoom 9.0 or below the city name is shown, and above it the area name. For example,
        // zoom 9.0 shows the city and zoom 9.5 shows the area.
        if (zoom <= 9.0) {

            String city = itemsBean.getPosition_city_name();
            // Only the text before the first "(" is kept, so "Name(Detail)" becomes "Name"; a null
            // name is passed to setText as null.
            if (city != null && city.contains("(")) {
                int i = city.indexOf("(");
                city = city.substring(0, i);
            }
            viewHolder.positionName.setText(city);

        } else {

            String area = itemsBean.getPosition_area_name();
            // The area name is trimmed at its first "(" in the same way as the city name.
            if (area != null && area.contains("(")) {
                int i = area.indexOf("(");
                area = area.substring(0, i);
            }
            viewHolder.positionName.setText(area);

        }

        FootMarkBean.ItemsBean.PositionData position_data = itemsBean.getPosition_data();
        // The point-of-interest name is cut to its first 10 characters plus "..." when it is
        // longer. A 12-character name therefore shows 10 characters and the ellipsis, while a
        // missing position or an empty name clears the field.
        if (position_data != null) {
            String position_name = position_data.getPosition_name();
            if (position_name != null && !"".equals(position_name)) {
                if (position_name.length() > 10) {
                    String substring = position_name.substring(0, 10);
                    viewHolder.poiName.setText(substring + "...");
                } else {
                    viewHolder.poiName.setText(position_name);
                }
            } else {
                viewHolder.poiName.setText("");
            }
        } else {
            viewHolder.poiName.setText("");
        }

        // Both containers are made visible and emptied before a bubble is added, which keeps a
        // recycled marker from stacking old bubbles. With the info hidden, both containers are
        // simply hidden.
        if (itemsBean.isInfoVisible()) {

            viewHolder.containerUp.setVisibility(View.VISIBLE);
            viewHolder.containerDown.setVisibility(View.VISIBLE);
            viewHolder.containerUp.removeAllViews();
            viewHolder.containerDown.removeAllViews();

            Date date = new Date(pub_time);
            // Publication time is read as epoch milliseconds and shown as year, month and day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String pubTime = simpleDateFormat.format(date);

            String videoTime = videoTime(video_length);

            // Type 0, meaning no images and no text, matches no branch, so the containers stay
            // visible but empty.
            int viewType = viewType(imgs, contentType, summary);
            if (viewType == 1) {   //图文消息
                //加载不同view（显示图片和文字）
                View contentView;
                // An up-arrow layout goes into containerDown below the header, and a down-arrow
                // layout goes into containerUp above it.
                if (arrowUp) {
                    contentView = inflater.inflate(R.layout.semap_track_pic_text_up, null);
                } else {
                    contentView = inflater.inflate(R.layout.semap_track_pic_text_down, null);
                }
                BubbleRelativeLayout trackBubble = (BubbleRelativeLayout) contentView.findViewById(R.id.track_pt_bubble);
                TextView ptPubTime = (TextView) contentView.findViewById(R.id.pt_pub_time);
                ImageView playIcon = (ImageView) contentView.findViewById(R.id.pt_play_icon);
                TextView trackTile = (TextView) contentView.findViewById(R.id.track_pt_title);
                SimpleDraweeView trackImg = (SimpleDraweeView) contentView.findViewById(R.id.track_pt_img);
                CirCleTextView clusterNumCir = (CirCleTextView) contentView.findViewById(R.id.pt_cluster_num);

                trackBubble.setArrowOffset("middle");
                // viewType returns an image kind only for a non-null, non-empty list, so get(0)
                // here always finds an entry.
                String url = imgs.get(0);
                trackImg.setImageURI(Uri.parse(url + LAST_URL));

                // The cluster badge is shown only for two or more items, with the count as its
                // text.
                if (clusterNum < 2) {
                    clusterNumCir.setVisibility(View.GONE);
                } else {
                    clusterNumCir.setInText(clusterNum + "");
                }

                trackTile.setText(MoonUtil.identifyFaceExpression(trackTile.getContext(), summary, 0.2f));
                ptPubTime.setText(pubTime);
                playIcon.setVisibility(View.GONE);

                // Returning false lets the touch continue to the map; the listener only records
                // the marker and the pending flag for onSelect().
                trackBubble.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });

                if (arrowUp) {
                    viewHolder.containerDown.addView(contentView);
                } else {
                    viewHolder.containerUp.addView(contentView);
                }
            } else if (viewType == 2) {  //只显示图片
                // Image-only bubble, type 2: the same flow as type 1 without a text field, and
                // with the play icon hidden.
                View contentView;
                if (arrowUp) {
                    contentView = inflater.inflate(R.layout.semap_track_pic_up, null);
                } else {
                    contentView = inflater.inflate(R.layout.semap_track_pic_down, null);
                }
                BubbleRelativeLayout trackBubble = (BubbleRelativeLayout) contentView.findViewById(R.id.track_p_bubble);
                TextView pPubTime = (TextView) contentView.findViewById(R.id.p_pub_time);
                ImageView playIcon = (ImageView) contentView.findViewById(R.id.p_play_icon);
                SimpleDraweeView trackImg = (SimpleDraweeView) contentView.findViewById(R.id.track_p_img);
                CirCleTextView clusterNumCir = (CirCleTextView) contentView.findViewById(R.id.p_cluster_num);

                trackBubble.setArrowOffset("middle");
                String url = imgs.get(0);
                trackImg.setImageURI(Uri.parse(url + LAST_URL));

                if (clusterNum < 2) {
                    clusterNumCir.setVisibility(View.GONE);
                } else {
                    clusterNumCir.setInText(clusterNum + "");
                }
                pPubTime.setText(pubTime);
                playIcon.setVisibility(View.GONE);

                trackBubble.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
                if (arrowUp) {
                    viewHolder.containerDown.addView(contentView);
                } else {
                    viewHolder.containerUp.addView(contentView);
                }
            } else if (viewType == 3) {  //图文且显示播放图标
                //加载不同view（显示图片和文字）
                View contentView;
                // Type 3 uses the image-and-text layout like type 1, but shows the play icon and
                // the shade view over the image.
                if (arrowUp) {
                    contentView = inflater.inflate(R.layout.semap_track_pic_text_up, null);
                } else {
                    contentView = inflater.inflate(R.layout.semap_track_pic_text_down, null);
                }

                BubbleRelativeLayout trackBubble = (BubbleRelativeLayout) contentView.findViewById(R.id.track_pt_bubble);
                TextView ptPubTime = (TextView) contentView.findViewById(R.id.pt_pub_time);
                ImageView playIcon = (ImageView) contentView.findViewById(R.id.pt_play_icon);
                TextView trackTile = (TextView) contentView.findViewById(R.id.track_pt_title);
                View trackBg = contentView.findViewById(R.id.track_pt_bg);
                SimpleDraweeView trackImg = (SimpleDraweeView) contentView.findViewById(R.id.track_pt_img);
                CirCleTextView clusterNumCir = (CirCleTextView) contentView.findViewById(R.id.pt_cluster_num);

                trackBubble.setArrowOffset("middle");
                String url = imgs.get(0);
                trackImg.setImageURI(Uri.parse(url + LAST_URL));

                if (clusterNum < 2) {
                    clusterNumCir.setVisibility(View.GONE);
                } else {
                    clusterNumCir.setInText(clusterNum + "");
                }

                trackTile.setText(MoonUtil.identifyFaceExpression(trackTile.getContext(), summary, 0.2f));
                ptPubTime.setText(pubTime);
                playIcon.setVisibility(View.VISIBLE);  //显示播放图片
                trackBg.setVisibility(View.VISIBLE);  //显示阴影

                trackBubble.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
                if (arrowUp) {
                    viewHolder.containerDown.addView(contentView);
                } else {
                    viewHolder.containerUp.addView(contentView);
                }
            } else if (viewType == 4) { //图片且显示播放图标
                //加载不同view（显示图片）
                View contentView;
                // Type 4 uses the image-only layout with the play icon and the shade view shown.
                if (arrowUp) {
                    contentView = inflater.inflate(R.layout.semap_track_pic_up, null);
                } else {
                    contentView = inflater.inflate(R.layout.semap_track_pic_down, null);
                }
                BubbleRelativeLayout trackBubble = (BubbleRelativeLayout) contentView.findViewById(R.id.track_p_bubble);
                TextView pPubTime = (TextView) contentView.findViewById(R.id.p_pub_time);
                ImageView playIcon = (ImageView) contentView.findViewById(R.id.p_play_icon);
                SimpleDraweeView trackImg = (SimpleDraweeView) contentView.findViewById(R.id.track_p_img);
                View trackBg = contentView.findViewById(R.id.track_p_bg);
                CirCleTextView clusterNumCir = (CirCleTextView) contentView.findViewById(R.id.p_cluster_num);

                trackBubble.setArrowOffset("middle");
                String url = imgs.get(0);
                trackImg.setImageURI(Uri.parse(url + LAST_URL));

                if (clusterNum < 2) {
                    clusterNumCir.setVisibility(View.GONE);
                } else {
                    clusterNumCir.setInText(clusterNum + "");
                }

                pPubTime.setText(pubTime);
                trackBg.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);

                trackBubble.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
                if (arrowUp) {
                    viewHolder.containerDown.addView(contentView);
                } else {
                    viewHolder.containerUp.addView(contentView);
                }
            } else if (viewType == 5) {   //只显示文字
                //加载不同view（显示文字）
                View contentView;
                // Type 5 is text only, so no image is read and the list may be empty or null here.
                if (arrowUp) {
                    contentView = inflater.inflate(R.layout.semap_track_single_text_up, null);
                } else {
                    contentView = inflater.inflate(R.layout.semap_track_single_text_down, null);
                }
                // The text bubble has no play icon or image and uses its own t_ view ids.
                BubbleRelativeLayout trackBubble = (BubbleRelativeLayout) contentView.findViewById(R.id.track_t_bubble);
                TextView tPubTime = (TextView) contentView.findViewById(R.id.t_pub_time);
                TextView trackTile = (TextView) contentView.findViewById(R.id.track_t_title);
                CirCleTextView clusterNumCir = (CirCleTextView) contentView.findViewById(R.id.t_cluster_num);

                trackBubble.setArrowOffset("middle");
                if (clusterNum < 2) {
                    clusterNumCir.setVisibility(View.GONE);
                } else {
                    clusterNumCir.setInText(clusterNum + "");
                }

                trackTile.setText(MoonUtil.identifyFaceExpression(trackTile.getContext(), summary, 0.2f));
                tPubTime.setText(pubTime);

                trackBubble.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });
                if (arrowUp) {
                    viewHolder.containerDown.addView(contentView);
                } else {
                    viewHolder.containerUp.addView(contentView);
                }
            }
        } else {
            // Hidden info leaves both containers with whatever children they had, but neither is
            // drawn.
            viewHolder.containerDown.setVisibility(View.GONE);
            viewHolder.containerUp.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Formats a length in seconds as minutes and seconds, each padded to two digits. For example,
     * 5 gives "00:05", 45 gives "00:45", 75 gives "01:15" and 605 gives "10:05". Minutes are not
     * wrapped into hours, so 3700 gives "61:40".
     */
    protected String videoTime(int length) {

        if (length < 60) {
            if (length < 10) {
                return "00:0" + length;
            } else {
                return "00:" + length;
            }
        } else {
            // At 60 seconds or more, the length is split into whole minutes and the remaining
            // seconds, so 75 gives min 1 and sec 15.
            int min = length / 60;
            int sec = length % 60;
            if (min < 10) {
                if (sec < 10) {
                    return "0" + min + ":0" + sec;
                } else {
                    return "0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    return min + ":0" + sec;
                } else {
                    return min + ":" + sec;
                }
            }
        }
    }

    /**
     * Content types 1 and 6 map to the plain kinds: 1 for image with text and 2 for image only.
     * Every other content type maps to the play-icon kinds: 3 for image with text and 4 for image
     * only. Text without images is 5 for any type. 0 means neither images nor non-empty text.
     */
    private int viewType(List<String> images, int contentType, String summary) {
        if (contentType == 1 || contentType == 6) {
            if (images != null && images.size() > 0) {
                //有图有文
                if (summary != null && !"".equals(summary)) {
                    return 1;
                } else {     //有图无文
                    return 2;
                }
            } else {
                //存在文字
                if (summary != null && !"".equals(summary)) {
                    return 5;
                } else {
                    return 0;
                }
            }
        } else {
            if (images != null && images.size() > 0) {
                //有图有文
                if (summary != null && !"".equals(summary)) {
                    return 3;
                } else {
                    return 4;
                }
            } else {
                //存在文字
                if (summary != null && !"".equals(summary)) {
                    return 5;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public boolean onSelect(FooterMarkerView marker, View convertView, boolean reselect) {
        // Selection switches the view to a hardware layer and reports the selection as handled.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public boolean onSelect() {
        if (clickStatus == 1) {
            if (markerView != null) {
                FootMarkBean.ItemsBean itemsBean = markerView.getItemsBean();
                if (lKMapController != null && itemsBean != null) {
                    lKMapController.setTrackData(itemsBean);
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
    public void onDeselect(FooterMarkerView marker, View convertView) {
        // Deselection also leaves the view on a hardware layer.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Caches the header views and both bubble containers, so a recycled view skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        ImageView middleIcon;
        TextView positionName;
        TextView poiName;
        FrameLayout containerUp;
        FrameLayout containerDown;

        public ViewHolder(View view) {
            middleIcon = (ImageView) view.findViewById(R.id.middle_icon);
            positionName = (TextView) view.findViewById(R.id.position_name);
            poiName = (TextView) view.findViewById(R.id.poi_name);
            containerUp = (FrameLayout) view.findViewById(R.id.poi_content_up);
            containerDown = (FrameLayout) view.findViewById(R.id.poi_content_down);
        }
    }

}
