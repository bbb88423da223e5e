/*
 * Lets an implementer receive a new uid and query type.
 */
package com.dorvarex.velsanor.dynamic

interface IProfileDynamicImpl {
    fun upDataQueryUid(uid:Long,queryType:Int)
}
