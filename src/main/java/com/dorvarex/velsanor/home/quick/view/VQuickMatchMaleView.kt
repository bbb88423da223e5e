/*
 * Renders the male variant of the quick-match button: it loads a configured background and icon,
 * and on each match-state update shows either the default icon or one or two circular avatars
 * taken from the state's avatar list. With more than one avatar, a repeating ValueAnimator slides
 * both avatars left by 120dp per cycle and fades them by position. At each repeat it pauses, moves
 * any avatar pushed past the left edge back to the right with the next picture, and resumes after
 * a second through a coroutine on the inherited scope. The same update sets the label text and
 * sends an exposure event only when the kind of label changes.
 */
package com.dorvarex.velsanor.home.quick.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.toLogTag
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.quick.repo.QuickMatchRepo
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import app.vip2.isCurrentUserMale
import service.AxisService

class VQuickMatchMaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : VQuickMatchBtnView(context, attrs, defStyleAttr, defStyleRes) {

    private val tag = "VQuickMatchMaleView".toLogTag("QVM")
    /**
     * Non-null only while the scrolling cycle exists; matchingState treats null as the signal to
     * build and start a new one.
     */
    var valueAnimator: ValueAnimator? = null
    /**
     * Index in avatarList of the picture the next recycled avatar receives; set to 2 because
     * indexes 0 and 1 are loaded directly.
     */
    private var nextShowAvatarPosition = 0
    /**
     * Last animated value applied, so updateOffset moves by the difference; reset to 0 at each
     * repeat because the animated value restarts from 0.
     */
    private var oldOffsetMargin = 0
    /**
     * Cached from the first non-empty state list and kept until resetAnimator clears it, so lists
     * from later states are ignored while a list is cached.
     */
    private var avatarList: Array<String>? = null
    private var animatorJob: Job? = null
    /**
     * Set by onPause only when an animator exists; onResume resumes the animator only if this flag
     * is set.
     */
    private var isPause = false

    override val viewId: Int
        get() = R.layout.home_video_quick_match_btn_male

    override fun initView() {
        super.initView()

        val bgImageView = findViewById<ImageView>(R.id.iv_bg)

        GlideUtilsKt.loadImage(
            bgImageView,
            DataConfigManager.getPageConfigOrDefault().home.home_speed_dating_male_bg,
            defaultIconResId = com.dorvarex.velsanor.framework.R.drawable.bg_normal_male_btn
        )

        val ivIcon = findViewById<ImageView>(R.id.iv_default_icon)

        GlideUtilsKt.loadImage(
            ivIcon,
            DataConfigManager.getPageConfigOrDefault().home.home_speed_dating_male_icon,
            defaultIconResId = R.drawable.home_ico_video_match_btn
        )

        // The handler is wrapped by setOnClickWithNetworkCheck; it sends an event and then asks
        // the home service to enter video matching, passing the male-button pay source value.
        setOnClickWithNetworkCheck {
            AxisService.getService(IWellato::class.java)?.sendEvent("510004", "0001", "1")
            AxisService.getService(IHomeService::class.java)?.tryEnterVideoMatchNew(index = IPaySource.QVM_BTN_MALE.value)
        }

    }

    /**
     * Last label kind reported: 0 matching, 1 plain match, 2 free match. For non-matching states
     * 1, 1, 2 it sends an event for 1, skips the second 1 and sends 2; a matching state resets it
     * to 0, so the next non-matching label is reported again.
     */
    private var exposure = 0

