/*
 * Declares the resume, pause and destroy lifecycle calls a presenter can implement.
 */
package com.talbevan.ttcloud.sdk.presenter;

public interface TsdPresenter {

    void resume();

    void pause();

    void destroy();
}
