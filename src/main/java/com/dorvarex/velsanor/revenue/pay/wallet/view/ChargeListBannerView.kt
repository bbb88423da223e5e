package com.dorvarex.velsanor.revenue.pay.wallet.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.velsanor.proto.nano.VelsanorVip
import service.ServiceLocator

/**
 * The VIP banner above a charge list (scene 0: wallet page, 1: charge dialog) and the VIP entrance
 * of the gift panel (scene 2). A tap opens the VIP page. In the charge scenes it shows only while
 * the recharge guide of the server lists banners; the entrance of scene 2 always shows.
 * [oldVipEntranceUpdate] puts the server's VIP notice text on it.
 */
class ChargeListBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var scene: Int = 0
        private set

    private val noticeText = TextView(context)
    private val buttonText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(noticeText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buttonText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        buttonText.setText(R.string.revenue_vip_center)
        setOnClickListener { openVip() }
    }

    /** Sets the scene and decides whether the banner shows. */
    fun init(scene: Int) {
        this.scene = scene
        val banners = ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfig()?.rechargeBannerList
        visibility = if (scene == 2 || !banners.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** Shows the server's VIP notice: its text and the button's text (empty texts keep the old ones). */
    fun oldVipEntranceUpdate(notice: VelsanorVip.UserVipClientNotice?) {
        notice ?: return
        if (!notice.noticeText.isNullOrEmpty()) noticeText.text = notice.noticeText
        if (!notice.buttonText.isNullOrEmpty()) buttonText.text = notice.buttonText
    }

    private fun openVip() {
        val from = if (scene == 2) IVipUIService.FromType.TYPE_GIFT_BAR else IVipUIService.FromType.TYPE_PERSONAL
        ServiceLocator.getService(IVipUIService::class.java)?.toVip(findActivity(), from)
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
