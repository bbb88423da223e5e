/*
 * Wraps an Int that always holds the plain value; encoding to and from the stored form happens
 * only in CipherConverter, and instances come from newCipherInt or Int.toCipherInt.
 */
package com.dorvarex.velsanor.im.data.encrypt

import java.io.Serializable

/**
 * 加密Int类型
 */
class CipherInt private constructor(private val field: Int) : Serializable {

    private constructor() : this(0)

    fun get(): Int {
        return this.field
    }

    /**
     * 请谨慎使用toString()，因为返回的结果是未加密的，可能会被u黑
     */
    override fun toString(): String {
        return field.toString()
    }

    companion object {

        fun newCipherInt(value: Int): CipherInt {
            return CipherInt(value)
        }

    }

}
