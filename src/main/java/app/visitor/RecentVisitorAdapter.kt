/*
 * Binds one recent-visitor row: given an OtherUserVisitorItem, bindItem2 fills the mosaic layout
 * with the visit time, a blurred 68dp avatar, an age badge styled by gender, a location with a
 * fallback, filtered user tags, a one-line bio and an online marker. buildBioText builds the bio.
 * It prefers the free-text aboutMe. Otherwise it joins marital status, interests, religion and
 * occupation with "、", using getMaritalText and getReligionText to turn stored codes into
 * localized strings. updateOnlineTag runs last and shows or hides the animated marker based on
 * what InvisibleManager returns.
 */
package app.visitor

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import auth.AccountUtil
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.opensource.svgaplayer.SVGAImageView
import kotlin.math.min
import service.ServiceLocator
import user.visitor.items.OtherUserVisitorItem

class RecentVisitorAdapter : SimpleItemHolder<OtherUserVisitorItem>() {
    /**
     * Returns the constant 1 for every item, whatever its data.
     */
    override fun itemType(): Int {
        return 1
    }

    override fun layoutId(): Int {
        return R.layout.personal_item_recent_visitor_mosaic
    }

    /**
     * Maps the numeric marital status to a localized label: 1 single, 2 divorced, 3 widowed; any
     * other value, including 0, gives an empty string.
     */
    fun getMaritalText(maritalStatus: Int): String {
        return when(maritalStatus) {
            1 -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_marital_single)
            2 -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_marital_divorced)
            3 -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_marital_widowed)
            else -> ""
        }
    }

    /**
     * Translates a stored religion key into its localized string; each key matches its string
     * resource name, and an unrecognized or empty key gives an empty string.
     */
    fun getReligionText(religion: String): String {
        return when(religion) {
            "profile_religion_buddhism" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_buddhism)

            "profile_religion_christian" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_christian)

            "profile_religion_hinduism" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_hinduism)

            "profile_religion_sikhism" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_sikhism)

            "profile_religion_islam" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_islam)

            "profile_religion_jain" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_jain)

            "profile_religion_irreligious" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_irreligious)

            "profile_religion_others" -> ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.profile_religion_others)
            else -> ""
        }
    }

    /**
     * Returns aboutMe as is when it is non-empty; otherwise concatenates the available parts in a
     * fixed order (marital, interests, religion, occupation), putting "、" only between parts. A
     * null userInfo yields an empty string.
     */
    fun buildBioText(userInfo: VelsanorUser.UserInfo?) : String {
        return StringBuffer().apply {
            if (userInfo != null) {
                // gates the occupation part below
                val isVisaSupport =
                        ServiceLocator.getService(IPersonalService::class.java)?.isAboutMeProfileItemTypeSupport(16).isTrue
                // aboutMe takes precedence: after it is appended, return@apply leaves the apply
                // block so no structured parts are added, and toString still runs on the buffer.
                if (!TextUtils.isEmpty(userInfo.aboutMe)) {
                    append(userInfo.aboutMe)
                    return@apply
                }

                // Records whether anything has been appended yet, so each later part knows whether
                // it needs a leading separator.
                var hasSplit = false
                // A marital status of 0 is treated as unset and skipped.
                if (userInfo.maritalStatus != 0) {
                    append(getMaritalText(userInfo.maritalStatus))
                    hasSplit = true
                }

                // Skipped when the list is null or empty. Only the first two interests are used:
                // for [A, B, C], max = min(3, 2) = 2, giving the home_bio_interest_like text, A,
                // the home_bio_interest_and text, B; with a single interest no separator follows
                // it.
                userInfo.interests?.apply {
                    if (size != 0) {
                        if (hasSplit) {
                            append("、")
                        }
                        append(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.home_bio_interest_like))
                        val likeSeparate = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.home_bio_interest_and)
                        val max = min(userInfo.interests.size, 2)
                        for (i in 0 until max) {
                            append(userInfo.interests[i].interestDesc)
                            if (i < max - 1) {
                                append(likeSeparate)
                            }
                        }
                        hasSplit = true
                    }
                }
                if (!TextUtils.isEmpty(userInfo.religion)) {
                    if (hasSplit) {
                        append("、")
                    }
                    append(getReligionText(userInfo.religion))
                    hasSplit = true
                }
                // Occupation is added only when the profile-service flag computed above is true;
                // as the last part it does not need to update hasSplit.
                if (userInfo.occupation != null && isVisaSupport) {
                    if (hasSplit) {
                        append("、")
                    }
                    append(userInfo.occupation.occupationDesc)
                }
            }
        }.toString()
    }

    override fun bindItem2(item: ItemHelper, data: OtherUserVisitorItem, payloads: List<Any>?) {
        var userVisitor = data.visitor
        // When the visitor is null, nothing in the row is updated.
        userVisitor?.apply {
            item.setText(R.id.tv_time, TimeUtils.formatRelativeTime(userVisitor!!.visitTime))
            with(GlideUtilsKt) {
                // The avatar is loaded blurred into a 68dp by 68dp target.
                loadBlurredImage(item.getView<ImageView>(R.id.user_icon),
                        userVisitor!!.userInfo.avatarUrl,
                        19,
                        13,
                        68.dpToPx(),
                        68.dpToPx()
                )
            }
            item.getView<TextView>(R.id.user_gender_age_tv).apply {
                // Badge text is the age in whole years since the birthday. Gender 0 gets the
                // female background and icon and 1 the male ones; any other value leaves whatever
                // background and icon the view already had.
                text = DateAndUrlUtils.yearsSince(userVisitor!!.userInfo.birthday).toString()
                if (userVisitor!!.userInfo.gender == 0) {
                    setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
                } else if (userVisitor!!.userInfo.gender == 1) {
                    setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
                }
            }
            // An empty or null province falls back to the home_city_nogps string resource.
            if (!TextUtils.isEmpty(userVisitor!!.userInfo.province)) {
                item.setText(R.id.user_location, userVisitor!!.userInfo.province)
            } else {
                item.setText(R.id.user_location, com.dorvarex.velsanor.framework.R.string.home_city_nogps)
            }
            item.getView<UserTagsView>(R.id.recent_visitor_profile_user_tags).apply {
                // True only when the visitor's uid equals the logged-in user's id; passed as
                // updateData's second argument. VIP, identify and recommend tags are hidden in
                // this row.
                val isMale = userVisitor!!.userInfo.let { it != null && it.uid == AccountUtil.getLoggedInUserId() }
                updateData(
                        UserTagsView.TagUIModel.fromUserInfo(userVisitor!!.userInfo),
                        isMale,
                        hideTypeList = listOf(
                                UserTagsView.TagType.TYPE_VIP,
                                UserTagsView.TagType.TYPE_IDENTIFY,
                                UserTagsView.TagType.TYPE_RECOMMEND))
            }

            item.setText(R.id.user_desc, buildBioText(userVisitor!!.userInfo))

            updateOnlineTag(item, userVisitor!!)
        }
    }

    /**
     * Both branches set visibility explicitly, so a marker shown for an earlier binding is hidden
     * again when InvisibleManager reports the visitor as not visible online.
     */
    fun updateOnlineTag(helper: ItemHelper, visitor: VelsanorUser.UserVisitor) {
        val visible = InvisibleManager.isVisibleOnline(visitor.userInfo.uid, visitor.userInfo.userStatus)
        if (visible) {
            helper.setViewVisible(R.id.svga_living)
            helper.getView<SVGAImageView>(R.id.svga_living).setBackgroundResource(R.drawable.recent_visitor_bg_online_tag)
        } else
            helper.setViewGone(R.id.svga_living)
    }
}
