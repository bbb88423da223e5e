/*
 * Holds server routing values: three names, a broadcast group type and two buckets. Every field is
 * nullable and defaults to null, so callers pass only what they have.
 */
package com.dorvarex.velsanor.revenue.api.gift

class ServerConfig constructor(
    val s2sname: String? = null,
    val serviceName : String? = null,
    val functionName : String? = null,
    val broadcastGroupType : Long? = null,
    val bucket : String? = null,
    val businessBucket : String? = null
){
    /**
     * Lists every field by name, and prints null for unset ones.
     */
    override fun toString(): String {
        return "ServerConfig(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, broadcastGroupType=$broadcastGroupType, bucket=$bucket, businessBucket=$businessBucket)"
    }
}
