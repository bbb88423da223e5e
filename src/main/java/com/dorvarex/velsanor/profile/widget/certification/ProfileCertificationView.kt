/*
 * Hosts a ProfileCertificationView1 child and feeds it verification flags taken from the
 * ProfileViewModel of the enclosing ProfileActivity. Both LiveData observers are registered in
 * init against the activity's lifecycle, so updates arrive while that activity is active. The
 * context must be a ProfileActivity, or the casts throw ClassCastException during construction.
 */
package com.dorvarex.velsanor.profile.widget.certification

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel

class ProfileCertificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The ViewModel is scoped to the activity, so this view shares it with anything else that asks
     * the activity's provider for ProfileViewModel.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    private var certificationView: IProfileCertificationView? = null

    init {
        ProfileCertificationView1(context).also {
            certificationView = it
            addView(it)
        }

        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, Observer {
            handleRealPersonInfo(it)
        })

        profileViewModel.realNameVerifiedLiveData.observe(context as ProfileActivity, Observer {
            handleRealNameState(it)
        })

    }


    private fun handleRealNameState(isVerified: Boolean) {
        certificationView?.upDataRealNameState(isVerified)
    }

    private fun handleRealPersonInfo(info: VelsanorUser.UserInfo) {
        // Only an identificationStatus of exactly 1 is passed on as verified; every other value
        // yields the gray badge.
        certificationView?.upDataRealPerson(info.identificationStatus == 1)
    }

}
