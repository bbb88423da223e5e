/*
 * Shows a user card's price line and an optional help link, both driven by the partner config read
 * from AppConfigV2. Callers create the view, whose layout is inflated once at construction, then
 * call updateData with a user id and a price. That call fills the text, picks the help link's
 * visibility by the current user's gender and attaches its click handler. A click queries the pay
 * relation info for that uid off the main thread and, on success, shows it in a rich-text dialog,
 * with a loading dialog covering the wait.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.getStringWithInt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.dismissLoadingDialog2
import com.dorvarex.velsanor.framework.widget.dialog.showLoadingDialog2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.AxisService

class UserCardPriceTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls in updateData resolve against them.
        LayoutInflater.from(context).inflate(R.layout.layout_usercard_price_tips, this)
    }

    fun updateData(uid: Long, price: Int = 0) {
        // Any exception thrown while binding, such as a format error from the config template, is
        // swallowed here, leaving the views as they were.
        runCatching {
            // With no partner config stored, nothing is changed and no click handler is set.
            AppConfigV2.getObject(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)?.run {
                if (normalCharges.isNullOrEmpty()) {
                    setGone(findViewById<TypeCompatTextView>(R.id.tv_price_info))
                } else {
                    // Only a template holding %s gets the price substituted. For example, price 30
                    // fills %s with im_msg_price_format applied to 30, while price 0 or below,
                    // including the default, fills it with im_price_free. Without %s the config
                    // text is shown as is.
                    findViewById<TypeCompatTextView>(R.id.tv_price_info)?.text = if (normalCharges.contains("%s")) {
                        val profit = if (price > 0) {
                            getStringWithInt(com.dorvarex.velsanor.framework.R.string.im_msg_price_format, price)
                        } else {
                            getStringById(com.dorvarex.velsanor.framework.R.string.im_price_free)
                        }
                        String.format(normalCharges, profit)
                    } else {
                        if (normalCharges.isNullOrEmpty()) {
                            setGone(findViewById<TypeCompatTextView>(R.id.tv_price_info))
                        }
                        normalCharges
                    }
                }

                AppConfigV2.getObject(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)?.run {
                    // A missing user service and a false result both take the female branch, so
                    // only a confirmed male user uses the male flag.
                    if (AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsMale() == true) { // 男生
                        findViewById<TypeCompatTextView>(R.id.tv_price_info_help).visibility =
                            if (showChargesTipEntranceMale) View.VISIBLE else View.GONE
                    } else { // 女生
                        findViewById<TypeCompatTextView>(R.id.tv_price_info_help).visibility =
                            if (showChargesTipEntranceFeMale) View.VISIBLE else View.GONE
                    }
                }
                // The handler captures the uid passed to this call, so the query and the event use
                // that user.
                findViewById<TypeCompatTextView>(R.id.tv_price_info_help)?.setOnClick {
                    showLoadingDialog2(context)
                    // The analytics event and the repository query run on the IO dispatcher; if no
                    // lifecycle scope is found, no request is made.
                    getLifecycleScope(this@UserCardPriceTipsView)?.launch(Dispatchers.IO) {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("516002", "0001", uid.toString())
                        val result = ChatRepository.queryPayRelationPriceInfo(uid)
                        // Work switches back to Main to dismiss the loading dialog and build the
                        // dialog; a failed result only dismisses the loading dialog and shows
                        // nothing else.
                        getLifecycleScope(this@UserCardPriceTipsView)?.launch(Dispatchers.Main) {
                            dismissLoadingDialog2(context)
                            if(result.isSuccess){
                                CommonSingleDialog().apply {
                                    title=ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.pay_relation)
                                    richText = true
                                    contentAlignment = 2
                                    // A null data or a null infoStr yields an empty dialog body.
                                    content = (result.data?.infoStr )?: ""
                                    confirmVisible = false
                                    closeCallback = {
                                        this.dismiss()
                                    }
                                }.show(context)
                            }
                        }
                    }
                }
            }
        }
    }

}
