// Stand-in for the UCloud UFile client (ufilesdk): the cloud bucket can't be reached here, so each
// bucket is a folder on this machine (java.io.tmpdir/ufile/<bucket>); uploads copy the file there
// off the main thread, reporting progress, and call back on the main thread
package com.talbevan.ttcloud.ufilesdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class UFileSDK {

    private final String bucket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public UFileSDK(String bucket, String authServer) {
        this.bucket = bucket == null || bucket.isEmpty() ? "default" : bucket;
    }

    public String getDefaultUrl() {
        return "file://" + bucketDir().getAbsolutePath();
    }

    public void putFile(UFileRequest request, File file, String keyName, Callback callback) {
        upload(file, new File(bucketDir(), keyName), 0, callback);
    }

    public void uploadPart(String url, UFileRequest request, File file, long offset, Callback callback) {
        String key = request.getKeyName() != null ? request.getKeyName() : url.substring(url.lastIndexOf('/') + 1);
        upload(file, new File(bucketDir(), key), offset, callback);
    }

    public void cancel() {
        cancelled = true;
    }

    private File bucketDir() {
        File dir = new File(new File(System.getProperty("java.io.tmpdir"), "ufile"), bucket);
        dir.mkdirs();
        return dir;
    }

    private void upload(final File source, final File target, final long offset, final Callback callback) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RandomAccessFile in = new RandomAccessFile(source, "r");
                    OutputStream out = new FileOutputStream(target, offset > 0);
                    try {
                        in.seek(offset);
                        byte[] buffer = new byte[64 * 1024];
                        long done = offset;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            if (cancelled) {
                                fail(callback, "cancelled");
                                return;
                            }
                            out.write(buffer, 0, len);
                            done += len;
                            final long progress = done;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProcess(progress);
                                }
                            });
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    final JSONObject response = new JSONObject();
                    response.put("key", target.getName());
                    response.put("size", target.length());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (IOException | JSONException e) {
                    fail(callback, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void fail(final Callback callback, String message) {
        final JSONObject error = new JSONObject();
        try {
            error.put("message", message);
        } catch (JSONException ignored) {
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }
}
