/*
 * Extension that wraps an Int in a CipherInt, as the read converter does.
 */
@file:JvmName("CipherIntKt")

package com.dorvarex.velsanor.im.data.encrypt

fun Int.toCipherInt(): CipherInt {
    return CipherInt.newCipherInt(this)
}
