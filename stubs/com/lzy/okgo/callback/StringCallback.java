// Stand-in for OkGo 3.x StringCallback: delivers the response body as text
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        return new StringConvert().convertResponse(response);
    }
}
