/*
 * Callbacks delivering one page of contact search results with the total count, or a failure
 * message.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Fans;

import java.util.List;

public interface SearchContactsView {
    void searchContactsSuccess(List<Fans> response, int totalCount);
    void searchContactsFail(String msg);
}
