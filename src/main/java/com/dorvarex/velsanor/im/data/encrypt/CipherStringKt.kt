/*
 * Wraps a possibly null String, turning null into an empty string.
 */
@file:JvmName("CipherStringKt")

package com.dorvarex.velsanor.im.data.encrypt

fun String?.toCipherString(): CipherString {
    return CipherString.newCipherString(this ?: "")
}
