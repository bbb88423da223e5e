/*
 * Shows the profile's dynamic-feed fragment for whichever user the activity's ProfileViewModel
 * currently holds. Each user-info emission goes straight to update4lp while the view is attached;
 * otherwise the uid is parked in tempUidAfterAttachedToWindow and replayed by onAttachedToWindow.
 * update4lp creates and adds the fragment from IDynamicService for the first usable uid, and after
 * that only points the existing fragment at a new uid.
 */
package com.dorvarex.velsanor.profile.widget.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.IProfileDynamicImpl
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.util.FragmentsUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import app.auth.AccountManager
import service.AxisService
import app.log2.Log2

class ProfileContainerViewNew1Page2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {
    private val TAG = "ProfileContainerViewNew1Page2"
    /**
     * The view must be created with a ProfileActivity context, because this lookup and the init
     * block both cast to it; the lazy value skips locking.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }
    /**
     * Latest uid that arrived while detached; 0 means nothing is pending, and update4lp ignores 0.
     */
    private var tempUidAfterAttachedToWindow = 0L
    /**
     * Last uid applied, so repeated emissions of the same user are dropped.
     */
    private var curUid = 0L
    private var profileDynamic: IProfileDynamicImpl? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_container_new1_page2, this, true)
        // Observation follows the activity's lifecycle, not this view's, so emissions keep
        // arriving while the view is detached.
        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, Observer(::onUserInfoChanged))
    }

    private fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        if (isAttachedToWindow) {
            update4lp(userInfo.uid)
        } else {
            // applied later in onAttachedToWindow
            tempUidAfterAttachedToWindow = userInfo.uid
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With nothing parked this passes 0, which update4lp returns on at once; the slot is then
        // cleared.
        update4lp(tempUidAfterAttachedToWindow)
        tempUidAfterAttachedToWindow = 0L
    }

    /**
     * Example: the first call with uid 42 adds the fragment and sets curUid to 42, a second 42
     * returns early, and 43 retargets the fragment. The source is PROFILE_ME when uid equals the
     * logged-in user and PROFILE_OTHER otherwise.
     */
    fun update4lp(uid: Long) {
        if (uid == 0L) return
        if (curUid == uid) return
        if (profileDynamic == null) {
            // 初始化添加附属fragment
            val fragmentDynamic =
                (AxisService.serviceLookup.getService(IDynamicService::class.java))?.getProfileDynamic(uid = uid, source = if (uid == AccountManager.getLoggedInUserId()) {
                    DynamicDetailSource.PROFILE_ME.source
            } else {
                    DynamicDetailSource.PROFILE_OTHER.source
                })
            // Stored even when null, so a later, different uid tries creation again.
            profileDynamic = fragmentDynamic
            fragmentDynamic?.let {
                Log2.info(TAG, "addFragment")
                val fm = (context as ProfileActivity).supportFragmentManager
                // The service result must be a Fragment; it goes into fl_fragment with TAG as its
                // tag.
                FragmentsUtil.add(fm, it as Fragment, R.id.fl_fragment, TAG)
            }
        } else {
            // 更新查询的uid
            Log2.info(TAG, "upData Fragment")
            profileDynamic?.upDataQueryUid(uid, queryType = if (uid == AccountManager.getLoggedInUserId()) {
                DynamicDetailSource.PROFILE_ME.source
        } else {
                DynamicDetailSource.PROFILE_OTHER.source
            })
        }
        // Recorded even if no fragment was created, so the same uid is not retried.
        curUid = uid
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
