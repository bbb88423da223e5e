/*
 * Extends ICall with the receiving side: being called, accepting, and exposing its builder.
 */
package com.duowan.voice.zeus.state.call

interface ICallee : ICall {

    /**
     * 被呼叫动作
     */
    fun coming()

    /**
     * 接受被呼
     */
    fun accept()

    fun builder(): CalleeBuilder
}
