/*
 * Shows a bottom-anchored, nearly full-height dialog that hosts an AllSessionFragment flagged with
 * isFromDialog, plus an optional tips line taken from remote config. onStart sizes and positions
 * the window, and onViewCreated fills in the tips, switches the divider and attaches the session
 * list. The close icon, back key or an outside tap dismisses the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.AllSessionFragment
import kotlinx.android.synthetic.main.dialog_session.*
import tv.athena.util.AppContext
import tv.athena.util.common.SizeUtils

class SessionDialog : BaseDialog() {
    private val tag = "SessionDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop
        ) // 全屏样式
    }

    override fun onStart() {
        super.onStart()

        // Leaves 50dp free at the top, e.g. a real height of 2400 px minus an 80 px status bar
        // minus 150 px (50dp at density 3) gives 2170 px.
        val height =
            ScreenUtils.getRealHeight() - ScreenUtils.getStatusBarHeight(AppContext.getContext()) - SizeUtils.dp2px(
                50f
            )

        // 获取 Dialog 的 Window 对象
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height.toInt()
        )

        dialog?.window?.setGravity(Gravity.BOTTOM)

        // Unlike a fixed-choice dialog, this one can be closed by back or by a tap outside.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true) // 允许外部点击关闭
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the config or its tips are missing, tipsContent is null, so the tips line is hidden
        // and the divider is shown.
        val tipsContent =
            AppConfigV2.getObject<TimeoutSessionConfig>(
                key = AppConfigKey.TIMEOUT_SESSION_CONFIG,
                clazz = TimeoutSessionConfig::class.java,
            )?.getTipsContent()
        tipsContent?.let {
            tv_tips?.text = it
        }
        // The tips line and the divider are never visible together.
        tv_tips
            ?.setVisibility(if (!TextUtils.isEmpty(tipsContent)) View.VISIBLE else View.GONE)
        view_divider
            ?.setVisibility(if (!TextUtils.isEmpty(tipsContent)) View.GONE else View.VISIBLE)

        // A new fragment is built every time the view is created, and replace puts it in place of
        // any earlier one in fl_session instead of stacking them.
        val sessionFragment = AllSessionFragment()
        sessionFragment.arguments = Bundle().apply {
            putBoolean("isFromDialog", true)
        }

        // The child manager ties the list to this dialog's lifecycle, and commitAllowingStateLoss
        // avoids an exception if state was already saved.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_session, sessionFragment)
            .commitAllowingStateLoss()

        iv_close
            .setOnClickListener {
                onCloseClick(it)
            }
    }

    private fun onCloseClick(view: View?) {
        this.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_session, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag() = tag
}
