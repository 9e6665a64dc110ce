/*
 * Downloads an image on AsyncTask's background thread and hands the decoded Bitmap to a callback
 * on the UI thread. Only the first execute argument is used, as the image URL. A non-200 status, a
 * network error or undecodable data yields null, and null results are not passed on. The
 * connection and stream are released in every case.
 */
package com.se.semapsdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ImgAyncTask extends AsyncTask<String,Void,Bitmap> {

    /**
     * Should be set before execute, because it is read only when the result arrives.
     */
    private Callback callback;


    @Override
    protected Bitmap doInBackground(String... strings) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // Extra URL arguments are ignored; calling with none throws
            // ArrayIndexOutOfBoundsException.
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            // Limits connecting and reading to 5 seconds each.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setRequestMethod("GET");
            connection.connect();
            // Any other status, including redirects, returns null without reading the body.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
            } else {
                return null;
            }
            // Returns null if the data is not a decodable image. The finally block runs after
            // decoding, so the stream is still open while it is read.
            return BitmapFactory.decodeStream(inputStream);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Failures are dropped silently, so the callback never hears about them.
        if (bitmap == null) {
            return;
        }
        if (callback != null) {
            callback.back(bitmap);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Called on the UI thread with a non-null Bitmap.
     */
    public interface Callback {
        void back(Bitmap bitmap);
    }
}
