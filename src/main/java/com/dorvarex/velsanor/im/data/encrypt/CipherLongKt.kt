/*
 * Extension that wraps a Long in a CipherLong, as the read converter does.
 */
@file:JvmName("CipherLongKt")

package com.dorvarex.velsanor.im.data.encrypt

fun Long.toCipherLong(): CipherLong {
    return CipherLong.newCipherLong(this)
}
