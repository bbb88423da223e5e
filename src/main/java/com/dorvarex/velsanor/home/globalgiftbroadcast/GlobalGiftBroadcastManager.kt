/*
 * Shows server-pushed banners as SVGA animations over the activity on top. Events with service
 * "notice" and function "svagBroadcast" come in through Sly. They are parsed into SVGABroadcast,
 * checked against that activity, and drawn in one shared FrameLayout that is moved into the
 * activity's window, slid in from the left and later slid out to the right by a timer. While a
 * banner is on screen, new events wait in a queue that the end of the hide animation drains. On
 * each activity resume, a banner still on screen is attached to the new activity.
 */
package com.dorvarex.velsanor.home.globalgiftbroadcast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velsanor.proto.nano.FindYouBroadcast.SVGABroadcast
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.svga.SVGAInit
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.timerCoroutines as timerFlow
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.broadcast.IBroadcastFinder
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGATextArea

import java.lang.ref.WeakReference
import java.net.URL
import java.util.Collections
import java.util.LinkedList

import kotlin.time.DurationUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.json.JSONObject

import auth.AccountUtil
import events.BroadcastEvent
import unicast.UnicastEvent
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils

/**
 * Acts as its own activity lifecycle listener; of those callbacks only onActivityResumed does any
 * work.
 */
class GlobalGiftBroadcastManager : Application.ActivityLifecycleCallbacks {

    companion object {
        val TAG = "GlobalGiftBroadcastManager"
    }

    //显示区域的activity name
    private val showAreaActivities: ArrayList<String> = arrayListOf(
            "MainActivity",
            "ChatActivity",
            "VideoChatActivity",
            "DynamicDetailActivity"
    )
    /**
     * Time in ms of the last slide-in, or 0 when nothing is on screen. showWithAnimation sets it
     * and the end of hideWithAnimation clears it. Both the 7000 ms queue gate and the queue drain
     * loop read it.
     */
    private var lastShowTime = 0L
    //当前横幅
    private var currentBroadcast: SVGABroadcast? = null
    //全局礼物的SVGA 动画显示控件
    private val globalGiftSvgaView: SVGAImageView by lazy {
        // Built once from the application context and reused for every type 1 banner, so the one
        // view moves between activities; AppContextHolder.appContext must be set before first use.
        SVGAImageView(AppContextHolder.appContext!!)
    }

    /**
     * Inflated once without a parent and reused for every type 2 and 3 banner. The block gives the
     * SVGA view, the two name labels and the content label fixed sizes, margins and pixel text
     * sizes, replacing what the layout file sets. Each child's params are cast to
     * ConstraintLayout.LayoutParams, so these views must sit directly in a ConstraintLayout.
     */
    private val svgaContainerView: View by lazy {
        LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.home_global_broadcast_svga_conatiner, null).also { view ->
            val id = R.id.global_broadcast_svga_view.let { view.findViewById<SVGAImageView>(it) }
            var params = id.layoutParams as ConstraintLayout.LayoutParams
            params.width = matchParentWidth()
            params.height = dp(90)
            id.layoutParams = params

            val senderNameId = R.id.sender_name.let { view.findViewById<TypeCompatTextView>(it) }
            params = senderNameId.layoutParams as ConstraintLayout.LayoutParams
            params.width = dp(36)
            params.height = dp(12)
            params.leftMargin = dpDouble(20.7)
            params.topMargin = dpDouble(57.5)
            senderNameId.layoutParams = params
            senderNameId.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp(8))

