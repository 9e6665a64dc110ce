/*
 * Login-success dialog that shows an image and lets an animated GIF play once. onCreateView drops
 * the title bar before inflating the layout. onResume loads the image with Glide and attaches a
 * listener that caps GIF playback at one loop.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 登录成功弹窗
 */

public class LoginTipFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must precede setting the dialog's content, which is why it runs
        // before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.barcode_login_success_dialog, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the image reloads and the GIF plays again when the dialog
        // returns to the foreground.
        ImageView imageView = (ImageView) getView().findViewById(R.id.dialog_logo);
        Glide.with(getActivity())
                .load(R.mipmap.successful)
                .listener(new RequestListener<Drawable>() {
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //根据这个方法的属性，就是当资源加载完成之后，如果是GIF类型就设置为1也就是只播放一次
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1);
                        }
                        // Returning false lets Glide go on to put the resource into the ImageView;
                        // true would skip that.
                        return false;
                    }

                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // false leaves Glide's own failure handling for the target in place.
                        return false;
                    }
                })
                .into(imageView);
    }
}
