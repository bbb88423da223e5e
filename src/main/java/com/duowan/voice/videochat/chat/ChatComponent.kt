/*
 * Hosts the chat view for a one-to-one call screen and drives it from link status, network state
 * and translation-stop events. When the link status becomes LIVING, it binds the public screen,
 * sets up the translation controls, starts translation and may reveal an AI chat record entry. Any
 * other status stops translation. Chat config is reloaded when the room uid changes or the
 * join-room flow emits. Every handler reaches the view through the nullable chatView, so handlers
 * do nothing to the view before initView or after onDestroyView.
 */
package com.duowan.voice.videochat.chat

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.config4.UrlConfig
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.chat.view.PublicScreenView
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.chat.view.ChatView
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.utils.isNetworkAvailable
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.widget.TypeCompatEditTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as UIlibR
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.live.component.videoeffect.events.TranslationStopEvent
import user.ext.UserExtInfoRepo

class ChatComponent : LiveBaseFragment() {
    override fun getLogTag(): String = "ChatComponent"

    /**
     * Created in initView and cleared in onDestroyView; while it is null every chatView?. call
     * below does nothing.
     */
    private var chatView: ChatView? = null

    /**
     * Obtained through activityViewModels, so it is scoped to the activity, outlives this
     * fragment's view and is shared with other fragments of the same activity.
     */
    private val dataSourceLazy: ChatDataSource by activityViewModels()

    override fun onViewReady() {
        val observer = Observer<LinkStatus> {
            handleLinkStatus(it)
        }
        // If no ILinkDS is registered, no link observer is attached and handleLinkStatus never
        // runs.
        DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.observe(viewLifecycleOwner, observer)
        dataSourceLazy.connectedState.observe(viewLifecycleOwner){
            handleNetworkStatus(it)
        }
        dataSourceLazy.translationStopEvent.observe(viewLifecycleOwner){
            handleTranslationStop(it)
        }
    }

    private fun handleLinkStatus(linkStatus: LinkStatus?) {
        Log2.info(logTag, "initData:${chatView?.findViewById<PublicScreenView>(R.id.publicScreenView)} $linkStatus")
        // LIVING path: sync the translate controls, bind the public screen holder, start
        // translation if an option exists, then check for an AI chat record for non-male users.
        if (linkStatus == LinkStatus.LIVING) {
            initTranslate()
            chatView?.findViewById<PublicScreenView>(R.id.publicScreenView)?.onBindHolder { binder, binder1, callback ->
                val service = ServiceLocator.service(IPublicScreenUIService::class.java)
                Log2.info(logTag,"initData,yes:$service")
                service?.initChatRoomView(R.id.publicScreenView, requireActivity(), binder, binder1, callback)
            }
            DataSourceManager.getDataSource(ILinkDS::class.java)?.getTranslationOption()?.let {
                SpeechTranslationHelper.startTranslate(it)
            }
            if (!isCurrentUserMale()) {
                // The record lookup runs on the IO dispatcher, and the view work switches back to
                // Main; a missing service or a null answer becomes false through isTrue, so the
                // entry is not made visible.
                lifecycleScope.launch(DispatchersUtil.ioScopeDispatcher) {
                    // targetUid falls back to 0 when chatParams is null.
                    val isEnableClick =
                        ServiceLocator.service(IIMChatService::class.java)?.hasAiChatRecord(DataSourceManager.chatParams?.targetUid ?: 0L).isTrue()
                    withContext(Dispatchers.Main) {
                        if (isEnableClick) {
                            chatView?.findViewById<TypeCompatTextView>(R.id.tv_ai_chat)?.setVisible()
                            // Analytics events: 0001 when the AI chat entry is shown, 0002 when it
                            // is clicked.
                            ServiceLocator.service(IWellato::class.java)?.sendEvent("210008", "0001")
                            chatView?.findViewById<TypeCompatTextView>(R.id.tv_ai_chat)?.setOnClickListener {
                                ServiceLocator.service(IIMChatService::class.java)?.showAiChatRecordDialog(requireContext(), DataSourceManager.chatParams?.targetUid ?: 0L)
                                ServiceLocator.service(IWellato::class.java)?.sendEvent("210008", "0002")
                            }
                        }
                    }
                }
            }
        }else {
            // Every status other than LIVING, including null, stops translation.
            SpeechTranslationHelper.stopWithErrorCode()
        }
        chatView?.updateByLinkStatus(linkStatus!!)
    }

    /**
     * 只有加入房间后才进行配置数据
     */
    private fun handleTimerTick(uid: Long?) {
        // Before the room is joined, a uid change is ignored; once joining happens, the
        // joinRoomFlow collector in initView loads the config instead.
        if(ThunderManager.hasJoinRoom()){
            dataSourceLazy.initChatConfig(uid!!, 0L,false)
        }
    }

    private fun handleTranslationStop(stopEvent: TranslationStopEvent?) {
        // Logs only whether an event arrived, not its content.
        Log2.debug(logTag,"stopEvent :${stopEvent !=null}")
        stopEvent?.let {
            chatView?.onTranslationStopEvent(it)
        }
    }

    /**
     * Network changes matter only while LIVING with the user's translation switch on; the current
     * option is then re-applied whether the network went up or down.
     */
    private fun handleNetworkStatus(networkStatus: Boolean?) {
        val linkStatus =
            DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.value
        if (linkStatus == LinkStatus.LIVING) {
            Log2.debug(logTag,"networkStatus = $networkStatus")
            val option = DataSourceManager.getDataSource(ILinkDS::class.java)?.getTranslationOption()
            option?.let {
                if (it.userTranslationSwitch) {
                    SpeechTranslationHelper.handleTranslateOption(option)
                }
            }
        }
    }

