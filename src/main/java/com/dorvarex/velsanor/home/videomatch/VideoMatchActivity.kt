/*
 * Runs the video-match waiting screen: it loads recommended users into a looping avatar strip,
 * rolls match tips and plays background music. It also asks VideoMatchViewModel to find a partner,
 * and starts a 1v1 call through IVideoChatService once a non-zero uid arrives. onCreate must get
 * the view model before observeViewModel, initView and fetchInitializeData run, because all three
 * go through it. Two main-thread Runnables drive retries: showDialogTask opens the waiting dialog
 * 30 s after each scheduleRematch, and rematchTask retries matching 11 s after a later resume.
 * onDestroy removes both tasks and stops the animator, the tip roller and the music.
 */
package com.dorvarex.velsanor.home.videomatch

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator

class VideoMatchActivity : BaseActivity() {
    companion object {
        private val TAG = "VideoMatchActivity"
    }

    private var viewModel: VideoMatchViewModel? = null

    private var rollingTips: MatchTipsRoller? = null

    private var matchDialog: CommonDialog? = null

    /**
     * Last integer the animator passed to the layout manager, so each position is forwarded only
     * once even though update callbacks fire every frame.
     */
    private var animationPosition = 0

    private var loopAnimator: ValueAnimator? = null

    /**
     * Stays true until the coroutine in fetchInitializeData finishes its 2 s delay, so the
     * onResume that follows onCreate skips the resume-only branch.
     */
    private var isFirstResume = true

    /**
     * Bound to the main looper, so both posted Runnables run on the UI thread and can touch views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val avatarAdapter: LoopingAvatarAdapter =
        LoopingAvatarAdapter(R.layout.home_layout_video_match_loop_avatar)

    private val showDialogTask = Runnable {
        showWaitingDialog()
    }

    /**
     * Removing before posting keeps at most one pending dialog timer, so each call restarts the 30
     * s countdown instead of stacking a second one.
     */
    private fun scheduleRematch() {
        handler.removeCallbacks(showDialogTask)
        handler.postDelayed(showDialogTask, rematchDelay)
    }

    private val rematchTask = Runnable {
        // Guards the case where the activity has begun finishing, for example through the exit
        // button, before the 11 s delay ran out.
        if (!isDestroyed && !isFinishing) {
            rematch()
        } else {
            Log2.info(TAG, "try rematch but host is invalid.")
        }
    }

