/*
 * Sealed result in which Success carries a value and Failure carries an error code (default -1), a
 * message and an optional cause. getValueOrNull returns null for any Failure.
 */
package com.dorvarex.velsanor.framework.kt

/**
 * 结果
 */
sealed class Result2<T> {

    /**
     * 成功的回调结果
     */
    data class Success<T>(val value:T):Result2<T>()

    /**
     * 失败的回调结果
     */
    data class Failure<T>(val errorCode:Int = -1, val errorMessage:String = "", val throwable: Throwable? = null): Result2<T>()

    /**
     * 成功时返回值，否则返回 null
     */
    fun getValueOrNull():T?{
        return (this as? Success<T>)?.value
    }
}
