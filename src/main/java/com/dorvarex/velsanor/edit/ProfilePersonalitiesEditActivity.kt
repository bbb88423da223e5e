/*
 * Shows the personality tags as one selectable page and saves the user's choice when leaving.
 * onCreate reads the current user from IUserService and asks the view model for base info. When
 * personalitiesLiveData delivers a list, addTagsView builds a TagsSelectView that marks the user's
 * existing personalities, and setupViewPager puts it in the ViewPager. Taps toggle tags, set
 * hasChanged and are capped at 10 selections. onBackPressed then copies getSelectedPersonalities()
 * into userInfo and calls saveUserInfo, but only when the network is up and a tag was touched.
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
import androidx.viewpager.widget.ViewPager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.edit.widget.TagsSelectView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlin.LazyThreadSafetyMode
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

/**
 * 用户某条信息单独编辑界面
 */
class ProfilePersonalitiesEditActivity : BaseActivity() {

    /**
     * Set by any tap on a tag, including one refused by the 10-item cap, so onBackPressed saves
     * whenever the user tapped at least one tag.
     */
    var hasChanged = false
    private val profileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    /**
     * Pages of the ViewPager; getSelectedPersonalities reads the selections back from these views,
     * so a tag counts only if its view was added here.
     */
    private val tagViews = arrayListOf<RecyclerView>()

    /**
     * super.onBackPressed() runs before the network check and the save, so a missing network only
     * skips the save and shows a toast.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!NetworkUtils.isNetworkConnected(AppContext.context)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        if (hasChanged) {
            // The chosen list replaces personalities on the object taken from IUserService before
            // the request is made; FROM falls back to "2" when the launcher gave none.
            userInfo?.also { userInfo ->
                userInfo.personalities = getSelectedPersonalities().toTypedArray()
                val profile_from = this.intent?.getStringExtra("FROM") ?: "2"

                // Passes "12" and the updatePersonalities key to the view model, with no callback
                // for the result.
                profileEditViewModel.saveUserInfo("12", profile_from, ProfileEditViewModel.updatePersonalities)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_interest_edit)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightStatusBar(this)
        val userService = ServiceLocator.AxisService.serviceLookup.getService(IUserService::class.java)
        // Read before observeViewModel so addTagsView can mark the user's current personalities;
        // stays null when the service lookup returns null.
        userInfo = userService?.getCurrentUserInfo()

        // Starts the load whose result arrives through personalitiesLiveData below.
        profileEditViewModel.getBaseInfo()

        findViewById<TypeCompatTextView>(R.id.tv_title).setText(getString(com.dorvarex.velsanor.framework.R.string.profile_personalities))
        observeViewModel()
        initBackClick()
    }

    private fun observeViewModel() {
        profileEditViewModel.personalitiesLiveData.observe(this, Observer { baseInfo ->
            if (baseInfo != null) {
                // Null emissions are ignored, so no page is built until a list arrives.
                setupViewPager(baseInfo)
            }
        })
    }

    private fun setupViewPager(values: List<VelsanorUser.Personality>) {
        val titles = mutableListOf<String>()
        // Only one title, matching the single tag page that addTagsView adds.
        titles.add("All")

        addTagsView(values)

        val adapter = ViewPagerRecyclerViewAdapter(tagViews)
        adapter.setTitles(titles)

        findViewById<ViewPager>(R.id.vp_interest)?.adapter = adapter
        // Set to the page count so no page is dropped while off-screen.
        findViewById<ViewPager>(R.id.vp_interest).offscreenPageLimit = tagViews.size
    }


    /**
     * Current user from IUserService, read when marking tags and given the new list in
     * onBackPressed.
     */
    var userInfo: VelsanorUser.UserInfo? = null
    /**
     * 为人格标签生成可选项，并标记用户已选中的项
     *
     * @param interests List<Personality>
     */
    private fun addTagsView(interests: List<VelsanorUser.Personality>) {
        val tag = TagsSelectView(this)
        val tagInfos = arrayListOf<TagInfo>()
        // For each offered personality, scans the user's saved list by personalityId; e.g. offered
        // ids 3 and 7 with saved [7] give tags unselected and selected. A null userInfo or list
        // leaves every tag unselected.
        for (interest in interests) {
            var hasSelected = false
            userInfo?.personalities?.also {
                for (interest2 in it) {
                    if (interest.personalityId == interest2.personalityId) {
                        hasSelected = true
                        break
                    }
                }
            }
            tagInfos.add(TagInfo(interest.personalityDesc, interest.personalityId, hasSelected))
        }
        tag.onSelectListner = (object : TagsSelectView.OnSelectMaxLimitListner {
            override fun onSelect(holder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                hasChanged = true
                // With 10 already selected, tapping an unselected tag is refused with a toast,
                // while tapping a selected one still deselects it, so the count cannot pass 10.
                if (getSelectedPersonalities().size >= 10 && !holder.tagInfo!!.isSelect) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_personalities_more)
                    return
                }
                // Flips the flag on the holder's TagInfo in place; the icon below is then updated
                // directly on the row's view.
                holder.tagInfo!!.isSelect = !holder.tagInfo!!.isSelect
                //UI刷新
                holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(if (holder.tagInfo!!.isSelect) com.dorvarex.velsanor.commonresource.R.drawable.radio_sel else com.dorvarex.velsanor.commonresource.R.drawable.radio_def)
            }
        })
        // Data is set before the view joins tagViews, so setupViewPager sees a filled page.
        tag.updateData(tagInfos)
        tagViews.add(tag)
    }

    fun getSelectedPersonalities(): List<VelsanorUser.Personality> {
        val personalities = arrayListOf<VelsanorUser.Personality>()
        for (tagsSelectView in tagViews) {
            // Views whose selection data is null are skipped; each selected TagInfo becomes a new
            // Personality with number as id and name as description, in view order.
            for (tagInfo : TagInfo in (tagsSelectView as TagsSelectView).getSelectData() ?: continue) {
                val hobbyInfo = VelsanorUser.Personality().apply {
                    this.personalityId = tagInfo.number
                    this.personalityDesc = tagInfo.name
                }
                personalities.add(hobbyInfo)
            }
        }
        return personalities
    }

    private fun initBackClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        const val entrance = "profile_entrance"

        fun getEntranceKey(): String {
            return entrance
        }

        /**
         * Puts isOpenSpecify under the profile_entrance key and the source string under FROM,
         * which onBackPressed passes to saveUserInfo.
         */
        fun start(act: Activity, isOpenSpecify: Boolean, from: String) {
            Intent(act, ProfilePersonalitiesEditActivity::class.java).run {
                this.putExtra(getEntranceKey(), isOpenSpecify)
                this.putExtra("FROM", from)
                act.startActivity(this)
            }
        }
    }
}
