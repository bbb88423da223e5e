/*
 * Provides a room's chat input panel. Typed text and tapped quick replies both go out through a
 * ChatClickListener, so nothing is sent until setActionListener supplies one. The input bar shows
 * and hides with the soft keyboard and takes the keyboard's height through the AutoHeightLayout
 * callbacks. The whole view is shown only while the link is live. Quick replies are read from app
 * config, using a different key for male and female users, and are parsed as a JSON list of
 * strings.
 */
package com.duowan.voice.room.chat.view

import android.app.Activity
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.duowan.voice.room.chat.adapter.QuickReplyAdapter
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.layout_room_chat.view.*
import service.ServiceLocator
import trycatch.TryCatchUtils

class RoomChatView @JvmOverloads constructor(
    var activity: Activity, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoHeightLayout(activity, attrs) {

    private var mListener: ChatClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_chat, this)
        initView()
    }

    fun initView() {
        // Both branches return false, so the Enter event still reaches the EditText's normal
        // handling. Only ACTION_UP sends, so one key press sends once.
        et_chat_input.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                sendInputText()
                false
            } else false
        }
        iv_send.setOnClickListener {
            sendInputText()
        }
        // This runs during construction, before a listener can be set. Quick-reply taps read
        // mListener when they happen, so a listener set later still receives them.
        loadQuickReplies()
    }


    /**
     * Only resizes the input bar and leaves its visibility to onSoftPop and onSoftClose.
     */
    override fun onSoftKeyboardHeightChanged(height: Int) {
        Log2.info(
            TAG, "onSoftKeyboardHeightChanged height" +
                    height
        )
        RecyclerUtils.setHeight(rl_chat_input, height)
    }

    /**
     * While the soft keyboard is up the input bar shows and takes the keyboard's height.
     * onSoftClose hides it again.
     */
    override fun onSoftPop(height: Int) {
        Log2.info(
            TAG, "onSoftPop height" +
                    height
        )
        rl_chat_input.visibility = VISIBLE
        RecyclerUtils.setHeight(rl_chat_input, height)
    }

    override fun onSoftClose() {
        rl_chat_input.visibility = GONE
    }

    /**
     * PRE and END both hide the panel. Only LIVING shows it.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.PRE -> {
                visibility = View.GONE
            }
            LinkStatus.LIVING -> {
                visibility = View.VISIBLE
            }
            LinkStatus.END -> {
                visibility = View.GONE
            }
        }
    }

    /**
     * Any other business type leaves the quick-reply panel as it was.
     */
    fun updateChatType(businessType: BusinessType) {
        when (businessType) {
            BusinessType.LIVE_ROOM_KTV_1_3, BusinessType.LIVE_ROOM_KTV_1_7 -> {
                fl_quick_reply?.setGone()
            }
            BusinessType.LIVE_ROOM_5, BusinessType.LIVE_ROOM_7 -> {
                fl_quick_reply?.setVisible()
            }
            else -> {
            }
        }
    }

    /**
     * An empty list returns before the panel is made visible. A list of five entries is shuffled
     * and cut to two, while a single entry is shown as it is.
     */
    fun showQuickReplies(replyStr: List<String>) {
        Log2.info(TAG, "show quick reply for data size = ${replyStr.size}.")
        if (replyStr.isEmpty()) {
            Log2.info(TAG, "show quick reply with empty data. ignored.")
            return
        }
        val randomReplyStr = if (replyStr.size > 1) {//随机选两个
            replyStr.shuffled().take(2)
        } else {
            replyStr
        }
        fl_quick_reply?.visibility = View.VISIBLE

        // init adapter
        context?.let { nnContext ->
            val quickReplyAdapter = QuickReplyAdapter(nnContext)
            rv_quick_reply?.adapter = quickReplyAdapter
            rv_quick_reply?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            quickReplyAdapter.setData(randomReplyStr)
            // A tap sends the reply, hides the panel, notifies the listener and posts an event
            // through IWellato when that service is registered.
            quickReplyAdapter.setOnItemClickListener { _, t ->
                t as String
                Log2.info(TAG, "on item clicked selectStr $t")
                sendMessage(t)
                fl_quick_reply?.setGone()
                mListener?.onQuickReplyClick()
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("54001","0013","1")
            }
        }
    }

    /**
     * Unlike sendInputText, this forwards the string without trimming or an empty check.
     */
    fun sendMessage(str: String) {
        Log2.info(TAG, "send Start $str")
        mListener?.onSendClick(str)
        Log2.info(TAG, "send stop")
    }

    /**
     * Trims every character with code at or below 0x20 from both ends, as String.trim does. For "
     * hi \n", st ends at 2 and lenTmp at 3, giving "hi". All-blank input pushes st past lenTmp, so
     * the result is empty.
     */
    fun sendInputText() {
        val src = et_chat_input.text.toString()
        val len = src.length
        var st = 0
        var lenTmp = len - 1
        var foundBeginTrim = false
        while (st <= lenTmp) {
            val index = if (foundBeginTrim)  lenTmp else st
            val match = src[index].toInt() <= 0x20
            if (foundBeginTrim) {
                if (match) lenTmp-- else break
            } else if (match) st++ else foundBeginTrim = true
        }
        val str = src.subSequence(st, lenTmp+1).toString()
        // Blank input only clears the field. It does not notify the listener or hide the keyboard.
        if (TextUtils.isEmpty(str)) {
            et_chat_input.setText("")
            return
        }
        // The field keeps its text after sending.
        mListener?.onSendClick(str)
        KeyboardUtil.hideKeyboard(et_chat_input)
    }

    fun destroy() {

    }

    /**
     * Passing null detaches the listener, and sends are then dropped silently.
     */
    fun setActionListener(listener: ChatClickListener?) {
        mListener = listener
    }

    interface ChatClickListener {
        fun onSendClick(message: String)
        fun onQuickReplyClick()
    }

    /**
     * A tap on the given view shows the input bar, focuses the input and opens the keyboard.
     */
    fun setup(view: View?) {
        view?.setOnClickListener {
            rl_chat_input.visibility = View.VISIBLE
            et_chat_input.visibility = View.VISIBLE
            et_chat_input.isFocusable = true
            et_chat_input.isFocusableInTouchMode = true
            et_chat_input.requestFocus()
            KeyboardUtil.showKeyboard(et_chat_input)
        }
    }

    /**
     * A missing config value or a failed parse leaves the panel untouched. The work is wrapped in
     * TryCatchUtils.tryCatch.
     */
    fun loadQuickReplies(){
        TryCatchUtils.tryCatch({
            AppConfigV2.getString3(
                if (isCurrentUserMale()) AppConfigKey.BLIND_DATE_QUICK_REPLY_MALE else AppConfigKey.BLIND_DATE_QUICK_REPLY_FEMALE
            )?.let {
                JsonUtil2.parseList(
                    it,String::class.java
                )?.let { fp ->
                    showQuickReplies(fp)
                }
            }
        })
    }

    companion object {
        private const val TAG = "RoomChatView"
    }

}
