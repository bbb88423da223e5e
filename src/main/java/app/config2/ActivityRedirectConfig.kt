/*
 * Gson-mapped flag read from JSON key isEnable; false when absent.
 */
package app.config2

import com.google.gson.annotations.SerializedName

data class ActivityRedirectConfig(
    @SerializedName("isEnable")
    var isEnable:Boolean=false,
)
