/*
 * Base dialog for the receiving side of a one-to-one call. It closes itself when a timeout
 * coroutine started in onViewCreated runs out, or when onReceiverState gets a Terminate or
 * AcceptFailState update from the receiver state machine.
 */
package com.duowan.voice.videochat.link.view.call

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptFailState
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AvChatCalleeDialog : AVChatDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes the incoming call dialog after the configured timeout (seconds, default 20)
        lifecycleScope.launch {
            // A missing key falls back to "20". A non-numeric value makes toInt throw, and
            // runCatching turns that into null, which also becomes 20. For example, "15" gives a
            // delay of 15000 ms.
            val timeoutSeconds = kotlin.runCatching {
                val extendValues = chatViewModel?.chatParams?.extendInfo
                (extendValues?.get("timeoutSeconds") ?: "20").toInt()
            }.getOrNull() ?: 20
            val delayInMillis = timeoutSeconds * 1000L
            delay(delayInMillis)
            // The coroutine runs in lifecycleScope, so it is cancelled if the lifecycle ends
            // before the delay finishes.
            dismissAllowingStateLoss()
        }
    }

    override fun onReceiverState(state: LinkedState) {
        super.onReceiverState(state)
        Log2.info(TAG, "calleeEvent:$state")
        when(state) {
            is Terminate -> {
                dismissAllowingStateLoss()
            }
            is AcceptFailState -> {
                dismissAllowingStateLoss()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
