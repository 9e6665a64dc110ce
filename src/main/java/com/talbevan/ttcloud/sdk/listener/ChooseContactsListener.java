/*
 * Callback contract for a contact picker: select or deselect a Fans entry, and read back the
 * current selection as a LinkedList.
 */
package com.talbevan.ttcloud.sdk.listener;

import ai.talbevan.data.domain.Fans;

import java.util.LinkedList;

public interface ChooseContactsListener {
    /**
     * 是选择联系人
     */
    boolean seletedContacts(Fans fans);

    /**
     * 是否不选择联系人
     */
    void unSelectedContacts(Fans fans);

    /**
     * 获取已经选中的人
     */
    LinkedList<Fans> getSelectedList();

}
