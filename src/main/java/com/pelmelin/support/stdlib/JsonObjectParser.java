/*
 * Turns JSON text, or a Map serialized with Gson, into Gson tree objects through one shared parser
 * and one Gson instance. Each method parses the input into a JsonElement, and the object and array
 * variants then cast it to the expected kind.
 */
package com.pelmelin.support.stdlib;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class JsonObjectParser {

    private JsonObjectParser() {
    }

    private static final JsonParser jsonParser = new JsonParser();
    private static final Gson GSON = new Gson();

    /**
     * 通过转换方法创建JsonObject
     *
     * @return JsonObject
     */
    public static final JsonObject makeJsonObject(String src) {
        // getAsJsonObject throws IllegalStateException when the text parses to an array, primitive
        // or null instead of an object.
        return jsonParser.parse(src).getAsJsonObject();
    }

    /**
     * 通过转换方法创建JsonArray
     *
     * @return JsonArray
     */
    public static final JsonArray makeJsonArray(String src) {
        // Throws IllegalStateException if the parsed text is not a JSON array.
        return jsonParser.parse(src).getAsJsonArray();
    }

    /**
     * 通过转换方法创建JsonElement
     *
     * @return JsonElement
     */
    public static final JsonElement makeJsonElement(String src) {
        return jsonParser.parse(src);
    }

    /**
     * 将map集合转换为JsonObject
     *
     * @return JsonObject
     */
    public static final JsonObject mapToJsonObject(Map map) {
        // The map is written to JSON text and parsed back into a tree. A null map serializes to
        // "null", so the cast throws.
        return jsonParser.parse(GSON.toJson(map)).getAsJsonObject();
    }

}
