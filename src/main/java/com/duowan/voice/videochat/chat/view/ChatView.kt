/*
 * A chat bar for a video or voice chat screen: it inflates its own layout, wires the text input
 * and send button, resizes the message area as the soft keyboard opens and closes, and shows a
 * queue of interactive-gift combo prompts. Sly events reach the view between registration in init
 * and unregistration on detach. onComboEvent filters gift hits and passes them to enqueueCombo,
 * which merges or queues them and then calls showNextCombo to render the queue head. The keyboard
 * callbacks resize ll_publicscreen and call applySoftPopStyle, which also sets the isSoftPopTemp
 * flag that the input's click handler checks.
 */
package com.duowan.voice.videochat.chat.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.auth.AccountManager
import log.Logger
import app.vip2.isCurrentUserMale
import com.duowan.voice.room.chat.view.AutoHeightLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.chat.TranslateSwitchController
import com.duowan.voice.videochat.event.HideViewClickEvent
import com.dorvarex.velsanor.commonresource.widget.StrokeTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatEditTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatMarqueeTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setVisibleOrGone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.annotation.MessageBinding
import tv.athena.live.component.videoeffect.events.TranslationStopEvent
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The layout is inflated into this view itself, so every findViewById below looks up children of
 * the inflated layout_chat.
 */
