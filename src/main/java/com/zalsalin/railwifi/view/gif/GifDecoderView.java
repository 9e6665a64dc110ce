/*
 * An ImageView that plays a GIF from an InputStream. loadGif decodes the stream into a new
 * GifDecoder, marks the view running and starts a GifLoadThread given this view. The handler,
 * current frame and frame updater are package-visible fields, and GifFrameUpdater is also built
 * with this view.
 */
package com.zalsalin.railwifi.view.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifDecoderView extends ImageView {

    Handler frameHandler = new Handler();
    Bitmap currentFrame;
    GifDecoder decoder;
    private boolean isRunning;
    Runnable frameUpdater = new GifFrameUpdater(this);

    public GifDecoderView(Context context) {
        super(context);
    }

    public GifDecoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifDecoderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifDecoderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GifDecoderView(Context context, InputStream is) {
        super(context);
        loadGif(is);
    }
    
    public void setGifRes(InputStream is) {
    	loadGif(is);
    }
    
    /**
     * read runs on the caller's thread before the loader thread starts, and each call replaces the
     * previous decoder.
     */
    private void loadGif(InputStream is) {
        decoder = new GifDecoder();
        decoder.read(is);
        // Set before start() so the new thread never sees a stale false from an earlier state.
        isRunning = true;
        new GifLoadThread(this).start();
    }
}
