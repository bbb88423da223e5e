/*
 * Holds server routing config as immutable data whose fields all default to null. countrySet maps
 * strings to strings, set maps string keys to ServerBean entries, and defaultSet is a lone string.
 * Each ServerBean carries name, function, broadcast-group and bucket strings, plus an optional
 * TestServerBean with the same six strings.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ServerConfigBean (
    val countrySet: Map<String, String>? = null,
    val set: Map<String, ServerBean>? = null,
    val defaultSet: String? = null,
    ) {
     override fun toString(): String {
        return "ServerBean(countrySet=$countrySet, set=$set, defaultSet=$defaultSet)"
    }

    /**
     * Every property defaults to null, so ServerBean() with no arguments is valid, and readers
     * must null-check each field.
     */
    @DontProguardClass
    data class ServerBean(
        val s2sname: String? = null,
        val serviceName: String? = null,
        val functionName: String? = null,
        val broadcastGroupType: String? = null,
        val bucket: String? = null,
        val businessBucket: String? = null,
        val test: TestServerBean? = null,
    ) {
        override fun toString(): String {
            return "ServerBean(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, broadcastGroupType=$broadcastGroupType, bucket=$bucket, test=$test, businessBucket=$businessBucket)"
        }

        /**
         * Has no test field of its own, so a test entry cannot nest further.
         */
        @DontProguardClass
        data class TestServerBean(
            val s2sname: String? = null,
            val serviceName: String? = null,
            val functionName: String? = null,
            val broadcastGroupType: String? = null,
            val bucket: String? = null,
            val businessBucket: String? = null
        ) {
            override fun toString(): String {
                return "TestServerBean(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, broadcastGroupType=$broadcastGroupType, bucket=$bucket, businessBucket=$businessBucket)"
            }
        }
    }
}
