/*
 * Turns an OkHttp response body into the requested type T for OkGo, choosing a parser from the
 * target type. convertResponse takes that type from the constructor argument or, when none was
 * given, from the generic superclass. It then passes the response to parseClass,
 * parseParameterizedType or parseType. String and org.json targets are read as raw text, while
 * other targets go through Convert.fromJson on a Gson JsonReader over the body stream. LzyResponse
 * envelopes are checked after parsing: code 0 returns the envelope and any other code is thrown as
 * an IllegalStateException.
 */
package ai.talbevan.data.callback;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.entity.response.SimpleResponse;
import ai.talbevan.data.util.Convert;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json数据解析
 */
public class JsonConvert<T> implements Converter<T> {

    /**
     * Set by one of the constructors. When both are null, type is filled in on the first
     * conversion and reused for later ones.
     */
    private Class<T> clazz;
    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // This works only when the object is an anonymous subclass that fixes T, such as
                // new JsonConvert<LzyResponse<Foo>>(){}. For a plain new JsonConvert() the
                // superclass is Object, which is not a ParameterizedType, so the cast throws.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }
        // A parameterized type such as LzyResponse<Foo> gets envelope handling. A plain Class
        // takes the same path as the clazz constructor, and anything else, such as an array or
        // wildcard type, goes straight to Gson.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 对返回数据进行解析
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // These three targets read the whole body as text with body.string(), so the JsonReader is
        // not used.
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            // Any other class is deserialised by Gson from the stream, and the response is closed
            // even when parsing throws.
            try {
                return (T) Convert.fromJson(jsonReader, rawType);
            } finally {
                response.close();
            }
        }
    }

    /**
     * 对返回数据进行解析
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        try {
            return (T) Convert.fromJson(jsonReader, type);
        } finally {
            response.close();
        }
    }


    /**
     * 对返回数据进行解析
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                     //基类，例如：LzyResponse<DiscountEntity>
        Type typeArgument = type.getActualTypeArguments()[0];     //泛型，例如：DiscountEntity
        // A parameterized type whose raw type is not LzyResponse, such as List<Foo>, is parsed as
        // it is with no code check.
        if (rawType != LzyResponse.class) {                        //无数据基类，则按照对象解析
            try {
                return (T) Convert.fromJson(jsonReader, type);
            } finally {
                response.close();
            }
        } else {
            // LzyResponse<Void> means the body carries only code and msg, so it is read as
            // SimpleResponse and converted. No code check happens on this path.
            if (typeArgument == Void.class) {                   //无数据类型,code&msg
                try {
                    return (T) ((SimpleResponse) Convert.fromJson(jsonReader, SimpleResponse.class)).toLzyResponse();
                } finally {
                    response.close();
                }
            } else {
                LzyResponse lzyResponse;
                // The response is closed before the code is inspected, so the throws below happen
                // after the body is released.
                try {
                    lzyResponse = (LzyResponse) Convert.fromJson(jsonReader, type);
                } finally {
                    response.close();
                }
                int code = lzyResponse.code;
                // Example: code 0 returns the parsed envelope, code 104 throws the fixed
                // authorisation message, and code 500 throws whatever msg the server sent.
                if (code == 0) {
                    return (T) lzyResponse;
                } else if (code == 104) {
                    throw new IllegalStateException("用户授权信息无效");
                } else {
                    throw new IllegalStateException(lzyResponse.msg);
                }
            }
        }
    }
}
