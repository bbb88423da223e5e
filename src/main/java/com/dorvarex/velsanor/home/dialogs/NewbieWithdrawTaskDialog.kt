/*
 * Shows a dialog that lists withdrawal tasks and divider rows. The fragment arguments supply a
 * parcelable list, a title, an optional tail button name and link, and an auto-show flag.
 * onViewCreated reads the arguments first, then builds the views and the RecyclerView adapter from
 * them, then sends a show event, so the argument fields must be filled before initViews and
 * reportShow run. Each task row and the tail button pass their link to handleDeepLink and then
 * dismiss the dialog. handleDeepLink sends a click event, then opens the invite page, opens the
 * task center page, or hands the link to the URI service, depending on the link text.
 */
package com.dorvarex.velsanor.home.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config4.UrlConfig
import com.dorvarex.velsanor.commonresource.util.Logger2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.home_newbie_withdraw_task_dialog.view.*
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import net.fennerel.lib.MultipleViewTypeAdapter
import service.ServiceLocator
import java.util.Locale
import tv.athena.core.sly.Sly

class NewbieWithdrawTaskDialog : BaseDialog() {

    /**
     * Filled once by loadArguments with both TaskListInfo and TaskDividerInfo entries, and shown
     * in the order received.
     */
    private val taskList = mutableListOf<NewbieWithdrawTaskBean>()
    private var adapter: MultipleViewTypeAdapter? = null
    private var rootView: View? = null
    /**
     * These fields keep their empty or false defaults when the arguments or their keys are absent.
     */
    private var withdrawTitle: String = ""
    private var btnUrl: String = ""
    private var btnName: String = ""
    private var autoShow: Boolean = false

    /**
     * Callers must put values under these exact keys, because loadArguments reads them by the same
     * names.
     */
    companion object{
        val tag = "NewbieWithdrawTaskDialog"
        val keyWithdrawTask = "key_withdraw_task"
        val KEY_WITHDRAW_TITLE = "key_withdraw_title"
        val KEY_WITHDRAW_TBN_NAME = "key_withdraw_btn_name"
        val KEY_WITHDRAW_TBN_URL = "key_withdraw_btn_url"
        val keyAutoShow = "key_auto_show"

        /**
         * Does nothing, and logs nothing, if the config, its taskCenterItem or a live top activity
         * is missing.
         */
        fun openTaskCenter() {
            val config = AppConfigV2.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
            config?.taskCenterItem?.let {
                Logger2.info(NewbieWithdrawTaskDialog.tag, "task center item url = ${it.jumpUrl}")
                val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
                activity?.let { it1 ->
                    ServiceLocator.getService(IWebViewService::class.java)
                        ?.toJSSupportedWebView(it1, it.jumpUrl)
                }
            }
        }


        /**
         * The event is sent before the link is checked, so an empty link is still reported.
         * Matching ignores case: "InviteUser" opens the invite page and "TaskCenter" opens the
         * task center. Any other non-empty link goes to IUriService unchanged, with its original
         * case.
         */
        fun handleDeepLink(deepLink: String, content: String) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("516011", "0003", content)
            if (!TextUtils.isEmpty(deepLink)) {
                // 特例化，inviteUser跳转邀请页面
                val lowerCaseUrl = deepLink.lowercase(Locale.ROOT)
                // Locale.ROOT keeps the match independent of the device locale.
                if (lowerCaseUrl == "inviteuser") {
                    val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
                    activity?.let {
                        ServiceLocator.getService(IWebViewService::class.java)
                            ?.toJSSupportedWebView(it, UrlConfig.inviteFriendsUrl)
                    }
                } else if (lowerCaseUrl == "taskcenter") {
                    NewbieWithdrawTaskDialog.openTaskCenter()
                } else {
                    ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(deepLink)
                }
            } else {
                Logger2.info(tag, "jumpDeepLink is empty, ignored")
            }
        }

        /**
         * The dialog passes dismissAction in, so a row click can close the dialog without the
         * binder holding a reference to it.
         */
        class TaskListItemBinder(val dismissAction: () -> Unit) :
            ItemViewBinder<TaskListInfo, ItemViewHolder<TaskListInfo>>() {
            override fun createViewHolder(parent: ViewGroup): ItemViewHolder<TaskListInfo> {
                return ItemViewHolder(inflate(parent, R.layout.home_newbie_withdraw_task_list_layout))
            }

            override fun bind(
                holder: ItemViewHolder<TaskListInfo>,
                data: TaskListInfo,
                position: Int
            ) {
                holder.getView<TextView>(R.id.task_list_name).text = data.content
                holder.getView<TextView>(R.id.task_list_btn).text = data.btnText
                holder.getView<TextView>(R.id.task_list_btn).setOnClick {
                    // A null link becomes "", so handleDeepLink sends its event and then logs and
                    // ignores the click.
                    NewbieWithdrawTaskDialog.handleDeepLink(data.jumpDeepLink?:"", data.content)
                    dismissAction.invoke()
                }
            }

            /**
             * Compares the exact class, so a subclass instance would not match this binder.
             */
            override fun matches(anyData: Any): Boolean {
                return TaskListInfo::class == anyData::class
            }

        }

