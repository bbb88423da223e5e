package com.dorvarex.velsanor.revenue.api.broadcast

/** Which global broadcasts a screen shows: those of [type]s, in its [scene]. */
interface IShowFilter {
    fun scene(): String

    fun type(): Array<Int>
}
