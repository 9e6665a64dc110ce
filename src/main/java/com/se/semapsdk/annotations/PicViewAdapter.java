/*
 * Supplies the map with custom marker views that show up to three rounded thumbnail images, an
 * optional location badge and a border color chosen per marker. The constructor registers the
 * adapter with the given map. getView builds or reuses a layout and sizes its parts from the
 * screen width. A touch on a marker that has both images and POI data stores that marker in a
 * shared field, and the no-argument onSelect later reads and clears it and passes its POI data to
 * the map. The other selection callbacks only switch the view to a hardware layer.
 */
package com.se.semapsdk.annotations;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.se.semapsdk.R;
import com.se.semapsdk.http.PoiEntity;
import com.se.semapsdk.maps.MapboxMap;
import com.se.semapsdk.utils.MathUtils;

import java.util.List;

public class PicViewAdapter extends MapboxMap.MarkerViewAdapter<PicMarkerView> {

    /**
     * Read once in the constructor and never updated, so a later rotation or size change does not
     * resize markers built afterwards.
     */
    private int screenW;
    private Context context;
    private MapboxMap mapboxMap;
    private LayoutInflater inflater;
    /**
     * Last touched marker. It is set by the touch listener in getView, then consumed and cleared
     * by onSelect(), and is null when nothing is pending.
     */
    private PicMarkerView markerView;

    public PicViewAdapter(@NonNull Context context, @NonNull MapboxMap mapboxMap) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mapboxMap = mapboxMap;
        // Registering here means that creating the adapter is enough to attach it to the map.
        this.mapboxMap.setMarkerViewAdapter(this);
        screenW = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Nullable
    @Override
    public View getView(@NonNull final PicMarkerView marker, @Nullable View oldView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled views carry their ViewHolder in the tag, so the child lookups happen only when
        // a layout is first inflated.
        if (oldView == null) {
            viewHolder = new ViewHolder();
            oldView = inflater.inflate(R.layout.semap_view_custom_marker, parent, false);
            viewHolder.img1 = oldView.findViewById(R.id.img1);
            viewHolder.img2 = oldView.findViewById(R.id.img2);
            viewHolder.img3 = oldView.findViewById(R.id.img3);
            viewHolder.relativeLayout = oldView.findViewById(R.id.r_layout);
            viewHolder.locationImg = oldView.findViewById(R.id.location_img);
            oldView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) oldView.getTag();
        }

        // The view may be reused from another marker, so every branch below sets visibility,
        // images and the touch listener explicitly and no state carries over.
        boolean isSkew = marker.isSkew();
        boolean isYellowBorder = marker.isYellowBorder();

        // Marker width is 15 percent of the screen width in integer math: with a 1080-pixel
        // screen, 1080 * 15 / 100 gives 162. The height adds 4 dp on top of that.
        int w = screenW * 15 / 100;
        int h = w + (int) MathUtils.dp2px(context, 4);
        ViewGroup.LayoutParams params = viewHolder.relativeLayout.getLayoutParams();
        // Set marker width and height
        params.width = w;
        params.height = h;
        viewHolder.relativeLayout.setLayoutParams(params);

        // Each image is shrunk by a growing dp margin (2, 10 and 18 dp for the widths), so the
        // three stacked thumbnails step down in size. img1 alone is not square, since its height
        // loses 10 dp.
        ViewGroup.LayoutParams img1Params = viewHolder.img1.getLayoutParams();
        img1Params.width = w - (int) MathUtils.dp2px(context, 2);
        img1Params.height = w - (int) MathUtils.dp2px(context, 10);
        viewHolder.img1.setLayoutParams(img1Params);

        ViewGroup.LayoutParams img2Params = viewHolder.img2.getLayoutParams();
        img2Params.width = w - (int) MathUtils.dp2px(context, 10);
        img2Params.height = w - (int) MathUtils.dp2px(context, 10);
        viewHolder.img2.setLayoutParams(img2Params);

        ViewGroup.LayoutParams img3Params = viewHolder.img3.getLayoutParams();
        img3Params.width = w - (int) MathUtils.dp2px(context, 18);
        img3Params.height = w - (int) MathUtils.dp2px(context, 18);
        viewHolder.img3.setLayoutParams(img3Params);

