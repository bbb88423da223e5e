/*
 * Provides a shared callback that ignores the Boolean outcome it receives.
 */
package com.dorvarex.velsanor.im.data

/**
 * 默认的空回调
 */
internal object TopCustomizeImTopicV2NoOp : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {}
}
