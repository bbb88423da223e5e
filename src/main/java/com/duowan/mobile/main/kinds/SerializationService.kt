package com.duowan.mobile.main.kinds

import java.lang.reflect.Type

/** Turns the values of experiments into objects and back (the app gives one, e.g. with Gson). */
interface SerializationService {
    fun toJson(value: Any?): String

    fun <T> fromJson(json: String, type: Type): T?
}
