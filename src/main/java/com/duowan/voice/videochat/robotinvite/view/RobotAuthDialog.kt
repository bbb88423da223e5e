/*
 * Shows a top-anchored dialog asking for robot authorization, with body text from the fragment
 * arguments or from the FEMALE_ROBOT_AUTH app config. A five-second countdown on the agree label
 * gates the agree button, and both buttons report the user's choice to RobotInviteService and then
 * dismiss.
 */
package com.duowan.voice.videochat.robotinvite.view

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.robotinvite.RobotInviteService
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RobotAuthDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.attributes?.let {
            // Puts the top edge 40% of the way down the space left above a 274dp dialog; e.g. a
            // 2000px screen with 274dp as 822px gives y = 1178 * 0.4 = 471px.
            it.y = ((ScreenUtils.getHeightPixels() - 274.dpToPx()) * 0.4).toInt()
            dialog?.window?.setGravity(Gravity.TOP)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 倒计时结束前同意按钮不可用，按钮上显示剩余秒数
        lifecycleScope.launch {
            var countDown = 6
            // The post-decrement makes the label read 5s, 4s, 3s, 2s, 1s, one second apart; the
            // loop exits when the value drops from 1 to 0.
            while (countDown-- > 1) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).text =
                    "${getString(com.dorvarex.velsanor.framework.R.string.agree)}(${countDown}s)"
                delay(1000)
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).text =
                getString(com.dorvarex.velsanor.framework.R.string.agree)
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).setOnClick {
            // The button becomes active only once its text equals the plain agree string, which
            // happens after the countdown loop ends, so earlier taps are ignored.
            if (!TextUtils.equals(
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).text,
                    getString(com.dorvarex.velsanor.framework.R.string.agree)
                )
            ) {
                return@setOnClick
            }
            // Called with no argument, whereas cancel passes false.
            RobotInviteService.robotAuthorization()
            dismiss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel).setOnClick {
            RobotInviteService.robotAuthorization(false)
            dismiss()
        }

        val jo = AppConfigV2.getJsonObject(AppConfigKey.FEMALE_ROBOT_AUTH)
        var defaultText = jo?.optString("contents", "") ?: ""
        // Uses the "content" argument when present; if there is no argument, it uses the config's
        // "contents", or an empty string when the config is absent.
        val content = arguments?.getString("content")?.orElse(defaultText) ?: defaultText
        requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = content
        // Lets long text scroll inside the TextView.
        requireView().findViewById<TextView>(R.id.tv_content)?.movementMethod = ScrollingMovementMethod()
        requireView().findViewById<TypeCompatTextView>(R.id.tv_title)?.autoTextSize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the window size comes from setLayout in onStart.
        return LayoutInflater.from(context).inflate(R.layout.dialog_robot_authorization, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
