/*
 * Lets the user pick profile interests on a single tag page and saves the choice when the screen
 * is left. onCreate reads the current user from IUserService and calls getBaseInfo on the view
 * model. Each value of interestsLiveData then drives showInterests, which builds a TagsSelectView
 * seeded with the user's existing interest ids and binds it to the pager. Tag taps set
 * selectionChanged. onBackPressed, reached by both system back and the back icon, copies the
 * selected tags onto userInfo and calls saveUserInfo when the network is up and something changed.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.edit.widget.TagsSelectView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.profile_activity_interest_edit.*
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

public class ProfileInterestEditActivity : BaseActivity() {
    /**
     * Null when IUserService is not found or returns no user; then every tag starts unselected and
     * back saves nothing.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * Pages for the pager. Every interests emission appends one more view here, and
     * getSelectedInterests reads across all of them.
     */
    private val tagViews = arrayListOf<RecyclerView>()
    private val profileEditViewModel by lazy (LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    /**
     * Set on any tag tap, including one refused by the limit; while it is false, onBackPressed
     * skips the save.
     */
    private var selectionChanged = false

    companion object {
        val entranceExtraKey = "profile_entrance"
        /**
         * The FROM extra is read back in onBackPressed and passed on to saveUserInfo.
         */
        fun start(act: Activity, isEntranceFromRegion: Boolean, from: String) {
            act.startActivity(Intent(act, ProfileInterestEditActivity::class.java).apply {
                putExtra(entranceExtraKey, isEntranceFromRegion)
                putExtra("FROM", from)
            })
        }
    }

    override fun onBackPressed() {
        // super is called before the network and change checks, so those checks only decide
        // whether to save.
        super.onBackPressed()
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        if (!selectionChanged) return
        userInfo?.let {
            // The selection is written onto userInfo in place; saveUserInfo is handed no user
            // object, only the source, FROM value and the interests key.
            it.interests = getSelectedInterests().toTypedArray()
            // Falls back to "2" when the activity was started without a FROM extra.
            val from = intent?.getStringExtra("FROM") ?: "2"
            profileEditViewModel.saveUserInfo("12", from,
                ProfileEditViewModel.updateInterests)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_interest_edit)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightStatusBar(this)

        ServiceLocator.serviceLookup.getService(IUserService::class.java)?.run {
            userInfo = getCurrentUserInfo()
        }
        profileEditViewModel.getBaseInfo()
        tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.profile_interest)
        observeInterests()
        setupBackButton()
    }

    /**
     * Flattens every group into one TagInfo list and marks a tag selected when the user already
     * holds an interest with the same id. For example, groups {1,2} and {3} with user interests
     * {3} give tags 1, 2 and 3, with only 3 selected.
     */
    private fun addInterestTags(list: List<VelsanorUser.InterestBase>) {
        val tagsSelectView = TagsSelectView(this)
        val mDataList = mutableListOf<TagInfo>()
        list.forEach { it ->
            val interests = it.interests
            interests.forEach {
                mDataList.add(TagInfo(it.interestDesc, it.interestId,
                    userInfo?.interests?.any { item -> item.interestId == it.interestId } ?: false))
            }

            // The same listener is assigned once per group, so the view ends with a single
            // listener whatever the group count.
            tagsSelectView.onSelectListner = (object : TagsSelectView.OnSelectMaxLimitListner {
                override fun onSelect(holder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                    selectionChanged = true
                    // Caps selections at 15. With 15 already chosen, tapping an unselected tag
                    // only shows a toast, while tapping a selected one still clears it, dropping
                    // the count to 14.
                    if (getSelectedInterests().size >= 15 && !holder.tagInfo!!.isSelect) {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_interest_more)
                        return
                    }
                    holder.tagInfo!!.isSelect = !holder.tagInfo!!.isSelect
                    // The icon is set by hand to match the new flag.
                    holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(
                        if (holder.tagInfo!!.isSelect) com.dorvarex.velsanor.commonresource.R.drawable.radio_sel
                        else com.dorvarex.velsanor.commonresource.R.drawable.radio_def)
                }
            })
        }
        tagsSelectView.updateData(mDataList)
        tagViews.add(tagsSelectView)
    }

    /**
     * Rebuilds Interest objects from the selected TagInfo, mapping number to interestId and name
     * to interestDesc. A view whose getSelectData returns null adds nothing. Both the limit check
     * and the save use this.
     */
    public fun getSelectedInterests(): List<VelsanorUser.Interest> {
        val result = arrayListOf<VelsanorUser.Interest>()
        tagViews.forEach {
            (it as TagsSelectView).getSelectData()?.forEach {
                val interest = VelsanorUser.Interest().apply {
                    this.interestId = it.number
                    this.interestDesc = it.name
                }
                result.add(interest)
            }
        }
        return result
    }

    private fun showInterests(list: List<VelsanorUser.InterestBase>) {
        // A single "All" tab heads the one tag page.
        val titles = arrayListOf<String>().apply {
            add("All")
        }

        addInterestTags(list)

        val adapter = ViewPagerRecyclerViewAdapter(tagViews).apply {
            setTitles(titles)
        }
        vp_interest?.adapter = adapter
        // Retaining as many off-screen pages as there are views keeps the pager from destroying
        // any tag page and its selection state.
        vp_interest.offscreenPageLimit = tagViews.size
    }

    private fun observeInterests() {
        profileEditViewModel.interestsLiveData.observe(this, Observer {
            it?.let { showInterests(it) }
        })
    }

    /**
     * Routes the back icon through onBackPressed so it follows the same save path as system back.
     */
    private fun setupBackButton() = iv_back.setOnClickListener { onBackPressed() }
}
