/*
 * Hosts a ProfileDynamicView1 preview on a white background and drives it from the
 * ProfileViewModel of the hosting ProfileActivity. The init block adds the child and wires its
 * click to open the dynamic list activity and send a tracking event. It then observes the user
 * info and image list LiveData. User changes refresh the title. Image list changes hide the
 * preview when the list is empty, and otherwise fill it and show it. The view must be created with
 * a ProfileActivity context, because the casts fail for any other context.
 */
package com.dorvarex.velsanor.profile.widget.dynamic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import service.AxisService

class ProfileDynamicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Resolved on first use. It is scoped to the activity, so it is the same instance that
     * ProfileDynamicListView obtains. The cast throws ClassCastException for a context that is not
     * a ProfileActivity.
     */
    val profileViewModel : ProfileViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }
    private var dynamicView : IProfileDynamicView ?=null

    init {
        setBackgroundColor(Color.WHITE)
       dynamicView = ProfileDynamicView1(context)
        val profileDynamicView1 = dynamicView as ProfileDynamicView1
        addView(profileDynamicView1)
        dynamicView?.setProfileDynamicListen(object : IProfileDynamicViewListen{
            override fun clickDynamic() {
                // open the dynamic list and report the click
                AxisService.getService(IDynamicService::class.java)?.toDynamicListActivity(context, profileViewModel.targetUid, "")
                AxisService.getService(IWellato::class.java)?.sendEvent("20203", "0004", "12", profileViewModel.targetUid.toString())
            }

        })
        // Both observers follow the activity's lifecycle. They get the latest value once the
        // activity is started and are removed when it is destroyed.
        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, Observer { userInfo ->
            onUserInfoChanged(userInfo)
        })
        profileViewModel.dynamicImagesLiveData.observe(context as ProfileActivity, Observer { dynamicList ->
            onDynamicListChanged(dynamicList)
        })
    }

    private fun onDynamicListChanged(dynamicList: List<String>) {
        // An empty list sets the preview to GONE so that no blank section takes space. A later
        // non-empty list shows it again.
        if(dynamicList.isEmpty()){
            (dynamicView as? View)?.let {
                it.setGone()
            }
        }else{
            this.dynamicView?.upDataDynamicList(dynamicList)
            (dynamicView as? View)?.let {
                it.setVisible()
            }
        }
    }

    private fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        this.dynamicView?.upUserData(userInfo)
    }
}
