/*
 * Wraps a String that holds the plain text; CipherConverter encrypts it on write and decrypts it
 * on read, and instances come from newCipherString or toCipherString.
 */
package com.dorvarex.velsanor.im.data.encrypt

import java.io.Serializable

/**
 * 加密String类型
 */
class CipherString private constructor(private val field: String) : Serializable {

    private constructor() : this("")

    fun get(): String {
        return this.field
    }

    /**
     * 请谨慎使用toString()，因为返回的结果是未加密的，可能会被u黑
     */
    override fun toString(): String {
        return field
    }

    companion object {

        fun newCipherString(value: String): CipherString {
            return CipherString(value)
        }

    }

}
