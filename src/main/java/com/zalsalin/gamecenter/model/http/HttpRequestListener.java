package com.zalsalin.gamecenter.model.http;

import android.os.Bundle;

import com.zalsalin.gamecenter.model.exception.LKException;

import org.json.JSONObject;

/** Receives the JSON reply of a request, or its error. */
public interface HttpRequestListener {

	void onCompleted(JSONObject entity, Bundle rawRequest);

	void onError(LKException e);
}
