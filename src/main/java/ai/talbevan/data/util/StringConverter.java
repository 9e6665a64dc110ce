/*
 * Both directions work on a single JsonPrimitive value and never use the context argument.
 */
package ai.talbevan.data.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**null 字符串序列化为空串，反序列化时按字符串读取基本类型
 */
public class StringConverter implements JsonSerializer<String>,
        JsonDeserializer<String> {

    /**
     * A number or boolean comes back as its text, for example 12 gives "12". An object or array
     * makes getAsJsonPrimitive throw an IllegalStateException.
     */
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return json.getAsJsonPrimitive().getAsString();
    }

    /**
     * A non-null string is wrapped as it is.
     */
    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }
}
