/*
 * Renders the paid intimate-chat detail panel for either the inviter or the invitee from a
 * QueryFlippedRemindInfoResp. The layout is inflated once in init, and updateData then fills the
 * price line, header, struck-through original price, tip list, remaining time and confirm button.
 * Most branches turn on three inputs: whether validTime is positive (treated as already opened),
 * isInviter, and isFirstOpen. The confirm button's clicks go to the caller's callback.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.DrawableSpan
import com.google.android.flexbox.FlexboxLayout
import tv.athena.util.common.SizeUtils

/**
 * 亲密付费聊天详情页
 * 邀请方视图
 * 被邀请方视图
 */
class IntimateChatView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    // Inflating with this as root makes the layout's views children of this frame, so the
    // findViewById calls in updateData resolve them.
    LayoutInflater.from(context).inflate(com.dorvarex.velsanor.im.R.layout.layout_intimate_chat,  /*root*/this)
  }

  fun updateData(
    isInviter: Boolean,
    data: FindYouPrivilege.QueryFlippedRemindInfoResp,
    targetAvatarUrl: String,
    openClickCallback: () -> Unit
  ) {
    /* 准备价格行 */
    val drawable = ResourceUtil.getDrawable2(R.drawable.icon_diamond)
    // Fixed bounds of 14 by 12 dp give the diamond icon its drawn size inside the text span.
    drawable.setBounds(0, 0, ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(12))
    val spannableStringBuilder = SpannableStringBuilder(data.priceTitle)
    // The span covers the first "[diamond]" token in priceTitle; that token is 9 characters long,
    // so start + 9 ends exactly after it and the icon is drawn in its place.
    spannableStringBuilder.setSpan(
      DrawableSpan(drawable),
      data.priceTitle.indexOf("[diamond]"),
      data.priceTitle.indexOf("[diamond]") + 9,
      1
    )
    findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_price).text = spannableStringBuilder

    /* 准备头部文本 */
    findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_intimate_status).text =
      if (data.validTime > 0) {
        // A positive validTime picks the opened title for both roles. Otherwise an inviter sees
        // the invite title, and an invitee sees the first-open title when isFirstOpen is 0 or the
        // normal open title otherwise.
        context.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_dialog_title_opened)
      } else {
        if (isInviter) {
          context.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_dialog_invite)
        } else {
          if (data.isFirstOpen == 0) {
            context.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_dialog_first_open)
          } else {
            context.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_dialog_open)
          }
        }
      }

    /* 准备原价中划线 */
    if (data.isFirstOpen == 0) {
      findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_price_original_price).apply {
        visibility = View.VISIBLE
        text = context.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_original_price, data.originalPrice)
        // OR-ing the flag adds the strike-through and keeps the paint's existing flags.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
      }
    }

    /* 准备tips行 */
    val selectDrawable: Drawable? = ResourceUtil.getDrawable2(R.drawable.radio_sel_pink)
    selectDrawable?.setBounds(0, 0, SizeUtils.dp2px(14f), SizeUtils.dp2px(14f))
    data.tips.forEach { tip ->
      TextView(context).apply {
        text = tip
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Every spacing value is derived from one 2 dp unit: a 4 dp gap between icon and text, 2
        // dp on the start, end and bottom sides, and a fixed 12 dp on top.
        ScreenUtils.dp2px(2f).let {
          compoundDrawablePadding = it * 2
          setPadding(it, ScreenUtils.dp2px(12f), it, it)
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null, null, null)
      }.apply {
        this@IntimateChatView.findViewById<FlexboxLayout>(com.dorvarex.velsanor.im.R.id.fxl_privilege).addView(this)
      }
    }

    /* 准备按钮 , 并处理开启时间显示*/
    if (data.validTime > 0) {
      findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_confirm).setText(
        if (isInviter) {
          com.dorvarex.velsanor.framework.R.string.i_got_it
        } else {
          com.dorvarex.velsanor.framework.R.string.im_intimate_chat_open_continue
        }
      )

      findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_remain_time).apply {
        visibility = View.VISIBLE
        // While the remaining time is shown, the price line is hidden.
        this@IntimateChatView.findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_price).visibility = View.GONE
        text = context.getString(
          com.dorvarex.velsanor.framework.R.string.left_times,
          TimeUtils.formatDurationWithUnits((data.validTime / 1000).toInt())
        )
      }
    } else {
      findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_confirm).setText(
        if (isInviter) {
          com.dorvarex.velsanor.framework.R.string.im_intimate_chat_invite
        } else {
          com.dorvarex.velsanor.framework.R.string.im_intimate_chat_open
        }
      )

      // In the not-yet-opened state no remaining time is shown.
      findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_remain_time).visibility = View.GONE
    }
    // Each call sets a new listener in place of the old one, so only the callback from the latest
    // updateData fires.
    findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_confirm).setOnClickListener {
      openClickCallback.invoke()
    }


  }

}
