/*
 * As a function object, writes into the shared BooleanRef whether the telephony call state is not
 * idle, so a ringing or active call sets it true.
 */
package com.dorvarex.velsanor.framework.kt

import android.content.Context
import android.telephony.TelephonyManager
import kotlin.jvm.internal.Ref

/**
 * 判断手机是否接在通话中
 */
private class PhoneInUseCheck(
    private val context: Context,
    private val inUse: Ref.BooleanRef,
): () -> Unit {
    override fun invoke() {
        val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        inUse.element = telMgr.callState != TelephonyManager.CALL_STATE_IDLE
    }
}
