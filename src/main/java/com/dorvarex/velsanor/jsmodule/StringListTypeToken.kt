/*
 * Captures the generic type List<String?>? so Gson can deserialize JSON string arrays.
 */
package com.dorvarex.velsanor.jsmodule

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String?>?>() {
}
