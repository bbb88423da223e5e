package com.duowan.voice.shortvideo.play.guide

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.shortvideo.R
import prefs.CommonPreferences

/**
 * The one-time "swipe up" hint over the full-screen video list. [isShowing] stays true until the
 * user has been through the hint once (it is remembered across starts); [show] puts the hint into
 * the container, asks the host to nudge the list up, and ends on a tap or after a few seconds.
 */
class GuideManager(private val activity: Activity, private val container: ViewGroup?) {

    interface GuideInterface {
        fun showSlideUpAnimation()

        fun onGuideFinish()
    }

    companion object {
        private const val KEY_GUIDE_DONE = "short_video_slide_up_guide_done"
        private const val SLIDE_DELAY_MS = 500L
        private const val AUTO_FINISH_MS = 4000L
    }

    private var guideInterface: GuideInterface? = null
    private var guideView: View? = null

    /** True while the hint is due or on screen; false once the user has seen it. */
    var isShowing: Boolean = CommonPreferences.getOrCreate()?.getBoolean(KEY_GUIDE_DONE, false) != true
        private set

    private val slideUp = Runnable { guideInterface?.showSlideUpAnimation() }
    private val autoFinish = Runnable { finish() }

    fun setGuideInterface(guideInterface: GuideInterface) {
        this.guideInterface = guideInterface
    }

    fun show() {
        val parent = container ?: return
        if (!isShowing || guideView != null || activity.isFinishing) return
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_guide, parent, false)
        view.setOnClickListener { finish() }
        parent.addView(view)
        parent.visibility = View.VISIBLE
        guideView = view
        // Seen once is enough, even if the app is closed while the hint is up.
        CommonPreferences.getOrCreate()?.putBoolean(KEY_GUIDE_DONE, true)
        view.postDelayed(slideUp, SLIDE_DELAY_MS)
        view.postDelayed(autoFinish, AUTO_FINISH_MS)
    }

    /** Takes the hint off the screen without telling the host (the host is going away). */
    fun dismiss() {
        guideView?.let { view ->
            view.removeCallbacks(slideUp)
            view.removeCallbacks(autoFinish)
            (view.parent as? ViewGroup)?.removeView(view)
        }
        if (guideView != null) isShowing = false
        guideView = null
    }

    private fun finish() {
        if (guideView == null) return
        dismiss()
        guideInterface?.onGuideFinish()
    }
}
