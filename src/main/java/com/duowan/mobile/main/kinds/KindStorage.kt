package com.duowan.mobile.main.kinds

/** Where the chosen test value of each layer is kept (by layer id). */
interface KindStorage {
    /** The test value chosen for [layerId], or [default] when none is. */
    fun getTestValue(layerId: String, default: Int): Int

    fun setTestValue(layerId: String, value: Int)

    fun clear()
}
