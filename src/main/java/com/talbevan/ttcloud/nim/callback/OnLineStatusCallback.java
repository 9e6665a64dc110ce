/*
 * Callback that receives the account id whose online status is being reported.
 */
package com.talbevan.ttcloud.nim.callback;

public interface OnLineStatusCallback {
    void status(String accountId);
}