    /**
     * In milliseconds: 30 * 1000 = 30000, the wait before the waiting dialog appears.
     */
    private val rematchDelay = 30 * 1000L

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(VideoMatchViewModel::class.java)
        setContentView(R.layout.home_layout_video_match)
        observeViewModel()
        initView()
        fetchInitializeData()
        viewModel?.playBgm(this)
        // Starts the first 30 s countdown to the waiting dialog; a non-zero match uid cancels it
        // in observeViewModel.
        scheduleRematch()
        // Sends an event through IWellato only when ServiceLocator returns that service; a null
        // result sends nothing.
        ServiceLocator.get(IWellato::class.java)?.run {
            sendEvent("30601", "0008",)
        }
        viewModel?.playBgm(this)
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.animation_holder)?.run {
            adapter = avatarAdapter
            // The animator later drives this layout manager through updatePosition to move the
            // avatars.
            layoutManager = MatchingAvatarLayoutManager(this@VideoMatchActivity)
        }
        findViewById<TypeCompatTextView>(R.id.video_match_exit)?.setOnClickWithNetworkCheck {
            finish()
        }
        findViewById<TypeCompatTextView>(R.id.video_match_bgm_opr)?.setOnClickWithNetworkCheck {
            viewModel?.toggleMatching(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pauseLoopingAnimation()
        viewModel?.stopBgm(this)
        rollingTips?.stop()
        // Removing both tasks keeps a queued retry or dialog from running after the activity is
        // destroyed.
        handler.removeCallbacks(rematchTask)
        handler.removeCallbacks(showDialogTask)
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            // Coming back after a call has started finishes the screen; otherwise matching carries
            // on, and a retry 11 s later replaces any queued one.
            val isIn1V1Function = ServiceLocator.get(IVideoChatService::class.java)?.isIn1v1Function()
            if (isIn1V1Function.isTrue()) {
                finish()
            } else {
                handler.removeCallbacks(rematchTask)
                handler.postDelayed(rematchTask, 11000L)
                resumeLoopingAnimation()
                viewModel?.playBgm(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun startLoopingAnimation() {
        // Animates from 0 to itemCount with a linear curve lasting 1.5 s per item. With 10 users
        // it runs 15000 ms and each integer step holds about 1.5 s. It has no repeat set, and
        // itemCount is read once here, so later data changes keep this range.
        val animator = ValueAnimator.ofInt(0, avatarAdapter.itemCount)
        loopAnimator = animator
        animator.interpolator = LinearInterpolator()
        animator.duration = (avatarAdapter.itemCount * 1500).toLong()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // Frames arrive much more often than the integer changes, so the layout manager is
            // updated only when the value moves to a new index.
            if (animationPosition != value) {
                Log2.info(TAG, "animation position = $value")
                animationPosition = value
                findViewById<RecyclerView>(R.id.animation_holder)?.run {
                    val layoutManager = layoutManager as MatchingAvatarLayoutManager
                    layoutManager.updatePosition(value, null)
                }
            }
        }
        animator.start()
    }

    private fun pauseLoopingAnimation() {
        Log2.info(TAG, "pauseLoopingAnimation")
        loopAnimator?.pause()
    }

    private fun resumeLoopingAnimation() {
        Log2.info(TAG, "resumeLoopingAnimation")
        loopAnimator?.resume()
    }

    private fun showRollingTips(tips: List<String>) {
        Log2.info(TAG, "startRollMatchTips with ${tips.size} tips.")
        // The roller is built from the first non-empty list with a 3000 ms interval; later lists
        // only call tick on the existing roller, so their contents are never passed in.
        if (rollingTips == null) {
            rollingTips = MatchTipsRoller(tips, findViewById(R.id.video_matching_tips), 3000)
        }
        rollingTips?.tick()
    }

    private fun fetchInitializeData() {
        viewModel?.loadRecommendUsers()
        viewModel?.queryMatchingTip2()
        // The 2 s delay runs on lifecycleScope, which cancels it if the activity is destroyed
        // first; in that case tryMatchUser and the isFirstResume flip never happen.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            viewModel?.tryMatchUser()
            viewModel?.playBgm(this@VideoMatchActivity)
            isFirstResume = false
        }
    }

    /**
     * Shared by the retry Runnable and the dialog's confirm button: it asks for a new match, shows
     * a toast and restarts the 30 s dialog countdown.
     */
    private fun rematch() {
        Log2.info(TAG, "rematch game...")
        viewModel?.tryMatchUser()
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.start_rematching)
        scheduleRematch()
    }

    private fun observeViewModel() {
        viewModel?.observeRecommendUsers(this) { users ->
            if (users?.isNotEmpty() == true) {
                avatarAdapter.setNewData(users)
                // Only the first non-empty list starts the animator; later lists replace the
                // adapter data while the running animator keeps its first range.
                if (loopAnimator == null) {
                    startLoopingAnimation()
                }
            }
        }

        viewModel?.observeMatchUid(this) { matchedUid ->
            Log2.info(TAG, "matched user id = $matchedUid")
            // A uid of 0 counts as no match; any other value cancels the dialog timer, pauses the
            // animation, stops the music and starts the 1v1 call.
            if (matchedUid != 0L) {
                Log2.info(TAG, "start1v1WithUid")
                handler.removeCallbacks(showDialogTask)
                pauseLoopingAnimation()
                viewModel?.stopBgm(this)
                ServiceLocator.get(IVideoChatService::class.java)?.start1v1WithUid(matchedUid, VideoChatFrom.INVITE_FROM_MASK, BusinessType.VIDEO_1V1)
            }
        }

        viewModel?.observeContents(this) { tips ->
            if (tips.isNotEmpty()) {
                showRollingTips(tips)
            }
        }

        // The flag changed by toggleMatching picks which drawable the bgm button shows as its top
        // compound drawable.
        viewModel?.observeMatching(this) { isOpen ->
            if (isOpen) {
                showBgmCloseIcon()
            } else {
                showBgmOpenIcon()
            }
        }
    }

    private fun showBgmCloseIcon() {
        val drawable = AppContextHolder.getDrawable(R.drawable.icon_bgm_close)
        findViewById<TypeCompatTextView>(R.id.video_match_bgm_opr)?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    private fun showBgmOpenIcon() {
        val drawable = AppContextHolder.getDrawable(R.drawable.icon_bgm_open)
        findViewById<TypeCompatTextView>(R.id.video_match_bgm_opr)?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    private fun showWaitingDialog() {
        // The dialog is built once and reused each time the timer fires again.
        if (matchDialog == null) {
            matchDialog = CommonDialog.Builder()
                .setContent(getString(com.dorvarex.velsanor.framework.R.string.video_match_waiting_tips))
                .setConfirmText(getString(com.dorvarex.velsanor.framework.R.string.hold_on))
                .setDismissOnBtnClick(false)
                .setConfirmListener(
                    object: CommonDialog.Builder.OnConfirmListener {
                        // Confirm keeps the user waiting: rematch re-arms the 30 s timer and the
                        // event carries "2"; cancel leaves the screen and sends "1".
                        override fun onConfirm() {
                            rematch()
                            ServiceLocator.get(IWellato::class.java)?.run {
                                sendEvent("30601", "0009", "2")
                            }
                        }
                    }
                )
                .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.later))
                .setCancelListener(object: CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        finish()
                        ServiceLocator.get(IWellato::class.java)?.run {
                            sendEvent("30601", "0009", "1")
                        }
                    }
                }).build()
        }


        // The timer can fire while the activity is finishing, so showing is skipped then;
        // otherwise the avatar loop pauses behind the dialog.
        if (!isDestroyed && !isFinishing) {
            pauseLoopingAnimation()
            matchDialog?.show(this)
        }

    }

}
