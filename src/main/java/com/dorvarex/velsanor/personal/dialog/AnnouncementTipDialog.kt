/*
 * Decides, per source and logged-in user, whether the remote-configured announcement should
 * appear, and shows it at most a configured number of times a day. showIfNeeded reads a stored
 * time and count from preferences and restarts the count on a new day. It then checks the config's
 * switch, content and per-source limit, and either saves the raised count and shows the dialog or
 * calls the listener at once. The shown dialog fills its texts from the same config key and calls
 * the same listener from onDismiss, so the caller is called back on both paths.
 */
package com.dorvarex.velsanor.personal.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.AccountManager
import app.log2.Log2
import prefs.CommonPreferences
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.personal.R

class AnnouncementTipDialog(private val dismissListener: (() -> Unit)? = null) : BaseDialog() {

    companion object {
        private val TAG = "AnnouncementTipDialog"

        fun getTag() = TAG

        /**
         * source picks both the preference key and the config field that holds the daily limit.
         * Example: config {"switch":true,"content":"x","home":2} with "T#1" stored for today gives
         * 1 < 2, so it saves "T#2" and shows. The next call that day fails 2 < 2 and invokes
         * dismissListener directly.
         */
        fun showIfNeeded(source: String, dismissListener: () -> Unit, context: Context) {
            // Stored as "<show time>#<show count>" per source and user
            val spKey = "PREF_ANNOUNCEMENT_TIP_${source}_${AccountManager.getLoggedInUserId()}"
            var sp = CommonPreferences.getOrCreate()?.getString(spKey, "") ?: ""
            var lastShowTime = 0L
            var lastShowTimes = 0
            if (sp.isNotEmpty()) {
                // A value that does not split into exactly two parts leaves both at 0. If only the
                // count fails to parse, the time read before it is kept and the count stays 0.
                runCatching {
                    sp.split("#").let {
                        if (it.size == 2) {
                            lastShowTime = it[0].toLong()
                            lastShowTimes = it[1].toInt()
                        }
                    }
                }
            }
            // When the stored time is not judged the same day as now, the count restarts from 0
            // and the time moves to now. The limit therefore counts shows within one day.
            val isSameDay = TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis())
            if (!isSameDay) {
                lastShowTimes = 0
                lastShowTime = System.currentTimeMillis()
            }
            val remoteConfig = AppConfigV2.getJsonObject(AppConfigKey.ANNOUNCEMENT_TIP_CONFIG)
            val switch: Boolean
            val contentIsNotEmpty: Boolean
            val configTimes: Int
            // With no config, all three checks fail and the dialog never shows for any source.
            if (remoteConfig == null) {
                switch = false
                contentIsNotEmpty = false
                configTimes = 0
            } else {
                switch = remoteConfig.optBoolean("switch", false)
                remoteConfig.optString("content", "").let {
                    contentIsNotEmpty = it.isNotEmpty()
                }
                // The limit sits under the key equal to source. An absent or zero value turns the
                // tip off for that source.
                configTimes = remoteConfig.optInt(source, 0)
            }
            Log2.debug(getTag(), "showTipDialog $isSameDay $sp $switch $contentIsNotEmpty $lastShowTimes $configTimes")

            val needShow = switch && contentIsNotEmpty && configTimes > 0

            if (needShow && lastShowTimes < configTimes) {
                lastShowTimes += 1
                // Makes sure a real timestamp is saved with the count rather than 0.
                if (lastShowTime == 0L) {
                    lastShowTime = System.currentTimeMillis()
                }
                // The count is saved before show() is called, so the show is counted even if the
                // dialog never appears.
                CommonPreferences.getOrCreate()?.putString(spKey, "$lastShowTime#$lastShowTimes")
                AnnouncementTipDialog(dismissListener).show(context)
            } else {
                dismissListener.invoke()
            }
        }

    }

    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog closes instead of restoring, since dismissListener cannot be kept.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.dialog_announcement_tip_layout, container, false)
        initView()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        confirmListener = null
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal (close button, back or outside touch), matching the direct call
        // in showIfNeeded. A recreated dialog has no listener.
        dismissListener?.invoke()
    }

    /**
     * The width matches the parent and the height wraps the content. Back and outside touches also
     * cancel, and each of them reaches onDismiss.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getDialogTag(): String {
        return TAG
    }

    /**
     * The texts are read from the config again here, not passed in from showIfNeeded. A null
     * config leaves the layout's own texts. The title falls back to a string resource, while the
     * content and team fall back to empty text.
     */
    private fun initView() {
        var confirmBtn: View? = rootView?.findViewById(R.id.iv_close)
        confirmBtn?.setOnClickWithNetworkCheck {
            dismiss()
        }
        val remoteConfig = AppConfigV2.getJsonObject(AppConfigKey.ANNOUNCEMENT_TIP_CONFIG)
        remoteConfig?.let { config ->
            rootView?.findViewById<TextView>(R.id.tv_title)?.setText(config.optString("title", getString(com.dorvarex.velsanor.framework.R.string.announcement_title)))
            rootView?.findViewById<TextView>(R.id.tv_content)?.setText(config.optString("content", ""))
            rootView?.findViewById<TextView>(R.id.tv_team)?.setText(config.optString("team", ""))
        }
    }
}
