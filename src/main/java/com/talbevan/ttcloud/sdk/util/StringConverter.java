/*
 * Gson adapter for String fields. On read, any JSON primitive (string, number or boolean) is
 * returned in its string form. On write, a null String is emitted as an empty JSON string instead
 * of JSON null.
 */
package com.talbevan.ttcloud.sdk.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {

        // A JSON object, array or null here makes getAsJsonPrimitive throw instead of returning a
        // value.
        return element.getAsJsonPrimitive().getAsString();// 对于json中不是字符串的类型，强制转化为字符串返回。

    }

    @Override
    public JsonElement serialize(String src, Type type, JsonSerializationContext context) {

        if (src == null) {
            return new JsonPrimitive("");
        }

        return new JsonPrimitive(src.toString());
    }
}
