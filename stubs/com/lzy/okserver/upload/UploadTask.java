// Stand-in for OkServer 2.x UploadTask: runs one OkGo request on the OkUpload pool and reports to its listeners
package com.lzy.okserver.upload;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadTask<T> implements Runnable, Comparable<UploadTask<?>> {

    private final Request<T, ? extends Request> request;
    private final Progress progress = new Progress();
    private final List<UploadListener<T>> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
    }

    public UploadTask<T> priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public UploadTask<T> save() {
        OkUpload.getInstance().getTaskMap().put(progress.tag, this);
        return this;
    }

    public UploadTask<T> remove() {
        OkUpload.getInstance().getTaskMap().remove(progress.tag);
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        OkUpload.getInstance().getThreadPool().execute(this);
    }

    @Override
    public void run() {
        progress.status = Progress.LOADING;
        post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners) listener.onStart(progress);
            }
        });
        T result;
        try {
            okhttp3.Response response = request.execute();
            try {
                if (!response.isSuccessful()) throw new HttpException(response);
                result = request.getConverter() != null ? request.getConverter().convertResponse(response) : null;
            } finally {
                response.close();
            }
        } catch (Throwable t) {
            progress.status = Progress.ERROR;
            post(new Runnable() {
                @Override
                public void run() {
                    for (UploadListener<T> listener : listeners) listener.onError(progress);
                }
            });
            return;
        }
        final T data = result;
        progress.status = Progress.FINISH;
        OkUpload.getInstance().getTaskMap().remove(progress.tag);
        post(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners) {
                    listener.onProgress(progress);
                    listener.onFinish(data, progress);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public int compareTo(UploadTask<?> other) {
        return other.progress.priority - progress.priority;
    }
}
