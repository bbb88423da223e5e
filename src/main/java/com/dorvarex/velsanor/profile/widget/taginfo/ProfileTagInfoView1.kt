/*
 * Shows a user's personality and interest tags as a wrapping row of pills in a FlexboxLayout,
 * under a title and, on the user's own profile, an edit option. upDataUserInfo is the only entry
 * point. It sets the title from ownership and gender, then collects personality tags followed by
 * interest tags into one list. It then sets up the option, renders the list and hides the whole
 * view if the list is empty. Each tag's background comes from getFlavorBgSrc, which under profile
 * style 3 cycles through four drawables with a counter kept across updates, and otherwise returns
 * one default drawable.
 */
package com.dorvarex.velsanor.profile.widget.taginfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.ProfilePersonalitiesEditActivity
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.google.android.flexbox.FlexboxLayout

/**
 * @Description: 个性化标签显示View 方案1 流式布局
 */
class ProfileTagInfoView1 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), IProfileTagInfoView {

    /**
     * Not reset between updates. For example, 3 personalities and 2 interests take indices
     * 0,1,2,3,0, and the next update starts at index 1.
     */
    private var colorBgIndex = 0
    private fun getFlavorBgSrc(): Int {
        return when(FlavorDiffConfigUtil.getProfileStyle() == FlavorDiffConfigUtil.ProfileStyle.STYLE_3.value) {
            true -> {
                // Wraps before reading, so the index used is always within colorBg.
                if (colorBgIndex >= colorBg.size) {
                    colorBgIndex = 0
                }
                val bgSrc = colorBg[colorBgIndex]
                colorBgIndex++
                bgSrc
            }
            // Other styles share a single default drawable and leave the counter unchanged.
            false -> defaultBg[0]
        }
    }

    /**
     * Runs before defaultBg and colorBg are initialized below, so nothing here may call
     * getFlavorBgSrc.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.presonal_layout_profile_tag_1, this)
        setGone(findViewById<LinearLayout>(R.id.ll_tip))
    }

    private val defaultBg = arrayListOf(R.drawable.personal_bg_profile_tag_item_default)
    private val colorBg = arrayListOf(
            R.drawable.personal_bg_profile_tag_item_1,
            R.drawable.personal_bg_profile_tag_item_2,
            R.drawable.personal_bg_profile_tag_item_3,
            R.drawable.personal_bg_profile_tag_item_4
    )

    override fun upDataUserInfo(userInfo: VelsanorUser.UserInfo) {
        // The own profile gets the "my" title. For others, gender 0 gets the "her" title and any
        // other value gets the "his" title.
        findViewById<TypeCompatTextView>(R.id.tv_tag_name).text = when (userInfo.uid == AccountManager.getLoggedInUserId()) {
            true -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_my_tag_info)
            false -> when (userInfo.gender) {
                0 -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_her_tag_info)
                else -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_his_tag_info)
            }
        }

        // Personalities go first, so they also take the first backgrounds in the rotation.
        val tags = mutableListOf<TagInfo>()
        addPersonalityTags(tags, userInfo.personalities)
        addInterestTags(tags, userInfo.interests, userInfo.uid)

        when (AccountManager.getLoggedInUserId() == userInfo.uid) {
            true -> {
                findViewById<TypeCompatTextView>(R.id.tv_option).text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_edit)
                setVisible(findViewById<TypeCompatTextView>(R.id.tv_option))
                // The click goes through the network-check wrapper and opens the personalities
                // editor from the hosting activity.
                findViewById<TypeCompatTextView>(R.id.tv_option)?.setOnClickWithNetworkCheck {
                    ProfilePersonalitiesEditActivity.start(context as ProfileActivity, true, "2")
                }
            }
            else -> {
                // Clears and hides the option, so a view that earlier showed someone's own profile
                // does not keep the edit button.
                findViewById<TypeCompatTextView>(R.id.tv_option).text = ""
                setGone(findViewById<TypeCompatTextView>(R.id.tv_option))
            }
        }

        renderTags(tags)

        // With no tags the whole view is hidden, including the edit option on the user's own
        // profile.
        when {
            tags.isNotEmpty() -> setVisible(this)
            else -> setGone(this)
        }
    }

    /**
     * Rebuilds the FlexboxLayout from scratch on each call. It adds one single-line TextView per
     * tag with 12dp horizontal and 6dp vertical padding, and margins of 0, 8dp, 8dp and 0.
     */
    fun renderTags(tags: List<TagInfo>) {
        if (findViewById<FlexboxLayout>(R.id.flexboxLayout).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.flexboxLayout).removeAllViews()
        }

        for ((_, element) in tags.withIndex()) {
            val tv = TextView(context)
            tv.setLines(1)
            // The select colour and background are used only when the tag's isSelect flag is set.
            tv.setTextColor(if (element.isSelect) element.selectTextColor else element.textColor)
            tv.setBackground(if (element.isSelect) element.selectBackground else element.background)
            tv.textSize = if (element.isSelect) 11f else 11f
            tv.typeface = TypefaceUtil.loadTypeface(2, tv.typeface)
            tv.setPaddingRelative(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(6))
            tv.text = element.name
            findViewById<FlexboxLayout>(R.id.flexboxLayout).addView(tv)
            RecyclerUtils.setMargins(tv, 0, ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), 0)

            tv.setOnClickListener(null)
        }
    }

    /**
     * A null array leaves the list unchanged. Each interest is appended with its interestDesc as
     * the name, the next background and a fixed text colour.
     */
    fun addInterestTags(tagInfoList: MutableList<TagInfo>, interests: Array<VelsanorUser.Interest>?, uid: Long) {
        interests ?: return

        interests.forEach {
            val interest = it.interestDesc
            val bgSrc = getFlavorBgSrc()
            val interestTagInfo = TagInfo(interest, -1, false, null, 6f,
                    AppContextHolder.getDrawable(bgSrc),
                    AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_19_333333))
            tagInfoList.add(interestTagInfo)
        }
    }

    /**
     * Works the same way as addInterestTags, using personalityDesc as the name.
     */
    fun addPersonalityTags(tagInfoList: MutableList<TagInfo>, personalities: Array<VelsanorUser.Personality>?) {
        personalities ?: return

        for (personality in personalities) {
            val bgSrc = getFlavorBgSrc()
            val tagInfo = TagInfo(personality.personalityDesc, -1, false, null, 6f,
                    AppContextHolder.getDrawable(bgSrc),
                    AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_19_333333))
            tagInfoList.add(tagInfo)
        }
    }
}
