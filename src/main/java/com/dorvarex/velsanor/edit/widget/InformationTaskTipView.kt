/*
 * Shows a tip for one user-information mission while that mission is unfinished, with its short
 * name, its first reward in a highlight colour and an optional reward icon. Callers call
 * init(missionType). If the context is a FragmentActivity, the view observes the task center's
 * user-information task data for that activity's lifecycle. Each update either fills the name,
 * reward and icon or hides the whole view. If the task center service or its data is missing, the
 * view is hidden at once; if the context is not a FragmentActivity, init returns and visibility is
 * left as it was.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import service.AxisService

/**
 * [InformationTaskTipView]
 * @describe 个人信息填写完成状态的控件
 */
class InformationTaskTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var missionType: Int = -1
    /**
     * Read on every update, not only at init, so setting it to true hides the view from the next
     * update on.
     */
    var showReviewingTip = false

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_information_tip, this, true)
    }

    fun init(missionType: Int) {
        this.missionType = missionType

        val activity = context
        if (activity !is FragmentActivity) return

        AxisService.serviceLookup.getService(ItaskCenter::class.java)
                ?.getUserInformationTasks()
                ?.observe(activity, Observer { resp ->
                    val msg = resp?.missionProgressMsg?.find {
                        // Compares against the field when each update arrives, so a later init
                        // call changes which mission matches; only the first match is used.
                        it.missionType == this.missionType
                    }

                    if (!showReviewingTip && msg != null && !msg.isFinish) {
                        setVisible(this)

                        // Only the first reward is shown; an empty reward list gives null and only
                        // the name is displayed.
                        val mission = msg.missionRewardMsgs.getOrNull(0)
                        val span = SpannableStringBuilder()
                        span.append("${msg.missionShortName}")

                        if (mission != null) {
                        val reward = "+${mission?.showRewardNick}"
                        // For example, name "Bio" (length 3) and reward "+10" colour the
                        // characters from index 3 up to 6.
                        val head = span.length
                        val end = head + reward.length
                        span.append(reward)
                        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), head, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        findViewById<TypeCompatTextView>(R.id.tv_task_information_name).text = span

                        // With no reward, or a reward without an icon, the icon view is gone.
                        if (!TextUtils.isEmpty(mission?.rewardIcon)) {
                            setVisible(findViewById<ImageView>(R.id.iv_task_information_icon))
                            findViewById<ImageView>(R.id.iv_task_information_icon).loadImage(mission?.rewardIcon)
                        } else {
                            setGone(findViewById<ImageView>(R.id.iv_task_information_icon))
                        }
                    } else {
                        setGone(this)
                    }
                }) ?: setGone(this)
    }
}
