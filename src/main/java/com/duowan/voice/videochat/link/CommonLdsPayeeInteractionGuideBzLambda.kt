/*
 * Returns the PayeeInteractionGuideBz object itself, so it can serve as a Function0.
 */
package com.duowan.voice.videochat.link

internal object CommonLdsPayeeInteractionGuideBzLambda : Function0<PayeeInteractionGuideBz> {
    override fun invoke(): PayeeInteractionGuideBz {
        return PayeeInteractionGuideBz
    }
}
