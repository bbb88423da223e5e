package com.dorvarex.velsanor.videobeauty.repository

import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper

/** The order beauty resources are listed in. */
object BeautyFileOrder {
    /** By the server's sort value, then by id (so the built-in default, id -1000, comes first). */
    class OrderComparator : Comparator<BeautyFileWrapper> {
        override fun compare(o1: BeautyFileWrapper, o2: BeautyFileWrapper): Int =
            compareValuesBy(o1, o2, { it.sort }, { it.id })
    }
}
