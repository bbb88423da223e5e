/*
 * Hosts one tag-info child view and feeds it the user info that the profile screen's view model
 * publishes. On construction it adds a ProfileTagInfoView1 as its child. It then observes
 * userInfoLiveData with the hosting ProfileActivity as lifecycle owner and hands each emitted
 * value to the child through IProfileTagInfoView. The context must be a ProfileActivity, or the
 * casts throw.
 */
package com.dorvarex.velsanor.profile.widget.taginfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel

import kotlin.LazyThreadSafetyMode

class ProfileTagInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
)  : FrameLayout(context, attrs) {
    private var profileTagInfoView: IProfileTagInfoView? = null

    /**
     * Created on first access in init and scoped to the activity, so it is the same
     * ProfileViewModel instance the activity itself uses.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    init {
        profileTagInfoView = ProfileTagInfoView1(context)
        addView(profileTagInfoView as ProfileTagInfoView1)

        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, Observer {
           dispatchUserInfo(it)
        })
    }

    private fun dispatchUserInfo(it: VelsanorUser.UserInfo) {
        profileTagInfoView?.upDataUserInfo(it)
    }
}
