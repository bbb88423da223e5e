/*
 * Declares a shared source of request headers, route arguments and revenue headers, with per-key
 * updates and a clear operation.
 */
package com.dorvarex.velsanor.service

/**
 * 应用的公共头部。
 */

interface ICommonHeader {

    val commonHeader: Map<String, String>?
    val commonRouteArgs: Map<String, String>?
    val commonRevenueHeader: Map<String, String>

    /**
     * 更新公共头部
     */
    fun updateCommonHeader(key: String, value: String)

    fun updateCommonRevenueHeader(key: String, value: String)

    fun clear()

}
