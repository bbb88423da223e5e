package tv.athena.live.ui.publicscreen

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder
import com.selnovel.live.publicscreen.IExternalViewHolderBinder
import com.selnovel.live.publicscreen.IInterruptMsgCallback
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.selnovel.live.publicscreen.ISystemNoticeViewHolderBinder
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.ui.chatadapter.LiveRoomChatAdapter
import java.util.LinkedList

/**
 * The public screen: a list of the chat room's lines, put into the view whose id the caller passes (roomType), fed
 * from ChatRoomApi's chat list for as long as the hosting activity lives.
 */
@ServiceRegister(serviceInterface = IPublicScreenUIService::class)
class PublicScreenUIService : IPublicScreenUIService {

    private var externalBinder: IExternalViewHolderBinder? = null
    private var entranceWaterBinder: IEntranceWaterViewHolderBinder? = null
    private var systemNoticeBinder: ISystemNoticeViewHolderBinder? = null
    private var interruptMsgCallback: IInterruptMsgCallback? = null

    private var listView: RecyclerView? = null
    private var adapter: LiveRoomChatAdapter? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private val chatObserver = Observer<List<IChatInfo>> { list ->
        val shown = interruptMsgCallback?.onInterruptMsg(LinkedList(list)) ?: list
        adapter?.setData(shown)
        scollToEnd()
    }

    private val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) removeChatRoomView()
    }

    override fun initChatRoomView(roomType: Int, context: Context) {
        removeChatRoomView()
        val container = (context as? Activity)?.findViewById<ViewGroup>(roomType) ?: return
        val chatAdapter = LiveRoomChatAdapter(externalBinder, systemNoticeBinder, entranceWaterBinder)
        listView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = chatAdapter
        }
        adapter = chatAdapter
        container.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lifecycleOwner = (context as? LifecycleOwner)?.also { it.lifecycle.addObserver(destroyObserver) }
        ServiceLocator.getService(ChatRoomApi::class.java)?.observerChatMessageForever(chatObserver)
    }

    override fun initChatRoomView(
        roomType: Int,
        context: Context,
        externalBinder: IExternalViewHolderBinder?,
        entranceWaterBinder: IEntranceWaterViewHolderBinder?,
        interruptMsgCallback: IInterruptMsgCallback?
    ) {
        this.externalBinder = externalBinder
        this.entranceWaterBinder = entranceWaterBinder
        this.interruptMsgCallback = interruptMsgCallback
        initChatRoomView(roomType, context)
    }

    override fun removeChatRoomView() {
        ServiceLocator.getService(ChatRoomApi::class.java)?.removeObserver(chatObserver)
        lifecycleOwner?.lifecycle?.removeObserver(destroyObserver)
        lifecycleOwner = null
        listView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        listView = null
        adapter = null
    }

    override fun scollToEnd() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) listView?.scrollToPosition(count - 1)
    }

    override fun setScrollToEndFlag() {
        scollToEnd()
    }

    // Nothing in the app calls this, and nothing says what roaming source it would switch to: it changes nothing.
    override fun setMessageFromSourceToRoaming() {
    }

    override fun setInterruptMsgCallback(callback: IInterruptMsgCallback?) {
        interruptMsgCallback = callback
    }

    override fun setExternalMessageBinder(binder: IExternalViewHolderBinder?) {
        externalBinder = binder
    }

    override fun setEntranceWaterBinder(binder: IEntranceWaterViewHolderBinder?) {
        entranceWaterBinder = binder
    }

    override fun setSystemNoticeBinder(binder: ISystemNoticeViewHolderBinder?) {
        systemNoticeBinder = binder
    }

    override fun userLogout(uid: Long, callback: () -> Unit) {
        removeChatRoomView()
        callback()
    }
}
