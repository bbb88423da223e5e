/*
 * Drops from a list of confession gift messages each one for which the filter's drop returns true,
 * keeping the original order; a null filter returns the receiver itself.
 */
package com.dorvarex.velsanor.home.page.home

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter

fun List<VelsanorNotice.ConfessionGiftMessage>.filterConfessionGifts(filter: ConfessionGiftDataFilter?): List<VelsanorNotice.ConfessionGiftMessage>{
    if (filter == null) {
        return this
    }
    val filtered = mutableListOf<VelsanorNotice.ConfessionGiftMessage>()
    forEach { msg ->
        if (!filter.drop(msg)) {
            filtered.add(msg)
        }
    }
    return filtered.toList()
}
