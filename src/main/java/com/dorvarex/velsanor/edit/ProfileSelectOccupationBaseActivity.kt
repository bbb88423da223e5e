/*
 * Lists occupation groups and saves one for the current user when a row is tapped. onCreate binds
 * an OccupationBaseAdapter and asks the view model for base info. When occupationsLiveData
 * delivers the groups, it hands them to the adapter and stores in selectedIndex the group holding
 * the user's current occupationId, which the rows use for highlighting. A tap calls saveOccupation
 * with that group, which writes the group's first occupation into the cached user info and sends
 * it with saveUserInfo, restoring the old value on failure and finishing the page on success.
 * onActivityResult also finishes the page when a request-code-1 result reports a chosen
 * occupation.
 */
package com.dorvarex.velsanor.edit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlin.LazyThreadSafetyMode
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import tv.athena.util.infix.onClick

/**
 * 选择用户大行业
 */
class ProfileSelectOccupationBaseActivity : BaseActivity() {
    private val profileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    /**
     * Read once in onCreate from IUserService; used only to find the user's current occupation id.
     */
    var userInfo: VelsanorUser.UserInfo? = null
    /**
     * Index of the group containing the user's occupation, or -1 when none matches;
     * OccupationBaseViewHolder compares each position with it.
     */
    var selectedIndex = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Other request codes or non-OK results go to super; a code 1 OK result without the flag
        // set leaves the page open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            /* 选到小行业，退出此页 */
            if (data?.getBooleanExtra("HAS_SELECT_OCCUPATION", false) == true) {
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_select_occupation)

        val adapter = OccupationBaseAdapter()
        findViewById<RecyclerView>(R.id.rv_list_occupation_base).adapter = adapter

        // Triggers the load observed below through occupationsLiveData.
        profileEditViewModel.getBaseInfo()

        val userService = ServiceLocator.AxisService.serviceLookup.getService(IUserService::class.java)
        // Read before any list arrives so the observer can match occupationId against it.
        userInfo = userService?.getCurrentUserInfo()
        /* select code */
        profileEditViewModel.occupationsLiveData?.observe(this, Observer {
            it?.also { occupationList ->
                adapter.setData(occupationList)
                // Scans every occupation of every group; if several groups contain the id, the
                // last one wins. E.g. the id found only in group 2 gives selectedIndex 2. With no
                // match the index keeps its earlier value, which is -1 at first.
                for ((index, occupationBase0) in occupationList.withIndex()) {
                    val occupationBase = occupationBase0 as VelsanorUser.OccupationBase
                    for (item in occupationBase.occupation) {
                        val codeStr = item.occupationId
                        if (codeStr == userInfo?.occupation?.occupationId) {
                            selectedIndex = index
                        }
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
    }

    private fun saveOccupation(occupationBase: VelsanorUser.OccupationBase?) {
        // Offline, the cached user info is left untouched and the page stays open.
        if (!NetworkUtils.isNetworkConnected(AppContext.context)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }

        // Groups with a null or empty occupation list are ignored, so tapping them does nothing.
        occupationBase?.takeIf { !it.occupation.isNullOrEmpty() }?.also {
            // Only the group's first occupation is stored, whatever else the group holds.
            val occupation = it.occupation[0]
            val userService = ServiceLocator.AxisService.serviceLookup.getService(IUserService::class.java)
            // The cached current user info is changed before the request is sent, and the previous
            // occupation is put back if the save fails.
            val previousOccupation = userService?.getCurrentUserInfo()?.occupation
            userService?.getCurrentUserInfo()?.apply {
                this.occupation = occupation
            }
            val userInfo = userService?.getCurrentUserInfo()?.occupation
            userInfo?.occupationId = occupation.occupationId

            // FROM falls back to "2" when the launcher gave none.
            val from = this.intent?.getStringExtra("FROM") ?: "2"
            // Sends update code "4" with the keyOccupation key; the callback decides between
            // restoring the old value and finishing.
            profileEditViewModel.saveUserInfo("4", from, ProfileEditViewModel.keyOccupation, object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataNotAvailable(code: Int, desc: String) {
                    // Puts back the reference kept before the change, which is null if the user
                    // had no occupation before.
                    userService?.getCurrentUserInfo()?.occupation = previousOccupation
                    // The toast is skipped if the activity is already closing when the failure
                    // arrives.
                    if (!isDestroyed && !isFinishing) {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_save_failed)
                    }
                }

                // The page closes only after a successful save. On failure it stays open and shows
                // a message.
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    finish()
                }
            })
        }

    }

    inner class OccupationBaseAdapter : BaseRecycleAdapter<VelsanorUser.OccupationBase>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(this@ProfileSelectOccupationBaseActivity).inflate(R.layout.profile_item_occupation_base, parent, false)
            return OccupationBaseViewHolder(view)
        }

        internal inner class OccupationBaseViewHolder(rootView: View) : BaseViewHolder(rootView) {
            val occupationName = rootView.findViewById<TypeCompatTextView>(R.id.tv_occupation_name)

            override fun bind(position: Int) {
                val occupationBase = items[position]
                occupationName.text = occupationBase.typeDesc
                // The row at selectedIndex gets a fixed highlight colour; every other row gets the
                // press drawable.
                if (position == selectedIndex) {
                    itemView.setBackgroundColor(ContextCompat.getColor(AppContext.context, com.dorvarex.velsanor.commonresource.R.color.bg_91_f5f3f2))
                } else {
                    itemView.setBackgroundResource(R.drawable.profile_item_bg_occupation_press)
                }

                // The listener is set again on every bind, so it saves the group bound at this
                // position.
                itemView.onClick {
                    saveOccupation(occupationBase)
                }
            }
        }
    }
}