            val receiverNameId = R.id.receiver_name.let { view.findViewById<TypeCompatTextView>(it) }
            params = receiverNameId.layoutParams as ConstraintLayout.LayoutParams
            params.width = dp(36)
            params.height = dp(12)
            params.leftMargin = dp(35)
            receiverNameId.layoutParams = params
            receiverNameId.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp(8))

            val contentId = R.id.global_broadcast_content.let { view.findViewById<TypeCompatTextView>(it) }
            params = contentId.layoutParams as ConstraintLayout.LayoutParams
            params.width = dp(170)
            params.height = dp(36)
            params.leftMargin = dp(16)
            params.topMargin = dp(27)
            contentId.layoutParams = params
            contentId.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp(13))
        }
    }

    /**
     * Keyed by activity simple name, it lists the visibleRange values a type 1 banner may have to
     * be shown there. E.g. ChatActivity accepts 0, 1 and 3, so a banner with visibleRange 2 is not
     * shown there.
     */
    private val activityVisibleRanges = HashMap<String, Array<Int>>()
    /**
     * The single banner host, detached from one window and added to another. Its parent and
     * visibility double as the "banner is showing" signal read in commonBroadcastEvent and
     * restoreOnResume.
     */
    private val broadcastContainer: ViewGroup
    /**
     * Handle to the current hide timer; setupShowTimer cancels it so a newer banner's timer
     * supersedes the older one.
     */
    private var showTimerJob: Job? = null

    /**
     * Events that arrived while a banner was on screen, oldest first; Collections.synchronizedList
     * makes each single add, get or remove atomic.
     */
    private val broadcastQueue: MutableList<BroadcastEvent>

    init {
        activityVisibleRanges["MainActivity"] = arrayOf(0)
        activityVisibleRanges["ChatActivity"] = arrayOf(0, 1, 3)
        activityVisibleRanges["VideoChatActivity"] = arrayOf(0, 2)
        activityVisibleRanges["LiveRoomActivity"] = arrayOf(0, 2, 3)
        activityVisibleRanges["DynamicDetailActivity"] = arrayOf(0)
        activityVisibleRanges["ProfileActivity"] = arrayOf(0)
        activityVisibleRanges["RelationShipActivity"] = arrayOf(0)
        // Registers the @MessageBinding methods with Sly; the SlyBinder class forwards
        // BroadcastEvent and UnicastEvent messages to them.
        Sly.register(this)
        val context = AppContextHolder.appContext!!
        broadcastContainer = FrameLayout(context)
        (context as? Application)?.registerActivityLifecycleCallbacks(this)
        broadcastQueue = Collections.synchronizedList(LinkedList())
    }

    @MessageBinding
    fun commonBroadcastEvent(event: BroadcastEvent) {
        // Only the "notice" service is handled, and under it only the "svagBroadcast" function.
        if (event.serverName != "notice") return
        when (event.funcName) {
            "svagBroadcast" -> {
                // Milliseconds since the last slide-in; when lastShowTime is 0 this is the whole
                // epoch time and so never below 7000.
                val msDelta = System.currentTimeMillis() - lastShowTime
                Log2.info(TAG, "svgaBroadcastEvent delta:$msDelta")
                // An event is queued only when all three hold: under 7000 ms since the last show,
                // container visible, and container attached. E.g. 3000 ms after a shown banner it
                // waits; after 8000 ms it is handled at once and the new banner takes over the
                // container.
                if (msDelta < 7000L && broadcastContainer.visibility == View.VISIBLE && broadcastContainer.parent != null) {
                    Log2.info(TAG, "global gift broadcast view is showing, add to the queue.")
                    broadcastQueue.add(event)
                } else {
                    handleSvgaBroadcast(event)
                }
            }
        }
    }

    @MessageBinding
    fun serviceUnicastEvent(event: UnicastEvent) {
        if (event.serverName != "notice") return
        when (event.funcName) {
            "svagBroadcast" -> {
                Log2.info(TAG, "serviceUnicastEvent redirect")
                // Wraps the unicast as a BroadcastEvent with its uid, two zero fields and the same
                // payload, so both paths share the queueing rule.
                commonBroadcastEvent(BroadcastEvent(event.uid, 0L, 0L, "notice", "svagBroadcast", event.data))
            }
        }
    }

    /**
     * Moves the shared container into targetActivity's window and points its click handler at this
     * banner. Returns false, leaving the container where it was, when there is no decor view. It
     * also returns false when the view with the framework broadcast container id implements
     * IBroadcastFinder and its filter lacks the banner's broadcastType. Such a view can also
     * supply its own container() as the parent instead of the decor view.
     */
    fun attachToActivity(targetActivity: Activity?, data: SVGABroadcast): Boolean {
        var window: FrameLayout? = targetActivity?.window?.decorView as FrameLayout?
        Log2.info(TAG, "show on top activity $targetActivity. content parent view ${broadcastContainer.parent}. new decor view $window")
        if (window == null) {
            Log2.info(TAG, "attach window decor view is null.")
            return false
        }
        // Holds the view with id framework_id_broadcast_container, or null; the IBroadcastFinder
        // check below tests this view.
        val activity = targetActivity?.let {
            val rootContainer: ViewGroup? = it.findViewById(FrameworkR.id.framework_id_broadcast_container)
            rootContainer
        }
        if (activity is IBroadcastFinder) {
            if (!activity.filter().type().contains(data.broadcastType)) {
                Log2.info(TAG, "activity不支持此类型的横幅:${data.showRange} $targetActivity")
                return false
            }
            activity.container()?.let {
                window = it
            }
        }

        // Set on every attach so a click always uses the banner and activity of the latest attach.
        broadcastContainer.setOnClickListener { view ->
            onBroadcastClick(data, this, targetActivity, view)
        }
        (broadcastContainer.parent as ViewGroup?)?.removeView(broadcastContainer)
        window?.apply {
            addView(broadcastContainer, createLayoutParams())
        }

        return true
    }

    /**
     * Parse callback for type 2 and 3 banners (svgaUrl). It looks up the SVGA view inside the
     * container, fills a fresh SVGADynamicEntity with avatars, sets the name and content
     * TextViews, then starts playback. The container is held weakly, so a callback that finishes
     * after the container is collected does nothing.
     */
    class AnimatorTask(container: ViewGroup, val broadcastData: SVGABroadcast) : SVGAParser.ParseCompletion {

        private val containerRef = WeakReference(container)

        private val nameTextPaint: TextPaint = TextPaint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = ScreenUtils.dpToPx(5).toFloat()
        }

        private val contentTextPaint: TextPaint = TextPaint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = ScreenUtils.dpToPx(8).toFloat()
        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
            containerRef.get()?.apply {
                val global_broadcast_svga_view = R.id.global_broadcast_svga_view.let { id ->
                    findViewById<SVGAImageView>(id)
                }
                // Skips the whole setup when the view is already playing, so a repeated decode
                // does not restart it.
                if (!global_broadcast_svga_view?.isAnimating.isTrue()) {
                    Log2.info(TAG, "play svga ${videoItem.source}")
                    val dialog = SVGADynamicEntity()
                    setupSvgaData(dialog, broadcastData)
                    val drawable = SVGADrawable(videoItem, dialog)
                    global_broadcast_svga_view?.setImageDrawable(drawable)
                    global_broadcast_svga_view?.startAnimation()
                }
            }
        }

        /**
         * Parse failures are ignored; the banner still slides in and out, just without a new
         * animation.
         */
        override fun onError() {
        }

        /**
         * Reads the key/value pairs of broadcastData.text and picks which sender and receiver
         * avatars and names to show. It writes them into videoItem (slots "userhead1_1" and
         * "userhead2_1") and into the container's TextViews. If the logged-in user is the real
         * sender or receiver, real data is shown as is. Otherwise each side falls back to the bot
         * user when its privacy switch is on or its real value is empty.
         */
        private fun setupSvgaData(videoItem: SVGADynamicEntity, broadcastData: SVGABroadcast) {
            val textArray = broadcastData.text
            val avatarWidth = dp(48)
            // 类型3只显示纯文本内容，不加载头像和昵称
            val showResult = if (broadcastData.broadcastType == 3) 1 else 0
            var broadcastContent: String = ""
            var senderName: String = ""
            var receiverName: String = ""
            //真实送礼者信息json
            var realSenderUserObj: JSONObject? = null
            //真实收礼者信息json
            var realReceiverUserObj: JSONObject? = null
            //机器礼物送礼者信息json
            var botSenderUserObj: JSONObject? = null
            //机器礼物收礼者信息json
            var botReceiverUserObj: JSONObject? = null

            //送礼者隐私开关
            var giverPrivacySwitch = false
            //收礼者隐私开关
            var receiverPrivacySwitch = false

            var realSenderUid: Long? = null
            var realReceiverUid: Long? = null

            // Later pairs with the same key overwrite earlier ones; unknown and null keys are
            // skipped, and an empty JSON value leaves its object null.
            for (each in textArray) {
                each.key?.let { key ->
                    when (key) {
                        "broadcastConent" -> broadcastContent = each.value
                        "realGiveGiftUser" -> {
                            val value = each.value
                            if (!TextUtils.isEmpty(value)) {
                                realSenderUserObj = JSONObject(value)
                            }
                        }
                        "realReceiveGiftUser" -> {
                            val value = each.value
                            if (!TextUtils.isEmpty(value)) {
                                realReceiverUserObj = JSONObject(value)
                            }
                        }
                        "giveGiftUser" -> {
                            val value = each.value
                            if (!TextUtils.isEmpty(value)) {
                                botSenderUserObj = JSONObject(value)
                            }
                        }
                        "receiveGiftUser" -> {
                            val value = each.value
                            if (!TextUtils.isEmpty(value)) {
                                botReceiverUserObj = JSONObject(value)
                            }
                        }

                        "giveGiftUserPrivacySwitch" -> {
                            // String.toBoolean is true only for "true" in any letter case, so any
                            // other text, e.g. "1", counts as off.
                            giverPrivacySwitch = each.value.toBoolean()
                        }
                        "recvGiftUserPrivacySwitch" -> {
                            receiverPrivacySwitch = each.value.toBoolean()
                        }
                    }
                }
            }
            Log2.info(TAG,"setupSvgaData with realSenderUserObj = $realSenderUserObj, realReceiverUserObj = $realReceiverUserObj , botSenderUserObj = $botSenderUserObj, botReceiverUserObj = $botReceiverUserObj.")
            containerRef.get()?.apply {
                // optLong gives 0 when the uid field is missing; the uid stays null only when the
                // whole object is absent.
                realSenderUid = realSenderUserObj?.optLong("uid")
                realReceiverUid = realReceiverUserObj?.optLong("uid")
                val myUid: Long = AccountUtil.getLoggedInUserId()
                val senderNameView = R.id.sender_name.let { id ->
                    findViewById<TextView>(id)
                }
                val receiverNameView = R.id.receiver_name.let { id ->
                    findViewById<TextView>(id)
                }
                val global_broadcast_content = R.id.global_broadcast_content.let { id ->
                    findViewById<TextView>(id)
                }
                val global_broadcast_only_text = R.id.global_broadcast_only_text.let { id ->
                    findViewById<TextView>(id)
                }
                // Nothing is written unless the container has children and both content TextViews
                // are found.
                if (childCount > 0 && global_broadcast_content != null && global_broadcast_only_text!=null) {
                    val senderAvatarUrl = realSenderUserObj?.optString("avatarUrl") ?: ""
                    val senderNick = realSenderUserObj?.optString("nickName") ?: ""
                    val receiverAvatarUrl = realReceiverUserObj?.optString("avatarUrl") ?: ""
                    val receiverNick = realReceiverUserObj?.optString("nickName") ?: ""
                    val botSenderAvatarUrl = botSenderUserObj?.optString("avatarUrl") ?: ""
                    val botSenderNick = botSenderUserObj?.optString("nickName") ?: ""
                    val botReceiverAvatarUrl = botReceiverUserObj?.optString("avatarUrl") ?: ""
                    val botReceiverNick = botReceiverUserObj?.optString("nickName") ?: ""
                    //处理送礼者
                    if (realSenderUid != null && realSenderUid == myUid || realReceiverUid != null && realReceiverUid == myUid) {
                        Log2.info(TAG, "相关用户，直接显示自己")
                        // Avatars load only for showResult 0 and only when a URL is present;
                        // otherwise the slot keeps its default image.
                        if (!TextUtils.isEmpty(senderAvatarUrl) && showResult == 0) {
                            loadAvatar(avatarWidth, avatarWidth, senderAvatarUrl, "userhead1_1", videoItem)
                        }
                        if (!TextUtils.isEmpty(senderNick) && showResult == 0) {
                            senderNameView.text = senderNick
                        } else {
                            senderNameView.text = ""
                        }

                        if (!TextUtils.isEmpty(receiverAvatarUrl) && showResult == 0) {
                            loadAvatar(avatarWidth, avatarWidth, receiverAvatarUrl, "userhead2_1", videoItem)
                        }
                        if (!TextUtils.isEmpty(receiverNick) && showResult == 0) {
                            receiverNameView.text = receiverNick
                        } else {
                            receiverNameView.text = ""
                        }
                        senderName = senderNick
                        receiverName = receiverNick
                    } else {
                        //处理隐私开关
                        Log2.info(TAG, "非相关用户 送礼方隐私开关:$giverPrivacySwitch 收礼方隐私开关:$receiverPrivacySwitch")
                        //送礼隐私开关打开用机器的信息
                        var finalSenderAvatar = if (giverPrivacySwitch || TextUtils.isEmpty(senderAvatarUrl)) {
                            botSenderAvatarUrl
                        } else {
                            senderAvatarUrl
                        }
                        var finalSenderNick = if (giverPrivacySwitch || TextUtils.isEmpty(senderNick)) {
                            botSenderNick
                        } else {
                            senderNick
                        }
                        //收礼方隐私开关打开用机器人的信息
                        var finalReceiverAvatar = if (receiverPrivacySwitch || TextUtils.isEmpty(receiverAvatarUrl)) {
                            botReceiverAvatarUrl
                        } else {
                            receiverAvatarUrl
                        }
                        var finalReceiverNick = if (receiverPrivacySwitch || TextUtils.isEmpty(receiverNick)) {
                            botReceiverNick
                        } else {
                            receiverNick
                        }
                        if (!TextUtils.isEmpty(finalSenderAvatar) && showResult == 0) {
                            loadAvatar(avatarWidth, avatarWidth, finalSenderAvatar, "userhead1_1", videoItem)
                        }
                        if (!TextUtils.isEmpty(finalSenderNick) && showResult == 0) {
                            senderNameView.text = finalSenderNick
                        } else {
                            senderNameView.text = ""
                        }

                        if (!TextUtils.isEmpty(finalReceiverAvatar) && showResult == 0) {
                            loadAvatar(avatarWidth, avatarWidth, finalReceiverAvatar, "userhead2_1", videoItem)
                        }
                        if (!TextUtils.isEmpty(finalReceiverNick) && showResult == 0) {
                            receiverNameView.text = finalReceiverNick
                        } else {
                            receiverNameView.text = ""
                        }
                        senderName = finalSenderNick
                        receiverName = finalReceiverNick
                    }

                    // The content string is used as a format pattern with sender then receiver
                    // name, e.g. "%s sent %s a gift" with A and B gives "A sent B a gift". An
                    // invalid pattern throws and is only logged, leaving both text views as they
                    // were.
                    if (showResult != 0) {
                        Log2.info(TAG, "sweetKissLotteryBroadcast sender:$senderName receiver:$receiverName $broadcastContent")
                        TryCatchUtils.tryCatch({
                            global_broadcast_only_text.text = broadcastContent.format(senderName, receiverName)
                            global_broadcast_content.text = ""
                        }, {
                            Log2.error(TAG, "sweetKissLotteryBroadcast format err ${it.message}")
                            it.printStackTrace()
                        })
                    } else {

                        // Other types show the raw content unformatted and clear the text-only
                        // view.
                        global_broadcast_content.text = broadcastContent
                        global_broadcast_only_text.text = ""
                    }
                } else {
                    Log2.info(TAG, "sweet kiss content view is null, ignored")
                }
            }
        }

        /**
         * Scales bmp to a radius by radius square, so radius is the side length of the result,
         * then keeps only the pixels inside the inscribed circle. E.g. radius 144 gives a 144 x
         * 144 bitmap with a circle of radius 72 centred at (72, 72).
         */
        fun toCircleBitmap(bmp: Bitmap, radius: Int): Bitmap {

            val resizebmp = Bitmap.createScaledBitmap(bmp, radius, radius, false)
            val bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            val rect = Rect(0, 0, radius, radius)
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            // Starts fully transparent so everything outside the circle stays clear; the circle's
            // colour never shows, since SRC_IN replaces it with bitmap pixels.
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = Color.parseColor("#BAB399")
            val f = radius / 2f

            canvas.drawCircle(f, f, f, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(resizebmp, rect, rect, paint)

            return bitmap

        }

        /**
         * Loads the image asynchronously at width x height and, on success, stores its circular
         * version in videoItem under imageKey. The entity is the one handed to SVGADrawable, so a
         * bitmap arriving after playback starts still lands in it. Failed or cleared loads leave
         * the slot unchanged, and nothing happens if the container is gone.
         */
        private fun loadAvatar(width: Int, height: Int, url: String, imageKey: String, videoItem: SVGADynamicEntity) {
            containerRef.get()?.apply {
                GlideUtilsKt.loadBitmap(context, url, width, height, object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadSucceeded(result: Bitmap?) {
                        result?.let {
                            videoItem.setDynamicImage(toCircleBitmap(it, width), imageKey)
                        }

                    }

                    override fun onLoadFailed() {
                    }

                })
            }
        }
    }

    /**
     * Parse callback for type 1 banners (realSvgaUrl) that plays on the shared globalGiftSvgaView,
     * held weakly. It plays once, with the height fitted to the animation, image slots filled by
     * URL and text slots drawn from newText.
     */
    class GlobalGiftTask(svgaImageView: SVGAImageView, broadcastData: SVGABroadcast) : SVGAParser.ParseCompletion {

        private val svgaViewRef: WeakReference<SVGAImageView> = WeakReference(svgaImageView)

        private val broadcastData: SVGABroadcast = broadcastData

        override fun onComplete(videoItem: SVGAVideoEntity) {
            svgaViewRef.get()?.let { v ->
                if (!v.isAnimating.isTrue()) {
                    Log2.info(TAG, "play svga ${videoItem.source}")
                    // Plays a single loop; the hide timer, not the animation end, removes the
                    // banner.
                    v.setLoops(1)
                    // The view's current width is scaled by the ratio of two values from the video
                    // entity, and the result is applied as the height. E.g. values 300 and 750 on
                    // a 1080 px wide view give 432. An unmeasured view has width 0, so the height
                    // becomes 0. A video entity without a width leaves the height as it is.
                    val newWidth = videoItem.videoSize.height * v.width / videoItem.videoSize.width

                    // Reassigning layoutParams, even the same object, makes the view request a new
                    // layout so the height change applies.
                    v.layoutParams = v.layoutParams.also {
                        if (videoItem.videoSize.width > 0) it.height = newWidth.toInt()
                    }
                    val dialog = SVGADynamicEntity()
                    setupSvgaData(videoItem, dialog, broadcastData)
                    v.setImageDrawable(SVGADrawable(videoItem, dialog))
                    v.startAnimation()
                }
            }
        }

        override fun onError() {
        }

        /**
         * For each newImage entry, builds a URL with OSS processing parameters and sets it as that
         * key's dynamic image. Then, for each newText entry, sets dynamic text with its own paint
         * and a text handler.
         */
        private fun setupSvgaData(videoItem: SVGAVideoEntity, dialog: SVGADynamicEntity, broadcastData: SVGABroadcast) {
            broadcastData.newImage.forEach { img ->
                var imgUrl = img.value
                if (img.roundCorner) {
                    val imageEntity = videoItem.getImageRect(img.key)
                    // For rounded images, r is about three quarters of the slot width (integer
                    // maths) and the image is resized to height 2r with corner radius r. E.g.
                    // width 100 gives radius 150, r 75, h_150 and r_75; width 0 falls back to r
                    // 100, h_200.
                    val radius = imageEntity.width() + imageEntity.width() / 2
                    val r = if (radius == 0) 100 else {
                        radius / 2
                    }
                    imgUrl = "$imgUrl?x-oss-process=image/resize,h_${r * 2}/rounded-corners,r_$r/format,webp"
                } else {
                    // Non-rounded URLs that already carry processing parameters keep them; others
                    // are resized to height 150 with lfit.
                    if (!imgUrl.contains("x-oss-process")) {
                        imgUrl = "$imgUrl?x-oss-process=image/resize,h_150,m_lfit/format,webp"
                    }
                }
                Log2.info(TAG, "setupSvgaData:${img.key} $imgUrl")
                dialog.setDynamicImage(imgUrl, img.key)
            }
            // Text sizes below are given in sp and converted with this screen's metrics.
            val displayMetrics = svgaViewRef.get()!!.context.resources.displayMetrics

            broadcastData.newText.forEach { textInfo ->
                val textPaint = TextPaint()
                // A non-positive size falls back to 15 sp; e.g. size 12 at a scaledDensity of 3
                // gives 36 px.
                val textSize = (if (textInfo.size > 0) textInfo.size else 15).toFloat()
                val realTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics)
                textPaint.textSize = realTextSize

                textPaint.textAlign = Paint.Align.CENTER
                // An unparseable color leaves the paint's default color.
                runCatching { Color.parseColor(textInfo.color) }.onSuccess { textPaint.color = it }
                val content = textInfo.value
                // The handler map holds only this entry's key, mapping it to SVGAInit.block with
                // the computed pixel size and content.
                val textMap = HashMap<String, (SVGATextArea) -> Pair<String, Float>>()
                textMap[textInfo.key] = { SVGAInit.block(it, realTextSize, content) }
                dialog.setDynamicTextHandlers(textMap)
                dialog.setDynamicText(content, textPaint, textInfo.key)
            }
        }
    }

    /**
     * Checks in order: any text containing "http" gives "1", even if it also contains
     * "entranceRoom". Otherwise "entranceRoom" gives "2" and anything else gives "3".
     */
    fun classifyUrl(url: String):String {
        return if (url.contains("http")){
            "1"
        }else if (url.contains("entranceRoom")){
            "2"
        }else{
            "3"
        }
    }

    /**
     * Opens the banner's skipUrl through IUriService. Only when the clicked activity is
     * LiveRoomActivity does it also report an event carrying classifyUrl of that URL. A null
     * skipUrl does nothing, and runCatching swallows any exception from either step.
     */
    private fun onBroadcastClick(
            data: SVGABroadcast,
            manager: GlobalGiftBroadcastManager,
            activity: Activity?,
            view: View?
    ) {
        runCatching {
            (data.skipUrl)?.let {
                ServiceLocator.getService(IUriService::class.java)?.handlerUri(it)
                if(manager.isLiveRoomActivity(activity?.javaClass?.simpleName?:"")==1){
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("58055", "0002", mapOf(
                            "key1" to manager.classifyUrl(data.skipUrl)
                    ))
                }

            }
        }
    }

    /**
     * Slides the container from its resting place to one screen width right over 1500 ms. When
     * that ends it detaches and hides the container, clears its click listener and pulls queued
     * events.
     */
    private fun hideWithAnimation() {
        val hideAnimator = ObjectAnimator.ofFloat(broadcastContainer, "translationX", 0f, ScreenUtils.getWidthPixels() * 1.0f)
        hideAnimator.duration = 1500
        hideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                Log2.info(TAG, "animationOut")
                (broadcastContainer.parent as ViewGroup?)?.removeView(broadcastContainer)
                broadcastContainer.visibility = View.GONE
                broadcastContainer.setOnClickListener(null)
                // Reset before draining, so the loop can tell when a queued event has really been
                // shown: showWithAnimation sets it again.
                lastShowTime = 0L
                TryCatchUtils.tryCatch({
                    // Stops as soon as an event is shown; an event whose banner is not shown
                    // leaves lastShowTime at 0, so the next one is tried. E.g. a queue [A not
                    // showable here, B showable, C] shows B and leaves C queued.
                    while (broadcastQueue.isNotEmpty() && lastShowTime == 0L) {
                        Log2.info(TAG, "animationOut svgaBroadcastQueue not empty ${broadcastQueue.size}")
                        val event = broadcastQueue.get(0)
                        // Queue is first-in first-out. Events are taken in order until one is
                        // shown; those that turn out not to be showable are dropped.
                        broadcastQueue.removeAt(0)
                        handleSvgaBroadcast(event)
                    }
                }, {

                })
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        // post defers the start to the container's message queue, which runs it on the UI thread.
        broadcastContainer.post {
            hideAnimator.start()
        }
    }

    /**
     * Type 1 banners need the activity's entry in activityVisibleRanges to contain visibleRange;
     * all other types need the activity in showAreaActivities. A null activity becomes "" and is
     * never showable. E.g. type 1 with visibleRange 2 passes on VideoChatActivity but not on
     * MainActivity; type 2 passes on ChatActivity but not on LiveRoomActivity.
     */
    fun isShowableOn(activity: Activity?, tmp: SVGABroadcast): Boolean {
        val fullName = activity?.let {
            it.javaClass.simpleName
        } ?: ""
        return if (tmp.broadcastType == 1) {
            activityVisibleRanges[fullName]?.contains(tmp.visibleRange) == true
        } else {
            val showable = showAreaActivities.contains(fullName)
            Log2.info(TAG, "$fullName in area $showable. show area = $showAreaActivities")
            showable
        }
    }

    /**
     * Slides the container in from one screen width left to its resting place over 1500 ms; it
     * becomes visible only when the animation actually starts.
     */
    private fun showWithAnimation() {
        val showAnimator = ObjectAnimator.ofFloat(broadcastContainer, "translationX", ScreenUtils.getWidthPixels() * -1f, 0f)
        showAnimator.duration = 1500
        showAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                Log2.info(TAG, "animationIn")
                broadcastContainer.visibility = View.VISIBLE
            }

        })
        // Stamped at once, before the posted animation starts, so lastShowTime is already non-zero
        // when the drain loop in hideWithAnimation checks it.
        lastShowTime = System.currentTimeMillis()
        broadcastContainer.post {
            showAnimator.start()
        }
    }

    /**
     * Cancels the earlier timer, if one is held, and starts a new one whose emissions call
     * hideWithAnimation. The last flowOn moves onEach, and so hideWithAnimation, to
     * Dispatchers.Main.
     */
    private fun setupShowTimer() {
        Log2.info(TAG, "set up a new show timer.")
        showTimerJob?.cancel()
        GlobalScope.launch(DispatchersUtil.getDefaultScopeDispatcher()) {
            showTimerJob = timerFlow(4500L, DurationUnit.MILLISECONDS)
                    .flowOn(DispatchersUtil.getDefaultScopeDispatcher())
                    .onEach { hideWithAnimation() }
                    .flowOn(Dispatchers.Main)
                    .launchIn(this)
        }
    }

    /**
     * Full width, 117 dp tall, pinned to the top with a margin of 11% of the screen height; e.g. a
     * 2400 px tall screen gives a 264 px margin.
     */
    private fun createLayoutParams(): FrameLayout.LayoutParams {
        val topPos = ScreenUtils.getHeightPixels() * 0.11

        val globalGiftBroadcastHeight = ScreenUtils.dpToPx(117)
        val result = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, globalGiftBroadcastHeight)
        result.gravity = Gravity.TOP
        result.topMargin = topPos.toInt()
        return result
    }

    /**
     * 页面恢复时，把正在显示的横幅重新挂到当前页面
     */
    fun restoreOnResume(activity: Activity) {
        Log2.info(TAG, "recoverGlobalGiftShow $activity")
        // Only a banner still on screen is restored. Type 1 must pass isShowableOn for the new
        // activity, type 2 is restored anywhere, and other types are not restored. The animation
        // is decoded again but no slide-in or new timer is started, so the running timer still
        // hides it.
        if (broadcastContainer.visibility == View.VISIBLE) {
            currentBroadcast?.also { broadcast ->
                val tmpType = broadcast.broadcastType
                if (tmpType == 1 && isShowableOn(activity, broadcast)) {
                    attachToActivity(activity, broadcast)
                    SVGAParser(activity).decodeFromURL(URL(broadcast.realSvgaUrl), globalGiftSvgaView.let { GlobalGiftTask(it, broadcast) })
                    broadcastContainer.visibility = View.VISIBLE
                } else if (tmpType == 2) {
                    attachToActivity(activity, broadcast)
                    SVGAParser(activity).decodeFromURL(URL(broadcast.svgaUrl), broadcastContainer.let { viewParent -> AnimatorTask(viewParent, broadcast) })
                    broadcastContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Runs on every activity resume, including the one already showing the banner.
     */
    override fun onActivityResumed(activity: Activity) {
        restoreOnResume(activity)
    }

    /**
     * Parses the payload and returns silently when the current top activity cannot show it. It
     * then stores the banner as currentBroadcast, swaps private avatars for onlookers and
     * dispatches by type. Any exception, e.g. an unparseable payload or a bad URL, is caught and
     * logged, so a failing queued event is simply dropped.
     */
    fun handleSvgaBroadcast(event: BroadcastEvent) {
        Log2.info(TAG, "handleSvgaBroadcast")
        try {
            val tmp = SVGABroadcast.parseFrom(event.data)
            Log2.info(TAG, "handleSvgaBroadcast tmp:$tmp")
            val activity = BasicConfig.getNotDestroyedTopActivity()
            Log2.info(TAG, "svgaBroadcastEvent $currentBroadcast \n ${activity?.javaClass?.simpleName}")
            if (!isShowableOn(activity, tmp)) {
                Log2.info(TAG, "svgaBroadcastEvent not show")
                return
            }
            currentBroadcast = tmp;
            val myUid = AccountUtil.getLoggedInUserId()
            // Only users who are neither the real sender nor the real receiver get the avatar
            // replacement; the switches come from newText, and an empty value leaves a switch off.
            if(currentBroadcast?.realSendUid != myUid && currentBroadcast?.realReceiverUid != myUid){
                //非相关用户需要处理隐私开关
                val text = currentBroadcast?.newText?.toList() ?: listOf()
                var giverPrivacySwitch = false
                var receiverPrivacySwitch = false
                for (each in text) {
                    when(each.key){
                        "giveGiftUserPrivacySwitch" -> {
                            if(!TextUtils.isEmpty(each.value)){
                                giverPrivacySwitch = each.value.toBoolean()
                            }
                        }
                        "recvGiftUserPrivacySwitch" -> {
                            if(!TextUtils.isEmpty(each.value)){
                                receiverPrivacySwitch = each.value.toBoolean()
                            }
                        }
                    }
                }
                Log2.info(
                    TAG,
                    "global gift broadcast privacy switch. giverPrivacySwitch $giverPrivacySwitch, receiverPrivacySwitch $receiverPrivacySwitch."
                )
                // 隐私开关打开时，用机器人的头像替换送礼/收礼方头像
                val newImage = currentBroadcast?.newImage
                if(newImage!=null){
                    val botSenderImg = newImage.firstOrNull { it.key.equals("robotSenderAvatar") && it.value.isNotBlank() }
                    val botReceiverImg = newImage.firstOrNull { it.key.equals("robotReceiverAvatar") && it.value.isNotBlank() }
                    val senderImg = newImage.firstOrNull { it.key.equals("senderAvatar") && it.value.isNotBlank() }
                    val receiverImg = newImage.firstOrNull { it.key.equals("receiverAvatar") && it.value.isNotBlank() }
                    // Replacement needs all four images present and non-blank. Each side whose
                    // switch is on then has its avatar URL overwritten in place with the robot's,
                    // before GlobalGiftTask turns newImage into dynamic images.
                    if(botSenderImg!=null && botReceiverImg!=null && senderImg!=null && receiverImg!=null){
                        if (receiverPrivacySwitch) {
                            receiverImg.value = botReceiverImg.value
                        }
                        if (giverPrivacySwitch) {
                            senderImg.value = botSenderImg.value
                        }
                        Log2.info(TAG,"broadcastData robot")
                    }
                }
            }
            currentBroadcast?.let { broadcast ->
                val tmpType = broadcast.broadcastType
                //普通全局广播
                if (tmpType == 1) {
                    if(isLiveRoomActivity(activity?.javaClass?.simpleName?:"")==1){
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("58055", "0001")
                    }
                    handleGlobalGiftSvgaShow(broadcast, activity)
                    // Every shown type 1 banner restarts the hide timer.
                    setupShowTimer()
                }
                //走马灯广播
                else if (broadcast.showRange == 0) {
                    when (tmpType) {
                        2, 3 -> {
                            showSvgaBroadcast(broadcast, activity)
                        }
                    }
                    setupShowTimer()
                }
            }
        } catch (err: Exception) {
            Log2.errorWithThrowable(TAG, "parse svgaBroadcastEvent error", err)
        }
    }

    /**
     * Does nothing for a null activity. removeAllViews runs before addView because the shared SVGA
     * view may still be the container's child, and a view can have only one parent.
     */
    fun handleGlobalGiftSvgaShow(broadcast: SVGABroadcast, activity: Activity?) {
        Log2.info(TAG, "handleGlobalGiftSvgaShow $activity")
        activity?.apply {
            attachToActivity(activity, broadcast)
            broadcastContainer.removeAllViews()
            broadcastContainer.addView(globalGiftSvgaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(117)))
            SVGAParser(activity).decodeFromURL(URL(broadcast.realSvgaUrl), globalGiftSvgaView.let { GlobalGiftTask(it, broadcast) })
            showWithAnimation()
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("50001", "0001")
        }

    }

    /**
     * Same sequence as handleGlobalGiftSvgaShow, using svgaContainerView and AnimatorTask.
     * AnimatorTask gets the outer container and finds the SVGA view and labels inside
     * svgaContainerView by id.
     */
    fun showSvgaBroadcast(broadcastData: SVGABroadcast, activity: Activity?) {
        activity?.also {
            Log2.info(TAG, "handleGlobalGiftSvgaShow $activity")
            attachToActivity(activity, broadcastData)
            broadcastContainer.removeAllViews()
            broadcastContainer.addView(svgaContainerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(117)))
            SVGAParser(activity).decodeFromURL(URL(broadcastData.svgaUrl), AnimatorTask(broadcastContainer, broadcastData))
            showWithAnimation()
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("50001", "0001")
        }
    }

    /**
     * Returns 1 only for the exact simple name "LiveRoomActivity", else 0.
     */
    fun isLiveRoomActivity(activity:String):Int{
        return  if(activity=="LiveRoomActivity") 1 else 0
    }

}
