package com.duowan.voice.videochat.link.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.lorranex.turnover.gift.bean.GiftInfo
import com.velsanor.proto.nano.VelsanorUser

/**
 * The confession gifts of a call, dropped down from the call's confession bar: one row a gift
 * (its name and price); a tap hands the gift to the send handler.
 */
class ConfessionGiftPopupWindow(context: Context) : BasePopupWindow(context) {

    private val list = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }
    private var sendHandler: ((GiftInfo) -> Unit)? = null

    init {
        contentView = list
    }

    /** The gifts to list, for [target] in gift channel [giftChannel]. */
    fun setData(gifts: List<GiftInfo>, target: VelsanorUser.UserInfo?, giftChannel: Int) {
        list.removeAllViews()
        val padding = ScreenUtils.dp2px(10)
        gifts.forEach { gift ->
            list.addView(TextView(context).apply {
                text = "${gift.name}  ${gift.currencyAmount}"
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                setOnClickListener { sendHandler?.invoke(gift) }
            })
        }
    }

    fun setGiftSendHandler(handler: (GiftInfo) -> Unit) {
        sendHandler = handler
    }
}
