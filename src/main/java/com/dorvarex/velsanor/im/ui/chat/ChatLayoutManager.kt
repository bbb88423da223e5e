/*
 * Vertical layout manager for the chat list that turns off vertical scrolling while the fragment's
 * long-click popup is showing.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper

class ChatLayoutManager(private val fragment: ChatFragment, context: Context) :
    LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, true) {

    override fun canScrollVertically(): Boolean {
        val chatLongClickPop = fragment.chatLongClickPop
        // A null popup counts as not showing, so scrolling stays enabled.
        return if (chatLongClickPop?.isShowing == true) {
            false
        } else {
            true
        }
    }
}
