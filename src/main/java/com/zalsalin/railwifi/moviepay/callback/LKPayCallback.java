/*
 * Receives a payment's outcome as a Bundle, through either onComplete or onError.
 */
package com.zalsalin.railwifi.moviepay.callback;

import android.os.Bundle;

/**
 * 支付回调函数
 */
public interface LKPayCallback {
	
    public void onComplete(Bundle values);

    /**
     * 支付错误回调函数
     */
    public void onError(Bundle values);
}
