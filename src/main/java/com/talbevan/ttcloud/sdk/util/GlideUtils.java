/*
 * Wraps Glide image loading in static helpers, each fixing one set of request options (placeholder
 * and error drawables, crop, corner rounding, cache and priority) and loading into an ImageView or
 * a custom target. Most helpers first pass the URL through url(), which removes '?iopcmd'
 * processing queries in some cases. loadVideo, loadVip and loadRadiusByRes hand their input to
 * Glide unchanged. Helpers without a Context parameter take one from ContextHolder.getContext(),
 * which decides the lifecycle Glide ties the request to. The class also builds the processing
 * query suffix and decodes Base64 text into Bitmaps.
 */
package com.talbevan.ttcloud.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.talbevan.ttcloud.sdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    /**
     * Query suffix with a single %d slot for the thumbnail width. It begins with '?', so it only
     * forms a valid query on a URL that has none yet. url() and urlImg() recognise this '?iopcmd'
     * form and may cut it off again.
     */
    public static final String UCLOUD_COMPRESS = "?iopcmd=thumbnail&type=4&width=%d|iopcmd=convert&dst=jpg&Q=40";

    /**
     * Fills the width into the format; getCompress(300) gives
     * "?iopcmd=thumbnail&type=4&width=300|iopcmd=convert&dst=jpg&Q=40". Digits are formatted with
     * the root locale, so they are always ASCII.
     */
    public static String getCompress(int width) {
        return String.format(Locale.ROOT, UCLOUD_COMPRESS, width);
    }

    /*
     * 加载圆形头像
     */
    public static void loadRound(Context context, String url, ImageView imageView) {
        // The same avatar drawable is the placeholder while loading and the error image, so a null
        // or failing URL still shows the default avatar.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.ic_avatar3).
                error(R.drawable.ic_avatar3).
                centerCrop().
                circleCrop();
        url = url(url);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /*
     * 加载圆形头像
     */
    public static void loadRound(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.ic_avatar3).
                error(R.drawable.ic_avatar3).
                centerCrop().
                circleCrop();
        url = url(url);

        // Uses ContextHolder's context instead of a caller-supplied one; apart from that it builds
        // the same request as the Context overload above.
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadRoundMap(String url, ImageView imageView) {
        // Same circular pipeline as loadRound, differing only in the placeholder and error
        // drawable.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.ic_map_usericon).
                error(R.drawable.ic_map_usericon).
                centerCrop().
                circleCrop();
        url = url(url);

        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    /*
     * 加载圆形头像
     */
    public static void loadRound2(String url, ImageView imageView) {
        // Builds exactly the same options and request as loadRound(String, ImageView).
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.ic_avatar3).
                error(R.drawable.ic_avatar3).
                centerCrop().
                circleCrop();
        url = url(url);

        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        // HIGH priority lets this request start ahead of lower-priority ones waiting in Glide's
        // queue. skipMemoryCache(false) keeps memory caching on.
        RequestOptions options = new RequestOptions().
                centerCrop().
                placeholder(R.drawable.tsd_all_place).
                error(R.drawable.tsd_all_place).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                skipMemoryCache(false).
                priority(Priority.HIGH);

        url = url(url);
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadView(String url, View view) {
        // A plain View has no image slot, so the anonymous target below sets the loaded drawable
        // as the background. With no size given, SimpleTarget loads at original size. With no
        // placeholder or error drawable, the current background stays as it is while loading and
        // after a failure, because SimpleTarget's failure callback does nothing.
        RequestOptions options = new RequestOptions().
                centerCrop().
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                skipMemoryCache(false).
                priority(Priority.HIGH);

        url = url(url);
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        };
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(simpleTarget);
    }

    public static void loadTextTopDrawable(String url, TextView textView, int width, int height) {
        // width and height are dp values that are converted to pixels only when the drawable
        // arrives.
        RequestOptions options = new RequestOptions().
                centerCrop().
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                skipMemoryCache(false).
                priority(Priority.HIGH);

        url = url(url);
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon may not appear at the wanted size. Passing null for the other
                // three sides removes any left, right or bottom drawable already on the TextView.
                resource.setBounds(0, 0, DensityUtil.dip2px(ContextHolder.getContext(), width), DensityUtil.dip2px(ContextHolder.getContext(), height));
                textView.setCompoundDrawables(null, resource, null, null);
            }
        };
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(simpleTarget);
    }

    public static void loadImg(String url, ImageView imageView) {
        // fitCenter scales the whole image to fit inside the view instead of cropping it, unlike
        // load().
        RequestOptions options = new RequestOptions().
                fitCenter().
                placeholder(R.drawable.tsd_all_place).
                error(R.drawable.tsd_all_place).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                skipMemoryCache(false).
                priority(Priority.HIGH);

        url = url(url);
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadPoiImg(String url, ImageView imageView) {
        // Same options as load() except for the bg_index placeholder and error drawable.
        RequestOptions options = new RequestOptions().
                centerCrop().
                placeholder(R.drawable.bg_index).
                error(R.drawable.bg_index).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                skipMemoryCache(false).
                priority(Priority.HIGH);

        url = url(url);
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadVideo(Context context, String url, ImageView img) {
        RequestOptions options = new RequestOptions().
                centerCrop().
                placeholder(R.drawable.tsd_shape_video_place).
                error(R.drawable.tsd_shape_video_place).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                skipMemoryCache(false).
                priority(Priority.HIGH);

        // The URL is not passed through url(), so any '?iopcmd' suffix reaches Glide unchanged.
        Glide.with(context).load(url).apply(options).into(img);
    }

    public static void loadRadius(String url, ImageView imageView) {
        url = url(url);

        // CenterCrop runs before the corner rounding, so the 5 dp corners fall on the edges of the
        // cropped bitmap. Without a placeholder the view is empty while loading; on failure it
        // shows the colour resource.
        Glide.with(ContextHolder.getContext()).
                load(url).
                apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SizeUtils.dp2px(5), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .error(R.color.color_f1f2f1)).into(imageView);
    }

    public static void loadRadius(String url, ImageView imageView, float roundingRadius, int corner_topBottom) {
        // corner_topBottom 0 rounds all four corners, and any other value rounds only the top two.
        // For example, loadRadius(u, iv, 8f, 1) rounds the top corners by 8 dp.
        simpleLoadRadius(url, imageView, roundingRadius, corner_topBottom == 0 ? RoundedCornersTransformation.CornerType.ALL : RoundedCornersTransformation.CornerType.TOP, null);
    }


    public static void loadRadius(String url, ImageView imageView, int corner_topBottom) {
        // Same corner choice as the float overload, with a fixed radius of 6 dp.
        simpleLoadRadius(url, imageView, 6, corner_topBottom == 0 ? RoundedCornersTransformation.CornerType.ALL : RoundedCornersTransformation.CornerType.TOP, null);
    }

    public static void loadRadius(String url, ImageView imageView, int corner_topBottom, Drawable drawable) {
        // Same as the overload above, but uses the given drawable as the placeholder; passing null
        // falls back to the light grey colour in simpleLoadRadius.
        simpleLoadRadius(url, imageView, 6, corner_topBottom == 0 ? RoundedCornersTransformation.CornerType.ALL : RoundedCornersTransformation.CornerType.TOP, drawable);
    }

    /* CornerType
     * ALL
     * TOP
     * BOTTOM
     * LEFT
     * RIGHT
     *
     * OTHER_TOP_LEFT
     * OTHER_TOP_RIGHT
     * OTHER_BOTTOM_LEFT
     * OTHER_BOTTOM_RIGHT
     *
     * DIAGONAL_FROM_TOP_LEFT
     * DIAGONAL_FROM_TOP_RIGHT
     */
    public static void loadRadius(String url, ImageView imageView, RoundedCornersTransformation.CornerType cornerType) {
        // Lets the caller pick any CornerType directly, with a fixed radius of 6 dp.
        simpleLoadRadius(url, imageView, 6, cornerType, null);
    }

    /**
     * Shared path for the URL-based radius overloads. The radius is in dp and converted by
     * SizeUtils.dp2px. The margin is 0, so rounding starts at the bitmap edge.
     */
    private static void simpleLoadRadius(String url, ImageView imageView, float roundingRadius, RoundedCornersTransformation.CornerType cornerType, Drawable drawable) {
        url = url(url);

        // A null drawable falls back to a flat #F2F2F2 colour, so the view is never empty while
        // loading.
        Drawable place = drawable == null ? new ColorDrawable(Color.parseColor("#F2F2F2")) : drawable;
        Glide.with(ContextHolder.getContext()).
                load(url).
                apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SizeUtils.dp2px(roundingRadius), 0, cornerType)))
                        .placeholder(place)
                        .error(R.drawable.tsd_all_place)).
                into(imageView);
    }

    /**
     * Loads a resource id, so url() is skipped. No placeholder is set. The corner choice matches
     * loadRadius: 0 means ALL, anything else means TOP.
     */
    public static void loadRadiusByRes(Integer resId, ImageView imageView, float roundingRadius, int corner_topBottom) {
        RoundedCornersTransformation.CornerType cornerType = corner_topBottom == 0 ? RoundedCornersTransformation.CornerType.ALL : RoundedCornersTransformation.CornerType.TOP;

        Glide.with(ContextHolder.getContext()).
                load(resId).
                apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SizeUtils.dp2px(roundingRadius), 0, cornerType)))
                        .error(R.drawable.tsd_all_place)).
                into(imageView);
    }

    public static void loadRadiusForHomePage(String url, ImageView imageView) {
        url = url(url);
        // Rounds only the top corners by 5 dp and sets no placeholder or error drawable, so a
        // failed load leaves the view empty.
        Glide.with(ContextHolder.getContext()).
                load(url).
                apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SizeUtils.dp2px(5), 0, RoundedCornersTransformation.CornerType.TOP)))).
                into(imageView);
    }

    public static void loadRoundForComments(String url, ImageView imageView) {
        // Only centerCrop is applied, with no circleCrop, so the avatar keeps the view's
        // rectangular shape.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.ic_avatar3).
                error(R.drawable.ic_avatar3).
                centerCrop();
        url = url(url);

        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadVip(Context context, String url, ImageView img) {
        // Returns without loading for a null context or a finishing Activity, so no request starts
        // for a screen being torn down. Glide refuses loads for destroyed activities.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        Glide.with(context).load(url).into(img);
    }

    /**
     * Null or empty input is returned unchanged. The lower-case checks mean '?IOPCMD' matches too.
     * Cuts are made at the last '?': "a.jpg?iopcmd=x?y" becomes "a.jpg?iopcmd=x".
     */
    private static String url(String url) {
        // ucloud 图片参数
        if (!TextUtils.isEmpty(url)) {
            String original = url;
            // A GIF carrying a processing query is always cut back to its bare path, whatever its
            // host: "x.gif?iopcmd=thumbnail" becomes "x.gif".
            if (url.toLowerCase().contains(".gif") && url.toLowerCase().contains("?iopcmd")) {
                url = url.substring(0, url.lastIndexOf("?"));
            }
            // When none of the three listed domain strings appears anywhere in the URL, any
            // '?iopcmd' query is removed whatever the file type. For the listed hosts, non-GIF
            // URLs keep their query. Cutting from original gives the same result as the GIF step
            // when both apply.
            if (!original.toLowerCase().contains("luokuang.com") && !original.toLowerCase().contains("ufileos.com") && !original.toLowerCase().contains("ucloud.cn")) {

                if (original.toLowerCase().contains("?iopcmd")) {
                    url = original.substring(0, original.lastIndexOf("?"));
                }
            }
        }
        return url;
    }

    /**
     * Public variant that applies only the GIF rule and never the host rule, so a JPEG on any host
     * keeps its '?iopcmd' query.
     */
    public static String urlImg(String url) {
        // ucloud 图片参数
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().contains(".gif") && url.toLowerCase().contains("?iopcmd")) {
                url = url.substring(0, url.lastIndexOf("?"));
            }
        }
        return url;
    }

    /**
     * 通过base64转Bitmap图片
     */
    public static Bitmap createBitmapByBase64(String base64) {
        // Null or empty input returns null. Only the PNG data-URI prefix is removed; any other
        // input is decoded as raw Base64. Decode errors are caught, so they also yield null.
        if (TextUtils.isEmpty(base64)) return null;
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            if (base64.startsWith("data:image/png;base64,")) {
                bitmapArray = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            } else {
                bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            }
            // decodeByteArray returns null when the bytes are not a supported image format.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