    override fun matchingState(matchState: VideoMatch.QueryIndexStateResp) {
        super.matchingState(matchState)
        val isMatching = QuickMatchRepo.checkMatchState(matchState)

        val isIn1v1 = (AxisService.getService(IVideoChatService::class.java)?.isIn1v1Function()).isTrue()
        Log2.info(
            tag,
            "matchingStateFlow:$isMatching ${isIn1v1} isMale ${isCurrentUserMale()} $matchState"
        )

        // The list is only cached when nothing is cached yet.
        if (avatarList == null && (matchState.avatarList?.isNotEmpty()).isTrue()) {
            avatarList = matchState.avatarList
        }

        if (isCurrentUserMale() && (avatarList?.isNotEmpty()).isTrue()) {
            setGone(findViewById<ImageView>(R.id.iv_default_icon))
            val civAvatar1 = findViewById<CircleImageView>(R.id.civ_avatar1)
            setVisible(civAvatar1)
            val civAvatar2 = findViewById<CircleImageView>(R.id.civ_avatar2)
            setVisible(civAvatar2)
            // 多个头像时循环向左滚动展示，只有一个时静止展示
            if (avatarList!!.size > 1) {
                // The animator is built once; while it exists, later updates leave the avatars and
                // scrolling untouched.
                if (valueAnimator == null) {
                    GlideUtilsKt.loadCircleImage(civAvatar1, matchState.avatarList[0])
                    GlideUtilsKt.loadCircleImage(civAvatar2, matchState.avatarList[1])
                    nextShowAvatarPosition = 2

                    oldOffsetMargin = 0
                    // Runs 0 to 120dp over 500ms after a 1000ms start delay and repeats without
                    // end; the repeat handler supplies the one-second pause between cycles.
                    valueAnimator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(120))
                    valueAnimator?.apply {
                        duration = 500L
                        startDelay = 1000L
                        addUpdateListener {
                            updateOffset(it.animatedValue as Int)
                        }
                        repeatCount = ValueAnimator.INFINITE
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationRepeat(animation: Animator) {
                                Log2.debug(tag, "onAnimationRepeat")
                                // The pause comes before recycling, so updateOffset ignores any
                                // frames delivered while paused.
                                valueAnimator?.pause()
                                recycleAvatar(findViewById<CircleImageView>(R.id.civ_avatar1))
                                recycleAvatar(findViewById<CircleImageView>(R.id.civ_avatar2))
                                oldOffsetMargin = 0

                                // pause 1s
                                animatorJob = scope?.launch {
                                    delay(1000L)
                                    valueAnimator?.resume()
                                }
                            }
                        })
                        start()
                    }
                }

            } else {
                // resetAvatarPositions also cancels the animator and clears the cached list, so
                // the next state with more avatars starts the scroll again.
                resetAvatarPositions()
                GlideUtilsKt.loadCircleImage(civAvatar1, matchState.avatarList[0])
            }
        } else {
            resetAvatarPositions()
            setVisible(findViewById<ImageView>(R.id.iv_default_icon))
            setGone(findViewById<CircleImageView>(R.id.civ_avatar1))
            setGone(findViewById<CircleImageView>(R.id.civ_avatar2))
        }

        // The matching text is shown only when matching and not in a one-to-one chat; otherwise
        // the free-time flag chooses the label.
        findViewById<TypeCompatTextView>(R.id.tv_male_matching).text = if (isMatching && !isIn1v1) {
            exposure = 0
            context.getString(com.dorvarex.velsanor.framework.R.string.text_video_matching)
        } else {
            if ((matchState.hasFreeTime).isTrue()) {
                if (exposure != 2) {
                    exposure = 2
                    AxisService.getService(IWellato::class.java)?.sendEvent("57014", "0001", exposure.toString())
                }
                context.getString(com.dorvarex.velsanor.framework.R.string.home_video_quick_free_match)

            } else {
                if (exposure != 1) {
                    exposure = 1
                    AxisService.getService(IWellato::class.java)?.sendEvent("57014", "0001", exposure.toString())
                }
                context.getString(com.dorvarex.velsanor.framework.R.string.text_match)
            }
        }

        findViewById<TypeCompatTextView>(R.id.tv_male_matching)?.autoTextSize()
    }

    override fun onPause() {
        super.onPause()
        // If the animator is already paused it is in the one-second gap, so the pending resume job
        // is cancelled; otherwise the animation is paused mid-slide.
        if (valueAnimator != null) {
            if ((valueAnimator?.isPaused).isTrue()) {
                animatorJob?.cancel()
            } else {
                valueAnimator?.pause()
            }
            isPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a pause that onPause caused, which also covers the case where the resume
        // job was cancelled.
        if ((valueAnimator?.isPaused).isTrue() && isPause) {
            valueAnimator?.resume()
        }
        isPause = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean, pageName: String) {
        super.setUserVisibleHint(isVisibleToUser, pageName)
    }

    override fun viewDestroy() {
        resetAnimator()
        super.viewDestroy()
    }

    /**
     * The two margins are 120dp apart, the full animation range, so after one cycle the second
     * avatar sits where the first started.
     */
    fun resetAvatarPositions() {
        resetAnimator()
        val civAvatar1 = findViewById<CircleImageView>(R.id.civ_avatar1)
        setAvatarMarginStart(civAvatar1, ScreenUtils.dpToPx(16))
        val civAvatar2 = findViewById<CircleImageView>(R.id.civ_avatar2)
        setAvatarMarginStart(civAvatar2, ScreenUtils.dpToPx(136))
    }

    fun resetAnimator() {
        valueAnimator?.cancel()
        valueAnimator = null
        avatarList = null
    }

    /**
     * Moves the avatar left by offset and sets alpha from the new margin c: from 80dp down to 16dp
     * alpha rises from 0 to 1 (at 48dp it is 0.5), and from 16dp down to -42dp it falls from 1 to
     * 0 (at -13dp it is 0.5). Above 80dp alpha is left unchanged.
     */
    fun moveAvatar(imageView: CircleImageView, offset: Int) {
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        val c = layoutParams.marginStart - offset
        layoutParams.marginStart = c
        imageView.layoutParams = layoutParams
        if (c in ScreenUtils.dpToPx(16)..ScreenUtils.dpToPx(80)) {
            imageView.alpha = (ScreenUtils.dpToPx(80) - c).toFloat() / ScreenUtils.dpToPx(64)

        }
        if (c <= ScreenUtils.dpToPx(16) && c >= -ScreenUtils.dpToPx(42)) {
            imageView.alpha =
                1 - (ScreenUtils.dpToPx(16) - c).toFloat() / ScreenUtils.dpToPx(58)
        }
    }

    /**
     * Applies only the change since the last frame; for values 0, 30, 75 the avatars move 30 and
     * then 45. The changes add up to exactly dpToPx(120) per cycle.
     */
    fun updateOffset(offset: Int) {
        if ((valueAnimator?.isPaused).isTrue()) {
            return
        }
        val oa = offset - oldOffsetMargin
        oldOffsetMargin = offset
        moveAvatar(findViewById(R.id.civ_avatar1), oa)
        moveAvatar(findViewById(R.id.civ_avatar2), oa)
    }

    /**
     * After a cycle the first avatar has moved from 16dp to -104dp, which is past -72dp, so it
     * jumps to 136dp and gets a new picture, while the second one stops at 16dp. On the next cycle
     * the roles swap.
     */
    fun recycleAvatar(imageView: CircleImageView) {
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        val oldStart = layoutParams.marginStart
        /**
         * 回收头像，需要更新的图片
         */
        if (oldStart < 0 && Math.abs(oldStart) > ScreenUtils.dpToPx(72)) {
            layoutParams.marginStart = ScreenUtils.dpToPx(136)
            if ((avatarList?.isNotEmpty()).isTrue()) {
                // With three avatars, index 2 is loaded and the index becomes 3; next time 3 is
                // not below the size, so index 0 is loaded and the next index becomes 1.
                if (avatarList!!.size > nextShowAvatarPosition) {
                    GlideUtilsKt.loadCircleImage(imageView, avatarList!![nextShowAvatarPosition])
                    nextShowAvatarPosition++
                } else {
                    GlideUtilsKt.loadCircleImage(imageView, avatarList!![0])
                    nextShowAvatarPosition = 1
                }

            }
        }
        // The params are reassigned even when the margin did not change.
        imageView.layoutParams = layoutParams
    }

    fun setAvatarMarginStart(imageView: CircleImageView, start: Int) {
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = start
        imageView.layoutParams = layoutParams
    }

}
