/*
 * Plays a chat game's animation in an inflated layout, then swaps in the game's result image,
 * hides the view after a delay and posts a ChatGameEvent. playGameSvga stops any play still
 * counted in gameAnimCount, stores the item and its result, and loads the animation named by
 * IGameService. The load callback lowers the count and calls sendChatGameEvent on both failure and
 * finish. gameGoneTask is posted on the SVGA view and is removed on replay and on detach. A
 * separate game icon shows or hides with the link status.
 */
package com.duowan.voice.commoncomponent.game.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import auth.AccountUtil
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.profile.api.IUserService
import com.opensource.svgaplayer.SVGAImageView
import com.svga.glide.SVGAGlideDrawable
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.core.sly.Sly
import tv.athena.live.component.business.chatroom.core.event.ChatGameEvent
import tv.athena.util.common.SizeUtils

/**
 * isVideo sets the icon's bottom margin to 110 or 164 dp and keeps the icon hidden while living.
 */
class GameView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0,
    private val isVideo: Boolean = false
) : FrameLayout(context, attributeSet, def) {

    private val TAG = "GameView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_game, this)
        // This must run after inflation because it reads iv_game's layout params, which are cast
        // to RelativeLayout.LayoutParams.
        updateGameIconMargin()
    }

    /**
     * The load callback reads this to pick the result image; a later play overwrites it before an
     * older callback runs.
     */
    private var gameResult: String = ""

    private var gameGoneTask: Runnable = Runnable { hideGameSvga(this) }

    /**
     * Counts loads started but not yet settled by a failed or finished result; above 0 means a
     * play may still be running.
     */
    private var gameAnimCount = AtomicInteger(0)
    private var currentGameItem: AbstractGame? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide so it cannot fire after the view leaves the window.
        findViewById<SVGAImageView>(R.id.svga_game)?.removeCallbacks(gameGoneTask)
    }

    /**
     * 播放游戏动画
     */
    fun playGameSvga(gameItem: AbstractGame) {
        val gameType = gameItem.type()
        Log2.info(TAG, "playGameSvga result:${gameItem.content} count:${gameAnimCount.get()}")
        if (gameAnimCount.get() > 0) {
            stopSvgaAnimation()
        }
        currentGameItem = gameItem
        gameResult = gameItem.content

        findViewById<SVGAImageView>(R.id.svga_game)?.visibility = View.VISIBLE
        findViewById<SVGAImageView>(R.id.svga_game)?.loops = 1
        // Cancels a hide posted by an earlier play so the new animation is not cut off after 2000
        // ms.
        findViewById<SVGAImageView>(R.id.svga_game)?.removeCallbacks(gameGoneTask)

        // Falls back to an empty name when the game service is unavailable.
        val sGif = ServiceLocator.easyGet<IGameService>()?.findGameAnimationSvgaName(gameType) ?: ""
        gameAnimCount.incrementAndGet()

        SvgaUtil.loadFromUrl(findViewById<SVGAImageView>(R.id.svga_game), sGif) {
            Log2.info(TAG,"play finished. result:$it gameResult:$gameResult  count:${gameAnimCount.get()}")
            // A failed load still lowers the count and sends the event, so the chat gets the
            // result even without the animation.
            if (it == SvgaUtil.RESULT_FAILED) {
                gameAnimCount.decrementAndGet()
                currentGameItem?.let { sendChatGameEvent(it) }
            }
            // When the host activity is finishing or destroyed, the view is left untouched; the
            // failure handling above has already run.
            if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                Log2.info(TAG, "handleGameStart playSvga isAdded false")
                return@loadFromUrl
            }
            // For example, with the count at 1: the result image is set, playback stops, the hide
            // is posted for 2000 ms, the count returns to 0 and the event is posted.
            if (it == SvgaUtil.RESULT_FINISHED) {
                findViewById<SVGAImageView>(R.id.svga_game)?.let {
                    it.setImageResource(
                        ServiceLocator.easyGet<IGameService>()?.resultResource(
                            gameType,
                            gameResult
                        ) ?: 0
                    )
                }
                stopSvgaAnimation()
                findViewById<SVGAImageView>(R.id.svga_game)?.postDelayed(gameGoneTask, 2000)
                gameAnimCount.decrementAndGet()
                currentGameItem?.let { sendChatGameEvent(it) }
            }
        }

    }

    fun updateByLinkStatus(linkStatus: LinkStatus) {
        // Other statuses leave the icon as it is.
        when (linkStatus) {
            LinkStatus.LIVING -> {
                if (!isVideo) {
                    findViewById<ImageView>(R.id.iv_game).visibility = View.VISIBLE
                }
            }
            LinkStatus.END -> {
                findViewById<ImageView>(R.id.iv_game).visibility = View.GONE
            }
            else -> {}
        }
    }

    fun updateGameIconMargin() {
        (findViewById<ImageView>(R.id.iv_game)?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            SizeUtils.dp2px(if (isVideo) 110 else 164)
    }

    fun setOnGameClick(callback: () -> Unit) {
        findViewById<ImageView>(R.id.iv_game).setOnClickListener { callback.invoke() }
    }

    private fun hideGameSvga(gameView: GameView) {
        gameView.findViewById<SVGAImageView>(R.id.svga_game)?.visibility = View.GONE
    }

    fun stopSvgaAnimation() {
        // Stops both the SVGA player and any running Glide-loaded SVGA drawable.
        findViewById<SVGAImageView>(R.id.svga_game)?.stopAnimation(true)
        (findViewById<SVGAImageView>(R.id.svga_game)?.drawable as? SVGAGlideDrawable)?.let {
            if(it.isRunning) {
                it.stop()
            }
        }
    }

    fun sendChatGameEvent(gameItem: AbstractGame) {
        val targetAvatar = DataSourceManager.getDataSource(IUserInfoDS::class.java)?.getTargetUserInfo()?.value?.avatarUrl ?: ""
        val myAvatar = ServiceLocator.easyGet<IUserService>()?.getCurrentUserInfo()?.avatarUrl ?: ""
        val postAvatar = if (gameItem?.sendUid == AccountUtil.getLoggedInUserId()) myAvatar else targetAvatar
        // The result image resource falls back to 0 when the game service is missing.
        val gameRes = ServiceLocator.easyGet<IGameService>()?.resultResource(gameItem.type(), gameItem.content)
            ?: 0
        val chatGameEvent = ChatGameEvent(postAvatar ?: "", gameRes ?: 0, gameItem.timestamp)
        Sly.post(chatGameEvent)
    }
}
