/*
 * Serializes objects to JSON through one shared Gson, so serialization errors never reach callers.
 */
package com.dorvarex.velsanor.jsmodule;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log2.Log2;

public class JsonHelper {
    /**
     * With HTML escaping disabled, characters such as <, >, & and = stay literal.
     */
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    static public String toJson(Object into) {
        try {
           return gson.toJson(into);
        } catch (Throwable e) {
            Log2.errorWithThrowable("JsonParser", "devuser", e);
            return "{}";
        }
    }
}
