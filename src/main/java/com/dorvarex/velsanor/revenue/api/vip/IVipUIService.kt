/*
 * Contract for VIP features in the UI: setting VIP icons, building an entrance view and updating
 * it from a server notice, checking feature availability, promotion dialogs and toVip. Nested
 * enums name entry sources, gated features and privilege keys.
 */
package com.dorvarex.velsanor.revenue.api.vip

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorVip
import com.lorranex.turnover.pay.base.bean.ProductInfo

interface IVipUIService {

    /**
     * 设置Vip icon
     */
    fun setVipIcon(imageView: ImageView, func: VipFuncItem)

    fun getVipEntranceView(context:Context) : View

    fun updateVipEntranceData(view: View, data: VelsanorVip.UserVipClientNotice)

    /**
     * Callers get the default fromIm of false through the interface, because Kotlin forbids
     * overrides from declaring their own defaults.
     */
    fun checkShowVipPromotionDialog(scene: Int, intimacy: Int, fromIm: Boolean? = false):Boolean

    /**
     * value is a string code from 1 to 4, kept separate from the enum name and ordinal.
     */
    enum class FromType(val value: String) {
        TYPE_GIFT_BAR("1"),         //礼物列表
        TYPE_PERSONAL("2"),         //个人中心
        TYPE_RECENTVISITOR("3"),    //最近访客
        TYPE_FREE_EXPERIENCE("4"),  //会员免费体验
    }

    /**
     * desc is a plain constructor parameter and not a property, so callers identify an item by
     * name, which matches it.
     */
    enum class VipFuncItem(desc: String) {
        recentVisitor("recentVisitor"),
        readReceipt("readReceipt"),
        stickyTop("stickyTop"),
        invisibleOnline("invisibleOnline"),
        clearUnread("clearUnread"),
        withdrawMsg("withdrawMsg")
    }

    fun funcEnable(func: VipFuncItem): Boolean

    fun isVipFunc(func: VipFuncItem): Boolean

    fun init()

    fun toVip(activity: Activity?, type: FromType, flag: Boolean = false, source: String? = "")

    fun isSubscription(productInfo: ProductInfo?): Boolean

    fun getVipImageList(): List<String>?

    enum class VipType(val value: String) {
        MATCHING_FAST("privilegeNameMultilingua_1"),//快速配对
        ADD_CHAT_TIME("privilegeNameMultilingua_2"),//延长聊天时长
        STICKER("privilegeNameMultilingua_3"),//无限制贴纸
        VIP_TIP("privilegeNameMultilingua_4"),//专属标识
        SAN_VISITOR("privilegeNameMultilingua_5");//查看最近访客
    }


}
