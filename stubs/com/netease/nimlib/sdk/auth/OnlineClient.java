// Stand-in for the NetEase NIM SDK (not served): another device logged in with the same account (there are none on
// this machine)
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class OnlineClient implements Serializable {
}
