package com.lorranex.turnover.gift

import android.content.Context

/** Binds the gift part of the turnover SDK to the app: called once from Turnover.initTurnover. */
object ViewClickBinder {
    @JvmStatic
    fun init(context: Context) {
        GiftModule.instance.init(GiftModule.Config(context.applicationContext ?: context))
    }
}
