/*
 * A guard entrance view that shows or hides itself from a remote config switch and a guard
 * relation response, loads the guard icon, and routes taps to one of two callbacks. upData must
 * run before taps do anything, because it stores the callbacks and sets curStyle. The one click
 * listener, registered in init, reads curStyle at tap time to choose which callback to call.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.ServiceLocator
import app.vip2.isCurrentUserMale

//新的守护入口
class NewGuardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Overwritten on every upData call, so it becomes null when upData is called without this
     * argument.
     */
    var clickGuardListen: (() -> Unit)? = null
    var clickInviteGuardListen: (() -> Unit)? = null
    private var uid = 0L
    companion object {
        const val StyleInviteGuard = 1         //邀请守护
        const val StyleGuard = 2               //开通守护
    }

    /**
     * Holds the invite style until upData recomputes it, so a tap before upData goes to
     * clickInviteGuardListen.
     */
    private var curStyle = StyleInviteGuard

    init {
        LayoutInflater.from(context).inflate(R.layout.im_new_layout_guard_entrance, this, true)
        initListen()
    }

    /**
     * The callbacks are assigned before the early returns, so they are stored even when the view
     * ends up hidden. The view hides if the config exists with guard_switch off, or if guardStatus
     * is null. A missing config does not hide it.
     */
    fun upData(uid: Long, guardRelation: Guard.QueryGuardRelationResp, clickGuardListen: (() -> Unit)? = null, clickInviteGuardListen: (() -> Unit)? = null) {
        this.uid = uid
        this.clickGuardListen = clickGuardListen
        this.clickInviteGuardListen = clickInviteGuardListen

        val data = AppConfigV2.getObject(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
        if (data != null && !data.guard_switch) {
            this@NewGuardView.setGone()
            return
        }
        // The elvis branch hides the view and returns from upData, so the icon and style are left
        // unchanged.
        val guardRValue = guardRelation.guardStatus ?: let {
            this@NewGuardView.setGone()
            return
        }
        this@NewGuardView.setVisible()

        guardRValue.icon.let {
            val guardIconView = findViewById<ImageView>(R.id.iv_entrance_guard_type)
            GlideUtilsKt.loadImageSimple(guardIconView, it)
        }

        // Example: enableInvite true and the current user not male gives the invite style.
        // Otherwise, including enableInvite false, or enableInvite true for a male user, it gives
        // the guard style.
        curStyle = if ( guardRValue.enableInvite && !isCurrentUserMale() )  {
            StyleInviteGuard
        } else {
            StyleGuard
        }
    }

    private fun initListen() {
        this@NewGuardView.setOnClickWithNetworkCheck {
            if (curStyle == StyleGuard) {
                // Only the guard style reports an event before its callback; the invite style
                // calls its callback without one.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("516013","0005")
                clickGuardListen?.invoke()
            } else if(curStyle == StyleInviteGuard) {
                clickInviteGuardListen?.invoke()
            }
        }
    }
}
