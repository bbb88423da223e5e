/*
 * A vertical layout with previous and next buttons that step through a list of recommended user
 * ids. setData loads the forward list and clears the history. Next moves the current uid onto the
 * back stack and takes the head of the forward list. Previous reverses that, pushing the current
 * uid back to the front of the forward list. After each move, refreshState restyles both buttons
 * by whether their list is empty, clickListen gets the new uid, and an IWellato event is sent on
 * every tap, even one that moves nothing.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.personal_layout_profile_switch_recommend.view.*
import service.ServiceLocator
import tv.athena.util.common.SizeUtils

class SwitchRecommendView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val TAG = "SwitchRecommendView"

    /**
     * Invoked before curUid is reassigned, so inside the callback curUid still holds the uid being
     * left.
     */
    var clickListen: ((Long) -> Unit)? = null

    // 推荐列表下一个
    private var nextRecommendUidList = mutableListOf<Long>()
    // 推荐列表上一个
    private var previousRecommendUidList = mutableListOf<Long>()

    /**
     * The shown uid, kept in neither list; setData and each successful step set it.
     */
    var curUid = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_switch_recommend, this, true)
        orientation = LinearLayout.VERTICAL

        // With next=[5,6], prev=[] and curUid=4, a tap gives prev=[4], next=[6] and curUid=5.
        btn_next.setOnClickWithNetworkCheck {
                Log2.info(TAG, "点击下一个 size: ${nextRecommendUidList.size}")
                if (nextRecommendUidList.isNotEmpty()) {
                    previousRecommendUidList.add(curUid)
                    val uid = nextRecommendUidList.removeAt(0)
                    refreshState()
                    clickListen?.invoke(uid)
                    curUid = uid
                } else {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.personal_recommend_is_empty)
                }

                val wellatoSvc = ServiceLocator.getService<IWellato>()
                // The last argument is "0" here and "1" in the previous handler, so the two
                // buttons are told apart.
                wellatoSvc?.sendEvent("52001", "0006", "0")
        }

        // With prev=[4], next=[6] and curUid=5, a tap gives next=[5,6], prev=[] and curUid=4. An
        // empty history shows no toast.
        btn_previous.setOnClickWithNetworkCheck {
            Log2.info(TAG, "点击上一个 size: ${previousRecommendUidList.size}")
            if (previousRecommendUidList.isNotEmpty()) {
                // The back stack is used LIFO, so the most recently left uid comes back first.
                val uid = previousRecommendUidList[previousRecommendUidList.size - 1]
                nextRecommendUidList.add(0, curUid)
                previousRecommendUidList.removeAt(previousRecommendUidList.size - 1)
                refreshState()
                clickListen?.invoke(uid)
                curUid = uid
            }

            val wellatoSvc = ServiceLocator.getService<IWellato>()
            wellatoSvc?.sendEvent("52001", "0006", "1")
        }
    }

    /**
     * The list is copied, not kept, and the history is cleared, so previous starts disabled. If
     * curUid is also in the list, it is not removed.
     */
    fun setData(list: List<Long>, curUid: Long) {
        nextRecommendUidList.clear()
        previousRecommendUidList.clear()

        nextRecommendUidList.addAll(list)
        this.curUid = curUid
        refreshState()
    }

    /**
     * Called after every list change, so both button states match the list sizes.
     */
    fun refreshState() {
        Log2.info(TAG, "pre size: ${previousRecommendUidList.size} next size: ${nextRecommendUidList.size}")
        Log2.debug(TAG, "pre: $previousRecommendUidList")
        Log2.debug(TAG, "next: $nextRecommendUidList")
        updatePreviousButton()
        updateNextButton()
    }

    /**
     * The button stays visible and clickable when the list is empty; only the icon, text colour
     * and background change, and the click handler deals with emptiness.
     */
    fun updateNextButton() {
        btn_next.visibility = View.VISIBLE
        btn_next.compoundDrawablePadding = SizeUtils.dp2px(5.0f)
        btn_next.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                if (nextRecommendUidList.size > 0) R.drawable.icon_down_arrow_enable else R.drawable.icon_down_arrow_unable,
                0)
        btn_next.setTextColor(if (nextRecommendUidList.size > 0) ResourceUtil.getColor2(com.dorvarex.velsanor.commonresource.R.color.bg_141_ff6e4e) else ResourceUtil.getColor2(com.dorvarex.velsanor.commonresource.R.color.text_77_c7c7c7))
        btn_next.background = if (nextRecommendUidList.size > 0) ResourceUtil.getDrawable2(R.drawable.bg_profile_next) else ResourceUtil.getDrawable2(R.drawable.bg_profile_next_unable)
    }

    /**
     * Same as updateNextButton but with up-arrow icons; it reuses the bg_profile_next backgrounds.
     */
    fun updatePreviousButton() {
        btn_previous.visibility = View.VISIBLE
        btn_previous.compoundDrawablePadding = SizeUtils.dp2px(5.0f)
        btn_previous.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                if (previousRecommendUidList.size > 0) R.drawable.icon_up_arrow else R.drawable.icon_up_arrow_unable,
                0)
        btn_previous.setTextColor(if (previousRecommendUidList.size > 0) ResourceUtil.getColor2(com.dorvarex.velsanor.commonresource.R.color.bg_141_ff6e4e) else ResourceUtil.getColor2(com.dorvarex.velsanor.commonresource.R.color.text_77_c7c7c7))
        btn_previous.background = if (previousRecommendUidList.size > 0) ResourceUtil.getDrawable2(R.drawable.bg_profile_next) else ResourceUtil.getDrawable2(R.drawable.bg_profile_next_unable)
    }
}
