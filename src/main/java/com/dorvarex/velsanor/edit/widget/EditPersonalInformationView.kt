/*
 * Builds the about-me section of a profile edit screen as a vertical list of rows, one per
 * ItemDataDetail of a bound ProfileItem, and keeps a filled/total progress label current.
 * initSubItem binds the item, counts progress from the current user info, then adds the rows.
 * Attaching to a window subscribes once to user-info changes so the count is redone on each
 * update. Option picks in rows go through saveItemOption to setters on the activity-scoped
 * ProfileEditViewModel, while hometown, occupation and about-me rows launch separate screens
 * instead.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.nano.VelsanorUser.ItemDataDetail
import com.velsanor.proto.nano.VelsanorUser.ProfileItem
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.edit.ProfileSelectOccupationBaseActivity
import com.dorvarex.velsanor.edit.ProfileTextContentEditActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.activity.CountrySelectActivity
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import logging.logi
import service.Axis

class EditPersonalInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0) : LinearLayout(context, attrs, defStyleAttr) {
    private var mBindProfileItem: ProfileItem? = null
    /**
     * Lazy without locking, so it is created on first use on the UI thread; the context must be a
     * FragmentActivity or the cast throws on first access.
     */
    private val profileEditViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(context as FragmentActivity).get(ProfileEditViewModel::class.java) }
    /**
     * Holds the last type-17 row built by assembleAboutMeViews so updateAboutMeReviewingTip can
     * reach it; stays null when no such item is configured.
     */
    private var aboutMeItemView: InternalMonologAboutMeItemView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_edit_personal_info, this)
        orientation = VERTICAL
        val taskTipView: InformationTaskTipView = findViewById(R.id.itv_task_tip)
        taskTipView.init(20)
    }

    /**
     * The item is stored before counting because updateInfoProgress reads its item list for both
     * the total and the types it counts; calling this twice appends a second set of rows, since
     * nothing is removed first.
     */
    fun initSubItem(profileItem: ProfileItem) {
        logi(TAG, "initSubItem itemDataDetail size ${profileItem.itemDataDetail.size}.")
        mBindProfileItem = profileItem
        Axis.Instance[IUserService::class.java]?.getCurrentUserInfo()?.let {
            updateInfoProgress(it)
        }
        assembleAboutMeViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logi(TAG, "onAttachedToWindow")
        // Skipped when the view is rendered by the layout editor.
        if (!isInEditMode) {
            observeUserInfo()
        }
    }
    /**
     * Set only once the user service is found, so repeated attaches register a single observer
     * while a later attach can still retry if the service was missing.
     */
    private var userInfoObserved = false

    fun observeUserInfo() {
        if (userInfoObserved) return
        // The observer is bound to a ProfileEditActivity, so the context must be that activity;
        // null user-info updates are ignored.
        Axis.Instance[IUserService::class.java]?.also { userInfoObserved = true }?.observeCurrentUserInfo(context as ProfileEditActivity) {
            it?.let { updateInfoProgress(it) }
        }
    }

    /**
     * Only direct children that are AboutMeItemView, including its subclasses, are refreshed; a
     * null userInfo leaves every row as it is.
     */
    fun updateUserInfo(userInfo: UserInfo?) {
        for(index in 0 until childCount) {
            getChildAt(index).takeIf { it is AboutMeItemView }?.let { row ->
                userInfo?.let {
                    (row as AboutMeItemView).refreshData(it)
                }
            }
        }
    }

    fun updateProgressText(progress: Int) {
        logi(TAG, "updateProgressText progress $progress.")
        // The denominator is the number of configured items, or 0 when nothing is bound.
        val max = mBindProfileItem?.itemDataDetail?.size ?: 0
        setProgressText(progress, max)
    }

    fun setProgressText(progress: Int, max: Int) {
        val tvInfoProgress = findViewById<TextView>(R.id.tv_progress_about_me)
        // For example, progress 3 with 12 configured items shows "3/12".
        val text = String.format("%d/%d", progress, max)
        tvInfoProgress.text = text
    }

    fun assembleAboutMeViews() {
        mBindProfileItem?.let { pi ->
            pi.itemDataDetail.forEachIndexed { index, it ->
                val isLastDefault = index == pi.itemDataDetail.size - 1
                // 5: hometown, 16: occupation, 17: internal monolog (about me)
                val view = if (it.itemDataType == 5) {
                    // The hometown row hands the city it currently displays to the country picker.
                    HometownAboutMeItemView(context).also {
                        it.onItemClickCallback = {
                            openCountrySelect(it.selectCity())
                        }
                    }
                } else if (it.itemDataType == 17) {
                    InternalMonologAboutMeItemView(context).also {
                        it.onItemClickCallback = {
                            startAboutMeEdit()
                        }
                        // If several type-17 items exist, only the last one built is kept.
                        aboutMeItemView = it
                    }
                } else if (it.itemDataType == 16) {
                    // The occupation row opens the occupation picker with the FROM extra set to
                    // "2".
                    AboutMeItemView(context).also {
                        it.onItemClickCallback = {
                            context.startActivity(Intent(context, ProfileSelectOccupationBaseActivity::class.java).putExtra("FROM", "2"))
                        }
                    }
                } else {
                    AboutMeItemView(context)
                }
                view.setData(it)
                if (isLastDefault) {
                    view.hideDivider()
                }
                // Every row, the special ones included, forwards option picks to saveItemOption
                // together with its own detail.
                view.itemOptionDataSelectCallback = { data ->
                    saveItemOption(data, it)
                }
                // Rows are appended after the inflated header content, in the order of
                // itemDataDetail.
                addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /**
     * Types not listed here, such as 5, 16 and 17, are ignored (their rows open their own editors).
     * Income is the only value saved as a raw string.
     */
    fun saveItemOption(selectValue: String, detail: ItemDataDetail) {
        when (detail.itemDataType) {
            // Values with a sign or decimal point, such as "-1" or "1.5", reach the view model as
            // 0 through parseIntOrZero.
            6 -> profileEditViewModel.setEmotionalStatus(selectValue.parseIntOrZero())
            10 -> profileEditViewModel.setIncomeText(selectValue)
            11 -> profileEditViewModel.setAppointmentStatus(selectValue.parseIntOrZero())
            12 -> profileEditViewModel.setResidenceStatus(selectValue.parseIntOrZero())
            13 -> profileEditViewModel.setBMarriageCohabitation(selectValue.parseIntOrZero())
            14 -> profileEditViewModel.setBuyHouseStatus(selectValue.parseIntOrZero())
            15 -> profileEditViewModel.setBuyCarStatus(selectValue.parseIntOrZero())
            // Height and weight use the same digit-only parse as the status codes.
            7 -> profileEditViewModel.setHeightText(selectValue.parseIntOrZero())
            9 -> profileEditViewModel.setBodyWeightText(selectValue.parseIntOrZero())
        }
    }

    /**
     * Does nothing without a top activity; the editor is blocked only when the switch service
     * explicitly reports feature 5 unavailable, so a missing service does not stop the launch.
     */
    fun startAboutMeEdit() {
        BasicConfig.getTopActivity()?.let { topActivity ->
            if(Axis.Instance[IBizSwitchService::class.java]?.isBizAvailable(5) == false) {
                Axis.Instance[IBizSwitchService::class.java]?.toastBizUnavailable()
                return
            }
            ProfileTextContentEditActivity.start(
                topActivity,
                ProfileTextContentEditActivity.StartType.ABOUT_ME,
                "2"
            )
            // The event is sent only after the editor has been started.
            Axis.Instance[IWellato::class.java]?.sendEvent("20203", "0005", "8")
        }
    }
    /**
     * Any non-digit character gives 0; for example "170" gives 170 and "17a" gives 0.
     */
    fun String.parseIntOrZero():Int = if (TextUtils.isDigitsOnly(this)) toInt() else 0

    fun openCountrySelect(selectCity:String?) {
        (context as? ProfileEditActivity)?.let {
            // The result goes to the ProfileEditActivity's onActivityResult under request code
            // 124, not to this view; a context of any other kind does nothing.
            it.startActivityForResult(Intent(context, CountrySelectActivity::class.java), 124)
        }
    }

    /**
     * A field counts only if its type is configured and it holds a value; for example,
     * configuration [6, 7, 17] with emotionStatus 0, height 175 and a non-empty aboutMe counts 2
     * and shows "2/3".
     */
    fun updateInfoProgress(userInfo: UserInfo) {
        val maxItemCount = mBindProfileItem?.itemDataDetail?.size ?: 0
        val itemDataTypeList = mBindProfileItem?.itemDataDetail?.map { it.itemDataType } ?: listOf()
        logi(TAG, "updateInfoProgress maxItemCount $maxItemCount.")
        // Count the filled-in fields among the item types configured for this section
        var count = 0
        if (itemDataTypeList.contains(6) && userInfo.emotionStatus != 0) {
            count++
        }
        if (itemDataTypeList.contains(7) && userInfo.height != 0) {
            count++
        }
        if (itemDataTypeList.contains(9) && userInfo.weight != 0) {
            count++
        }
        // Not counted when either the occupation or its description is null or empty.
        if (itemDataTypeList.contains(16) && !userInfo.occupation?.occupationDesc.isNullOrEmpty()) {
            count++
        }
        if (itemDataTypeList.contains(10) && !userInfo.income.isNullOrEmpty()) {
            count++
        }
        if (itemDataTypeList.contains(11) && userInfo.appointmentStatus != 0) {
            count++
        }
        if (itemDataTypeList.contains(12) && userInfo.residenceStatus != 0) {
            count++
        }
        if (itemDataTypeList.contains(13) && userInfo.bmarriageCohabitation != 0) {
            count++
        }
        if (itemDataTypeList.contains(14) && userInfo.buyhouseStatus != 0) {
            count++
        }
        if (itemDataTypeList.contains(15) && userInfo.buycarStatus != 0) {
            count++
        }
        if (itemDataTypeList.contains(17) && userInfo.aboutMe?.isNotEmpty().isTrueBoolean()) {
            count++
        }
        if (itemDataTypeList.contains(5) && userInfo.hometown?.isNotEmpty().isTrueBoolean()) {
            count++

        }
        updateProgressText(count)
    }

    /**
     * Has no effect until an about-me row has been built.
     */
    fun updateAboutMeReviewingTip(isReviewing: Boolean) {
        aboutMeItemView?.updateAboutMeReviewingTip(isReviewing)
    }

    companion object {
        const val TAG = "EditPersonalInformationView"
    }
}
