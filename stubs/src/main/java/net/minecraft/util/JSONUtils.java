// Stand-in for net.minecraft.util.JSONUtils: only what the hnkinvention mod calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public final class JSONUtils {
    private JSONUtils() {
    }

    /** isJsonArray */
    public static boolean func_151202_d(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonArray();
    }

    /** getInt (required) */
    public static int func_151203_m(JsonObject json, String key) {
        JsonElement element = require(json, key, "an integer");
        if (!isNumber(element)) {
            throw new JsonSyntaxException("'" + key + "' is not an integer (found " + element + ")");
        }
        return element.getAsInt();
    }

    /** getInt with a default */
    public static int getInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? func_151203_m(json, key) : fallback;
    }

    /** getString (required) */
    public static String getString(JsonObject json, String key) {
        JsonElement element = require(json, key, "a text value");
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("'" + key + "' is not a text value (found " + element + ")");
        }
        return element.getAsString();
    }

    /** getJsonArray (required) */
    public static JsonArray func_151214_t(JsonObject json, String key) {
        JsonElement element = require(json, key, "a list");
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("'" + key + "' is not a list (found " + element + ")");
        }
        return element.getAsJsonArray();
    }

    /** getJsonObject (required) */
    public static JsonObject func_152754_s(JsonObject json, String key) {
        JsonElement element = require(json, key, "an object");
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("'" + key + "' is not an object (found " + element + ")");
        }
        return element.getAsJsonObject();
    }

    private static JsonElement require(JsonObject json, String key, String expected) {
        if (!json.has(key)) {
            // Only the message wording differs from the game, which says "Missing <key>, expected
            // to find a ..."; the exception type is the same.
            throw new JsonSyntaxException("no '" + key + "' given; it should be " + expected);
        }
        return json.get(key);
    }

    private static boolean isNumber(JsonElement element) {
        return element.isJsonPrimitive() && ((JsonPrimitive) element).isNumber();
    }
}
