package com.dorvarex.velsanor.im.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGame
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.info.IMGameData
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.im.data.event.IncomeTipsClickEvent
import com.dorvarex.velsanor.im.data.event.ShowWebViewDialogEvent
import com.dorvarex.velsanor.im.data.event.VoucherExchangeClickEvent
import com.dorvarex.velsanor.im.data.event.WithdrawMsgClickEvent
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.IMSendUserCallbackMsgEvent
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.viewholder.AudioHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.ChatRecordHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GiftHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.GuardInviteHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.IMGameHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.ImageMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.RichTextHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.ShareRoomHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.SendVideoHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.SystemMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.TextHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UnknownMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.VideoChatMsgHolder
import com.dorvarex.velsanor.im.ui.dialog.ChatLongClickPop
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import app.auth.AccountManager
import app.event.LorriTecMessage
import app.lorritec.LorriTecDescClickEvent
import app.log2.Log2
import event.IntimacyDialogEvent
import event.IntimacyLevelDialogEvent
import event.InviteGuardClickEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * One conversation: the message list of the peer named by the activity's
 * [ChatActivity.SESSION_UID] extra, the input bar and the actions of the chat (calls, gifts,
 * flipped chat). State lives in the activity-scoped [ChatBusinessViewModel].
 */
class ChatFragment : Fragment(), EmoticonsKeyBoard.IKeyBoardCallback {

    @get:JvmName("tagValue")
    val TAG = "ChatFragment"

    fun getTagName(): String = TAG

    @get:JvmName("viewModelValue")
    var viewModel: ChatBusinessViewModel? = null
        private set

    fun getViewModel(): ChatBusinessViewModel? = viewModel

    @get:JvmName("pagingAdapterValue")
    val pagingAdapter: PagingAdapter<*> = SimplePagingAdapter(
        TextHolder(), ImageMsgHolder(), AudioHolder(), SendVideoHolder(), GiftHolder(), VideoChatMsgHolder(),
        RichTextHolder(), SystemMsgHolder(), IMGameHolder(), ChatRecordHolder(), GuardInviteHolder(), ShareRoomHolder(), UnknownMsgHolder()
    )

    fun getPagingAdapter(): PagingAdapter<*> = pagingAdapter

    /** The long-press menu of a message while it is open; the list does not scroll meanwhile. */
    var chatLongClickPop: ChatLongClickPop? = null

    /** Whether the loading indicator at the top of the list shows. */
    var isVisibleStatic = false
        private set

    /** The flipped-chat count-down, cancelled when the flipped chat runs out. */
    var viewJob: Job? = null

    private var from: ChatFrom = ChatFrom.SESSION

    /** Where the chat was opened from (the activity's [ChatActivity.FROM] extra). */
    fun getChatFrom(): ChatFrom = from

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.im_layout_chat_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intent = requireActivity().intent
        val uid = intent.getLongExtra(ChatActivity.SESSION_UID, 0L)
        from = ChatFrom.of(intent.getIntExtra(ChatActivity.FROM, ChatFrom.SESSION.value))
        Log2.info(TAG, "open chat $uid from $from")
        val model = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
        viewModel = model
        model.bindTarget(uid)
        ServiceLocator.getService(IIMChatService::class.java)?.addCurrentChatUid(uid)
        // The header: back closes the chat; the title is the peer's name once the chat has its user.
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val title = view.findViewById<TextView>(R.id.tv_title).apply { text = uid.toString() }
        model.userLive.observe(viewLifecycleOwner) { it?.nickname?.takeIf(String::isNotEmpty)?.let { name -> title.text = name } }

