/*
 * Adds a priority-match switch to the female quick-match button, inflated from
 * home_video_quick_match_btn_female. Tapping the switch row asks IVQuickMatchFemaleRepo to toggle
 * it in the view's scope, then copies the returned state onto rb_switch and logs it through
 * IWellato. Matching-state updates from the base view also set the checkbox, so it follows
 * repository or query results rather than its own taps.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchFemaleRepo
import com.dorvarex.velsanor.home.quick.repo.QuickMatchUtils
import kotlinx.android.synthetic.main.home_video_quick_match_btn_female.view.*
import kotlinx.coroutines.launch
import service.ServiceLocator

class VQuickMatchFemaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : VQuickMatchBtnView(context, attrs, defStyleAttr, defStyleRes) {

    override fun initView() {
        super.initView()
        ll_switch.setOnClickWithNetworkCheck {
            // If scope is null the tap does nothing, because the request is made only inside this
            // coroutine.
            scope?.launch {
                val switchPriorityMatchRsp =
                    ServiceLocator.service(IVQuickMatchFemaleRepo::class.java)?.switchPriorityMatch()
                switchPriorityMatchRsp?.getValueOrNull()?.let {
                    // The checkbox changes only when the pair's second value is true, so a null
                    // response leaves it untouched.
                    if (it.second) {
                        rb_switch?.isChecked = switchPriorityMatchRsp.getValueOrNull()?.first ?: false
                    }
                }
                switchPriorityMatchRsp?.getValueOrNull()?.let {
                    // The last argument is "1" when the first value is true and "2" when it is
                    // false; no event is sent unless the second value is true.
                    if (it.first && it.second) {
                        ServiceLocator.service(IWellato::class.java)?.sendEvent("57015", "0002", "1")
                    } else if (!it.first && it.second) {
                        ServiceLocator.service(IWellato::class.java)?.sendEvent("57015", "0002", "2")
                    }
                }
            }
        }
        // The checkbox forwards its taps to the surrounding switch layout
        rb_switch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                ll_switch.performClick()
            }
            // Returning true consumes every touch, so the checkbox never toggles itself.
            true
        }
        ServiceLocator.service(IWellato::class.java)?.sendEvent("57015", "0001")
    }

    override fun matchingState(matchState: VideoMatch.QueryIndexStateResp) {
        super.matchingState(matchState)
        // Each queried match state resets the checkbox.
        rb_switch?.isChecked = QuickMatchUtils.isSwitchOn(matchState)
    }

    override val viewId: Int
        get() = R.layout.home_video_quick_match_btn_female
}
