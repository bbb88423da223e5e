/*
 * Declares an action over an optional parameter, whose synchronous and suspending result calls
 * fail unless an implementer overrides them.
 */
package com.duowan.voice.action

interface Action<P, R> {

    fun actions(param: P?) {
    }

    /**
     * 同步返回
     */
    fun actionResult(param: P?): Result<R> {
        return Result.failure(Exception("not implement"))
    }

    /**
     * 异步返回
     */
    suspend fun actionResults(param: P?): Result<R> {
        return Result.failure(Exception("not implement"))
    }

}
