/*
 * Single-method callback that hands a clicked search entry's string to its listener.
 */
package com.talbevan.ttcloud.sdk.listener;

public interface SearchCallback {
    void onItemClick(String str);
}
