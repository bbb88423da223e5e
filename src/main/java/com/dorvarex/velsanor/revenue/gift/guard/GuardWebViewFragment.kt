/*
 * Hosts a web page inside a child web view fragment and connects the page to the native app
 * through a JS bridge. Through this bridge the page can send gifts, close the host, show or hide a
 * loading dialog, and turn pull-to-refresh on or off. setParams must run before the view is
 * created, because initView reads those fields when it builds the page and the bridge. Once
 * registered with Sly, matching unicast events are turned into a call to onH5GuardUnicast on the
 * page. onDestroy removes the bridge, pending posts, the dialog and the registration.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.FindYouBroadcast
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import auth.AccountUtil
import app.log2.Log2
import service.ServiceLocator
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import webclient.WebViewClientAdapter
import unicast.UnicastEvent

class GuardWebViewFragment : Fragment() {

    companion object {
        private const val TAG = "GuardWebViewFragment"
    }

    private var webViewFragment : IWebViewFragment? = null
    private var url :String = ""
    /**
     * uid, target and playType are only written to the log in initView. sendGift works from sid,
     * roomType and realAnchorUid.
     */
    private var uid : Long = 0L
    private var sid : Long = 0L
    private var playType : Int = 1
    private var target : Long = 0L
    private var realAnchorUid : Long = 0L
    private var roomType : Int = 1

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. Dialog posts
     * go through it so that onDestroy can drop any that are still pending.
     */
    private val handler : Handler = Handler()

    private var closeCallback: Runnable? = null

    /**
     * Nothing here is saved to a Bundle. A fragment recreated from saved state skips initView
     * entirely, so these values matter only on a fresh creation.
     */
    fun setParams(
        url: String,
        uid: Long,
        sid: Long,
        playType: Int,
        target: Long,
        realAnchorUid: Long,
        roomType: Int,
        closeCallback: Runnable? = null
    ) {
        this.url = url
        this.uid = uid
        this.sid = sid
        this.playType = playType
        this.target = target
        this.realAnchorUid = realAnchorUid
        this.roomType = roomType
        this.closeCallback = closeCallback
    }

    /**
     * Returns true when the web history took the back press. It returns false, leaving the caller
     * to handle it, when the page cannot go back or no web view exists yet.
     */
    fun handleBackPressed(): Boolean {
        val webView = webViewFragment?.webView
        if (webView?.canGoBack() == true) {
            webViewFragment?.webView?.goBack()
            return true
        }

        return false
    }

    /**
     * Order matters here: the UI client and the bridge are attached before the child fragment is
     * committed. The `!!` throws when IWebViewService is not registered.
     */
    private fun initView() {
        val webViewService = ServiceLocator.findService(IWebViewService::class.java)
        Log2.info(TAG, "uid:$uid,sid:$sid,playType:$playType,target:$target,roomType:$roomType")
        Log2.info(TAG, "url:$url")
        webViewFragment = webViewService!!.getWebViewFragment(url)
        webViewFragment!!.setWebViewUIClient(object : WebViewClientAdapter() {
            override fun onPageFinished(url: String) {
                handler.post {
                    dismissLoadingDialog()
                }
            }
        })

        webViewFragment!!.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
            // Throws if the fragment is no longer attached to an activity.
            override fun getActivity(): Activity = requireActivity()

            override fun getUrl(): String = this@GuardWebViewFragment.url

            override fun sendGift(propsId: Int, count: Int, receiveUid: Long, receiveNickName: String?, callback: ICallback<String>?) {
                // Any playType sent is the one worked out by getLorriTecExtendMap, not the
                // playType field set in setParams.
                lifecycleScope.launch {
                    // The same constant 10002 is passed to findGift, sendGift2 and getGiftList.
                    // giftInfo is forwarded as-is, even when it is null.
                    val giftInfo = ServiceLocator.findService(IGiftUIService::class.java)?.findGift(propsId, 10002)
                    val user = VelsanorUser.UserInfo().apply {
                        this.uid = receiveUid
                        nickName = receiveNickName
                    }
                    // The map from getLorriTecExtendMap only ever holds playType and target, so
                    // roomType and realAnchorUid never overwrite it. Example: in a live type 6
                    // room with pkStatus 2, the result is {playType=22, target=ownerUid, roomType,
                    // realAnchorUid}.
                    val extendMap = HashMap<String, Any?>().apply {
                        this.putAll(getLorriTecExtendMap(user.uid))
                        this.put("roomType", roomType)
                        this.put("realAnchorUid", realAnchorUid)
                    }
                    ServiceLocator.findService(IGiftUIService::class.java)?.sendGift2(10002, giftInfo, user,
                        count, sid, true, extendMap, callback = object : IDataCallback<SendGiftAnswer> {
                            override fun onDataLoaded(result: SendGiftAnswer?) {
                                // Success is reported as the fixed string "success". The
                                // SendGiftAnswer is not passed on.
                                callback?.onSuccess("success")
                            }

                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                // The error code and description reach the page unchanged.
                                callback?.onFail(errorCode, desc)
                            }
                        })
                }
            }

            override fun closeWebViewDialog() {
                Log2.info(TAG, "closeWebViewDialog() state: ${lifecycle.currentState}")
                // After destruction the close request is logged and ignored, so closeCallback
                // never runs on a dead fragment.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                closeCallback?.run()
            }

            // label, lock and autoCancel are ignored. One shared loading dialog is shown for every
            // call.
            override fun showProgressDialog(label: String, lock: Boolean, autoCancel: Int) {
                handler.post {
                    showLoadingDialog()
                }
            }

            override fun hideProgressDialog() {
                handler.post {
                    dismissLoadingDialog()
                }
            }

            override fun enablePullRefresh(enable: Boolean) {
                // `activity` resolves to this adapter's getActivity override, so requireActivity
                // throws if the fragment is detached.
                activity.runOnUiThread {
                    webViewFragment?.enablePullRefresh(enable)
                }
            }
        })

        val fragment = webViewFragment!!.getWebViewFragment()
        // commitAllowingStateLoss avoids an exception when the state has already been saved, at
        // the cost of possibly losing the transaction.
        childFragmentManager.beginTransaction().replace(R.id.fl_webview, fragment, "guard_webview")
            .commitAllowingStateLoss()
        // The dialog stays up until onPageFinished or hideProgressDialog dismisses it.
        showLoadingDialog()
        // The result is not read here. The request uses the logged-in user's id.
        ServiceLocator.findService(IGiftUIService::class.java)?.getGiftList(
            sid,AccountUtil.getLoggedInUserId(), 10002,null, true)
    }

    /**
     * Turns the callback-based user lookup into a suspend call that runs on the IO dispatcher.
     * playType is 1 when the current user has not joined a room, when the user lookup fails, or
     * when the receiver is not in a matching room. Otherwise it is 21 or 22, and target is then
     * set to the room owner's uid (or 0).
     */
    private suspend fun getLorriTecExtendMap(toUid: Long): HashMap<String, Long> {
        return suspendCancellableCoroutine { cont ->
            lifecycleScope.launch(Dispatchers.IO) {
                val result = HashMap<String, Long>()
                val videoChatService = ServiceLocator.findService(IVideoChatService::class.java)
                if (videoChatService == null || !videoChatService.hasJoinRoom()) {
                    Log2.info(TAG, "getLorriTecExtendMap current user is not hasJoinRoom")
                    result["playType"] = 1L
                    cont.resume(result, null)
                    return@launch
                }
                ServiceLocator.findService(IUserService::class.java)?.getUserInfo(toUid, object :
                    IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Log2.info(TAG, "getLorriTecExtendMap onDataNotAvailable errorCode：$errorCode desc:$desc")
                        result["playType"] = 1L
                        cont.resume(result, null)
                    }

                    override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                        val videoChatService = ServiceLocator.findService(IVideoChatService::class.java)
                        val roomInfoV2 = videoChatService?.roomInfoV2
                        // Falls back to 0 when room info or its owner is missing.
                        result["target"] = roomInfoV2?.roomInfo?.owner?.uid ?: 0L
                        var sid = ServiceLocator.findService(IVideoChatService::class.java)?.roomSid ?: 0L

                        // Both conditions must hold. Example: userStatus 2 with user sid 123 and
                        // roomSid 123 gives true, while a missing roomSid becomes 0 and fails the
                        // match.
                        val userIsInRoom = userInfo.userStatus == 2 && userInfo.sid == sid

                        // A null liveType is not in the array, so it falls through to playType 1.
                        if ( userIsInRoom && roomInfoV2?.roomInfo?.liveInfo?.liveType in arrayOf(6)) {
                            // live type 6: the play type depends on the PK state
                            val isInSinglePK = roomInfoV2?.roomInfo?.liveInfo?.pkStatus == 2
                            // pkStatus 2 gives playType 22. Any other value, null included, gives
                            // 21.
                            if (isInSinglePK) {
                                result["playType"] = 22L
                            } else {
                                result["playType"] = 21L
                            }
                        } else {
                            result["playType"] = 1L
                        }
                        Log2.info(TAG, "getLorriTecExtendMap playType is ${result["playType"]} and userIsInRoom:" +
                                "${userInfo.userStatus == 2} currentSid:$sid toUser at sid${userInfo.sid}")
                        cont.resume(result, null)
                    }
                }, IUserService.DataType.ALL_INFO, 2)
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the root's layout_* attributes are not applied.
        return inflater.inflate(R.layout.layout_fragment_guard_web_view, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation there is no Sly registration and no initView, so webViewFragment stays
        // null and unicasts are not received.
        if (savedInstanceState != null) return

        // Registration happens before initView, and onDestroy undoes it.
        Sly.register(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showLoadingDialog() {
        LoadingDialogUtils.showLoadingDialog2(context)
    }

    private fun dismissLoadingDialog() {
        LoadingDialogUtils.dismissLoadingDialog2(context)
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the bridge first stops later page calls from reaching this fragment. Clearing
        // the handler then drops any dialog posts still queued.
        webViewFragment?.setIJsSupportWebApi(null)
        handler.removeCallbacksAndMessages(null)
        dismissLoadingDialog()
        Sly.unregister(this)
    }

    @Suppress("unused")
    @MessageBinding
    fun onH5PassThroughUnicast(event: UnicastEvent) {
        // Events with any other serverName or funcName are ignored without logging.
        if ("livePlay" == event.serverName && "passThroughUnicast" == event.funcName) {
            try {
                val message = FindYouBroadcast.H5PassThroughUnicast.parseFrom(event.data)
                Log2.info(TAG,"onH5PassThroughUnicast, message:$message")
                // data is inserted without quotes, so the payload is valid JSON only if data is
                // itself JSON text. Example: type 3 and data {"a":1} give
                // {"type":3,"data":{"a":1}}.
                val payload = "{\"type\":${message.type},\"data\":${message.data}}"
                // After escaping, the example becomes
                // onH5GuardUnicast('{\"type\":3,\"data\":{\"a\":1}}').
                val script = "javascript:onH5GuardUnicast('${escapeJsString(payload)}')"
                Log2.debug(TAG, "script:$script")
                // Does nothing when the web view fragment was never created.
                webViewFragment?.loadJavaScript(script, object : ValueCallback<String> {
                    override fun onReceiveValue(value: String) {
                        Log2.debug(TAG, "onReceiveValue,value:${value}")
                    }
                })
            } catch (e: Exception) {
                // Parse failures are logged and the event is dropped, and nothing reaches the
                // page.
                Log2.errorWithThrowable(TAG,"parse onH5PassThroughUnicast error",e)
            }
        }
    }
}
