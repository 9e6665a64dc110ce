/*
 * Presenter for the personal info view; it only passes the view to BasePresenter.
 */
package com.talbevan.ttcloud.sdk.presenter;

import com.talbevan.ttcloud.sdk.view.PersonInfoView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

public class PersonInfoPresenter extends BasePresenter<PersonInfoView> {
    public PersonInfoPresenter(PersonInfoView mView) {
        super(mView);
    }
}
