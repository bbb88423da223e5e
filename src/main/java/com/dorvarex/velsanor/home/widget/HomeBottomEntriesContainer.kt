/*
 * Builds the home screen's bottom area from an inflated layout. It holds an optional remote-image
 * entrance, a match button view and a newbie red-packet entry that works as either a task entry or
 * a withdraw entry. The host pushes data in through initSignView, refreshNewbieMissionData and
 * setWithdrawEntryTitle, and forwards pause, resume and visibility calls to the match button.
 * While attached, the view is registered with Sly so an EmptySlyMessage refreshes the match
 * button, and redpackEntryType decides which OnClickAction method a red-packet click reaches.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import app.log2.Log2
import app.message.EmptySlyMessage
import app.shield.FuncShieldManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.home.quick.view.HomeMatchBtnView
import com.dorvarex.velsanor.home.utils.WellatoEvents
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import service.AxisService
import trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class HomeBottomEntriesContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        val TAG = "HomeBottomEntriesContainer"

        /**
         * Callback supplied by the host through setOnClickAction; each click calls one of its two
         * methods, chosen by redpackEntryType.
         */
        interface OnClickAction {
            fun onNewbieRedpackClick()
            fun onNewbieWithdrawClick()
        }
    }

    /**
     * Cleared in onDetachedFromWindow, so a host that re-attaches this view must call
     * setOnClickAction again before clicks reach it.
     */
    private var mOnClickAction: OnClickAction? = null
    private val RED_PACK_ENTRY_TYPE_TASK = 1
    private val RED_PACK_ENTRY_TYPE_WITHDRAW = 2
    /**
     * Starts in task mode and only setWithdrawEntryTitle changes it: a non-empty title selects
     * withdraw and an empty one selects task. refreshNewbieMissionData leaves it untouched.
     */
    private var redpackEntryType = RED_PACK_ENTRY_TYPE_TASK
    private var mWithdrawDiffTitle: String = ""
    private var mTotalRewardText: String = ""
    /**
     * Limits the withdraw-title event to at most one send per instance, however often
     * setWithdrawEntryTitle runs.
     */
    private var hasReport = false

    init {
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.home_bottom_entries_container_layout, this, true)
    }

    /**
     * Shows the entrance only when info has a non-empty iconUrl and the random-video-match
     * function is not shielded; a null info hides it. A URL ending in "svga" is decoded
     * asynchronously and animated, and any other URL is loaded as a 108dp image.
     */
    fun initSignView(info: VelsanorUser.EntranceInfo?) {
        val isShield = FuncShieldManager.isShielded(ShieldConst.Companion.HomeTab.RANDOM_VIDEO_MATCH.function,
                ShieldConst.Companion.MODULE.HOME_TAB.module)
        findViewById<RelativeLayout>(R.id.rl_svga_entrance)?.let {
            val isEmpty = TextUtils.isEmpty(info?.iconUrl)
            val visibility = if (!isEmpty && !isShield) {
                Log2.info(TAG, "initSignView iconUrl ${info?.iconUrl}.")
                if (info?.iconUrl!!.endsWith("svga")) {
                    TryCatchUtils.tryCatch({
                        // Runs inside tryCatch, so an exception thrown while building the URL or
                        // starting the decode is logged instead of escaping initSignView.
                        SVGAParser(context).decodeFromURL(URL(info.iconUrl), object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                // The decode finishes later, so the animation is only set and
                                // started if the container still passes isVisible() at that
                                // moment; otherwise the result is dropped.
                                if (this@HomeBottomEntriesContainer.isVisible()) {
                                    findViewById<RelativeLayout>(R.id.rl_svga_entrance)?.findViewById<SVGAImageView>(R.id.svga_entrance)?.let {
                                        it.videoItem = videoItem
                                    }
                                    findViewById<RelativeLayout>(R.id.rl_svga_entrance)?.findViewById<SVGAImageView>(R.id.svga_entrance)?.let {
                                        it.startAnimation()
                                    }
                                }
                            }
                            override fun onError() {
                                Log2.errorFormat(TAG, "parse svga onError", info.iconUrl)
                            }
                        })
                    }) {
                        Log2.errorWithThrowable(TAG, "parse svga error", it)
                    }
                } else {
                    GlideUtilsKt.loadImage(it.findViewById<SVGAImageView>(R.id.svga_entrance), info.iconUrl, dpToPx(108), dpToPx(108))
                }
                // The listener captures this call's info, so a later initSignView call replaces it
                // with the newer entry.
                it.setOnClickListener { view ->
                    onEntranceClick(info, view)
                }
                View.VISIBLE
            } else {
                View.GONE
            }
            it.visibility = visibility
        }
    }

    private fun onEntranceClick(info: VelsanorUser.EntranceInfo, view: View) {
        // Navigation uses skipUrl through the URI service; if that service is not found nothing
        // opens, but the click event is still reported.
        AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(info.skipUrl)
        WellatoEvents.reportEvent20112()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the red-packet listener is bound again each time; the Sly
        // registration is paired with the unregister on detach, so homeRefresh only fires while
        // attached.
        initViews()
        Sly.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.info(TAG, "onDetachedFromWindow")
        // Tears down the match button on detach; onPause and onResume below only forward lifecycle
        // calls to it.
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).viewDestroy()
        Sly.unregister(this)
        mOnClickAction = null
    }

    fun onPause() {
        Log2.info(TAG, "onPause")
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).onPause()
    }

    fun onResume() {
        Log2.info(TAG, "onResume")
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).onResume()
    }

    @MainThread
    fun refreshNewbieMissionData(totalRewardText: String, missionData: List<NewbieTaskDialog.Companion.TaskListInfo>) {
        Log2.info(TAG, "refreshNewbieMissionData totalRewardText $totalRewardText, missionData size ${missionData.size}")
        mTotalRewardText = totalRewardText
        var unfinishedTasks = mutableListOf<NewbieTaskDialog.Companion.TaskListInfo>().apply {
            missionData.filter { !it.isFinished }.also {
                addAll(it)
            }
        }
        val showRedpackEntry = missionData.isNotEmpty() && unfinishedTasks.isNotEmpty()
        if (!showRedpackEntry) {
            findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setGone()
            return
        }
        //显示新用户红包入口
        findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward).setTextSize(13f)
        // Task text uses 13sp and withdraw text uses 10sp, so whichever setter runs last decides
        // the size; the background and redpackEntryType are not reset here.
        findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward).setText(totalRewardText)

        findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setVisible()

        reportRedpackExposure()
    }

    /**
     * A null or empty title returns the entry to task mode, clears its text, restores the task
     * background and hides the container. A non-empty title switches it to withdraw mode and shows
     * the title.
     */
    fun setWithdrawEntryTitle(diffTitle: String?) {
        if (TextUtils.isEmpty(diffTitle)) {
            redpackEntryType = RED_PACK_ENTRY_TYPE_TASK
            findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward)?.let {
                it.setText("")
            }
            findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward)?.let {
                val drawable = AppContextHolder.getDrawable(R.drawable.home_newbie_redpack_text_bg)
                it.background = drawable
            }
            findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setGone()
        } else {
            // Fires only for a title that lacks the marker text; titles containing the marker
            // leave hasReport false, so a later title without the marker can still send the event.
            if (!hasReport && !diffTitle!!.contains("做任务")) {
                hasReport = true
                val wellato = AxisService.serviceLookup.getService(IWellato::class.java)
                wellato?.sendEvent("516011", "0001")
            }
            // Turns each literal backslash-n pair into a real line break, so a title sent as A,
            // backslash, n, B shows on two lines.
            mWithdrawDiffTitle = diffTitle!!.replace("\\n", "\n")
            redpackEntryType = RED_PACK_ENTRY_TYPE_WITHDRAW
            //显示新用户可提现红包入口
            findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setVisible()
            findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward).setTextSize(10f)
            findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward).setText(mWithdrawDiffTitle)
            findViewById<TypeCompatTextView>(R.id.home_newbie_redpack_reward).let {
                val drawable = AppContextHolder.getDrawable(R.drawable.home_newbie_withdraw_redpack_text_bg)
                it.background = drawable
            }

        }
    }

    /**
     * Skips silently when the user service or the current user is missing. Gender 1 maps to "1",
     * and any other value, including 0, maps to "2".
     */
    fun reportRedpackExposure() {
        val serviceLookup = AxisService.serviceLookup
        val iUserService = serviceLookup.getService(IUserService::class.java)
        if (iUserService == null) {
            return
        } else {
            val userInfo = iUserService.getCurrentUserInfo()
            if (userInfo == null) {
                return
            } else {
                val wellato = serviceLookup.getService(IWellato::class.java)
                wellato?.sendEvent("515007", "0003", if (userInfo.gender == 1) "1" else "2")
            }
        }
    }

    /**
     * Uses the same lookup and gender mapping as the exposure report with a different sub-id;
     * initViews calls it after every entry click.
     */
    fun reportRedpackClick() {
        val serviceLookup = AxisService.serviceLookup
        val iUserService = serviceLookup.getService(IUserService::class.java)
        if (iUserService == null) {
            return
        } else {
            val userInfo = iUserService.getCurrentUserInfo()
            if (userInfo == null) {
                return
            } else {
                val wellato = serviceLookup.getService(IWellato::class.java)
                wellato?.sendEvent("515007", "0004", if (userInfo.gender == 1) "1" else "2")
            }
        }
    }

    @MessageBinding
    fun homeRefresh(event: EmptySlyMessage) {
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder).viewRefresh()
    }

    fun setOnClickAction(l: OnClickAction) {
        mOnClickAction = l
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        findViewById<HomeMatchBtnView>(R.id.btn_home_match_holder)?.setUserVisibleHint(isVisibleToUser, tag)
    }

    /**
     * Click dispatch follows the current mode, and the click is reported in both modes, even when
     * no callback is set.
     */
    fun initViews() {
        findViewById<FrameLayout>(R.id.home_newbie_redpack_container).setOnClick {
            if (redpackEntryType == RED_PACK_ENTRY_TYPE_TASK) {
                mOnClickAction?.onNewbieRedpackClick()
            } else if (redpackEntryType == RED_PACK_ENTRY_TYPE_WITHDRAW) {
                mOnClickAction?.onNewbieWithdrawClick()
            }
            reportRedpackClick()
        }
    }
}
