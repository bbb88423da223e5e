/*
 * Shows a room's managers list with three row kinds: manager rows for type 0, a manager-count
 * header for type 1, and candidate member rows for any other type. Operate buttons on manager and
 * candidate rows open a confirm dialog through showConfirmDialog. On confirm, a coroutine is
 * launched in the tapped view's lifecycle scope and calls the removeMgr or toBeMgr lambda, which
 * the owner assigns. The results are shown as toasts. Until those lambdas are assigned they return
 * null, so setup takes the failure-toast branch and remove shows nothing.
 */
package com.duowan.voice.room.more.settings

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.kt.getValidActivity
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import kotlinx.coroutines.launch

internal class RoomManagersAdapter :
    BaseMultiItemQuickAdapter<ManagersItem, BaseViewHolder>(null) {

    init {
        // Type codes must match ManagersItem.itemType: 0 is an existing manager, 1 is the count
        // header, 2 is a member who can be promoted.
        addItemType(0, R.layout.managers_item_mgr)
        addItemType(1, R.layout.managers_item_count)
        addItemType(2, R.layout.managers_item_members)
    }

    /**
     * Returns quietly when the view has no valid activity, so no dialog and no request happen in
     * that case.
     */
    private fun onSetupClick(info: SimpleUserInfo, view: View) {
        val activity = getValidActivity(view) ?: return
        val content = String.format(
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_manager_setup_mgr),
            info.nickName
        )
        showConfirmDialog(activity, content, info.nickName) {
            // When the view has no lifecycle scope, confirming does nothing, because the call runs
            // only inside this launch.
            view.getLifecycleScope()?.launch {
                val ret = toBeMgr(info.uid.toLong())
                // Code 0 means success and code 15048 shows no toast. Any other code, or a null
                // result, shows the returned message if there is one, or else the failed template
                // filled with the code. For example, (3, null) formats the failed string with 3.
                if (ret?.first == 0) {
                    ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_manager_setup_suc))
                } else if (ret?.first == 15048) {
                    // no toast for this result code
                } else {
                    ToastUtil.showShortToast(
                        ret?.second.orElse(
                            String.format(
                                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_manager_setup_failed),
                                ret?.first
                            )
                        )
                    )
                }
            }
        }
    }

    private fun onRemoveClick(info: SimpleUserInfo, view: View) {
        val activity = getValidActivity(view) ?: return
        val title = String.format(
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_manager_remove_mgr),
            info.nickName
        )
        showConfirmDialog(activity, title, info.nickName) {
            view.getLifecycleScope()?.launch {
                val ret = removeMgr(info.uid.toLong())

                // Only true gives a toast; false or null stays silent.
                if (ret == true) {
                    ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_manager_remove_mgr_suc))
                }
            }
        }
    }

    /**
     * Null items are skipped, which leaves the recycled row showing whatever it last bound.
     */
    override fun convert(holder: BaseViewHolder, item: ManagersItem?) {
        item ?: return
        when (item.itemType) {
            0 -> {
                (item.info as? SimpleUserInfo)?.let { info ->
                    GlideImageLoader.with(holder.itemView).load(info.portrait)
                        .into(holder.getView<ImageView>(R.id.imv_mgr_portrait))
                    (holder.getView<View>(R.id.imv_mgr_nickname) as? TypeCompatTextView)?.apply {
                        setText(
                            info.nickName
                        )
                    }
                    // The label may be absent or of another type, so it is used null-safely, while
                    // the operate view is looked up as required.
                    val label = holder.getView<View>(R.id.imv_mgr_label) as? TypeCompatTextView
                    val op = holder.getView<TypeCompatTextView>(R.id.imv_mgr_operate)

                    // role 255 marks the room owner
                    if (info.role.contains(255)) {
                        label?.setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_owner))
                        label?.setBackground(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.round_corner_label_ff5111
                            )
                        )
                        // The owner row hides its remove button. The listener below is still
                        // attached, but a GONE view cannot be tapped.
                        op.visibility = View.GONE
                    } else {
                        label?.setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_manager))
                        label?.setBackground(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.round_corner_label_ff7333
                            )
                        )
                        op.visibility = View.VISIBLE
                    }
                    op.setOnClickListener {
                        onRemoveClick(info, it)
                    }
                }
            }

            1 -> {
                // The header falls back to 0 when info is not an Int.
                val count = item.info as? Int ?: 0
                (holder.getView<View>(R.id.room_tv_title) as? TypeCompatTextView)?.let {
                    // This throws if mContext is null, because it uses a non-null assertion.
                    val title = mContext!!.getString(com.dorvarex.velsanor.framework.R.string.managers_count)
                    it.text = String.format(
                        title,
                        count
                    )
                }
            }

            else -> {
                (item.info as? SimpleUserInfo)?.let { info ->
                    GlideImageLoader.with(holder.itemView).load(info.portrait)
                        .into(holder.getView<ImageView>(R.id.imv_mgr_portrait))
                    (holder.getView<View>(R.id.imv_mgr_nickname) as? TypeCompatTextView)?.setText(
                        info.nickName
                    )
                    // Candidate rows wire the operate button to promotion instead of removal.
                    holder.getView<TypeCompatTextView>(R.id.imv_mgr_operate).apply {
                        setOnClickListener {
                            onSetupClick(info, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned by the owner of the adapter. It is called with the member's uid, and only a true
     * result counts as success.
     */
    var removeMgr: suspend (Long) -> Boolean? = { null }
    /**
     * Returns a result code paired with an optional server message. Code 0 is treated as success.
     */
    var toBeMgr: suspend (Long) -> Pair<Int, String?>? = { null }

    fun showConfirmDialog(
        activity: Activity,
        title: String?,
        operatorName: String?,
        opBlock: () -> Unit
    ) {
        CommonDialog.Builder().apply {
            // A null title is shown as empty content.
            setContent(title ?: "")
            setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel))
            setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.confirm))
            setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    // The requested action runs only from the confirm button.
                    opBlock()
                }
            })
        }.build().show(activity)
    }
}
