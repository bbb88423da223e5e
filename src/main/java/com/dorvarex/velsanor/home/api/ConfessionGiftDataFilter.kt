package com.dorvarex.velsanor.home.api

import com.velsanor.proto.nano.VelsanorNotice

/**
 * Decides which confession-gift messages a screen leaves out of its notice bar (see
 * ConfessionGiftMngrHolder.setConfessionDataFilter).
 */
interface ConfessionGiftDataFilter {
    /** True to leave [data] out. */
    fun drop(data: VelsanorNotice.ConfessionGiftMessage): Boolean
}
