package com.duowan.voice.room.chat

import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.log2.Log2
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.chat.view.RoomChatView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.selnovel.live.publicscreen.IPublicScreenUIService
import service.ServiceLocator

/**
 * The room's chat bar (LiveRoomActivity's fl_chat): the input and quick replies of [RoomChatView].
 * A line is sent to the room's public chat through [RoomChatDataSource] once the real-name check
 * allows it; the input is cleared when the send succeeds.
 */
class RoomChatComponent : LiveBaseFragment() {

    private var chatView: RoomChatView? = null

    private val dataSource: RoomChatDataSource by activityViewModels()

    override fun getLogTag(): String = "RoomChatComponent"

    override fun initView() {
        chatView = RoomChatView(requireActivity())
        (rootView as? ViewGroup)?.addView(chatView)
        chatView?.setActionListener(object : RoomChatView.ChatClickListener {
            override fun onSendClick(message: String) {
                dataSource.verifyRealNameAndAllowPublicScreen(activity) { allowed ->
                    if (!allowed) return@verifyRealNameAndAllowPublicScreen
                    dataSource.sendChatInputMessage(message) { isSuc ->
                        Log2.info(logTag, "sendChatInputMessage $isSuc")
                        if (isSuc) {
                            chatView?.findViewById<EditText>(R.id.et_chat_input)?.setText("")
                        }
                    }
                }
            }

            override fun onQuickReplyClick() {
            }
        })
        chatView?.updateChatType(ZeusRoom.businessType)
    }

    override fun onViewReady() {
        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) {
            chatView?.updateByLinkStatus(it)
            // The room's public chat is joined once the room is.
            if (it == LinkStatus.LIVING) dataSource.initChatRoomConfig(ZeusSid.sid, 0L)
            // and its lines show in the room's chat frame
            if (it == LinkStatus.LIVING) ServiceLocator.getService(IPublicScreenUIService::class.java)?.initChatRoomView(R.id.fl_chat, requireActivity())
        }
    }

    override fun onDestroyView() {
        chatView?.setActionListener(null)
        chatView?.destroy()
        chatView = null
        super.onDestroyView()
    }
}
