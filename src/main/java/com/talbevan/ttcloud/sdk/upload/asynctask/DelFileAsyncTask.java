/*
 * Deletes the files for a list of media items through FileUtils.delFiles on a background pool
 * thread. It then calls the subclass's doPostExecute on the main thread with null, because
 * doInBackground returns nothing.
 */
package com.talbevan.ttcloud.sdk.upload.asynctask;

import ai.talbevan.data.domain.MediaMetaData;

import android.os.AsyncTask;

import com.talbevan.ttcloud.sdk.util.FileUtils;

import java.util.List;

public abstract class DelFileAsyncTask extends AsyncTask implements IAsyncTask {

    private List<MediaMetaData> mList;

    public DelFileAsyncTask(List<MediaMetaData> list) {
        mList = list;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        FileUtils.delFiles(mList);
        return null;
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