class ChatView @JvmOverloads constructor(
    var activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoHeightLayout(activity, attrs) {

    companion object {
        private const val TAG = "ChatView"
    }

    /**
     * True while the expanded keyboard style is applied, and only applySoftPopStyle sets it; while
     * it is true, taps on the input skip the focus, keyboard and report steps.
     */
    var isSoftPopTemp = false

    private var mListener: ChatClickListener? = null

    /**
     * Receives its views in initTranslateStatus and stop notifications in onTranslationStopEvent.
     */
    private var translateViewHelper = TranslateSwitchController()

    /**
     * FIFO of pending combo prompts; the head is the one on screen, and only the btn_i_see handler
     * removes it.
     */
    private val combos = ConcurrentLinkedQueue<ComboHitEvent>() // 用于出队入列执行信号奖励提示动画

    /**
     * Inflation must come before initView, because initView looks up the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat, this)

        initView()

        // After this call the view receives HideViewClickEvent and ComboHitEvent through the
        // generated binder until onDetachedFromWindow unregisters it.
        Sly.register(this)
    }

    /**
     * Minimum height for the message area, returned in pixels: 206dp for AUDIO_1V1 and 68dp for
     * any other type, including when chatParams is null.
     */
    fun getBottomOffset(): Float {
        val offsetSize = when (DataSourceManager.chatParams?.businessType) {
            BusinessType.AUDIO_1V1 -> {
                206
            }
            else -> {
                68
            }
        }

        return offsetSize.dpToPx().toFloat()
    }

    /**
     * Any HideViewClickEvent closes the keyboard attached to the input field.
     */
    @MessageBinding
    fun HideViewClickEvent(event: HideViewClickEvent) {
        findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)?.let {
            KeyboardUtil.hideKeyboard(it)
        }
    }

    /**
     * mListener is read at call time, so setActionListener has to run first for the controller to
     * receive the listener.
     */
    fun initTranslateStatus(enable: Boolean, lastShow: Boolean) {
        val vsParentView = findViewById<ViewStub>(R.id.vs_translate)
        val messageView = findViewById<ConstraintLayout>(R.id.ll_publicscreen)

        translateViewHelper.bindView(enable, lastShow, vsParentView, messageView, mListener)
    }

    fun initView() {
        // Acknowledging a prompt drops the queue head; showNextCombo then shows the next entry, or
        // slides the guide out if the queue is empty.
        findViewById<TypeCompatTextView>(R.id.btn_i_see)?.setOnClickListener {
            Logger.info(TAG, "btn_i_see clicked")
            combos.poll()
            showNextCombo()
        }

        // Sends on key-up only, so a single Enter press sends once, and the keyboard stays open.
        // Returning false lets the key event continue to default handling.
        findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                sendText(false)
            }
            false
        }

        findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)?.addTextChangedListener(object :
            TextWatcher {
            // The send icon switches to its active drawable only when the trimmed text is not
            // empty, for example "  " keeps ic_chat_send.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)?.let {
                    val content = it.text.toString().trim()
                    if (!StringUtils.isNullOrEmpty(content)) {
                        findViewById<ImageButton>(R.id.iv_one_send)
                            .setBackgroundResource(R.drawable.ic_chat_sendding)
                    } else {
                        findViewById<ImageButton>(R.id.iv_one_send)
                            .setBackgroundResource(R.drawable.ic_chat_send)

                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)?.setOnClickListener(object :
            View.OnClickListener {
            // While the expanded style is off, a tap makes the input focusable, focuses it, opens
            // the keyboard and reports an event. The report carries the target uid, which becomes
            // the text "null" when chatParams is null, and "4" for AUDIO_1V1 or "7" otherwise.
            override fun onClick(view: View?) {
                if (isSoftPopTemp) {
                    return
                }
                findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).visibility =
                    View.VISIBLE
                // 设置可获得焦点
                findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).isFocusable = true
                findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).isFocusableInTouchMode =
                    true
                // 请求获得焦点
                findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).requestFocus()
                // 调用系统输入法
                KeyboardUtil.showKeyboard(findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input))

                val uid = DataSourceManager.chatParams?.targetUid
                val isAudio1V1 =
                    DataSourceManager.chatParams?.businessType == BusinessType.AUDIO_1V1
                ServiceLocator.AxisService.lookup(IWellato::class.java)?.sendEvent(
                    "20001", "0051", uid.toString(),
                    if (isAudio1V1) "4" else "7"
                )
            }
        })

        // Unlike Enter, the button passes true, so the keyboard closes after sending.
        findViewById<ImageButton>(R.id.iv_one_send).setOnClickListener {
            sendText(true)
        }
    }

    fun setActionListener(listener: ChatClickListener?) {
        mListener = listener
    }

    interface ChatClickListener {
        //发表评论
        fun onSendClick(text: String)

        //翻译按钮点击
        fun onTranslateStateChange(isOpen: Boolean)
    }

    /**
     * Queues a hit only when the logged-in user is the receiver, the current user is not male, and
     * the gift service says the type is an interactive gift.
     */
    @MessageBinding
    fun onComboEvent(event: ComboHitEvent) {
        if (event.recveruid != AccountManager.getLoggedInUserId()) {
            return
        }

        if (isCurrentUserMale()) {
            return
        }

        val srv =
            ServiceLocator.AxisService.lookup(IGiftUIService::class.java)
        if (srv?.isInteractGift(event.type).isTrue) {
            enqueueCombo(event)
        }
    }

    /**
     * Unregisters the registration made in init, so the bus stops delivering to a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Sly.unregister(this)
    }


    /**
     * When the keyboard closes, the message area goes back to its minimum height and the input
     * goes back to the compact style.
     */
    override fun onSoftClose() {
        super.onSoftClose()
        RecyclerUtils.setHeight(
            findViewById<ConstraintLayout>(R.id.ll_publicscreen),
            getBottomOffset()
        )
        applySoftPopStyle(false)
    }

    /**
     * The height never drops below getBottomOffset. If 206dp is 618px, a 500px keyboard gives
     * 618px and a 900px keyboard gives 900px.
     */
    override fun onSoftKeyboardHeightChanged(height: Int) {
        Logger.info(TAG, "onSoftKeyboardHeightChanged height" + height)

        if (height < getBottomOffset()) {
            RecyclerUtils.setHeight(
                findViewById<ConstraintLayout>(R.id.ll_publicscreen),
                getBottomOffset()
            )
        } else {
            RecyclerUtils.setHeight(
                findViewById<ConstraintLayout>(R.id.ll_publicscreen),
                height.toFloat()
            )
        }
    }

    /**
     * Unlike onSoftKeyboardHeightChanged, this uses the raw keyboard height without the minimum
     * clamp, then switches to the expanded style.
     */
    override fun onSoftPop(height: Int) {
        Logger.info(TAG, "onSoftPop height" + height)
        super.onSoftPop(height)
        RecyclerUtils.setHeight(
            findViewById<ConstraintLayout>(R.id.ll_publicscreen),
            height.toFloat()
        )
        applySoftPopStyle(true)
    }

    /**
     * The bar is shown only while the link is LIVING.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.PRE -> visibility = View.GONE
            LinkStatus.LIVING -> visibility = View.VISIBLE
            LinkStatus.END -> visibility = View.GONE
        }
    }

    /**
     * Synchronized so that the tail check and the add happen together. A hit with the same propsId
     * as the tail updates that entry in place instead of queuing it, so [A, B] plus B stays [A,
     * B], while [A, B] plus A becomes [A, B, A]. showNextCombo then redraws, which shows the new
     * count when the updated entry is the head.
     */
    @Synchronized
    fun enqueueCombo(it: ComboHitEvent) {
        if (combos.isNotEmpty()) {
            combos.lastOrNull()?.let { old ->
                if (it.propsId == old.propsId) {
                    old.comboHits = it.comboHits
                    old.count = it.count
                    old.isFinish = it.isFinish
                } else {
                    // 和栈里最后一个信号礼物id不同，则加入队列
                    combos.add(it)
                }
            }
        } else {
            combos.add(it)
        }

        showNextCombo()
    }

    /**
     * The scan trims every leading and trailing character <= ' ', which covers spaces, tabs,
     * newlines and control characters. "  hi \n" gives start 2 and end 3, so "hi" is kept. For
     * all-blank text, start passes end and subSequence(start, start) yields "", so the input is
     * cleared and nothing is sent. words decides whether the keyboard closes.
     */
    fun sendText(words: Boolean) {
        var content = findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).text.toString()

        var start = 0
        var end = content.length - 1
        var startSet = false

        while (start <= end) {
            val index = if (startSet) end else start
            val spaceOrTab = content[index] <= ' '

            if (startSet) {
                if (spaceOrTab) {
                    end--
                } else {
                    break
                }
            } else {
                if (!spaceOrTab) {
                    startSet = true
                } else {
                    start++
                }
            }
        }

        content = content.subSequence(start, end + 1).toString()

        if (TextUtils.isEmpty(content)) {
            // 内容为空,不发送,清空输入
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setText("")
            return
        }
        mListener?.onSendClick(content)

        if (words) {
            KeyboardUtil.hideKeyboard(findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input))
        }
    }

    /**
     * Slides the guide 178dp along X over 200ms at constant speed: it comes in from -178dp to 0
     * when showing and goes out from 0 to -178dp when hiding. It is made visible at the start of a
     * show and gone at the end of a hide.
     */
    fun animateGiftGuide(show: Boolean) {
        findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide).clearAnimation()

        val anim = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide),
            "translationX",
            if (show) -178.dpToPx().toFloat() else 0f,
            if (show) 0.0f else -178.dpToPx().toFloat()
        )

        anim.interpolator = LinearInterpolator()
        anim.duration = 200

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (show) {
                    findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.visible()
                } else {
                    findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.gone()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }


            override fun onAnimationStart(animation: Animator) {
                if (show) {
                    findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.visible()
                }
            }

        })

        anim.start()
    }

    /**
     * Renders the queue head without removing it. It slides in only if the guide is not already
     * visible, and it reloads the images and text only when the view tag differs from the head's
     * propsId. The tag caches the last gift bound, and empty fields keep the previous content.
     */
    fun showNextCombo() {
        if (combos.isEmpty()) {
            animateGiftGuide(false)
            return
        }


        val peek = combos.peek()
        Logger.info(
            TAG,
            "show next peek:${peek?.propsId} viewTag:${findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.tag}"
        )

        peek?.let {
            val srv =
                ServiceLocator.AxisService.lookup(IGiftUIService::class.java)
            if (srv?.isInteractGift(it.type).isTrue) {
                if (findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.visibility != View.VISIBLE) {
                    animateGiftGuide(true)
                }

                findViewById<TypeCompatMarqueeTextView>(R.id.tv_gift_desc)?.apply {
                    this.isScreenWidthScroll(true)
                }?.startScroll()

                if (findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.tag != it.propsId) {  // 这个礼物还没切换过Data，切换一下Data
                    if (!TextUtils.isEmpty(it.leftCornerMark)) {
                        ImageLoader.load(findViewById<ImageView>(R.id.img_corner_mark), it.leftCornerMark)
                    }
                    if (!TextUtils.isEmpty(it.description)) {
                        findViewById<TypeCompatMarqueeTextView>(R.id.tv_gift_desc).setText(it.description)
                    }
                    if (!TextUtils.isEmpty(it.propsUrl)) {
                        ImageLoader.load(findViewById<ImageView>(R.id.img_gift), it.propsUrl)
                    }

                    findViewById<ConstraintLayout>(R.id.layout_interact_gift_guide)?.tag = it.propsId
                }

                // comboHits is converted to Long, so the product is computed as a Long. count 1
                // with comboHits 3 shows "x 3", while count 1 with comboHits 1 hides the counter.
                val total = it.count * it.comboHits.toLong()
                if (total >= 2) {
                    findViewById<StrokeTextView>(R.id.tv_x)?.visible()
                    findViewById<TextView>(R.id.tv_combo_count)?.let { tv ->
                        tv.text = "${total}"
                    }
                    findViewById<StrokeTextView>(R.id.tv_combo_count)?.visible()
                } else {
                    findViewById<StrokeTextView>(R.id.tv_x)?.gone()
                    findViewById<StrokeTextView>(R.id.tv_combo_count)?.gone()
                }
                return
            }
        }

        // Reached when the head is not an interactive gift. The guide hides, but that entry stays
        // queued until btn_i_see removes it.
        animateGiftGuide(false)
    }

    /**
     * The parameter shadows the property, so this.isSoftPopTemp is used to store it. true gives a
     * full-width white bar with 12dp side padding, dark text, a cursor and the send button. false
     * restores a 150dp transparent bar with lighter text, no cursor and no send button.
     */
    fun applySoftPopStyle(isSoftPopTemp: Boolean) {
        findViewById<ImageButton>(R.id.iv_one_send).setVisibleOrGone(isSoftPopTemp)
        this.isSoftPopTemp = isSoftPopTemp
        val lp = findViewById<RelativeLayout>(R.id.rl_chat_one_input).layoutParams
        if (isSoftPopTemp) {
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
            findViewById<RelativeLayout>(R.id.rl_chat_one_input).layoutParams = lp
            findViewById<RelativeLayout>(R.id.rl_chat_one_input).setPadding(
                12.dpToPx(),
                0,
                12.dpToPx(),
                0
            )
            findViewById<RelativeLayout>(R.id.rl_chat_one_input).setBackgroundColor(Color.WHITE)
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)
                .setBackgroundResource(R.drawable.bg_liveroom_chat_edit_pop)
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setHintTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.text_45_bbbbbbbb
                )
            )
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.bg_33_333333
                )
            )
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setCursorVisible(true)
        } else {
            lp.width = 150.dpToPx() //设置当前控件布局的宽度
            findViewById<RelativeLayout>(R.id.rl_chat_one_input).setPadding(
                0,
                0,
                0,
                0
            )
            findViewById<RelativeLayout>(R.id.rl_chat_one_input).layoutParams = lp
            findViewById<RelativeLayout>(R.id.rl_chat_one_input).setBackgroundColor(
                Color.TRANSPARENT
            )
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input)
                .setBackgroundResource(R.drawable.bg_liveroom_chat_text)
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setHintTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.bg_37_999999
                )
            )
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.bg_175_d5d5d5
                )
            )
            findViewById<TypeCompatEditTextView>(R.id.et_chat_one_input).setCursorVisible(false)
        }
    }

    /**
     * Forwards the stop event unchanged to the translate controller.
     */
    fun onTranslationStopEvent(event : TranslationStopEvent) {
        translateViewHelper.onTranslationStop(event)
    }
}
