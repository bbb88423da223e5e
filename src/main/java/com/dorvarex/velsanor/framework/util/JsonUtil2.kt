package com.dorvarex.velsanor.framework.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.log2.Log2

/**
 * JSON reading and writing with one shared Gson.
 *
 * The fromJson / parse* readers return null (or an empty list where the caller expects a list)
 * for null, blank or malformed input and log the failure; only [parse] throws.
 */
object JsonUtil2 {

    private const val TAG = "JsonUtil2"

    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            Log2.error(TAG, "fromJson ${clazz.simpleName} failed: $e")
            null
        }
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            Log2.error(TAG, "fromJson $type failed: $e")
            null
        }
    }

    /** Like [fromJson] but throws on bad input and on a null result. */
    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
            ?: throw IllegalArgumentException("no ${clazz.simpleName} in json: $json")
    }

    @JvmStatic
    fun <T> parseJsonObject(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)

    /** A JSON array of [clazz] items as an ArrayList, or null. */
    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): ArrayList<T>? {
        return fromJson<ArrayList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, clazz).type)
    }

    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): List<T>? = fromJsonList(json, clazz)

    /** Like [parseList], but an empty list instead of null. */
    @JvmStatic
    fun <T> parseJsonList(json: String?, clazz: Class<T>): List<T> = fromJsonList(json, clazz) ?: emptyList()

    /**
     * Reads a JSON object of recipient uid to prop id ({"10001": 20, ...}) into a map; bad or
     * empty input gives an empty map.
     */
    @JvmStatic
    fun parseRecUidAndPropIdList(json: String?): Map<Any, Any> {
        val result = HashMap<Any, Any>()
        if (json.isNullOrBlank()) return result
        try {
            val obj = JsonParser.parseString(json).asJsonObject
            for ((key, value) in obj.entrySet()) {
                result[key] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
        } catch (e: Exception) {
            Log2.error(TAG, "parseRecUidAndPropIdList failed: $e")
        }
        return result
    }

    /** The whole text of asset [fileName], or "" when it cannot be read. */
    @JvmStatic
    fun readTextFile(fileName: String, context: Context): String {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            Log2.error(TAG, "readTextFile $fileName failed: $e")
            ""
        }
    }
}
