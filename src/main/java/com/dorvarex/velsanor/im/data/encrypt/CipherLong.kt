/*
 * Wraps a Long that always holds the plain value; encoding to and from the stored form happens
 * only in CipherConverter, and instances come from newCipherLong or Long.toCipherLong.
 */
package com.dorvarex.velsanor.im.data.encrypt

import java.io.Serializable

/**
 * 加密Long类型
 */
class CipherLong private constructor(private val field: Long) : Serializable {

    private constructor() : this(0L)

    fun get(): Long {
        return this.field
    }

    /**
     * 请谨慎使用toString()，因为返回的结果是未加密的，可能会被u黑
     */
    override fun toString(): String {
        return field.toString()
    }

    companion object {

        fun newCipherLong(value: Long): CipherLong {
            return CipherLong(value)
        }

    }

}
