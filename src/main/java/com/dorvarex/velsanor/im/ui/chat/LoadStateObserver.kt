/*
 * Paging load-state observer that stamps each update time into a shared LongRef and drives the
 * fragment's visible flag. During a refresh it shows the flag when the first visible item is 0 or
 * none. During an append it shows the flag only at 0. When neither is loading, a shown flag is
 * hidden and the list scrolls to the bottom.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.im.R
import kotlin.jvm.internal.Ref

internal class LoadStateObserver(
    private val loadingData: Ref.LongRef,
    private val fragment: ChatFragment
) : (CombinedLoadStates) -> Unit {
    override fun invoke(it: CombinedLoadStates) {
        // Stamped on every update, before any branch is chosen.
        loadingData.element = System.currentTimeMillis()
        if (it.refresh == LoadState.Loading) {
            // The cast throws if rv_chat's layout manager is not a LinearLayoutManagerWrapper.
            val lm =
                fragment.requireView().findViewById<ChatRecyclerView>(R.id.rv_chat)
                    .layoutManager as LinearLayoutManagerWrapper
            val first = lm.findFirstVisibleItemPosition()
            // -1 means no item is laid out, for example an empty list.
            if (first == -1 || first == 0) {
                fragment.setVisible(true)
            }
        } else if (it.append == LoadState.Loading) {
            val lm =
                fragment.requireView().findViewById<ChatRecyclerView>(R.id.rv_chat)
                    .layoutManager as LinearLayoutManagerWrapper
            val first = lm.findFirstVisibleItemPosition()
            if (first == 0) {
                fragment.setVisible(true)
            }
        } else if (fragment.isVisibleStatic) {
            fragment.setVisible(false)
            fragment.scrollToBottom()
        }
    }
}
