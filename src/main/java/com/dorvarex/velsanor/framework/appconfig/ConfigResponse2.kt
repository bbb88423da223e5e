/*
 * Models a config response. `@SerializedName` maps each field to a JSON key: result, bssCode,
 * bssVersion and configs. Unlike `AppConfigDefault.ConfigData`, configs is kept here as a raw
 * string. The no-arg constructor gives defaults of 0 and "". The secondary constructor sets all
 * four fields. `equals` and `hashCode` use all four, so equal objects hash alike.
 */
package com.dorvarex.velsanor.framework.appconfig

import com.google.gson.annotations.SerializedName

class ConfigResponse2() {

    @SerializedName("result")
    var result: Int = 0

    @SerializedName("bssCode")
    var bssCode: String = ""

    @SerializedName("bssVersion")
    var bssVersion: Int = 0

    @SerializedName("configs")
    var configs: String = ""

    constructor(result: Int, bssCode: String, bssVersion: Int, configs: String) : this() {
        this.result = result
        this.bssCode = bssCode
        this.bssVersion = bssVersion
        this.configs = configs
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigResponse2) return false

        if (result != other.result) return false
        if (bssCode != other.bssCode) return false
        if (bssVersion != other.bssVersion) return false
        if (configs != other.configs) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31. Example: result 1, bssVersion 2 and empty strings
        // give ((1·31+0)·31+2)·31+0 = 29853.
        var result1 = result
        result1 = 31 * result1 + bssCode.hashCode()
        result1 = 31 * result1 + bssVersion
        result1 = 31 * result1 + configs.hashCode()
        return result1
    }

    override fun toString(): String {
        return "Config(result=$result, bssCode=$bssCode, bssVersion=$bssVersion, configs=$configs)"
    }


}
