/*
 * Declares the home module's service contract, which extends ConfessionGiftMngrHolder, so any
 * implementation must also provide the confession-gift data methods. The members are independent
 * entry points for navigation, video matching, recommendations, config loading and balance checks.
 * Several callback and LiveData members hand results back asynchronously, so callers must not
 * expect results on return.
 */
package com.dorvarex.velsanor.home.api

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.vip.FreeVipBean
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent

interface IHomeService : ConfessionGiftMngrHolder{

    /**
     * Kotlin interface defaults also apply to overrides, which cannot redeclare them, so callers
     * may pass only act. Every other parameter is nullable, so implementations must also handle an
     * explicit null.
     */
    fun toHome(act: Activity, fromRegister: Boolean? = false, mainTab: String? = "", subTab: String? = "",
               inviteEvent: VCInviteDialogEvent? = null,
               refreshAfterSelect: Boolean? = false, isFirstActivity: Boolean? = false/*是否是第一个activity*/ ,
               jumpFirstActivity: String? = null/*是否跳转到第一个页面*/, pushLink: String? = null)
    fun reStart(activity: Activity)
    fun isMainActivityClass(context: Context): Boolean
    fun getRecommendUserData(indexTabType: Int) : List<VelsanorUser.RecommendUserInfo>?
    fun showDynamicFunc(): Boolean
    /**
     * 告白墙卡片入口流式view
     * @param logTag 日志tag
     */
    fun getVideoFlipper(context: Context, logTag: String, urlSupply: IVideoFlipUrlSupply): IVideoFlipperView
    fun energyIsInMainTab(): Boolean
    fun videoIsInMainTab(): Boolean
    fun preloadRecommendList()
    /**
     * The callback is nullable, so a call may only trigger loading; refresh defaults to false.
     */
    fun getGetConfigInfos(callback: ((ConfigInfo) -> Unit)?, refresh: Boolean = false)
    fun tryEnterVideoMatch()
    /**
     * With no arguments this runs as flag false and index 0.
     */
    fun tryEnterVideoMatchNew(flag: Boolean = false, index:Int = 0)

    fun tryEnterVideoMatchPickup(showHelloDlg: Boolean, mainTab: Int)

    fun showOpenMatchMakerDialog()

    fun setDatingSelectLoginSuccess(it: Boolean)
    fun initLoginSucTask()
    fun getDynamicDatingSexSelect(): Int
    fun getShortDatingSexSelect(): Int
    fun showStrikeUpDialog(context: Context, from: String)
    fun initConfig()
    fun showAd(activity: Activity, pushLink: String)
    fun isQuickMatchActivity(activity: Activity?): Boolean
    /**
     * The scope is lifecycle-bound, so work launched in it is cancelled when its owner is
     * destroyed.
     */
    fun fetchPreMaskedInfo(lifecycleScope: LifecycleCoroutineScope)
    fun observePreMaskedInfo(lifecycleOwner: LifecycleOwner, observer: Observer<VelsanorLiveplay.GetPreMaskedInfoResp>)

    /**
     * The return type is MutableLiveData, so callers can post values as well as observe them.
     */
    fun getFreeVipLiveData(): MutableLiveData<FreeVipBean>
    /**
     * The callback gets a nullable response and must handle null.
     */
    fun checkUserBalance(balanceCallback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?) -> Unit)

    fun reqCountStrikeUpUsers(uids: List<Long>)


    /**
     * Each constant's string value differs from its name, so literal matches must use the value.
     */
    companion object {
        const val KEY_HOME_TARGET_TAB_NAME = "KEY_TARGET_MAIN_TAB"
        const val KEY_HOME_TARGET_SUB_TAB = "KEY_TARGET_SUB_TAB"
    }

}
