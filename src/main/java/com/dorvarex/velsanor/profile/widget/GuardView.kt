/*
 * Shows a profile's guard slot: a frame image or SVGA animated frame around the guard's round
 * avatar, plus an entry to the guard list. The host calls update each time a GuardInfo2 arrives;
 * update resets the view to its inflated defaults, picks the frame from the guard uid, the
 * logged-in user and the privacy flag, and stores the info. Clicks on either frame or
 * civ_avatar_new hand that stored info to clickGuardListen, while the list entry calls
 * gotoGuardListListen.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.glide.loadCircleImage
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.synthetic.main.personal_layout_peofile_guard_view.view.*
import app.log2.Log2
import trycatch.TryCatchUtils
import tv.athena.util.taskexecutor.runOnBackground
import java.net.URL

class GuardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs){

    /**
     * Inflation must come first: Kotlin runs init blocks and property initializers in declaration
     * order, and the initializers below read civ_avatar and svga_frame from the inflated layout.
     */
    init {
        val inflater = LayoutInflater.from(context)

        inflater.inflate(R.layout.personal_layout_peofile_guard_view, this, true)
        initListen()
    }

    var gotoGuardListListen: (() -> Unit)? = null

    var clickGuardListen: ((GuardInfo2) -> Unit)? = null

    /**
     * 保存守护信息，用于点击座驾时取值。
     * **/
    var carGuardInfo: GuardInfo2? = null

    /**
     * Inflated sizes and visibility, captured once so update can undo the 55dp avatar and shown
     * SVGA frame left by an earlier call.
     */
    private val avatarDefaultWidth = civ_avatar.layoutParams.width
    private val avatarDefaultHeight = civ_avatar.layoutParams.height
    private val svgaDefaultVisibility = svga_frame.visibility

    companion object{
        val TAG: String = GuardView::class.java.simpleName
    }

    /**
     * A null info hides the whole view, as does a guard rule config whose guard_switch is false; a
     * missing config leaves it shown.
     */
    fun update(carGuardInfo: GuardInfo2?) {

        val guardRuleData = AppConfigV2.getObject(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
        if(carGuardInfo == null ||
            (guardRuleData != null && !guardRuleData.guard_switch)) {
            setGone()
            return
        } else {
            setVisible()
        }

        this.carGuardInfo = carGuardInfo

        // Reset before branching, since an earlier call on this view may have hidden iv_frame,
        // played svga_frame or enlarged the avatar.
        iv_frame.setVisible()
        svga_frame.stopAnimation(true)
        svga_frame.visibility = svgaDefaultVisibility
        val defaultLp = civ_avatar.layoutParams
        defaultLp.width = avatarDefaultWidth
        defaultLp.height = avatarDefaultHeight
        civ_avatar.layoutParams = defaultLp

        val privacySwitchOpen = carGuardInfo.privacySwitchOpen.isTrue()
        Log2.info(TAG, "guard uid ${carGuardInfo.guardUid}, target uid ${carGuardInfo.uid}, privacySwitchOpen $privacySwitchOpen.")

        // With no guard (guardUid 0) the profile owner sees the empty image and everyone else the
        // want-guard image.
        if(carGuardInfo.guardUid == 0L) {
            if(carGuardInfo.uid == AccountManager.getLoggedInUserId()) {
                iv_frame.setImageResource(R.drawable.personal_ic_profile_guard_empty)
            }
            else iv_frame.setImageResource(R.drawable.personal_ic_profile_want_guard)
        }
        else if(carGuardInfo.guardUid != AccountManager.getLoggedInUserId() && privacySwitchOpen) {
            // Another user's guard with the privacy switch on shows only the want-guard image and
            // no avatar; the guard themself still sees the seat.
            iv_frame.setImageResource(R.drawable.personal_ic_profile_want_guard)
        }
        else {
            if(carGuardInfo.enableNew && carGuardInfo.seatFrame != null) {
                val lp = civ_avatar.layoutParams
                lp.width = ScreenUtils.dpToPx(55)
                lp.height = ScreenUtils.dpToPx(55)
                civ_avatar.layoutParams = lp

                val frameUrl = carGuardInfo.seatFrame!!.frameUrl
                // A URL with the svga extension, e.g. one ending in frame.svga, is decoded and
                // played in svga_frame while iv_frame stays invisible; any other URL loads into
                // iv_frame as an image.
                if(frameUrl.isSvgaUrl()) {
                    iv_frame.setInvisible()
                    // A malformed frameUrl makes URL throw here; it is caught and logged instead
                    // of escaping update.
                    TryCatchUtils.tryCatch({
                        val sSVGAParser = SVGAParser(context)
                        val url = URL(frameUrl)
                        // parse off the calling thread
                        runOnBackground {
                            sSVGAParser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    svga_frame.setVisible()
                                    svga_frame?.setVideoItem(videoItem)
                                    svga_frame?.startAnimation()
                                }

                                override fun onError() {
                                    Log2.info(TAG, "loadSvga failure $frameUrl")
                                }
                            })
                        }
                    }, { Log2.errorWithThrowable(TAG, "parse svga error", it) })
                }
                else ImageLoader.loadImage(iv_frame, frameUrl)
            }
            else iv_frame.setImageResource(R.drawable.personal_ic_profile_guard)
            ImageLoader.loadCircleImage(civ_avatar, carGuardInfo.avatar)
        }

        // The guard list entry appears only on the logged-in user's own profile.
        ll_goto_guard_list.isVisible = carGuardInfo.uid == AccountManager.getLoggedInUserId()
        val startColor = carGuardInfo.seatFrame?.rankGuideStartColor
        val endColor = carGuardInfo.seatFrame?.rankGuideEndColor

        // Without the new style or with either color missing, the entry keeps its current
        // background colors.
        if(!carGuardInfo.enableNew || startColor.isNullOrEmpty() || endColor.isNullOrEmpty()) return

        // A background that isn't a GradientDrawable, or a color string Color.parseColor rejects,
        // throws; the error is logged and the colors stay unchanged.
        TryCatchUtils.tryCatch({
            val shape = ll_goto_guard_list.background as GradientDrawable
            var colors: IntArray = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
            shape.colors = colors
        }, { Log2.error(TAG,  "shape update error: ${it.message}") })
    }

    /**
     * Runs from init before the listener properties are assigned; each handler reads them at click
     * time and does nothing until update has stored an info.
     */
    private fun initListen() {
        ll_goto_guard_list.setOnClick {
            gotoGuardListListen?.invoke()
        }

        iv_frame.setOnClick {
            carGuardInfo?.also {
                clickGuardListen?.invoke(it)
            }
        }

        svga_frame.setOnClick {
            carGuardInfo?.also {
                clickGuardListen?.invoke(it)
            }
        }

        civ_avatar_new.setOnClick {
            carGuardInfo?.also {
                clickGuardListen?.invoke(it)
            }
        }
    }

    /**
     * Compares extName with the extension MimeTypeMap extracts from this URL string.
     */
    private fun String.hasFileExtension(extName: String): Boolean {
        return StringUtils.stringEquals(extName, MimeTypeMap.getFileExtensionFromUrl(this), true)
    }

    private fun String.isSvgaUrl() = hasFileExtension("svga")
}
