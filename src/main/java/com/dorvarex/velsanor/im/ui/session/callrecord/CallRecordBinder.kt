/*
 * Binds one call-record row with the avatar, nickname, start time and a duration line whose minute
 * figure is colored. The holder reads the CallRecordItem inside CallRecordData, loads the avatar
 * and sends avatar taps to openUserProfile. It passes endTime minus startTime to bindDuration,
 * which picks a label from type and videoMatch. The tv_call tap is only registered with the
 * ItemHelper and is not handled here.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorLiveplay.CallRecordItem
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import kotlin.math.floor
import service.AxisService

class CallRecordBinder : SimpleItemHolder<CallRecordData>() {

    /**
     * Same value as CallRecordData.getItemType, which pairs this holder with that data.
     */
    override fun itemType(): Int = 1

    override fun layoutId(): Int = com.dorvarex.velsanor.im.R.layout.im_item_session_call_record

    override fun bindItem2(item: ItemHelper, data: CallRecordData, action: List<Any>?) {
        val recordItem = data.item

        //用户头像
        val avatarIv = item.itemView.findViewById<ImageView>(com.dorvarex.velsanor.im.R.id.cv_avatar)
        // If the avatar view is not found, neither the image nor the profile tap is set.
        avatarIv?.let {
            GlideImageLoader.with(it.context).load(recordItem.avatarUrl).into(it)
            it.setOnClickListener {  v ->
                openUserProfile(recordItem, v)
            }
        }

        //用户昵称
        item.setText(com.dorvarex.velsanor.im.R.id.tv_name, recordItem.nickName)

        item.setText(com.dorvarex.velsanor.im.R.id.tv_start_time, TimeUtils.formatTime("yyyy-MM-dd HH:mm", recordItem.startTime))

        //用户时长
        bindDuration(item, recordItem, recordItem.endTime - recordItem.startTime)

        item.addOnClickListener(com.dorvarex.velsanor.im.R.id.tv_call)

    }

    companion object {
        @JvmStatic
        fun openUserProfile(item: CallRecordItem, view: View) {
            AxisService.serviceLookup.getService(IWellato::class.java)
                ?.sendEvent("514016", "0002")
            AxisService.serviceLookup.getService(IUserService::class.java)
                ?.toProfile(uid = item.uid, fromCtx = view.context)
        }
    }

    /**
     * Shows the length in whole minutes, rounded down and never below 1: 150000 ms gives 2, while
     * 30000 ms, zero or a negative span give 1. The label is the audio one when type is 0;
     * otherwise videoMatch chooses between two video labels.
     */
    private fun bindDuration(item: ItemHelper, model: CallRecordItem, duration: Long) {
        val moon = 60_000

        var min = floor(duration.toFloat() / moon).toInt()

        if (min < 1) {
            min = 1
        }

        if (model.type == 0) {
            val timeStr = getStringById(R.string.audio_text)
            val minStr = getStringById(R.string.text_min_short)
            val text = "$timeStr $min $minStr"

            val spannable = SpannableString(text)
            // The span runs from the space after the label up to, but not including, the space
            // after the minutes. With a 5-character label and 12 minutes it covers indexes 5 to 8,
            // which is " 12".
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#8966FF")),
                timeStr.length,
                "$timeStr $min ".length - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            item.setText(com.dorvarex.velsanor.im.R.id.tv_duration, spannable)
        } else {

            if (model.videoMatch) {
                val timeStr = getStringById(R.string.text_qvm)
                val minStr = getStringById(R.string.text_min_short)
                val text = "$timeStr $min $minStr"
                val spannable = SpannableString(text)
                // Here the span ends at the first index of the unit text, so it also takes the
                // space before the unit.
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#8966FF")),
                    timeStr.length,
                    text.indexOf(minStr),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                item.setText(com.dorvarex.velsanor.im.R.id.tv_duration, spannable)
            } else {
                val minStr = getStringById(R.string.text_min_short)
                val timeStr = getStringById(R.string.video_text)
                val text = "$timeStr $min $minStr"
                val spannable = SpannableString(text)
                val leftLen = "$timeStr $min ".length -1
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#8966FF")),
                    timeStr.length,
                    leftLen,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                item.setText(com.dorvarex.velsanor.im.R.id.tv_duration, spannable)
            }
        }
    }
}
