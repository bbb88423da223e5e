/*
 * Lets the user pick spoken languages from a fixed map and saves them as a comma-separated
 * abbreviation string when the screen is left. onCreate reads the current user from IUserService,
 * then loadLanguages builds a TagsSelectView directly from ProfileEditRepository.languageStillMap,
 * reusing the interest screen's layout. Taps toggle tags within a cap read from app config, and
 * each accepted toggle is reported through IWellato. getSelectedLanguages serves both the cap
 * check and onBackPressed, which writes userLanguage and calls saveUserInfo when the network is up
 * and something changed.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.edit.widget.TagsSelectView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.ProfileEditRepository
import kotlinx.android.synthetic.main.profile_activity_interest_edit.*
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

public class ProfileLanguageEditActivity : BaseActivity() {
    /**
     * Null when no user service or user is found; then no tag starts selected and back saves
     * nothing.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    private val tagViews = arrayListOf<RecyclerView>()
    private val profileEditViewModel by lazy (LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProfileEditViewModel::class.java)
    }
    /**
     * Set on any tap, even one refused by the cap; it gates the save in onBackPressed.
     */
    private var selectionChanged = false

    companion object {
        val entranceExtraKey = "profile_entrance"
        /**
         * Callers may omit both arguments, in which case FROM carries "1" through to
         * onBackPressed.
         */
        fun start(act: Activity,  isEntranceFromRegion: Boolean = true, from: String = "1") {
            act.startActivity(Intent(act, ProfileLanguageEditActivity::class.java).apply {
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
            // Stores the joined abbreviations, such as "en,fr", or an empty string when nothing is
            // selected.
            it.userLanguage = getSelectedLanguages()
            // Falls back to "2" only when the intent has no FROM extra.
            val from = intent?.getStringExtra("FROM") ?: "2"
            profileEditViewModel.saveUserInfo("12", from,
                ProfileEditViewModel.keyUserLanguage)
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
        tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.text_language)
        loadLanguages()
        setupBackButton()
    }

    /**
     * Each map entry becomes one tag, with the key as the shown name and the value as the saved
     * abbreviation. A tag starts selected when the user's stored language string contains that
     * abbreviation as a substring.
     */
    private fun addLanguageTags(languageMap: Map<String, String>) {
        val tagsSelectView = TagsSelectView(this, selectResId = com.dorvarex.velsanor.commonresource.R.drawable.radio_purple_sel)
        // Read once per page build, so a config change takes effect only when the page is built
        // again.
        val selectNum = AppConfigV2.getInt(AppConfigKey.LANGUAGE_SELECT_NUM)
        val mDataList = mutableListOf<TagInfo>()
        languageMap.entries.forEach {
            mDataList.add(TagInfo(it.key, nameAbbreviation = it.value, isSelect =
            userInfo?.userLanguage?.contains(it.value) ?: false))

            tagsSelectView.onSelectListner = (object : TagsSelectView.OnSelectMaxLimitListner {
                override fun onSelect(holder: TagsSelectView.TagsSelectAdapter.ViewHolder) {
                    // Set before the cap check. The count is the number of comma-separated pieces:
                    // with a cap of 3, "en,fr" counts 2, so a third tag is allowed, while
                    // "en,fr,de" counts 3 and only deselection still works.
                    selectionChanged = true
                    // An unset limit (0) falls back to 2 languages
                    if (getSelectedLanguages().split(",").size >= (if (selectNum == 0) 2 else selectNum)
                        && !holder.tagInfo!!.isSelect) {
                        // The tip is formatted with the same effective cap that the check used.
                        ToastUtil.showShortToast(String.format(
                            resources.getString(com.dorvarex.velsanor.framework.R.string.language_skill_num_tip), if (selectNum != 0) selectNum else 2))
                        return
                    }
                    holder.tagInfo!!.isSelect = !holder.tagInfo!!.isSelect
                    holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(
                        if (holder.tagInfo!!.isSelect) com.dorvarex.velsanor.commonresource.R.drawable.radio_purple_sel
                        else com.dorvarex.velsanor.commonresource.R.drawable.radio_def)
                    val status = if (holder.tagInfo!!.isSelect) "1" else "2"
                    // Sent only after an accepted toggle, so refused taps report nothing; the call
                    // is skipped when IWellato is not registered.
                    ServiceLocator.serviceLookup.getService(IWellato::class.java)?.sendEvent(
                        "210014",
                        "0002",
                        holder.tagInfo!!.name,
                        status    //状态：1 选中， 2 未选中
                    )
                }
            })
        }
        tagsSelectView.updateData(mDataList)
        tagViews.add(tagsSelectView)
    }

    /**
     * Joins the abbreviations of every selected tag across all views in order, then drops the
     * trailing comma. For example, en and fr give "en,fr", and no selection gives an empty string.
     */
    private fun getSelectedLanguages(): String {
        val result =  StringBuilder()
        tagViews.forEach {
            (it as TagsSelectView).getSelectData()?.forEach {
                result.append(it.nameAbbreviation).append(",")
            }
        }
        if (result.isNotEmpty()) {
            result.deleteCharAt(result.lastIndex)
        }
        return result.toString()
    }

    private fun showLanguages(languageMap: Map<String, String>) {
        val titles = arrayListOf<String>().apply {
            add("All")
        }
        addLanguageTags(languageMap)
        val adapter = ViewPagerRecyclerViewAdapter(tagViews).apply {
            setTitles(titles)
        }
        vp_interest?.adapter = adapter
        // Retaining as many off-screen pages as there are views keeps every tag page alive.
        vp_interest.offscreenPageLimit = tagViews.size
    }

    /**
     * The map comes straight from the repository, so the page is built during onCreate without
     * waiting for a load.
     */
    private fun loadLanguages() = showLanguages(ProfileEditRepository.languageStillMap)

    /**
     * Routes the back icon through onBackPressed so it follows the same save path as system back.
     */
    private fun setupBackButton() = iv_back.setOnClickListener { onBackPressed() }
}
