/*
 * Contract for these tasks: start launches the work, and doPostExecute receives its result.
 */
package com.talbevan.ttcloud.sdk.upload.asynctask;

public interface IAsyncTask {

    void doPostExecute(Object objects);

    void start();
}
