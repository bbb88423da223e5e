/*
 * Decides which home tab to open after login, calling back exactly once and synchronously.
 * saveLinkFromLoginSuccess stores a user's register and default links as JSON under a per-uid
 * preference key. handleJumpLink reads them back for the logged-in user, chooses a link according
 * to RegisterFlagUtil's flag, and resolves it to tabs through IUriService. When no usable link
 * exists, it falls back to the tabs from the HOME app config, and then to HOME and RECOMMEND.
 */
package com.dorvarex.velsanor.login.jumpfirstactivity

import app.auth.AccountManager
import log.Logger3
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.HomeConfigBean
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator

object JumpFirstActivityUtil {

    /**
     * The lazy value reads the HOME config once on first use, so later config changes are not seen
     * by this object for the rest of the process.
     */
    private val config = lazy { AppConfigV2.getObject(AppConfigKey.HOME, HomeConfigBean::class.java) }
    private val homeConfig get() = config.value

    /**
     * 获取已保存的link数据
     */
    fun getSavedLinkBean(): JumpFirstActivityLinkBean? {
        val preference = PreferenceHelper.instance
        // The key must match the uid used by saveLinkFromLoginSuccess, for example uid 1001 gives
        // "KEY_JUMP_LINK_1001"; a different logged-in user reads a different entry.
        val linkKey = "KEY_JUMP_LINK_" + AccountManager.getLoggedInUserId()
        val jsonString = preference.getString(linkKey)
        return JsonUtil2.fromJson(jsonString, JumpFirstActivityLinkBean::class.java)
    }

    /**
     * 保存linkBean数据
     */
    fun saveLinkFromLoginSuccess(uid: Long, linkRegister: String, linkDefault: String) {
        val preference = PreferenceHelper.instance
        val linkKey = "KEY_JUMP_LINK_" + uid
        val jsonString = JsonUtil2.toJson(JumpFirstActivityLinkBean(linkRegister, linkDefault))
        preference.putString(linkKey, jsonString)
        Logger3.info("JumpFirstActivityUtil", "setLinkFormLoginSuccess, register:$linkRegister, default:$linkDefault uid :$uid")
    }

    /**
     * 处理配置的数据
     */
    private fun handleFormConfig(callBack: (Boolean, String?, String?, String?) -> Unit) {
        // Callback arguments are resolved flag, main tab, sub tab, and unresolved link; config
        // results always report true with a null link.
        val mainTab = homeConfig?.mainTab ?: FragmentTab.HOME.value
        val subTab = homeConfig?.subTab ?: FragmentTab.RECOMMEND.value
        callBack.invoke(true, mainTab, subTab, null)
        Logger3.info("JumpFirstActivityUtil", "handlerFormConfig $mainTab $subTab")
    }

    /**
     * 处理home页面link的配置信息
     * 注册过程中点击的link优先于APP配置的link
     */
    fun handleJumpLink(callBack: (Boolean, String?, String?, String?) -> Unit) {
        TimeLogUtil.logTime("jumpFirstActivity handler start")
        // When this flag is true, linkRegister is preferred over linkDefault; otherwise only
        // linkDefault is considered.
        val isInRegisterProcess = RegisterFlagUtil.isRegisterFinished()
        val linkBean = getSavedLinkBean()
        Logger3.info("JumpFirstActivityUtil", "handler $linkBean  inRegisterProcess $isInRegisterProcess link $linkBean")

        linkBean?.let {
            if (isInRegisterProcess) {
                // 注册环节优先从register中取默认link
                var link = it.linkRegister
                if (link.isNullOrEmpty()) {
                    link = it.linkDefault
                }

                // An empty chosen link falls back to config, and the return exits handleJumpLink
                // so the callback is not invoked twice. For example, an empty linkRegister with
                // linkDefault "x" uses "x".
                if (link.isNullOrEmpty()) {
                    handleFormConfig(callBack)
                    return
                }

                val uriService = ServiceLocator.getService(IUriService::class.java)
                val resultTabInfo = uriService?.decodeIndexExist(link)

                resultTabInfo?.let { tabInfo ->
                    val mainTab = tabInfo.mainTab ?: FragmentTab.HOME.value
                    val subTab = tabInfo.subTab ?: FragmentTab.RECOMMEND.value
                    callBack.invoke(true, mainTab, subTab, null)
                } ?: run {
                    // An undecodable link, or a missing IUriService, reports false with default
                    // tabs and hands the raw link back for the caller to handle.
                    callBack.invoke(false, FragmentTab.HOME.value, FragmentTab.RECOMMEND.value, link)
                }
            } else {
                // 默认环节直接从Default中取link
                var link = it.linkDefault
                if (link.isNullOrEmpty()) {
                    handleFormConfig(callBack)
                    return
                }

                val uriService = ServiceLocator.getService(IUriService::class.java)
                val resultTabInfo = uriService?.decodeIndexExist(link)

                resultTabInfo?.let { tabInfo ->
                    val mainTab = tabInfo.mainTab ?: FragmentTab.HOME.value
                    val subTab = tabInfo.subTab ?: FragmentTab.RECOMMEND.value
                    callBack.invoke(true, mainTab, subTab, null)
                } ?: run {
                    callBack.invoke(false, FragmentTab.HOME.value, FragmentTab.RECOMMEND.value, link)
                }
            }
        } ?: run {
            handleFormConfig(callBack)
        }
    }

}
