/*
 * Contract to store an oaid and read it, directly or suspending.
 */
package com.dorvarex.velsanor.wellato.api

interface IOaid {
    suspend fun getOaidSuspend(): String?

    fun setOaid(oaid: String)

    fun getOaid(): String
}
