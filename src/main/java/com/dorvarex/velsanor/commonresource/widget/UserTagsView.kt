/*
 * Shows a row of tags for one user: a country flag, language, age and gender, a guard icon, an
 * identification badge, a new-user mark and a strip of medal images. Callers build a TagUIModel,
 * usually through fromUserInfo, and pass it to updateData. updateData shows or hides each child in
 * a fixed order. When from is sFromMe, it shares the count field with exceedsPersonalLimit so that
 * the guard icon, the badge and the medal items together take at most three slots. A tap on the
 * identification badge goes to the listener given to setTagClickListener.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class UserTagsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs){

    companion object {
        private const val TAG = "UserTagsView"
        /**
         * Only sFromMe changes behaviour here; any other value is stored in from and gives the
         * default styling with no item cap.
         */
        const val sFromMe = 1
        const val sFromProfile = 2
        const val sFromSession = 3
    }

    /**
     * inflate with attachToRoot true returns the root it was given, so this is the view itself;
     * every child lookup below goes through it.
     */
    val mRootView : View = LayoutInflater.from(context).inflate(R.layout.layout_user_tags, this, true)

    /**
     * 判断用户的标签*标识是否超出范围
     */
    private var count = 0

    private var from = 0

    /**
     * True only while the last updateData call passed sFromMe; it picks the personal-page
     * backgrounds and language width, and it turns on the cap in exceedsPersonalLimit.
     */
    private var isFromPersonalFragment = false

    init {
        setGravity(Gravity.CENTER_VERTICAL)
    }

    /**
     * The same flag view is made visible and given its background in updateData before this call.
     */
    private fun setupCountryView(countryCode: String) {
        mRootView.findViewById<FlagCompatTextView>(R.id.user_tags_country_flag).apply {
            switchTypeface(2)
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            countryCode(countryCode)
        }
    }

    @DontProguardClass
    data class TagUIModel(
        val recommendTagUrl: String = "",
        val medals: List<VelsanorUser.Medal> = arrayListOf(),
        val vipLevelInfo: VelsanorVip.VipLevelInfo? = null,
        val isIdentify: Boolean = false,
        val birthday: Long = 0L,
        val gender: Int = 0,
        val isNewUser: Boolean = false,
        val countryCode: String? = "",
        val language: String? = ""
    ){
        companion object{
            /**
             * The new-user test compares account age in milliseconds with availableTimeForTagShow
             * times 1000. With availableTimeForTagShow = 86400 the limit is 86,400,000 ms, so an
             * account made one hour ago (3,600,000 ms) counts as new. The server time is used when
             * IUserService is present, otherwise the device clock. identificationStatus must be
             * exactly 1 to count as identified. language is null when IPersonalService is missing,
             * and that hides the language tag.
             */
            fun fromUserInfo(user: VelsanorUser.UserInfo): TagUIModel {
                return TagUIModel(
                    user.tag?.iconUrl ?: "",
                    user.medals?.toList()?: arrayListOf(),
                    user.vipLevelInfo,
                    user.identificationStatus == 1,
                    user.birthday,
                    user.gender,
                    (ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()) - user.createTime < (AppConfigV2.getObject(AppConfigKey.NEW_USER_AVAILABLE_TIME, CurrentNewUserConfig::class.java) ?: CurrentNewUserConfig()).availableTimeForTagShow * 1000L,
                    user.country,
                    ServiceLocator.getService(IPersonalService::class.java)?.languageToFullName(user.userLanguage)
                )
            }
        }
        /**
         * Birthday, gender, country and language are left out, and vipLevelInfo is printed under
         * the label isVip.
         */
        override fun toString(): String {
            return "TagUIModel(recommendTagUrl='$recommendTagUrl', medals=$medals, isVip=$vipLevelInfo, isIdentify=$isIdentify, isNewUser=$isNewUser)"
        }
    }

    /**
     * Callers put these values in hideTypeList to hide the matching tag.
     */
    enum class TagType {
        TYPE_COUNTRY,
        TYPE_AGE_SEX,
        TYPE_RECOMMEND,
        TYPE_IDENTIFY,
        TYPE_ACTIVITY,
        TYPE_VIP,
        TYPE_TALKED,
        TYPE_GUARD,
        TYPE_NEW,
        TYPE_LANGUAGE
    }

    /**
     * @param uiModel 标签信息,包括激活标签/勋章等
     * @param forceIdentifyShow 是否一定显示认证
     * @param showTalked 是否显示打过招呼的渐冻人
     * @param showGuard 是否显示关注的守护icon
     * @param hideTypeList 隐藏的tag对应的type
     * @param from 是从哪里调用...sFromMe/sFromProfile/sFromSession
     */
    fun updateData(
        uiModel : TagUIModel,
        forceIdentifyShow : Boolean,
        showTalked : Boolean = false,
        showGuard : Boolean = false,
        hideTypeList : List<TagType>? = emptyList(),
        from : Int = 0
    ){
        val isIdentify = uiModel.isIdentify
        val recommendTagUrl = uiModel.recommendTagUrl
        val vipLevelInfo = uiModel.vipLevelInfo
        val medals = uiModel.medals
        // 是否是新人
        val isNewUser = uiModel.isNewUser
        // This must be set before the country step, since the flag background already depends on
        // it.
        isFromPersonalFragment = from == sFromMe
        this.from = from

        // Reset on every call so the three-slot budget starts fresh and nothing carries over from
        // an earlier user.
        count = 0
        val tmpCountryCode = uiModel.countryCode ?: ""
        // 国家
        if (hideTypeList?.contains(TagType.TYPE_COUNTRY).isTrueBoolean() || TextUtils.isEmpty(tmpCountryCode)) {
            setGone(mRootView.findViewById(R.id.user_tags_country_flag))
        }else {
            val textView = mRootView.findViewById<TypeCompatTextView>(R.id.user_tags_country_flag)
            if (isFromPersonalFragment) textView.setBackgroundResource(R.drawable.shape_language_flag_bg)
            else textView.setBackgroundResource(R.drawable.shape_country_flag_bg)
            setVisible(textView)
            setupCountryView(tmpCountryCode)
        }

        // 语言 tag
        if (StringUtils.isEmpty(uiModel.language)){
            setGone(mRootView.findViewById(R.id.user_tags_language_flag))
        }else{
            val textView = mRootView.findViewById<TypeCompatTextView>(R.id.user_tags_language_flag)
            setVisible(textView)
            if (isFromPersonalFragment) {
                // On the personal page the language text is held to 8 ems, not 12, to leave room
                // in the row.
                textView.setMaxEms(8)
                textView.setBackgroundResource(R.drawable.shape_language_flag_bg)
            } else {
                textView.setMaxEms(12)
                textView.setBackgroundResource(R.drawable.shape_country_flag_bg)
            }
            textView.text = uiModel.language
        }


        // 年龄&性别
        if (hideTypeList?.contains(TagType.TYPE_AGE_SEX).isTrueBoolean()){
            setGone(mRootView.findViewById(R.id.user_tags_age))
        }else {
            // The age is the number of whole years since birthday. Gender 0 gets the female icon
            // and background, and any other value, such as 2, gets the male ones.
            val ageTextView = mRootView.findViewById<TypeCompatTextView>(R.id.user_tags_age)
            ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age).text =
                DateAndUrlUtils.yearsSince(uiModel.birthday).toString()
            ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age).switchTypeface(2)
            if (uiModel.gender == 0){
                ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age).visibility = View.VISIBLE
                ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female,0,0,0)
                ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age)
                    .setBackgroundResource(R.drawable.bg_sex_female)
            }else{
                ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age).visibility = View.VISIBLE
                ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male,0,0,0)
                ageTextView.findViewById<TypeCompatTextView>(R.id.user_tags_age)
                    .setBackgroundResource(R.drawable.bg_sex_male)
            }
            setVisible(ageTextView)
        }


        // icon标记(渐冻人 ,守护)
        if (showGuard && !hideTypeList?.contains(TagType.TYPE_GUARD).isTrue()){
            setGone(mRootView.findViewById(R.id.iv_talked))
            setVisible(mRootView.findViewById(R.id.iv_guard))
            if (exceedsPersonalLimit()){
                return
            }
        }else if (showTalked && !hideTypeList?.contains(TagType.TYPE_TALKED).isTrue()){
            setGone(mRootView.findViewById(R.id.iv_talked))
            setGone(mRootView.findViewById(R.id.iv_guard))
        }else{
            setGone(mRootView.findViewById(R.id.iv_talked))
            setGone(mRootView.findViewById(R.id.iv_guard))
        }

        // 是否认证
        val identifyFlagView = mRootView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)
        // When hidden, the badge gets false for both arguments, so no identification state shows.
        if (hideTypeList?.contains(TagType.TYPE_IDENTIFY).isTrue()){
            identifyFlagView.updateData(false, false)
        }else {
            // forceIdentifyShow shows the badge even for a user who is not identified, but the
            // real status is still passed as the second argument.
            if (forceIdentifyShow) {
                identifyFlagView.updateData(true, isIdentify)
            } else {
                identifyFlagView.updateData(isIdentify, isIdentify)
            }
            // A slot is used only when the badge is actually shown, that is, when it is forced or
            // the user is identified.
            if ((forceIdentifyShow || isIdentify) && exceedsPersonalLimit()) {
                return
            }
            // The click handler is attached after the cap check, so an early return skips it for
            // this call.
            identifyFlagView.setOnClickWithNetworkCheck {
                mClickListener?.onClick()
            }
        }

        // 标签
        val list = ArrayList<MedalContainerLayout.DataItem>()

        if (!hideTypeList?.contains(TagType.TYPE_RECOMMEND).isTrue() && !TextUtils.isEmpty(recommendTagUrl)){
            list.add(MedalContainerLayout.DataItem(null, recommendTagUrl, ScreenUtils.dpToPx(28),ScreenUtils.dpToPx(18), null))
        }
        if (!hideTypeList?.contains(TagType.TYPE_VIP).isTrue() && vipLevelInfo != null){
            list.add(MedalContainerLayout.DataItem(R.drawable.icon_user_vip_new, "", ScreenUtils.dpToPx(31), ScreenUtils.dpToPx(16), null))
        }
        if (!hideTypeList?.contains(TagType.TYPE_ACTIVITY).isTrue() && medals.isNotEmpty()){
            for (medal in medals){
                // Medals with no icon URL are skipped and take no slot.
                if (medal.iconUrl.isNotEmpty()){
                    list.add(MedalContainerLayout.DataItem(null, medal.iconUrl, ScreenUtils.dpToPx(42), ScreenUtils.dpToPx(18), null))
                }
            }
        }
        // The new-user mark sits outside the medal list and is not counted toward the cap.
        if (isNewUser && !hideTypeList?.contains(TagType.TYPE_NEW).isTrue()){
            setVisible(mRootView.findViewById(R.id.iv_new_user))
        }else{
            setGone(mRootView.findViewById(R.id.iv_new_user))
        }

        val medalContainer = mRootView.findViewById<MedalContainerLayout>(R.id.user_tags)
        if (list.isNotEmpty()){
            if (isFromPersonalFragment){
                // 判断认证/守护占位后是否还超出范围
                if (count < 3) {
                    // Worked case: with guard and badge both shown, count is 2 and one slot is
                    // left. A list of recommend, VIP and two medals (size 4) is cut to subList(0,
                    // 1), which keeps only the recommend tag. With count at 3, an empty list is
                    // passed.
                    if (list.size <= 3 - count){
                        medalContainer?.addMedal(list)
                    }else{
                        medalContainer?.addMedal(list.subList(0, 3-count))
                    }
                }else{
                    medalContainer?.addMedal(arrayListOf())
                }
            }else{
                medalContainer?.addMedal(list)
            }
        }else{
            // The empty list is passed and then all views are removed, so medals from an earlier
            // call do not stay on screen.
            medalContainer?.addMedal(arrayListOf())
            medalContainer?.removeAllViews()
        }

    }


    /**
     * This has a side effect: on the personal page each call takes one slot. It must therefore be
     * called exactly once per shown item, and it reports true once the fourth slot is taken.
     */
    fun exceedsPersonalLimit() : Boolean{
        if (!isFromPersonalFragment) return false
        return ++count > 3
    }

    /**
     * Null until setTagClickListener is called; until then a badge tap does nothing.
     */
    private var mClickListener : TagClickListener? = null

    /**
     * onClick does nothing by default, so subclasses override only what they need.
     */
    abstract class TagClickListener {
        open fun onClick(){

        }
    }

    fun setTagClickListener(l : TagClickListener){
        this.mClickListener = l
    }

}
