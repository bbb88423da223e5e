package com.dorvarex.velsanor.ktv

/** The answer of a KTV request; null when the request failed. */
interface RequestResponseCallBack<T> {
    fun responseCallBack(resp: T?)
}
