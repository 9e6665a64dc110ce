/*
 * Wraps Gson for JSON conversion: each fromJson and toJson overload hands its arguments to one
 * shared default Gson instance, built the first time any of them runs. The formatJson methods
 * parse text into a JsonElement tree and print it again through a second, separately built Gson
 * that pretty-prints. That output is meant for reading rather than data exchange.
 */
package ai.talbevan.data.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Date;

public class Convert {
    /**
     * Returns the holder's instance. The nested holder class is initialized only on first use, so
     * the default Gson is built lazily without explicit locking.
     */
    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * Parses the text, then prints it again with indentation. Any failure, including malformed
     * JSON, returns the input unchanged. A JsonElement tree is printed as it is, so the underscore
     * naming policy does not rename its keys.
     */
    public static String formatJson(String json) {
        String formattedJson;
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(json);

            formattedJson = JsonConvertor.getInstance().toJson(jsonElement);
        } catch (Exception e) {
            formattedJson = json;
        }

        return formattedJson;
    }

    /**
     * Serializes with the default Gson first, so field names keep their Java spelling, then
     * pretty-prints the result. On failure the exception message is returned instead of JSON.
     */
    public static String formatJson(Object src) {
        String formattedJson = "";
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(toJson(src));

            formattedJson = JsonConvertor.getInstance().toJson(jsonElement);
        } catch (Exception e) {
            formattedJson = e.getMessage();
        }
        return formattedJson;
    }

    public static class JsonConvertor {
        private static Gson gson;

        private JsonConvertor() {
        }

        /**
         * Builds the pretty-printing Gson on the first call and reuses it afterwards. Its naming
         * policy turns a field such as userName into user_name only when objects are serialized
         * through it directly.
         */
        public static Gson getInstance() {
            if (gson == null)
                gson = new GsonBuilder().setPrettyPrinting().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
            return gson;
        }
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

}