    override fun initView() {
        // Built on the activity context and attached only if rootView2 is a ViewGroup.
        chatView = ChatView(requireActivity())
        (rootView2 as? ViewGroup)?.addView(chatView)
        chatView?.setActionListener(object : ChatView.ChatClickListener {
            override fun onTranslateStateChange(isTranslateOpen: Boolean) {
                Log2.info(logTag, "onTranslateStateChange $isTranslateOpen")
                // The loading dialog is shown before the ext-info update and dismissed 200 ms
                // after its callback; context?. skips the dismiss if the fragment has detached.
                LoadingDialogUtils.showLoadingDialog2(requireContext())
                UserExtInfoRepo.updateUserExtInfo(0, if (isTranslateOpen) 1 else 0) { isSuc, _ ->
                    chatView?.postDelayed({
                        context?.let { LoadingDialogUtils.dismissLoadingDialog2(it) }
                    },200)
                    if (!isSuc) {
                        Log2.error(logTag, "modify err!")
                    }
                }
                // The switch is applied locally at once, without waiting for the server result; a
                // failed update is only logged.
                updateTranslationSwitch(isTranslateOpen)
            }

            override fun onSendClick(msg: String) {
                // Offline sends are rejected with a toast before reaching the data source.
                if (!isNetworkAvailable()) {
                    ToastUtil.showToastRes(UIlibR.string.network_error)
                    return
                }
                dataSourceLazy.sendChatMessage(msg) { isSuc, code, _ ->
                    if (isSuc) {
                        // The input is cleared only on success, so failed text stays for a retry.
                        chatView?.findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)?.setText("")
                    }
                    val tinyid = DataSourceManager.chatParams?.targetUid
                    // AUDIO_1V1 reports source type "4" and other business types "7"; the result
                    // is "1" or "2", and a null code becomes "". A null targetUid is sent as the
                    // text "null".
                    val sourceType = if (DataSourceManager.chatParams?.businessType == BusinessType.AUDIO_1V1) "4" else "7"
                    ServiceLocator.service(IWellato::class.java)?.sendEvent("20001","0052",tinyid.toString(),sourceType,if(isSuc) "1" else "2",code?.toString() ?:"")
                }
            }
        })
        // Gives the public screen read access to room live data and hooks for paying, applying to
        // link and showing a user card.
        chatView?.findViewById<PublicScreenView>(R.id.publicScreenView)?.mClickCallback = object : PublicScreenView.ClickCallback {
            override val isLinkingData: SafeLiveData<Boolean>? get() {
                return ZeusRoom.flagLiveData
            }

            override fun jumpToPayLevelPage() {
                Log2.info(logTag,"jumpToPayLevelPage")
                activity?.let {
                    ServiceLocator.service(IWebViewService::class.java)
                        ?.toJSSupportedWebView(it, UrlConfig.payLevelUrl)
                }
            }

            override val isApplyingData: SafeLiveData<Boolean>? get() {
                return ZeusRoom.micEnabledLiveData
            }

            override fun applyLink() {
                RoomConsole.applyLink()
            }

            override fun setShowCardDialog(uid: Long, callMode: Int) {
                getZeusViewModel().showUserDialog(uid,callMode)
            }

        }
        //监听房间id变化，重新配置
        ZeusRoom.uidLiveData.observe(viewLifecycleOwner){
            handleTimerTick(it)
        }
        // Each emission of joinRoomFlow reloads the chat config for ZeusSid.sid; the collection
        // lives in the view lifecycle scope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ThunderManager.joinRoomFlow.collect{
                dataSourceLazy.initChatConfig(ZeusSid.sid, 0L,false)
            }
        }
        Log2.info(logTag, "initViews")
    }

    override fun onDestroyView() {
        // The listener is detached only while the fragment is still attached to an activity.
        if(activity != null){
            chatView?.setActionListener(null)
        }
        // Translation is stopped before chatView is dropped, so it does not keep running after the
        // view is gone.
        SpeechTranslationHelper.stopWithErrorCode()
        chatView = null
        super.onDestroyView()
    }

    /**
     * Mutates the shared option object held by ILinkDS in place, so handleNetworkStatus later sees
     * the new switch, then stops or starts translation to match; it does nothing when no option
     * exists.
     */
    fun updateTranslationSwitch(isOpen : Boolean) {
        DataSourceManager.getDataSource(ILinkDS::class.java)?.getTranslationOption()?.let {
            it.userTranslationSwitch = isOpen
            if(!it.userTranslationSwitch) {
                SpeechTranslationHelper.stopWithErrorCode()
            }else{
                SpeechTranslationHelper.startTranslate(it)
            }
        }
    }

    fun initTranslate() {
        val option = DataSourceManager.getDataSource(ILinkDS::class.java)?.getTranslationOption()
        if (option != null) {
            Log2.debug(logTag,"initTranslate TranslationOption:$option")
        }
        // A missing option counts as invalid and switched off, so the view is initialised with
        // (false, false).
        val isValid = option?.isValid() == true
        val userTranslationSwitch = option?.userTranslationSwitch == true
        chatView?.initTranslateStatus(userTranslationSwitch, isValid)
    }

}
