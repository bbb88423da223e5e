/*
 * Shows one profile row with a title on the left and the user's current value on the right, and
 * lets the user change that value through a single-column picker. A caller binds an ItemDataDetail
 * with setData before the view is attached. onAttachedToWindow then calls initViews, which sets
 * the title, wires the click and fills the right text from the current user info fetched through
 * Axis. A click either runs onItemClickCallback or opens the picker, whose choice is written back
 * to the right text and reported as the option's value. refreshData lets a caller repaint rows of
 * type 17 and 5 from a newer UserInfo.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.simpleui.timepicker.OptionsPickerView
import kotlinx.android.synthetic.main.layout_about_me_item_view.view.*
import log.Logger
import profile.OptionalDetailUtils
import service.Axis

/**
 * 在资料页显示左右布局的View,右上角还有显示的状态
 */
open class AboutMeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var onItemClickCallback: (() -> Unit)? = null//点击时替代默认选择弹窗的回调
    /**
     * Receives the map value of the picked entry, not the label shown in the picker; it is called
     * before the right text is updated.
     */
    var itemOptionDataSelectCallback: ((String) -> Unit)? = null//这里是跟选择弹窗有关的数据回调
    /**
     * Assigned only when a type 17 row is bound in setUserSelectData, where it points at the
     * layout's review tip view; for every other type it stays null.
     */
    var aboutMeReviewingView: TextView? = null

    /**
     * With attachToRoot true, inflate adds the layout to this view and returns this view itself,
     * so the synthetic lookups on contentView search this row's children; the lock-free lazy
     * relies on UI-thread access only.
     */
    private val contentView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_about_me_item_view, this, true)
    }

    /**
     * Null until setData runs; while null, initViews does nothing and itemType returns -1.
     */
    private var mBindData: VelsanorUser.ItemDataDetail? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding happens on every attach, so a reattached row re-reads the current user info and
        // replaces any text that was set earlier.
        initViews()
    }

    /**
     * Only types 17 and 5 are repainted; any other type, including -1 when nothing is bound,
     * leaves the text unchanged. It uses the passed userInfo, unlike setUserSelectData, which asks
     * the user service.
     */
    fun refreshData(userInfo: VelsanorUser.UserInfo) {
        when (itemType()) {
            // 关于我
            17 -> {
                contentView.item_right_text.text = userInfo.aboutMe
            }
            // 家乡
            5 -> {
                contentView.item_right_text.text =
                    if (userInfo.hometown.isNullOrEmpty())
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_choose)
                    else
                        userInfo.hometown
            }
        }
    }

    /**
     * Replaces a null map or array with empty ones on the passed object itself, so onContentClick
     * can hand optionalDetailMap to the picker without a null check; returns this for chaining.
     */
    fun setData(data: VelsanorUser.ItemDataDetail): AboutMeItemView {
        val bindData = data.apply {
            if (optionalDetailMap == null) {
                optionalDetailMap = mutableMapOf()
            }
            if (optionalDetail == null) {
                optionalDetail = emptyArray()
            }
        }
        mBindData = bindData
        return this
    }

    /**
     * 显示选择
     * @param optionMap：每个字段对应的值
     * @param selectValue：当前选中的值
     */
    fun showOptionalDialog2(optionMap: MutableMap<String, String>, selectValue: String) {
        //select
        var defaultSelectIndex = 0
        // The keys are the picker labels in the map's iteration order; a picked index maps back to
        // a key, and the key maps to its value.
        val optionMapKeys = optionMap.keys.toList()

        if (!selectValue.isNullOrEmpty() && mBindData != null) {
            Logger.info(TAG, "showOptionalDialog, selectValue $selectValue.")
            // selectValue is the label now on screen, so it is looked up among the keys. For
            // example, keys [A, B, C] with text B give index 1, while unknown text gives -1, which
            // is raised to 0 so the first option is preselected.
            defaultSelectIndex = optionMapKeys.indexOf(selectValue).coerceAtLeast(0)
        }
        //options picker
        val singlePickerView = OptionsPickerView.Builder(context) { options1, option2, options3, view ->
            onOptionPicked(optionMapKeys, optionMap, this, options1, option2, options3, view)
        }.setCancelText(context.getString(com.dorvarex.velsanor.framework.R.string.cancel))
            .setCancelColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.color_main_dark))
            .setSubmitText(context.getString(com.dorvarex.velsanor.framework.R.string.confirm))
            .setSubmitColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.color_main_dark))
            .setSelectOptions(defaultSelectIndex)
            .isDialog(false)
            .build()
        //show picker view
        singlePickerView.setPicker(optionMapKeys)
        singlePickerView.show()
    }

    /**
     * Reads the user from IUserService, not from a passed UserInfo; if the service or its user is
     * missing, the row keeps whatever text it already had.
     */
    private fun setUserSelectData(data: VelsanorUser.ItemDataDetail) {
        val userService = Axis.getService(IUserService::class.java)
        val userInfo = userService?.getCurrentUserInfo() ?: run {
            Logger.info(TAG, "setUserSelectData user info is null, ignored.")
            return
        }
        // Each option type shows what OptionalDetailUtils.findKeyByValue returns for the bound map
        // and the user's field as text; types not listed here leave the right text untouched.
        when (data.itemDataType) {
            // 关于我
            17 -> {
                contentView.item_right_text.text = userInfo.aboutMe
                // The type 17 row removes the right text's compound drawables and sets 17 dp of
                // end padding instead.
                contentView.item_right_text.setCompoundDrawables(null, null, null, null)
                contentView.item_right_text.setPadding(0, 0, ScreenUtils.dpToPx(17), 0)
                aboutMeReviewingView = contentView.tv_item_review_tip
            }
            // 情感状态
            6 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.emotionStatus.toString())
            }
            // 身高
            7 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.height.toString())
            }
            // 体重
            9 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.weight.toString())
            }
            // 收入
            10 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.income)
            }
            // 约会状态
            11 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.appointmentStatus.toString())
            }
            // 居住状态
            12 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.residenceStatus.toString())
            }
            // 婚前同居
            13 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.bmarriageCohabitation.toString())
            }
            // 购房情况
            14 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.buyhouseStatus.toString())
            }
            // 购车情况
            15 -> {
                contentView.item_right_text.text = OptionalDetailUtils
                    .findKeyByValue(data.optionalDetailMap, userInfo.buycarStatus.toString())
            }
            // 家乡
            5 -> {
                contentView.item_right_text.text =
                    if (userInfo.hometown.isNullOrEmpty())
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_choose)
                    else
                        userInfo.hometown
            }
        }
    }

    /**
     * 根据数据内容，配置右上角文字内容和右上角图标
     */
    fun initViews() {
        // The click lambda captures this bound data object, so data bound after attachment reaches
        // the click only if initViews is called again.
        mBindData?.let {
            contentView.setOnClick {
                onContentClick(it)
            }
            contentView.item_left_text.text = it.title
            setUserSelectData(it)
        }
    }

    /**
     * Open so subclasses can replace the click. The default picker preselects by the current right
     * text, so preselection only works when that text equals a key of optionalDetailMap.
     */
    open fun onContentClick(data: VelsanorUser.ItemDataDetail) {
        if (onItemClickCallback != null) {
            onItemClickCallback?.invoke()
        } else {
            showOptionalDialog2(
                data.optionalDetailMap,
                contentView.item_right_text.text.toString()
            )
        }
    }

    companion object {
        private val TAG = "AboutMeItemView"

        /**
         * Only options1 is used. It indexes the same key list given to setPicker, so it is always
         * in range. Because this sits in the companion object, it reaches the row through the
         * passed view and looks up the right text by id. A key without a value reports an empty
         * string.
         */
        private fun onOptionPicked(
            optionMapKeys: List<String>,
            optionMap: MutableMap<String, String>,
            aboutMeItemView: AboutMeItemView,
            options1: Int,
            option2: Int,
            options3: Int,
            view: View?
        ) {
            // 返回的分别是三个级别的选中位置
            val selectKey = optionMapKeys[options1]

            // 根据select key去拿真正的选中value
            val selectValue = optionMap[selectKey] ?: ""
            Logger.info(TAG, "showOptionalDialog() key $selectKey, value $selectValue.")
            aboutMeItemView.itemOptionDataSelectCallback?.invoke(selectValue)
            aboutMeItemView.findViewById<FlagCompatTextView>(com.dorvarex.velsanor.personal.R.id.item_right_text)
                .text = selectKey
        }
    }

    fun hideDivider() {
        // Hides the divider permanently; nothing in this class makes it visible again.
        findViewById<View>(R.id.item_divider).gone()
    }

    fun itemType():Int {
        // Returns -1 while unbound, which matches no branch in refreshData.
        return mBindData?.itemDataType ?: -1
    }

}