        class TaskDividerBinder : ItemViewBinder<TaskDividerInfo, ItemViewHolder<TaskDividerInfo>>() {
            override fun createViewHolder(parent: ViewGroup): ItemViewHolder<TaskDividerInfo> {
                return ItemViewHolder(inflate(parent, R.layout.home_newbie_withdraw_task_divider_layout))
            }

            override fun bind(
                holder: ItemViewHolder<TaskDividerInfo>,
                data: TaskDividerInfo,
                position: Int
            ) {
                holder.getView<TextView>(R.id.task_divider_content).text = data.dividerContent
            }

            override fun matches(anyData: Any): Boolean {
                return TaskDividerInfo::class == anyData::class
            }

        }

        /**
         * The open base type lets one parcelable list carry both row types; the adapter picks a
         * binder from each item's concrete class.
         */
        @Parcelize
        open class NewbieWithdrawTaskBean : Parcelable

        @Parcelize
        data class TaskListInfo(val content: String, val btnText: String, val jumpDeepLink: String? = "") : NewbieWithdrawTaskBean()

        @Parcelize
        data class TaskDividerInfo(var dividerContent: String) : Parcelable, NewbieWithdrawTaskBean()
    }

    override fun onStart() {
        super.onStart()
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Must run before initViews and reportShow, which both read the fields it fills.
        loadArguments()
        initViews(view)
        Sly.register(this)
        reportShow()
    }

    private fun loadArguments() {
        arguments?.let {
            it.getParcelableArrayList<NewbieWithdrawTaskBean>(keyWithdrawTask)?.let { bean ->
                taskList.addAll(bean)
            }
            Logger2.info(tag, "withdraw task size ${taskList.size}.")
            withdrawTitle = it.getString(KEY_WITHDRAW_TITLE, "")
            btnUrl = it.getString(KEY_WITHDRAW_TBN_URL, "")
            btnName = it.getString(KEY_WITHDRAW_TBN_NAME, "")
            autoShow = it.getBoolean(keyAutoShow, false)
        }
    }

    private fun reportShow() {
        /** 提现弹窗曝光上报
        TaskNumber                   String        任务列表数量：两条以内（含两条）传0，超过两条传1
        Operate                      String        操作：0（非自动弹出）、1（自动弹出的曝光） */
        val reportArg = if (taskList.size > 2) {
            "1"
        } else {
            "0"
        }
        // taskList.size also counts divider rows. With two tasks and one divider the size is 3, so
        // "1" is sent; with two tasks alone "0" is sent.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("516011", "0002", if(autoShow) "1" else "0", reportArg)
    }

    private fun initViews(root: View) {
        withdrawTitle.let {
            if (it.isNotEmpty()) {
                // Removes the literal two-character sequence backslash-n, not real newlines. For
                // example, "Get\\ncash" becomes "Getcash". If the title is empty, the layout's own
                // text stays.
                root.dialog_title.text = it.replace("\\n", "")
            }
        }
        // Only btnName is checked. An empty btnUrl still reaches handleDeepLink, which logs and
        // ignores it after sending the event.
        if (btnName.isNullOrEmpty()) {
            root.dialog_tail_text.setGone()
        } else{
            root.dialog_tail_text.setVisible()
            root.dialog_tail_text.text = btnName
            // Unlike the task rows, which use plain setOnClick, the tail button click goes through
            // a network check.
            root.dialog_tail_text.setOnClickWithNetworkCheck {
                NewbieWithdrawTaskDialog.handleDeepLink(btnUrl, btnName)
                // dismissAllowingStateLoss does not throw if the host state has already been
                // saved.
                dismissAllowingStateLoss()
            }
        }
        root.newbie_withdraw_dialog_close.setOnClick {
            dismissAllowingStateLoss()
        }
        val taskListRv = root.withdraw_task_list

        val dismissAction: () -> Unit = {
            dismissAllowingStateLoss()
        }
        // Registers one binder per row type, and the adapter chooses between them through each
        // binder's matches.
        adapter = MultipleViewTypeAdapter.Builder()
            .withFragment(this)
            .withBinder(TaskListItemBinder(dismissAction))
            .withBinder(TaskDividerBinder())
            .build()

        taskListRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        taskListRv.adapter = adapter
        // Passes the list already filled by loadArguments.
        adapter?.setItems(taskList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout whose views initViews reaches through the synthetic accessors.
        return inflater.inflate(R.layout.home_newbie_withdraw_task_dialog, container, false)
    }

    override fun getDialogTag(): String {
        return NewbieTaskDialog.TAG
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
