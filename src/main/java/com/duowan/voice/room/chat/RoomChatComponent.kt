package com.duowan.voice.room.chat

import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.log2.Log2
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.chat.view.PublicScreenView
import com.duowan.voice.room.chat.view.RoomChatView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.selnovel.live.publicscreen.IPublicScreenUIService
import service.ServiceLocator

/**
 * The room's chat bar (LiveRoomActivity's fl_chat): the input (opened by the bottom bar's chat entry) and quick
 * replies of [RoomChatView], shown over the bottom bar, under the room's public chat list.
 * A line is sent to the room's public chat through [RoomChatDataSource] once the real-name check
 * allows it; the input is cleared when the send succeeds.
 */
class RoomChatComponent : LiveBaseFragment() {

    private var chatView: RoomChatView? = null

    private val dataSource: RoomChatDataSource by activityViewModels()

    override fun getLogTag(): String = "RoomChatComponent"

    override fun initView() {
        chatView = RoomChatView(requireActivity())
        // The typing box takes the bottom bar's place while the user types, clear of the chat list above it.
        activity?.findViewById<ViewGroup>(R.id.fl_bottom_btn)?.addView(chatView)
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
        // The seat frame lies over the whole room (its video area takes the screen): the chat frame starts below its
        // seats and their apply button (28 dp tall, 11 dp under them: RoomLinkComponent.forwardApplyLinkLayout).
        RecyclerUtils.setTopMargin(activity?.findViewById(R.id.fl_chat), (ZeusHelper.getSeatListSpacing() + ScreenUtils.dpToPx(11 + 28)).toInt())
    }

    override fun onViewReady() {
        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) {
            chatView?.updateByLinkStatus(it)
            // The room's public chat is joined once the room is.
            if (it == LinkStatus.LIVING) dataSource.initChatRoomConfig(ZeusSid.sid, 0L)
            // and its lines show in the room's chat frame, as the public screen's rows
            if (it == LinkStatus.LIVING) PublicScreenView(requireContext()).onBindHolder { rows, water, filter ->
                ServiceLocator.getService(IPublicScreenUIService::class.java)?.initChatRoomView(R.id.fl_chat, requireActivity(), rows, water, filter)
            }
            // the bottom bar's entry opens the typing box
            if (it == LinkStatus.LIVING) chatView?.setup((activity as? LiveRoomActivity)?.bottomBtnComponent?.findButtonView(R.id.tv_chat_input))
        }
    }

    override fun onDestroyView() {
        chatView?.setActionListener(null)
        chatView?.destroy()
        chatView = null
        super.onDestroyView()
    }
}
