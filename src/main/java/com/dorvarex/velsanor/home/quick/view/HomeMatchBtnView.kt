package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.framework.kt.IParentFragmentHint
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import service.ServiceLocator

/**
 * The quick video match button of the home page: the male or the female button
 * ([VQuickMatchMaleView], [VQuickMatchFemaleView]) by the current user's gender, kept up to date
 * with the server's matching state ([IVQMUserInfo.matchingStateFlow]).
 */
class HomeMatchBtnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IParentFragmentHint {

    private var button: VQuickMatchBtnView? = null
    private var stateJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (button == null) viewRefresh()
    }

    /** Builds the button for the current user's gender again and follows the matching state. */
    fun viewRefresh() {
        button?.viewDestroy()
        removeAllViews()
        val btn = if (isCurrentUserMale()) VQuickMatchMaleView(context) else VQuickMatchFemaleView(context)
        addView(btn, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        btn.initView()
        btn.initFlow()
        button = btn
        stateJob?.cancel()
        stateJob = btn.scope?.launch {
            ServiceLocator.getService(IVQMUserInfo::class.java)?.matchingStateFlow()?.collect {
                button?.matchingState(it)
            }
        }
    }

    fun viewDestroy() {
        stateJob?.cancel()
        button?.viewDestroy()
    }

    fun onPause() {
        button?.onPause()
    }

    fun onResume() {
        button?.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        button?.setUserVisibleHint(isVisibleToUser, tag)
    }
}
