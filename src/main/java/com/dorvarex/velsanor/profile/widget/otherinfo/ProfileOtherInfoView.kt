/*
 * Picks one of two info layouts from the flavor's profile style and adds it as the only child. It
 * then forwards every user info update from the activity's ProfileViewModel to that layout through
 * the shared interface.
 */
package com.dorvarex.velsanor.profile.widget.otherinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import kotlin.LazyThreadSafetyMode

class ProfileOtherInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Scoped to the host activity, so this view shares the activity's ProfileViewModel instance;
     * the context must be a ProfileActivity, or the cast throws.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    private var otherInfoView: IProfileOtherInfoView? = null

    init {
        val profileStyle = FlavorDiffConfigUtil.getProfileStyle()
        // Styles 2, 3 and 4 get the text list layout; any other value, including unknown ones,
        // falls back to the grid layout.
        if (profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_2.value ||
                profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_3.value ||
                profileStyle == FlavorDiffConfigUtil.ProfileStyle.STYLE_4.value) {

            otherInfoView = ProfileOtherInfoView2(context)
            addView(otherInfoView as ProfileOtherInfoView2)
        } else {
            otherInfoView = ProfileOtherInfoView1(context)
            addView(otherInfoView as ProfileOtherInfoView1)
        }

        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, Observer {
            otherInfoView?.updateData(it)
        })
    }
}
