/*
 * Renders a mission card with a simple slot and a difficult slot from a
 * GetIntimateSpaceMissionsResp, filling each slot's icon, name, button label and award text, and
 * hides any slot whose mission is absent. setData must run before a button is tapped, because it
 * stores the dismiss callback and the target uid that handleUri reads. Tapping an enabled
 * mission's button routes its jump link through handleUri and then sends an analytics event. A
 * disabled mission only shows its disable toast, if it has one. handleUri either just invokes the
 * dismiss callback or hands the link to IUriService and then dismisses.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission
import service.AxisService

class IntimateDailyMissionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "IntimateDailyMissionView"
    /**
     * Uid of the current chat partner, compared as text with a link's uid query parameter; it
     * stays 0 until a setData call with at least one mission stores it.
     */
    private var targetUid = 0L

    /**
     * Dismiss callback stored by setData; while it is null, handleUri opens links without
     * dismissing.
     */
    private var callback : (()->Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_mission, this)
    }

    fun setData(resp : SpfMission.GetIntimateSpaceMissionsResp, dismissCallback: ()->Unit, targetUid: Long){
        // The tips text comes from app config and is set even when both missions are missing;
        // without that config the text is left unchanged.
        AppConfigV2.getObject(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG, ImIntimateLevelConfig::class.java)?.apply {
            findViewById<TypeCompatTextView>(R.id.tv_tips_content)?.text = task_question
        }

        // With no mission at all the whole block is hidden, and callback and targetUid keep the
        // values from any earlier call.
        if(resp.difficultMission == null && resp.simpleMission == null){
            findViewById<ConstraintLayout>(R.id.layout_mission)?.setGone()
            return
        }
        this.callback = dismissCallback
        this.targetUid = targetUid

        findViewById<ConstraintLayout>(R.id.layout_mission)?.setVisible()

        // The lambda ends in an assignment, so let returns Unit and hasSimple is null only when
        // simpleMission is null; that null hides a slot an earlier setData may have shown.
        var hasSimple = resp.simpleMission?.let { mission->
            findViewById<ConstraintLayout>(R.id.layout_simple_mission)?.setVisible()
            GlideUtilsKt.loadImage(findViewById<RoundCornerImageView>(R.id.img_simple_icon), mission.missionIcon)
            findViewById<TypeCompatTextView>(R.id.tv_simple_desc)?.text = mission.missionName ?: ""
            findViewById<TypeCompatTextView>(R.id.tv_simple_to_finish)?.text = mission.jumpLinkName ?: ""
            // A finished mission shows its button disabled.
            findViewById<TypeCompatTextView>(R.id.tv_simple_to_finish)?.isEnabled = !mission.isFinish
            findViewById<TypeCompatTextView>(R.id.tv_simple_to_finish)?.setOnClickWithNetworkCheck {
                Log2.info(TAG, "tv_simple_to_finish ${mission.jumpLink} ${mission.enable}")
                // enable is read at tap time from the captured mission; a disabled mission shows
                // its toast only when the text is non-empty, and skips both navigation and the
                // event.
                if(!mission.enable){
                    if (!TextUtils.isEmpty(mission.disableToast)) {
                        ToastUtil.showShortToast(mission.disableToast)
                    }
                    return@setOnClickWithNetworkCheck
                }
                handleUri(mission.jumpLink)
                // The event is sent after handleUri even when handleUri only dismissed the card or
                // threw.
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511012", "0001")
            }

            findViewById<TypeCompatTextView>(R.id.tv_simple_intimate_increase)?.apply {
                // The award label is hidden when awardName is null or empty, so no blank badge
                // shows.
                visibility = if (TextUtils.isEmpty(mission.awardName)) GONE else VISIBLE
            }
            findViewById<TypeCompatTextView>(R.id.tv_simple_intimate_increase)?.text = mission.awardName
        }
        if(hasSimple == null){
            findViewById<ConstraintLayout>(R.id.layout_simple_mission)?.setGone()
        }

        // The difficult slot follows the same steps with its own views and its own event id.
        var hasD= resp.difficultMission?.let { d->
            findViewById<ConstraintLayout>(R.id.layout_difficult_mission)?.setVisible()
            GlideUtilsKt.loadImage(findViewById<RoundCornerImageView>(R.id.img_difficult_icon), d.missionIcon)
            findViewById<TypeCompatTextView>(R.id.tv_difficult_desc)?.text = d.missionName ?: ""
            findViewById<TypeCompatTextView>(R.id.tv_difficult_to_finish)?.text = d.jumpLinkName ?: ""
            findViewById<TypeCompatTextView>(R.id.tv_difficult_to_finish)?.isEnabled = !d.isFinish
            findViewById<TypeCompatTextView>(R.id.tv_difficult_to_finish)?.setOnClickWithNetworkCheck {
                Log2.info(TAG, "tv_difficult_to_finish ${d.jumpLink} ${d.enable}")
                if(!d.enable){
                    if (!TextUtils.isEmpty(d.disableToast)) {
                        ToastUtil.showShortToast(d.disableToast)
                    }
                    return@setOnClickWithNetworkCheck
                }
                handleUri(d.jumpLink)
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511013", "0001")
            }

            findViewById<TypeCompatTextView>(R.id.tv_difficult_intimate_increase)?.apply {
                visibility = if (TextUtils.isEmpty(d.awardName)) GONE else VISIBLE
            }
            findViewById<TypeCompatTextView>(R.id.tv_difficult_intimate_increase)?.text = d.awardName
        }
        if(hasD == null){
            findViewById<ConstraintLayout>(R.id.layout_difficult_mission)?.setGone()
        }
    }

    // A chat link pointing at the current chat partner only closes the view.
    fun handleUri(jumpLink: String?) {
        Log2.info(TAG, "handleUri $jumpLink")
        try {
            // Null, empty and the literal text "null" all count as no link, and then nothing
            // happens, not even dismissal.
            if((jumpLink?.isNotEmpty()).isTrue && jumpLink != "null"){
                if((jumpLink?.contains("imChat/detail")).isTrue){
                    // "&amp;" is unescaped so the query splits correctly, e.g. "?a=1&amp;uid=42"
                    // gives uid "42".
                    val uri = jumpLink?.replace("&amp;", "&")?.let { Uri.parse(it) }
                    val uidStr = uri?.getQueryParameter("uid") ?: ""

                    // An empty uid, or one that differs from targetUid (for example uid "7" while
                    // targetUid is 42), falls through to normal link handling.
                    if (uidStr.isNotEmpty() && uidStr == targetUid.toString()) {
                        callback?.invoke()
                        Log2.info(TAG, "is current chat, return")
                        return
                    }
                }
                // Every other link goes to IUriService, and the callback then dismisses the card.
                AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(jumpLink)
                callback?.invoke()
            }
        }catch (e: Exception){
            // If parsing throws, the link is still handed to IUriService, but the card is not
            // dismissed.
            AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(jumpLink)
            e.printStackTrace()
        }
    }

}
