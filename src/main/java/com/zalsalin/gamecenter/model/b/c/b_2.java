package com.zalsalin.gamecenter.model.b.c;

import com.zalsalin.gamecenter.model.http.callback.ExceptionCallback;

/** Base of the typed response callbacks: the error side. */
public interface b_2 extends ExceptionCallback {
}
