/*
 * A fixed-width dialog shows up to one avatar per slot from the URL list passed in its arguments
 * and offers a close button and a button that opens quick match. onCreate copies the URLs and
 * reports a show event before any view exists. onViewCreated then fills the avatar slots and wires
 * both buttons. onStart sets the window to 300 dp wide and stops back presses and outside taps
 * from closing it, so the dialog waits for one of its two buttons.
 */
package com.dorvarex.velsanor.home.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity
import service.AxisService

/**
 * 兜底的视频邀请弹窗，展示头像并引导去快速匹配
 */
class LocalVideoInviteBackupDialog : BaseDialog() {

    /**
     * Filled once in onCreate from the "avatarUrls" argument, and stays empty if that argument is
     * missing.
     */
    private val avatarUrls = ArrayList<String>()
    private val tag = "LocalVideoInviteBackupDialog"

    override fun getDialogTag(): String {
        return tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getStringArrayList returns null when the key is absent, so the list stays empty and
            // createAvatarViews leaves the slots as the layout defines them.
            val avatars = getStringArrayList("avatarUrls")
            avatars?.let {
                avatarUrls.addAll(it)
            }
        }
        Log2.info(tag, "avatarUrls size ${avatarUrls.size}.")
        setStyle(STYLE_NO_TITLE, CommonR.style.Common_Dialog_Fullscreen)
        // Sent from onCreate, so it fires whenever the fragment is created, before its view is
        // inflated.
        reportShowEvent()
    }

    override fun onStart() {
        super.onStart()
        // The width and height are applied here because the dialog window exists only once the
        // dialog has been created.
        val window = dialog?.window
        window?.setLayout(
            ScreenUtils.dpToPx(300),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createAvatarViews(view)

        val close = requireView().findViewById<ImageView>(R.id.close_icon)
        close?.setOnClick {
            this.dismissAllowingStateLoss()
        }
        val goMatch = requireView().findViewById<TypeCompatTextView>(R.id.go_match)
        // Opens the activity and reports the click before dismissing, so both happen while the
        // fragment is still attached.
        goMatch?.setOnClick {
            startQuickMatch()
            reportGoMatchClick()
            this.dismissAllowingStateLoss()
        }
    }

    /**
     * Casts every child of avatar_group to AvatarView and hides the slots past the URL count. For
     * example, 5 children and 3 URLs show indices 0–2 and hide 3 and 4. URLs beyond the child
     * count are ignored.
     */
    private fun createAvatarViews(view: View) {
        val container = view.findViewById<LinearLayout>(R.id.avatar_group)
        if (avatarUrls.isEmpty()) {
            Log2.info(tag, "createAvatarViews with empty avatars, ignored.")
            return
        }
        val size = avatarUrls.size
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index) as AvatarView
            // size - 1 is the last URL index, so this test is the same as index >= size.
            if (index > size - 1) {
                child.setGone()
            } else {
                child.setVisible()
                child.updateAvatarUrl(avatarUrls[index])
            }
        }
    }

    private fun startQuickMatch() {
        // The new activity slides in from the right while the current one slides out to the left.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            requireContext(),
            CommonR.anim.slide_in_from_right,
            CommonR.anim.slide_out_from_left
        )
        ContextCompat.startActivity(
            requireContext(),
            Intent(context, QuickMatchActivity::class.java),
            options.toBundle()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.home_local_video_invite_backup, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun reportShowEvent() {
        // getService may return null, in which case the safe call sends nothing. Both events share
        // the first code and differ only in the second.
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("58009", "0001")
    }

    private fun reportGoMatchClick() {
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("58009", "0002")
    }
}
