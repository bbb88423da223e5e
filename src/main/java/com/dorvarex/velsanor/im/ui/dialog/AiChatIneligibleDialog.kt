/*
 * Shows a popup of AI chat tasks built from the AI auto-chat item that the activity-scoped
 * ChatSessionListViewModel already holds. The title comes from the item's popDesc, and its popInfo
 * list goes to showTasks. showTasks first logs the jump URLs of unfinished tasks as one
 * comma-joined analytics event, then binds every task into a RecyclerView. Each task's go button
 * passes its jumpUrl to IUriService and closes the dialog. Nothing is filled in when the LiveData
 * has no value yet or the task list is null or empty.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import service.AxisService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.ChatSessionListViewModel
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.synthetic.main.dialog_ai_ineligible.*
import tv.athena.util.FP

/**
 * Shows the AI chat task list from the activity-scoped ChatSessionListViewModel's AI auto-chat data;
 * it is dismissed by the close icon, by tapping outside, or after a task jump.
 */
class AiChatIneligibleDialog : BaseDialog() {
    private var dialogName: String = "AiChatIneligibleDialog"
    private var viewModel: ChatSessionListViewModel? = null

    override fun getDialogTag(): String {
        return dialogName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()

        // The window is the screen width less 40dp in total, with height following the content.
        // Because onCreateView inflates with a null parent, this call is what sets the dialog's
        // size.
        val width = ScreenUtils.getWidthPixels() - 40.dpToPx()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_ai_ineligible, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val owner = requireActivity()
        // The ViewModel is keyed to the host activity, so this dialog sees the same instance, and
        // the same data, as the session list screen.
        val vm = ViewModelProvider(owner).get(ChatSessionListViewModel::class.java).apply {
            viewModel = this
        }
        // The value is read once and not observed, so later updates to the LiveData do not refresh
        // an open dialog.
        vm.getAiAutoChatItemData().value?.let {
            tv_title?.text = it.popDesc
            showTasks(it.popInfo)
        }
        iv_close?.setOnClick {
            dismissAllowingStateLoss()
        }
    }

    private fun showTasks(popInfo: List<com.velsanor.proto.nano.VelsanorNotice.PopInfo>?) {
        popInfo?.run {
            // This returns from showTasks itself, because run is inline, so an empty list leaves
            // the title set but the list unbound.
            if (isEmpty()) return
            val builder = StringBuilder("")
            val filter = mutableListOf<com.velsanor.proto.nano.VelsanorNotice.PopInfo>()
            forEach {
                if (!it.finish) {
                    filter.add(it)
                }
            }
            if (!FP.empty(filter)) {
                filter.forEach {
                    // Two unfinished tasks with URLs a and b produce "a,b," with a trailing comma.
                    // The event is skipped entirely when every task is finished.
                    builder.append(it.jumpUrl).append(",")
                }
                AxisService.getService(IWellato::class.java)?.sendEvent(
                    "210005",
                    "0001",
                    builder.toString()
                )
            }
            rv_task.layoutManager = LinearLayoutManager(context)
            val adapter = object :
                    BaseQuickAdapter<com.velsanor.proto.nano.VelsanorNotice.PopInfo, BaseViewHolder>(
                        R.layout.item_ai_chat_task
                    ) {
                    override fun convert(
                        holder: BaseViewHolder,
                        item: com.velsanor.proto.nano.VelsanorNotice.PopInfo
                    ) {
                        holder.apply {
                            if (item.icon.isNotBlank()) {
                                GlideUtilsKt.loadImage(getView(R.id.img_icon), item.icon, 44.dpToPx(), 44.dpToPx())
                            }
                            setText(R.id.tv_desc, item.text)
                            // The go button is visible only for a non-blank jumpUrl. When jumpUrl
                            // is null the safe call yields null, and isTrue turns that into the
                            // visibility flag.
                            setVisible(R.id.tv_go, item.jumpUrl?.isNotBlank().isTrue())
                            setText(
                                R.id.tv_go,
                                getString(
                                    if (item.finish) com.dorvarex.velsanor.framework.R.string.done_label
                                    else com.dorvarex.velsanor.framework.R.string.go_right_now
                                )
                            )
                            // A finished task shows the done label and a disabled button, so only
                            // unfinished tasks can trigger the jump below.
                            setEnabled(R.id.tv_go, !item.finish)
                            // Registering the child view is what routes its taps to the
                            // setOnItemChildClickListener set below.
                            addOnClickListener(R.id.tv_go)
                        }
                    }
                }
                rv_task.adapter = adapter
                // All tasks are shown, finished ones included, unlike the analytics list above,
                // which holds only unfinished tasks.
                adapter.setNewData(toMutableList())
                val drawable =
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                drawable.setDrawable(
                    resources.getDrawable(
                        com.dorvarex.velsanor.commonresource.R.drawable.divider_line_vertical_black
                    )
                )
                rv_task.addItemDecoration(drawable)
                adapter.setOnItemChildClickListener { taskAdapter, v, p ->
                    if (v.id == R.id.tv_go) {
                        val data = taskAdapter.getItem(p)
                        // The type check also filters out a null item for a stale position.
                        if (data is com.velsanor.proto.nano.VelsanorNotice.PopInfo) {
                            AxisService.getService(IUriService::class.java)
                                ?.handlerUriWithParam(data.jumpUrl)
                            // The dialog closes after the URL is handed off, so each dialog
                            // performs at most one task jump.
                            dismissAllowingStateLoss()
                        }
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
