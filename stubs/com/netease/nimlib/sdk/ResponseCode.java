// Stand-in for the NetEase NIM SDK (not served): the result codes of the in-memory IM service
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUIDPASS = 302;
    int RES_EXCEPTION = 1000;
    int RES_UNLOGIN = 1001;
}
