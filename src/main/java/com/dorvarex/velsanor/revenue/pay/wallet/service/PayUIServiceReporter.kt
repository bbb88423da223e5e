/*
 * Adapter that passes the pay library's IReporter calls on to IWellato, looking the service up
 * again on each call.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.content.Context
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.turnover.baseapi.reporter.IReporter
import service.Axis

/**
 * Forwards pay-library reporting to IWellato. Each call does nothing when that service is not
 * registered.
 */
class PayUIServiceReporter : IReporter {
    override fun reportCount(i: Int, s: String?, s1: String?, l: Long) {
        Axis.getService(IWellato::class.java)?.reportCount(i, s, s1, l)
    }

    override fun reportReturnCode(i: Int, s: String?, l: Long, s1: String?) {
        // Null strings become empty strings and an empty extra map is supplied, because this
        // IWellato call takes non-null values.
        Axis.getService(IWellato::class.java)?.reportReturnCode(i, s?: "", l, s1?: "", mapOf())
    }

    /**
     * The extra i1 argument is not passed on, so this behaves the same as the four-argument
     * reportCount.
     */
    override fun reportCount(i: Int, s: String?, s1: String?, l: Long, i1: Int) {
        Axis.getService(IWellato::class.java)?.reportCount(i, s, s1, l)
    }

    /**
     * The context is unused, and the result is null when IWellato is absent.
     */
    override fun getHidoDeviceId(context: Context): String? {
        return Axis.getService(IWellato::class.java)?.getHdid()
    }

    override fun reportStatisticContent(act: String, map: MutableMap<String, String>) {
        Axis.getService(IWellato::class.java)?.reportStatisticContent(act, map)
    }

}
