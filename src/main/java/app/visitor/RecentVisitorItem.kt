/*
 * Binds one recent-visitor row in a paged list from a UserVisitorItem. bindItem2 fills the time,
 * avatar, name, gender and age badge, location, user tags, description and online tag from the
 * visitor's userInfo. buildDescription composes the description text through getMaritalStatusText
 * and mapReligion, and showOnlineTag toggles the online animation view. The class keeps no state
 * of its own, so each bind rewrites the views from the data alone.
 */
package app.visitor

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.opensource.svgaplayer.SVGAImageView
import service.ServiceLocator
import tv.athena.util.AppContext
import user.visitor.items.UserVisitorItem
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.framework.R as FrameworkR

/**
 * <p> 最近浏览访客item
 */
class RecentVisitorItem : SimpleItemHolder<UserVisitorItem>() {

    /**
     * Returns a fixed type of 0, so every row from this holder shares one view type.
     */
    override fun itemType(): Int = 0

    override fun layoutId(): Int = R.layout.personal_item_recent_visitor
    override fun bindItem2(item: ItemHelper, data: UserVisitorItem, payloads: List<Any>?) {
        // When the item has no visitor, the method returns before touching any view.
        val visitor = data.visitor ?: return
        item.setText(R.id.tv_time, TimeUtils.formatRelativeTime(visitor.visitTime))
        val userIcon = item.getView<ImageView>(R.id.user_icon)
        GlideUtilsKt.loadHead(userIcon, visitor.userInfo.avatarUrl, dpToPx(68))
        // A non-empty remark name wins over the nickname.
        item.setText(R.id.user_name, visitor.userInfo.remarkName.ifEmpty { visitor.userInfo.nickName })
        val userName = item.getView<TextView>(R.id.user_name)
        // Holds a resolved colour value rather than a resource id; the highlight colour is used
        // whenever vipLevelInfo is present at all.
        val colorRes = if (visitor.userInfo.vipLevelInfo != null) {
            ContextCompat.getColor(AppContext.getContext(), CommonR.color.text_76_ff3434)
        } else {
            ContextCompat.getColor(AppContext.getContext(), CommonR.color.text_0_1d1d1d)
        }
        userName.setTextColor(colorRes)
        val tvGenderAge = item.getView<TextView>(R.id.user_gender_age_tv)

        // The badge text is the whole number of years since the birthday.
        tvGenderAge.text = DateAndUrlUtils.yearsSince(visitor.userInfo.birthday).toString()
        // 性别
        when (visitor.userInfo.gender) {
            // Gender 0 gets the female style and 1 the male style; any other value leaves the
            // badge background and icon as they were.
            0 -> {
                tvGenderAge.setBackgroundResource(CommonR.drawable.bg_sex_female)
                tvGenderAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        CommonR.drawable.ico_female, 0, 0, 0)
            }
            1 -> {
                tvGenderAge.setBackgroundResource(CommonR.drawable.bg_sex_male)
                tvGenderAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        CommonR.drawable.ico_male, 0, 0, 0)
            }
            else -> {
            }
        }
        // Falls back to the no-location string when province is null or empty.
        if (!TextUtils.isEmpty(visitor.userInfo.province)) {
            item.setText(R.id.user_location, visitor.userInfo.province)
        } else {
            item.setText(R.id.user_location, FrameworkR.string.home_city_nogps)
        }
        // The flag is true only when the visitor's uid equals the logged-in user's id; VIP,
        // identify and recommend tags are always hidden here.
        item.getView<UserTagsView>(R.id.recent_visitor_profile_user_tags).updateData(
                   UserTagsView.TagUIModel.fromUserInfo(visitor.userInfo),
                   visitor.userInfo != null && visitor.userInfo.uid == AccountManager.getLoggedInUserId(),
                   hideTypeList = listOf(UserTagsView.TagType.TYPE_VIP,
                           UserTagsView.TagType.TYPE_IDENTIFY,
                           UserTagsView.TagType.TYPE_RECOMMEND))
        item.setText(R.id.user_desc, buildDescription(visitor.userInfo))
        showOnlineTag(item, visitor)

        // Only the avatar is registered for child clicks, so the adapter's listener receives taps
        // on R.id.user_icon.
        item.addOnClickListener(R.id.user_icon)
    }

    /**
     * 描述信息
     */
    fun buildDescription(it: VelsanorUser.UserInfo?): String {
        val buffer = StringBuffer()
        // A null user skips the whole block, which yields an empty string.
        it?.apply {

            // The occupation part is allowed only when isTrue holds for the service's answer to
            // item type 16.
            val isJobForbidden = ServiceLocator.getService(IPersonalService::class.java)?.isAboutMeProfileItemTypeSupport(16).isTrue().not()
            // about me显示
            if (!TextUtils.isEmpty(aboutMe)) {
                buffer.append(aboutMe)
            } else {
                // 婚姻显示 interest显示 religion显示
                var hasBioDetail = false
                // Any non-zero status sets the flag, even one that getMaritalStatusText maps to
                // "".
                if (maritalStatus != 0) {
                    buffer.append(getMaritalStatusText(maritalStatus))
                    hasBioDetail = true
                }
                if (interests != null && interests.isNotEmpty()) {
                    if (hasBioDetail) {
                        buffer.append("、")
                    }
                    buffer.append(AppContextHolder.getString(FrameworkR.string.home_bio_interest_like))
                    val and = AppContextHolder.getString(FrameworkR.string.home_bio_interest_and)
                    // Caps the list at two interests; a single interest gets no connector.
                    val len = interests.size.coerceAtMost(2) // 最多两个
                    for (i in 0 until len) {
                        buffer.append(interests[i].interestDesc)
                        if (i < len - 1) {
                            buffer.append(and)
                        }
                    }
                    hasBioDetail = true
                }
                if (!TextUtils.isEmpty(religion)) {
                    if (hasBioDetail) {
                        buffer.append("、")
                    }
                    buffer.append(mapReligion(religion))
                    hasBioDetail = true
                }
                // Occupation is the last part, so the flag is not set afterwards.
                if (occupation != null && !isJobForbidden) {
                    if (hasBioDetail) {
                        buffer.append("、")
                    }
                    buffer.append(occupation.occupationDesc)
                }
            }
        }
        return buffer.toString()
    }

    fun getMaritalStatusText(maritalStatus: Int): String {
        // Only 1, 2 and 3 have text; every other value gives "".
        return when (maritalStatus) {
            1 -> AppContextHolder.getString(FrameworkR.string.profile_marital_single)
            2 -> AppContextHolder.getString(FrameworkR.string.profile_marital_divorced)
            3 -> AppContextHolder.getString(FrameworkR.string.profile_marital_widowed)
            else -> ""
        }
    }

    // 将宗教字段映射为显示文案
    fun mapReligion(original: String): String {
        // Keys outside the listed ones map to "", although the caller has already appended a
        // separator.
        return when (original) {
            "profile_religion_buddhism" -> AppContextHolder.getString(FrameworkR.string.profile_religion_buddhism)
            "profile_religion_christian" -> AppContextHolder.getString(FrameworkR.string.profile_religion_christian)
            "profile_religion_hinduism" -> AppContextHolder.getString(FrameworkR.string.profile_religion_hinduism)
            "profile_religion_sikhism" -> AppContextHolder.getString(FrameworkR.string.profile_religion_sikhism)
            "profile_religion_irreligious" -> AppContextHolder.getString(FrameworkR.string.profile_religion_irreligious)
            "profile_religion_jain" -> AppContextHolder.getString(FrameworkR.string.profile_religion_jain)
            "profile_religion_others" -> AppContextHolder.getString(FrameworkR.string.profile_religion_others)
            "profile_religion_islam" -> AppContextHolder.getString(FrameworkR.string.profile_religion_islam)
            else -> ""
        }
    }


    fun showOnlineTag(it: ItemHelper, data: VelsanorUser.UserVisitor) {

        // Visibility comes from InvisibleManager using both uid and userStatus; the view is either
        // shown with the online background or removed from the layout.
        if (InvisibleManager.isVisibleOnline(data.userInfo.uid, data.userInfo.userStatus)) {
            it.setViewVisible(R.id.svga_living)
            (it.getView<SVGAImageView>(R.id.svga_living)).setBackgroundResource(R.drawable.recent_visitor_bg_online_tag)
        } else {
            it.setViewGone(R.id.svga_living)
        }
    }


}
