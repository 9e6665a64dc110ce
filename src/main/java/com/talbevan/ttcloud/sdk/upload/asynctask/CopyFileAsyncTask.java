/*
 * Runs FileUtils.doCopyFile on a background pool thread for a list of media items with a compress
 * flag. It then hands the result to the subclass's doPostExecute on the main thread, and callers
 * launch it through start.
 */
package com.talbevan.ttcloud.sdk.upload.asynctask;

import ai.talbevan.data.domain.MediaMetaData;

import android.os.AsyncTask;

import com.talbevan.ttcloud.sdk.util.FileUtils;

import java.util.List;

public abstract class CopyFileAsyncTask extends AsyncTask implements IAsyncTask {

    private List<MediaMetaData> mList;
    private boolean mCompress;

    public CopyFileAsyncTask(List<MediaMetaData> list, boolean compress) {
        mList = list;
        mCompress = compress;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return FileUtils.doCopyFile(mList, mCompress);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        doPostExecute(o);
    }

    @Override
    public void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
