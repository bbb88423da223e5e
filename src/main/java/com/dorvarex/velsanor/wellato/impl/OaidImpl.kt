/*
 * Keeps an OAID string in memory for the IOaid service: setOaid overwrites the field, and getOaid
 * returns whatever setOaid last stored in this instance.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.wellato.api.IOaid
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IOaid::class)
class OaidImpl : IOaid {
    private var oaid: String = ""

    override fun setOaid(oaid: String) {
        this.oaid = oaid
    }

    override fun getOaid(): String = oaid
    /**
     * Always returns an empty string.
     * @return String
     */
    override suspend fun getOaidSuspend(): String {
        return ""
    }

    companion object

}
