/*
 * A tip bar that prompts the user to grant notice permissions. It picks its layout from the flavor
 * style at construction and starts hidden. upDataStatus decides visibility: the bar stays hidden
 * for one day after the close icon is tapped, because that tap stores a timestamp in
 * CommonPreferences. Otherwise it shows when the overlay permission, background popup permission
 * or a required auto-start setting is missing. The settings button opens the permission page
 * through IIMChatService but does not hide the bar itself.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AutoStartPermissionUtil
import com.dorvarex.velsanor.framework.util.BackgroundPopupUtil
import com.dorvarex.velsanor.framework.util.OverlayPermissionUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils
import prefs.CommonPreferences
import service.ServiceLocator

class NoticePermissionTipBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val SpLastCloseNoticePermission = "lastCloseNoticePermission"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, compared against the time since the last
         * close.
         */
        private const val lastCloseLimit = 24 * 60 * 60 * 1000
    }

    init {
        // Only the old style gets the old layout; every other style value uses the new layout.
        val styleOld = FlavorDiffConfigUtils.getNotificationPermissionStyle() == FlavorDiffConfigUtils.ImNotificationPermissionStyle.STYLE_OLD.style
        val layoutId =  if (styleOld) {
            R.layout.im_fragment_session_notice_permission_old
        } else {
            R.layout.im_fragment_session_notice_permission
        }

        LayoutInflater.from(context).inflate(layoutId, this)
        // Stays hidden until upDataStatus has checked the close time and the permissions.
        setVisibility(View.GONE)

        findViewById<TypeCompatTextView>(R.id.tv_goto_set).setOnClick {
            ServiceLocator.getService(IIMChatService::class.java)
                ?.toNoticePermission(context)

            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("56001", "0001")
        }
        // If CommonPreferences.getOrCreate returns null, no time is saved, and the bar can show
        // again at the next upDataStatus.
        findViewById<ImageView>(R.id.iv_close).setOnClick {
            CommonPreferences.getOrCreate()
                ?.putLong(SpLastCloseNoticePermission, System.currentTimeMillis())
            setVisibility(View.GONE)
        }

        //当前渠道与样式
        when (FlavorDiffConfigUtils.getNotificationPermissionStyle()) {
            // The safe calls cover a layout without tv_tips2; other styles leave tv_tips2 as the
            // layout defines it.
            FlavorDiffConfigUtils.ImNotificationPermissionStyle.STYLE_SINGLE_LINE.style -> {
                findViewById<TypeCompatTextView>(R.id.tv_tips2)?.setGone()
            }
            FlavorDiffConfigUtils.ImNotificationPermissionStyle.STYLE_TWO_LINE.style -> {
                findViewById<TypeCompatTextView>(R.id.tv_tips2)?.setVisible()
            }
        }

    }

    fun upDataStatus(context: Context) {
        // A missing preference store or key yields 0, so the one-day gate passes. Example: closed
        // at T and checked at T+3h gives 10,800,000 < 86,400,000, so the bar stays hidden. At
        // T+25h it shows if a permission is missing.
        val lastClose = CommonPreferences.getOrCreate()
            ?.getLong(SpLastCloseNoticePermission, 0L) ?: 0L
        if (System.currentTimeMillis() - lastClose < lastCloseLimit) {
            setVisibility(View.GONE)
            return
        }

        // Auto-start counts only when isAutoStartRequired is true; the checks short-circuit left
        // to right.
        val isNeedShow = !OverlayPermissionUtil.canDrawOverlays(context)
                || !BackgroundPopupUtil.checkPermission(context)
                || (AutoStartPermissionUtil.isAutoStartRequired() && !AutoStartPermissionUtil.isAutoStartEnabled())

        // The event is sent on every call that finds a missing permission, so repeated checks send
        // it repeatedly.
        if (isNeedShow) {
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("56001", "0004")
        }

        setVisibility(if (isNeedShow) View.VISIBLE else View.GONE)
    }
}
