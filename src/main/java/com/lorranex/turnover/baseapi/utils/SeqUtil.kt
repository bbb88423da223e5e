package com.lorranex.turnover.baseapi.utils

import java.util.concurrent.atomic.AtomicLong

/** Sequence ids of the turnover requests: each call gives the next number, as text. */
object SeqUtil {
    private val seq = AtomicLong(System.currentTimeMillis())

    @JvmStatic
    fun increaseSeqId(): String = seq.incrementAndGet().toString()
}
