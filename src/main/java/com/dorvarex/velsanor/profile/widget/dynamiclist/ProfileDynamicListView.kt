/*
 * Embeds a dynamic list fragment, obtained from IDynamicService, into the profile screen. It keeps
 * that fragment pointed at the user held in the shared ProfileViewModel. Each user info update
 * sets the title text. It either loads the list right away or, while the view is detached, stores
 * the uid until onAttachedToWindow. loadDynamicForUid adds the fragment for the first nonzero uid
 * and afterwards only asks it to query again. It picks the own-profile or other-profile source by
 * comparing the uid with the logged-in user. The "all dynamic" text opens the full list activity
 * for the uid loaded last.
 */
package com.dorvarex.velsanor.profile.widget.dynamiclist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.IProfileDynamicImpl
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.FragmentsUtil
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import app.auth.AccountManager
import app.log2.Log2
import service.AxisService

/**
 * 个人资料页面-动态列表
 */
class ProfileDynamicListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val TAG = "ProfileDynamicListView"
    /**
     * Uid waiting for attachment. A value of 0 means nothing is pending.
     */
    private var tempUidAfterAttachedToWindow = 0L
    private val profileViewModel : ProfileViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }
    /**
     * Last uid handed to the fragment. It starts at 0, so the first nonzero uid is loaded.
     */
    internal var curUid = 0L
    private var profileDynamic: IProfileDynamicImpl?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_dynamic_list, this, true) 
        profileViewModel.userInfoLiveData.observe(getContext() as ProfileActivity, Observer {userInfo ->
            onProfileUserChanged(userInfo)
        })
        val findViewById = findViewById<TypeCompatTextView>(R.id.tv_all_dynamic)
        findViewById.setOnClick {
            // Reads curUid at click time, so before any load this passes 0.
            AxisService.getService(IDynamicService::class.java)?.toDynamicListActivity(context, curUid, "")
        }


    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Consumes the pending uid. If none was stored, the value is 0 and the call returns at
        // once.
        loadDynamicForUid(tempUidAfterAttachedToWindow)
        tempUidAfterAttachedToWindow = 0L
    }

    fun loadDynamicForUid(uid: Long){
        // Skips 0 and a repeat of the current uid, so repeated LiveData deliveries for the same
        // user do not reload.
        if(uid == 0L) return
        if(curUid == uid) return
        // The fragment is created and added once. Later uids reuse it through upDataQueryUid
        // instead of adding another fragment.
        if(profileDynamic == null){
            profileDynamic = AxisService.getService(IDynamicService::class.java)
                ?.getProfileDynamic(uid, if (uid == AccountManager.getLoggedInUserId()) {
                    DynamicDetailSource.PROFILE_ME_LIMIT.source}
                else {
                    DynamicDetailSource.PROFILE_OTHER_LIMIT.source})
            profileDynamic?.let {
                Log2.info(TAG, "addFragment")
                // The fragment goes into fl_dynamic_container from this view's inflated layout,
                // through the activity's fragment manager.
                FragmentsUtil.add((context as ProfileActivity).supportFragmentManager, it as Fragment, R.id.fl_dynamic_container, "ProfileContainerViewNew1Page2")
            }
        }else{
            Log2.info(TAG, "upData Fragment")
            profileDynamic?.upDataQueryUid(uid, if (uid == AccountManager.getLoggedInUserId()) {
                DynamicDetailSource.PROFILE_ME_LIMIT.source}
            else {
                DynamicDetailSource.PROFILE_OTHER_LIMIT.source})
        }
        curUid = uid
    }

    private fun onProfileUserChanged(userInfo: VelsanorUser.UserInfo) {
        // Loading waits until this view is attached, because the fragment is placed into a
        // container inside it. For example, uid 42 arriving before attach is stored here and
        // loaded in onAttachedToWindow.
        if(isAttachedToWindow){
            loadDynamicForUid(userInfo.uid)
        }else{
            tempUidAfterAttachedToWindow = userInfo.uid
        }
        findViewById<TypeCompatTextView>(R.id.tv_dynamic_title).let {
            val txt = when {
                userInfo.uid == AccountManager.getLoggedInUserId() -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_my_dynamic)
                userInfo.gender == 0 -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_her_dynamic)
                else -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_his_dynamic)
            }
            it.setText(txt)
        }
    }
}
