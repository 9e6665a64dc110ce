// Stand-in for OkGo 3.x Progress: the state of an OkServer task
package com.lzy.okgo.model;

public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public int status = NONE;
    public int priority;
}
