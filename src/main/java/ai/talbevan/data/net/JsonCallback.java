/*
 * OkGo callback that adds an access token to each request it handles and turns the HTTP response
 * into a T through JsonConvert. The target type comes from an explicit Type, from a Class, or,
 * when neither is given, from the type argument the concrete subclass supplies for T.
 */
package ai.talbevan.data.net;

import ai.talbevan.data.callback.JsonConvert;
import ai.talbevan.data.db.LoginUtil;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    public static final String TAG = JsonCallback.class.getSimpleName();

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Runs before the request is sent, so every call made with this callback carries the
        // stored token as the access_token parameter.
        request.params("access_token", LoginUtil.getAccessToken());
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // fall back to the generic type argument of the concrete subclass
                Type genType = getClass().getGenericSuperclass();
                // Needs a subclass that fixes T. For example, new
                // JsonCallback<LzyResponse<UserEntity>>() {} resolves to LzyResponse<UserEntity>,
                // while a subclass declared without a type argument yields a plain Class and this
                // cast throws ClassCastException. The result is stored in type, so later
                // conversions take the final branch.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else
                return new JsonConvert<T>(clazz).convertResponse(response);
        }

        return new JsonConvert<T>(type).convertResponse(response);
    }
}
