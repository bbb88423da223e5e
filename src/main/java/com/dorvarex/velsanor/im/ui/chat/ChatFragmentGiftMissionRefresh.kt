/*
 * Refreshes every row of the chat list one second after being invoked, logging the request first.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.R
import log.Logger

class ChatFragmentGiftMissionRefresh(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        Logger.info(ChatFragment.getTagName(fragment), "giftSendMissionInfoData notifyDataSetChanged")
        fragment.requireView().findViewById<ChatRecyclerView>(R.id.rv_chat).postDelayed({
            // The post can fire after the fragment is detached, so the refresh is skipped then.
            if (fragment.isAdded) {
                ChatFragment.getPagingAdapter(fragment).notifyDataSetChanged()
            }
        }, 1000)
    }
}