        // The location badge is shown only for skewed markers, and isOrange picks which of its two
        // images is used.
        if (isSkew) {
            viewHolder.locationImg.setVisibility(View.VISIBLE);
            if (marker.isOrange()) {
                viewHolder.locationImg.setImageResource(R.drawable.semap_orange_location);
            } else {
                viewHolder.locationImg.setImageResource(R.drawable.semap_blue_location);
            }
        } else {
            viewHolder.locationImg.setVisibility(View.GONE);
        }

        List<String> flagRes = marker.getFlagRes();

        // A null list hides all three images, the same result as an empty list.
        if (flagRes == null) {
            viewHolder.img1.setVisibility(View.GONE);
            viewHolder.img2.setVisibility(View.GONE);
            viewHolder.img3.setVisibility(View.GONE);
        } else {
            // Only the first three entries are shown and any further ones are ignored. An empty
            // list hides every image.
            viewHolder.img1.setVisibility(View.GONE);
            viewHolder.img2.setVisibility(View.GONE);
            viewHolder.img3.setVisibility(View.GONE);
            for (int j = 0; j < flagRes.size(); j++) {
                if (j == 0) {
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    // Each shown image gets its source URL with a fixed thumbnail query appended
                    // asking for 60 by 60. Its border color is also refreshed to match this
                    // marker.
                    viewHolder.img1.setImageURI(flagRes.get(0) + "?iopcmd=thumbnail&type=11&width=" + 60 + "&height=" + 60);
                    modifyBorderColor(viewHolder.img1, isYellowBorder);
                } else if (j == 1) {
                    viewHolder.img2.setVisibility(View.VISIBLE);
                    viewHolder.img2.setImageURI(flagRes.get(1) + "?iopcmd=thumbnail&type=11&width=" + 60 + "&height=" + 60);
                    modifyBorderColor(viewHolder.img2, isYellowBorder);
                } else if (j == 2) {
                    viewHolder.img3.setVisibility(View.VISIBLE);
                    viewHolder.img3.setImageURI(flagRes.get(2) + "?iopcmd=thumbnail&type=11&width=" + 60 + "&height=" + 60);
                    modifyBorderColor(viewHolder.img3, isYellowBorder);
                }
            }
        }

        final PoiEntity.DataBean.DataListBean data = marker.getPoiData();
        // The touch listener is attached only when there are both an image list and POI data.
        // Otherwise it is removed, so a reused view cannot report a previous marker.
        if (flagRes != null && data != null) {
            viewHolder.relativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    markerView = marker;
                    // Returning false leaves the event unconsumed, so normal marker handling still
                    // runs after the marker is recorded.
                    return false;
                }
            });
        } else {
            viewHolder.relativeLayout.setOnTouchListener(null);
        }
        return oldView;
    }

    /**
     * Reads the hierarchy's current rounding parameters, changes only the border color to one of
     * two fixed values, and sets them back so the hierarchy applies the change.
     */
    private void modifyBorderColor(SimpleDraweeView draweeView, boolean isYellow) {
        RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
        if (isYellow) {
            roundingParams.setBorderColor(0xFFFF8800);
        } else {
            roundingParams.setBorderColor(0xFFF5F5F5);
        }
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    private void loadImg(SimpleDraweeView simpleDraweeView, String imgPath) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgPath))
                .setResizeOptions(new ResizeOptions(dp2px(40), dp2px(40)))
                .build();

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController());

        builder.setControllerListener(new BaseControllerListener<Object>());
        DraweeController draweeController = builder.setImageRequest(imageRequest).build();
        simpleDraweeView.setController(draweeController);
    }

    private int dp2px(float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onSelect(@NonNull PicMarkerView marker, @NonNull View convertView, boolean reselectedMarker) {
        // Selection only moves the view onto a hardware layer and changes nothing else about it.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public boolean onSelect() {
        // The pending marker is cleared before its POI is passed on, so one touch leads to at most
        // one setPoi call. Nothing happens if no marker was touched or if it has no POI data.
        if (markerView != null) {
            PoiEntity.DataBean.DataListBean poiData = markerView.getPoiData();
            markerView = null;
            if (mapboxMap != null && poiData != null) {
                mapboxMap.setPoi(poiData);
            }
        }
        return true;
    }

    @Override
    public void onDeselect(@NonNull PicMarkerView marker, @NonNull View convertView) {
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Caches the child views of one inflated marker layout and is stored in that view's tag.
     */
    private class ViewHolder {
        RelativeLayout relativeLayout;
        SimpleDraweeView img1;
        SimpleDraweeView img2;
        SimpleDraweeView img3;
        ImageView locationImg;
    }

}
