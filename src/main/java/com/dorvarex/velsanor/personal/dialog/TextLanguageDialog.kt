/*
 * Shows a dialog listing the app's supported languages, lets the user pick one, and on OK either
 * reapplies the current locale (same language) or asks for confirmation before changing it. A
 * confirmed change goes to the server first, and only on success is the locale switched, app-wide
 * state reset, an event posted and the home screen restarted. selectedLocale is the shared state:
 * row clicks set it and redraw the list, while the OK handler and the update chain read it. Views
 * are looked up through a per-id cache that onDestroyView empties.
 */
package com.dorvarex.velsanor.personal.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.event.LanguageChangedEvent
import com.dorvarex.velsanor.framework.appconfig.ExtendInfo
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.ProfileEditRepository
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import log.KLog
import service.ServiceLocator
import tv.athena.config.manager.AppConfig
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import java.util.HashMap
import java.util.Locale

/**
 * @Description: 选择语言弹窗
 */
class TextLanguageDialog : BaseDialog() {

    /**
     * Holds views by id so repeated lookups while binding rows don't search the hierarchy again;
     * cleared in onDestroyView so views from a destroyed layout are never returned.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    // 本地选择的语言（完整 Locale）
    private var selectedLocale: Locale = LanguageUtils.getAppLocale()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_text_language, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Full width, height wrapping content; the list inside may be capped at 310dp by
        // initLanguageList.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getDialogTag(): String = "TextLanguageDialog"


    private fun initClickListeners() {
        // 确认选择
        findViewById<TypeCompatTextView>(R.id.tv_ok).setOnClickListener {
            KLog.info(TAG, "click ok")
            // Only language codes are compared, so picking zh_TW while the app runs zh_CN counts
            // as unchanged and is applied locally without a server call or restart.
            if (selectedLocale.language == LanguageUtils.getAppLocale().language) {
                // Passes false where applyLanguageAndRestart passes true for the same call.
                LanguageUtils.updateCurrentLocale(selectedLocale, requireActivity(), false)
                dismissAllowingStateLoss()
                return@setOnClickListener
            }

            showChangeLanguageConfirm()
        }

        // 关闭
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            KLog.info(TAG, "click close")
            dismissAllowingStateLoss()
        }

        // 显示语言列表
        initLanguageList()
    }

    private fun showChangeLanguageConfirm() {
        CommonDialog.Builder()
            .setTitle(getString(com.dorvarex.velsanor.framework.R.string.language_change_tip))
            .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.cancel))
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                }
            })
            .setConfirmText(getString(com.dorvarex.velsanor.framework.R.string.confirm))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                // Only confirm starts the upload; cancel has an empty handler and leaves this
                // dialog open.
                override fun onConfirm() {
                    updateUserLanguage()
                }
            })
            .build().show(this)
    }

    private fun updateUserLanguage() {
        // Checked before anything else, so an offline user gets a toast and nothing changes
        // locally or remotely.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        ServiceLocator.getService(IUserService::class.java)?.let { userService ->
            val snapshot = HashMap<String, String>()
            // The map sent with the update carries only the language key, filled by the
            // LanguageUtils extension normalizeLanguage on the chosen locale.
            snapshot["language"] = LanguageUtils.run { selectedLocale.normalizeLanguage() }
            val loginUser = userService.getCurrentUserInfo()
            // With no current user the update is skipped without any message.
            loginUser?.apply {
                userService.updateUserInfo(
                    loginUser,
                    object : IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            KLog.info(TAG, "onDataNotAvailable errorCode=$errorCode desc=$desc")
                            // On failure the server's description is shown and the local locale
                            // stays as it was.
                            ToastUtil.showShortToast(desc)
                        }

                        override fun onDataLoaded(data: VelsanorUser.UserInfo) {
                            KLog.info(TAG, "onDataLoaded ${data.transLang} $data")
                            // The locale is switched only after the server accepts the new
                            // language.
                            applyLanguageAndRestart()
                        }
                    },
                    snapshot
                )
            }
        }
    }

    private fun applyLanguageAndRestart() {
        // 设置界面语言
        val hostActivity = activity ?: BasicConfig.getNotDestroyedTopFragmentActivity() ?: return
        LoadingDialogUtils.showLoadingDialog2(hostActivity)
        LanguageUtils.updateCurrentLocale(selectedLocale, hostActivity, true)

        // Runs after updateCurrentLocale so the login service sees the new locale.
        ServiceLocator.getService(ILoginService::class.java)?.updateLanguage()

        // This runs after updateCurrentLocale, so any LanguageUtils value read here, such as
        // getAppLanguage for the extra info, is read after the new locale is set.
        refreshAppStateAfterLanguageChange()

        // Posted after the state reset so subscribers read the refreshed config and headers.
        Sly.post(LanguageChangedEvent())

        // The home restart waits for the data config refresh, and the top activity is looked up
        // again inside the callback because the stack may have changed meanwhile.
        DataConfigManager.refreshData {
            val topActivity = BasicConfig.getNotDestroyedTopFragmentActivity() ?: return@refreshData
            ServiceLocator.getService(IHomeService::class.java)?.reStart(topActivity)
        }
    }

    private fun refreshAppStateAfterLanguageChange() {
        // The common header is cleared first, then the RPC service refreshes its headers.
        ServiceLocator.getService(ICommonHeader::class.java)?.clear()
        ServiceLocator.getService(IRPCService::class.java)?.let {
            it.refreshServiceHeaders()
        }

        // Extra info is rebuilt as JSON from getAppLanguage, which now returns the new language.
        AppConfig.setExtraInfo(JsonUtil2.toJson(ExtendInfo(LanguageUtils.getAppLanguage())))
        AppConfig.setLanguageChanged(true)
        // Cached profile edit data is dropped and the task center refreshed.
        ProfileEditRepository.clear()
        ServiceLocator.getService(ItaskCenter::class.java)?.refreshTask()
    }

    private fun getLocaleDisplayName(loc: Locale): String {
        return when {
            // Any locale with language "zh" gets this fixed label; every other language names
            // itself in its own tongue, e.g. Locale("fr") gives "français".
            loc.language == "zh" -> "繁體中文"
            else -> loc.getDisplayLanguage(loc)
        }
    }

    private fun initLanguageList() {
        // "zh" becomes zh_TW, matching the label above; every other code becomes a language-only
        // locale with an empty country.
        val localeList = LanguageUtils.getSupportedLanguages().map {
            if (it == "zh") Locale(it, "TW") else Locale(it, "")
        }.toMutableList()
        // With no supported languages the list gets neither a layout manager nor an adapter.
        if (localeList.isEmpty()) return
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        val adapter = object : BaseQuickAdapter<Locale, BaseViewHolder>(R.layout.item_language_select) {
            override fun convert(helper: BaseViewHolder, item: Locale) {
                helper.getView<RelativeLayout>(R.id.layout_root).setOnClickListener {
                    KLog.info(TAG, "click item = ${LanguageUtils.run { item.describeLocale() }}")
                    selectedLocale = item
                    // Every row is rebound so the old radio clears and the new one checks, both
                    // compared by language code only.
                    notifyDataSetChanged()
                }
                helper.getView<ImageView>(R.id.iv_select).setImageResource(
                    if (selectedLocale.language == item.language) com.dorvarex.velsanor.commonresource.R.drawable.radio_purple_sel
                    else com.dorvarex.velsanor.commonresource.R.drawable.radio_def
                )
                helper.setText(R.id.tv_tag_name, getLocaleDisplayName(item))
            }
        }
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // More than six rows caps the list at 310dp so it scrolls, e.g. eight languages get a
        // scrolling list while six wrap to their own height.
        if (localeList.size > 6) {
            RecyclerUtils.setViewHeight(findViewById<RecyclerView>(R.id.rv_list), 310.dpToPx())
        }
        adapter.setNewData(localeList)
    }


    private fun <T : View> findViewById(id: Int): T {
        // requireView throws if this runs before the view exists or after it is destroyed.
        return viewCache.getOrPut(id) { requireView().findViewById(id) } as T
    }
}
