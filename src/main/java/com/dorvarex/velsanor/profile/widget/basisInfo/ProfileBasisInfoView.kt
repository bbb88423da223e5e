/*
 * Hosts one of two basic-info layouts and forwards each user info from the shared profile view
 * model to it. The layout is chosen once, at construction, from the flavor profile style. STYLE_4
 * gets the flexbox version and every other style gets the grid version. The host must be created
 * with a ProfileActivity context, because both the view model lookup and the observer cast to it.
 */
package com.dorvarex.velsanor.profile.widget.basisInfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel

class ProfileBasisInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The first access throws a cast error if the context is not a ProfileActivity.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    private var basisInfoView: IProfileBasisInfoView? = null

    init {

        basisInfoView = FlavorDiffConfigUtil.let {
            when (it.getProfileStyle() == FlavorDiffConfigUtil.ProfileStyle.STYLE_4.value) {
                true -> {
                    val view = ProfileBasisInfoView2(context)
                    addView(view)
                    view
                }
                else -> {
                    val view = ProfileBasisInfoView1(context)
                    addView(view)
                    view
                }
            }
        }

        // The observer is tied to the activity lifecycle, so it receives updates only while the
        // activity is active.
        profileViewModel.userInfoLiveData.observe(context as ProfileActivity) { basisInfoView?.upDataUserInfo(it) }
    }
}