        val list = view.findViewById<RecyclerView>(R.id.rv_chat)
        list.layoutManager = ChatLayoutManager(this, requireContext())
        pagingAdapter.setOnItemChildClickListener { adapter, v, position -> if (v.id == R.id.ll_resend_msg) ResendMsgAction(adapter, position, this, v).invoke() }
        list.adapter = pagingAdapter
        list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                (list.getChildViewHolder(child) as? PagingAdapter<*>.ViewHolder)?.helper
                    ?.setOnItemChildLongClickListener(::showLongClickPop)
            }

            override fun onChildViewDetachedFromWindow(child: View) {}
        })
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).setKeyBoardCallback(this)
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).onVideoChat = { VideoChatAction(this).invoke() }
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).onAudioChat = { AudioChatAction(this).invoke() }
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).onPhoto = { PhotoAction(this).invoke() }
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).recordView.callback = { path, length -> RecordAction(this, path, length).invoke() }
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).onQuickReply = { ChatFragmentQuickReplyCallback(this, emptyList()).invoke("", false) }
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).onGameBox = { MoreGameBoxAction(this).invoke() }
        view.findViewById<EmoticonsKeyBoard>(R.id.keyboard).onGift = { openGiftDialog("1", null) }
        ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
        @Suppress("UNCHECKED_CAST")
        val adapter = pagingAdapter as PagingAdapter<Any>
        viewLifecycleOwner.lifecycleScope.launch {
            model.getMsgsPager()?.collectLatest { adapter.submitData(it as androidx.paging.PagingData<Any>) }
        }
        Sly.register(this)
    }

    /** A long press on a message opens its menu: copy and translate for text, withdraw for mine, report for theirs. */
    private fun showLongClickPop(adapter: PagingAdapter<out Any>, view: View, position: Int) {
        val data = adapter.getItemData(position) as? MsgWithUser ?: return
        val mine = data.msg.senderUid == AccountManager.getLoggedInUserId()
        val text = data.msg.msgType == MsgType.TEXT || data.msg.msgType == MsgType.RICH_TEXT
        chatLongClickPop?.dismiss()
        chatLongClickPop = ChatLongClickPop(
            requireContext(), showCopy = text, showWithDraw = mine, canWithDraw = mine, showReport = !mine,
            showTranslate = text && !mine, copyCallback = CopyMessageAction(this, data.msg.msgType, data, view),
            deleteCallback = DeleteMessageAction(this, data), withdrawCallback = WithdrawMessageAction(this, data),
            reportCallback = ReportMessageAction(this, data), translateCallback = TranslateMessageAction(this, data)
        ).apply { showAsDropDown(view) }
    }

    override fun onDestroyView() {
        Sly.unregister(this)
        chatLongClickPop?.dismiss()
        chatLongClickPop = null
        ServiceLocator.getService(IIMChatService::class.java)?.clearCurrentChatUid()
        super.onDestroyView()
    }

    override fun onSendText(text: String) = SendAction(this, text).invoke()

    /** The keyboard's photo entry: the picked photos are sent ([onPhotoSent]). */
    override fun onTakePhoto() {
        Log2.info(TAG, "takePhoto")
        ImagePickerBuilder().apply {
            pickerParam.mode = Mode.PICTURE
            pickerParam.callback = object : PickerCallback {
                override fun onSuccess(list: ArrayList<ImageItem>) = onPhotoSent(list)
            }
        }.build(requireActivity())
    }

    /** The game box opens the game picker; the picked game goes to the peer. */
    override fun onGameBoxShowChange(show: Boolean) {
        if (!show) return
        val model = viewModel ?: return
        ChatRepository.queryIMGames(1, QueryIMGamesCallback(model))
        val games = ServiceLocator.getService(IGameService::class.java) ?: return
        games.showLiveChatGameDialog(requireContext(), true) { type ->
            // The server hands the throw to the peer; the chat keeps it as a sent game message, with its
            // own uuid (the row's played-animation flag is saved by uuid).
            games.startGame(AccountManager.getLoggedInUserId(), model.targetUid, type, GameEntrance.IM_ENTRANCE)?.let { game ->
                model.sendMsg(Msg(model.targetUid).apply { uuid = java.util.UUID.randomUUID().toString(); imGameData = IMGameData(IGame.toCode(game.type()), game.content) })
            }
        }
    }

    /** Shows or hides the loading indicator above the oldest message. */
    fun setVisible(visible: Boolean) {
        isVisibleStatic = visible
    }

    /** The list is laid out from the bottom, so the newest message is position 0. */
    fun scrollToBottom() {
        view?.findViewById<RecyclerView>(R.id.rv_chat)?.scrollToPosition(0)
    }

    fun dismissPanel() {
        view?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)?.reset()
    }

    /** Calls the peer; [isVideo] picks a video or an audio call. */
    fun startCall(isVideo: Boolean) = startVideoOrAudioChat(isVideo, VideoChatFrom.INVITE_FROM_IM)

    fun startVideoOrAudioChat(isVideo: Boolean, chatFrom: VideoChatFrom) {
        val uid = viewModel?.targetUid ?: return
        ServiceLocator.getService(IVideoChatService::class.java)?.start1v1WithUid(
            ChatParams(true, uid, 0L, chatFrom, if (isVideo) BusinessType.VIDEO_1V1 else BusinessType.AUDIO_1V1)
        )
    }

    fun openGiftDialog(from: String, tab: GiftDialogTab?) {
        Log2.info(TAG, "openGiftDialog from $from")
        val ctx = context ?: return
        val uid = viewModel?.targetUid ?: return
        // The gift service calls back once the gift is paid and given; the server tells her, the chat keeps it (as sendImGift does).
        ServiceLocator.getService(IGiftUIService::class.java)
            ?.showGiftInIM(ctx, viewModel?.userLive?.value?.covertToUserInfo(), false, tab) { _, gift, count, _, _ ->
                viewModel?.sendMsg(Msg(uid).apply {
                    giftInfo = IMGiftInfo().covertFromGiftInfo(gift)
                    giftInfo?.awardNum = count ?: 1
                    giftInfo?.autoBuy = true
                })
            }
    }

    /** Opens the flipped (intimate) chat; the server's answer is only logged here. */
    fun openFlippedChat(from: String) {
        viewModel?.openFlippedChat { code -> Log2.info(TAG, "openFlippedChat from $from code $code") }
    }

    /**
     * Picked photos: each is stored as a local message first (its imageInfo holding the file),
     * then [ParsePhotoSendCallback] compresses, uploads and sends it.
     */
    suspend fun forwardImageList(images: List<ImageItem>) {
        val uid = viewModel?.targetUid ?: return
        images.forEach { image ->
            val msg = Msg(uid).apply {
                imageInfo = ImageInfo(originUrl = image.path, width = image.width, height = image.height, mimeType = image.mimeType)
            }
            viewModel?.sendMsg(msg, false, ParsePhotoSendCallback(msg, this))
        }
    }

    suspend fun forwardInt(count: Int) {
        Log2.info(TAG, "session msg count $count")
    }

    @MessageBinding
    fun onIMSendUserCallbackMsgEvent(event: IMSendUserCallbackMsgEvent) {
        if (event.targetUid == viewModel?.targetUid) scrollToBottom()
    }

    @MessageBinding
    fun openFlippedChatEvent(event: FlippedChatEvent) {
        if (event.isInviteOrOpen) {
            openFlippedChat(event.from ?: "")
        } else {
            viewModel?.sendInviteImMsg { Log2.info(TAG, "sendInviteImMsg ${it?.code}") }
        }
    }

    @MessageBinding
    fun showGiftBarByMessage(event: ShowWebViewDialogEvent) = openGiftDialog("1", null)

    @MessageBinding
    fun showGiftBarByMessage(event: ShowGiftBarEvent) = openGiftDialog(event.from, null)

    @MessageBinding
    fun spanVideoChatEvent(event: SpanVideoChatEvent) = startCall(true)

    @MessageBinding
    fun openIntimacyLevelDialog(event: IntimacyLevelDialogEvent) {
        val activity = activity ?: return
        ServiceLocator.getService(IIMChatService::class.java)
            ?.openIntimateLevelExplainDialog(activity, viewModel?.targetUid ?: return)
    }

    @MessageBinding
    fun onMissYouMsgClickEvent(event: MissYouClickEvent) =
        ChatRepository.missYouClick(event.targetUid, MissYouMsgClickCallback(event))

    /** The chat closes when IM is switched off. */
    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        if (!event.isOpen) activity?.finish()
    }

    @MessageBinding
    fun intimacyDialogEvent(event: IntimacyDialogEvent) = InitFlippedChatAction(this).invoke()

    @MessageBinding
    fun onVoucherExchangeEvent(event: VoucherExchangeClickEvent) {
        lifecycleScope.launch { handleVoucherExchangeResult(ChatRepository.videoVoucherExchangeInIm(event.uuid)) }
    }

    @MessageBinding
    fun hideKeyBoardEvent(event: HideKeyBoardEvent) = dismissPanel()

    /** A withdrawn message of mine goes back into the input for editing. */
    @MessageBinding
    fun onWithdrawMsgClickEvent(event: WithdrawMsgClickEvent) {
        view?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)?.editText?.setText(event.content)
    }

    @MessageBinding
    fun onIncomeTipsMsgClickEvent(event: IncomeTipsClickEvent) {
        Log2.info(TAG, "income tips ${event.recordId} ${event.coinNum}")
    }

    @MessageBinding
    fun clickLorriTecDescEvent(event: LorriTecDescClickEvent) = openGiftDialog("2", GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE)

    @MessageBinding
    fun onSweetKissMsgClickEvent(event: SweetKissMsgClickEvent) = SweetKissAction(this).invoke()

    @MessageBinding
    fun sendLorriTec(event: LorriTecMessage) = openGiftDialog("2", GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE)

    @MessageBinding
    fun clickInviteGuardEvent(event: InviteGuardClickEvent) {
        viewModel?.guardRelation?.value?.inviteList?.firstOrNull()?.let { ClickInviteGuardCallback(this, true).invoke(it) }
    }

    companion object {
        fun getTagName(fragment: ChatFragment): String = fragment.TAG
        fun getViewModel(fragment: ChatFragment): ChatBusinessViewModel? = fragment.viewModel
        fun getPagingAdapter(fragment: ChatFragment): PagingAdapter<*> = fragment.pagingAdapter

        /** Shows the hot-topic row above the input. */
        fun showHotTopicList(fragment: ChatFragment, view: View?) {
            view?.visibility = View.VISIBLE
        }
    }
}
