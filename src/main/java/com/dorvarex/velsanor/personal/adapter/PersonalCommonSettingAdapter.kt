/*
 * Renders the personal settings screen from MultiItemEntity rows; each row is bound only if it is
 * a SwitchItem and is then shaped by its bizType. The init block maps each item type to a layout.
 * convert fills in the title, the description, the switch state and, for some types, clickable
 * text that opens a web page or a topic screen. Switch toggles go to one shared
 * onCheckedChangeListener, with the SwitchItem carried in the switch's tag, while taps on
 * ll_setting_switch are registered as child clicks. convertPayloads handles partial refreshes by
 * re-applying only the checked state.
 */
package com.dorvarex.velsanor.personal.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import app.mine.SwitchItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.im.uri.ImUri
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.bean.SwitchBizType
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import app.config4.UrlConfig
import service.ServiceLocator
import tv.athena.util.AppContext

class PersonalCommonSettingAdapter(data: MutableList<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Attached to every switch as it is bound; the listener finds out which setting changed from
     * the switch's tag. While it is null, toggles go unreported.
     */
    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        // Four switch types share one row layout, while the charge description and matchmaker text
        // rows each have their own.
        addItemType(SwitchBizType.PERSONALITY_RECOMMEND.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.CHARGE_DESCRIPTION.value, R.layout.personal_common_setting_item_1)
        addItemType(SwitchBizType.FACE_MASK_DATING.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.MATCHMAKER_SEND.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.MATCHMAKER_RECEIVE.value, R.layout.personal_common_setting_item)
        addItemType(SwitchBizType.MATCHMAKER_TEXT.value, R.layout.personal_common_setting_text_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Entries that are not SwitchItem are left unbound.
        val data = item as? SwitchItem ?: return
        when (data.bizType) {
            SwitchBizType.PERSONALITY_RECOMMEND -> {
                helper.setText(R.id.tv_title, data.name)
                val view = helper.getView<TextView>(R.id.tv_content)
                // The description is followed by a clickable personalized-recommendation phrase
                // that opens UrlConfig.recommendUrl in a web view on the activity returned by
                // BasicConfig.getNotDestroyedTopActivity.
                view.text = SpannableUtil.newInstance()
                        .append(data.desc)
                        .append(com.dorvarex.velsanor.framework.R.string.personalized_recommendation.getStringById(), object : ClickableSpan() {
                            override fun onClick(view: View) {
                                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(
                                        BasicConfig.getNotDestroyedTopActivity(),
                                        UrlConfig.recommendUrl
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // The link color is applied only while the text view has a
                                // context.
                                view.context ?: return
                                ds.color = AppContext.getAppContext().resources.getColor(com.dorvarex.velsanor.login.R.color.color_42a4ff)
                            }
                        })
                        .build()
                view.enableLinkMovement()
                val switch = helper.getView<Switch>(R.id.setting_switch)
                // The old listener is removed before setChecked, so restoring this row's saved
                // state on a recycled view is not reported as a user toggle; the listener is
                // attached again afterwards.
                switch.setOnCheckedChangeListener(null)
                switch.tag = data
                switch.setChecked(data.isChecked)
                switch.setOnCheckedChangeListener(onCheckedChangeListener)
                // Taps on the wrapper go to the adapter's item-child click listener instead of
                // being handled here.
                helper.addOnClickListener(R.id.ll_setting_switch)
            }
            SwitchBizType.FACE_MASK_DATING -> {
                helper.setText(R.id.tv_title, data.name)
                helper.setText(R.id.tv_content, data.desc)
                val switch = helper.getView<Switch>(R.id.setting_switch)
                switch.setOnCheckedChangeListener(null)
                switch.tag = data
                switch.setChecked(data.isChecked)
                switch.setOnCheckedChangeListener(onCheckedChangeListener)
                helper.addOnClickListener(R.id.ll_setting_switch)
            }
            // A text-only row with no switch.
            SwitchBizType.CHARGE_DESCRIPTION -> {
                helper.setText(R.id.tv_title, data.name)
                helper.setText(R.id.tv_content, data.desc)
            }
            SwitchBizType.MATCHMAKER_SEND, SwitchBizType.MATCHMAKER_RECEIVE -> {
                helper.setText(R.id.tv_title, data.name)
                helper.setText(R.id.tv_content, data.desc)
                val switch = helper.getView<Switch>(R.id.setting_switch)
                switch.setOnCheckedChangeListener(null)
                switch.tag = data
                switch.setChecked(data.isChecked)
                switch.setOnCheckedChangeListener(onCheckedChangeListener)
                helper.addOnClickListener(R.id.ll_setting_switch)
            }
            SwitchBizType.MATCHMAKER_TEXT -> {
                helper.setText(R.id.tv_content, data.desc)
                val config = AppConfigV2.getObject(AppConfigKey.MATCH_MAKER_SETTING_TIPS, MatchMakerSettingTipsConfig::class.java)
                if (config != null) {
                    // When the user service is absent, the user is treated as not male.
                    val isMale = ServiceLocator.getService(IUserService::class.java)?.currentIsMale() ?: false
                    var femaleTips = ""
                    var femaleJumpTips = ""
                    // femaleTips and femaleJumpTips receive the male pair for male users and the
                    // female pair otherwise, and only when both strings of that pair are
                    // non-empty; if not, they stay empty.
                    if (isMale && config.maleTips.isNotEmpty() && config.maleJumpTips.isNotEmpty()) {
                        femaleTips = config.maleTips
                        femaleJumpTips = config.maleJumpTips
                    } else if (!isMale && config.femaleTips.isNotEmpty() && config.femaleJumpTips.isNotEmpty()) {
                        femaleTips = config.femaleTips
                        femaleJumpTips = config.femaleJumpTips
                    }
                    // With no config or no usable pair, the jump text view is not touched here.
                    if (femaleTips.isNotEmpty() && femaleJumpTips.isNotEmpty()) {
                        val view = helper.getView<TextView>(R.id.tv_jump_match_maker_setting)
                        view?.visibility = View.VISIBLE
                        // The jump text comes first, then a space, then the tip, and only the tip
                        // is clickable: a jump text of "Want more?" with a tip of "Set up" reads
                        // "Want more? Set up".
                        view?.text = SpannableUtil.newInstance()
                                .append("$femaleJumpTips ")
                                .append(femaleTips, object : ClickableSpan() {
                                    override fun updateDrawState(ds: TextPaint) {
                                        view.context ?: return
                                        ds.color = ResourceUtil.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_xunni_0_ff5746)
                                    }

                                    override fun onClick(view: View) {
                                        ServiceLocator.getService(ImUri::class.java)?.toTopicActivity(4)
                                    }
                                })
                                .build()
                        view?.enableLinkMovement()

                    }

                }
            }
            SwitchBizType.EMPTY -> {
            }
        }
    }

    /**
     * Runs for partial updates. The base call comes first; then, for any non-empty payload, the
     * three listed switch types re-apply isChecked on the existing switch without rebinding their
     * texts.
     */
    override fun convertPayloads(helper: BaseViewHolder, t: MultiItemEntity?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, t, payloads)
        val data = t as? SwitchItem ?: return
        when (data.bizType) {
            SwitchBizType.PERSONALITY_RECOMMEND, SwitchBizType.MATCHMAKER_SEND, SwitchBizType.MATCHMAKER_RECEIVE -> {
                if (payloads.isNotEmpty()) {
                    val switch = helper.getView<Switch>(R.id.setting_switch)
                    switch.setChecked(data.isChecked)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Same effect as assigning onCheckedChangeListener directly: rows that are already bound keep
     * their old listener until they are bound again.
     */
    fun setSwitchCheckedChangeListener(@androidx.annotation.Nullable listener: CompoundButton.OnCheckedChangeListener) {
        onCheckedChangeListener = listener
    }

}
