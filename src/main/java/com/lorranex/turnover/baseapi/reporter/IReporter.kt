package com.lorranex.turnover.baseapi.reporter

import android.content.Context

/** Where the turnover SDK sends its statistics (the app forwards them to its own statistics). */
interface IReporter {
    fun reportCount(i: Int, s: String?, s1: String?, l: Long)

    fun reportCount(i: Int, s: String?, s1: String?, l: Long, i1: Int)

    fun reportReturnCode(i: Int, s: String?, l: Long, s1: String?)

    fun getHidoDeviceId(context: Context): String?

    fun reportStatisticContent(act: String, map: MutableMap<String, String>)
}
