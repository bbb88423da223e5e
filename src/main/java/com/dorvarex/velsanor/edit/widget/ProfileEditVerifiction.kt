/*
 * Shows the verification entry on the profile edit screen and keeps its icon, label and progress
 * text in line with the current user's identificationStatus. The layout is inflated at
 * construction. On attach, outside the layout editor, initViews wires the entry's click to
 * ICaldeTorService, and observeUserInfo subscribes to user info. Each update then repaints the
 * views, and the userInfoObserved flag keeps repeated attaches from subscribing again.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import tv.athena.util.AppContext

class ProfileEditVerifiction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(com.dorvarex.velsanor.personal.R.layout.layout_profile_edit_verifiction, this)

    }


    /**
     * Set only once IUserService is found, so a missing service leaves it false and the next
     * attach tries again.
     */
    private var userInfoObserved = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isInEditMode skips the service lookups and the activity casts when the view is drawn in
        // a layout preview.
        if (!isInEditMode) {
            initViews()
            observeUserInfo()
        }
    }

    fun initViews() {
        // Captures this view so the click lambda uses its context. That context must be
        // ProfileEditActivity, or the cast fails when the entry is clicked.
        val verifiction = this@ProfileEditVerifiction
        findViewById<FrameLayout>(com.dorvarex.velsanor.personal.R.id.fl_verify).setOnClickListener {
            AxisService.getService(ICaldeTorService::class.java)?.toCaldeTorPage(
                verifiction.context as ProfileEditActivity,
                ICaldeTorService.From.ME
            )
        }

        findViewById<InformationTaskTipView>(com.dorvarex.velsanor.personal.R.id.itv_task_avatar_tip).init(38)
    }

    /**
     * This registers an observer once per view, tied to the hosting ProfileEditActivity.
     */
    fun observeUserInfo() {
        if (userInfoObserved) return
        // also runs before observeCurrentUserInfo, so the flag is already set when the
        // subscription is made, and a null service skips both.
        AxisService.getService(IUserService::class.java)
            ?.also { userInfoObserved = true }
            ?.observeCurrentUserInfo(context as ProfileEditActivity) { userInfo ->
                userInfo?.let {
                    // Status 1 shows the verified icon and label with "· 1/1" and disables the
                    // entry, so a disabled entry ignores clicks. Any other value shows the
                    // unverified state with "· 0/1".
                    if (it.identificationStatus == 1) {
                        findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_verify)
                            .setImageResource(R.drawable.ico_identify_new)
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_verify).setTextColor(
                            ContextCompat.getColor(
                                AppContext.getContext(),
                                R.color.text_39_30d3a9
                            )
                        )
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_verify).text =
                            this.context.getString(com.dorvarex.velsanor.framework.R.string.me_verified)
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_progress_verifiction).text = "· 1/1"
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_progress_verifiction).setTextColor(
                            ContextCompat.getColor(
                                AppContext.getContext(),
                                R.color.text_36_bfc1cb
                            )
                        )
                        findViewById<FrameLayout>(com.dorvarex.velsanor.personal.R.id.fl_verify).isEnabled = false
                    } else {
                        // Covers every status other than 1. This branch does not change isEnabled.
                        findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_verify)
                            .setImageResource(R.drawable.ico_identify_new_un)
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_verify).setTextColor(
                            ContextCompat.getColor(
                                AppContext.getContext(),
                                R.color.text_36_bfc1cb
                            )
                        )
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_verify).text =
                            this.context.getString(com.dorvarex.velsanor.framework.R.string.me_verify)
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_progress_verifiction).text = "· 0/1"
                        findViewById<TypeCompatTextView>(com.dorvarex.velsanor.personal.R.id.tv_progress_verifiction).setTextColor(
                            ContextCompat.getColor(
                                AppContext.getContext(),
                                R.color.text_32_ff7000
                            )
                        )
                    }
                }
            }
    }
}
