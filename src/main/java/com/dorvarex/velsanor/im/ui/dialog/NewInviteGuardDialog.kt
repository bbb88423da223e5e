/*
 * Shows a 300dp-wide popup where the user picks one guard tier from a horizontal list and sends a
 * guard invitation to the chat target. Tier data comes from the activity-scoped
 * ChatBusinessViewModel. The nested adapter keeps the checked index, and the invite button reads
 * that index and hands the chosen item to viewModel.inviteGuard. Item taps update the description
 * and price text and move the checked index. Show, invite and close each send an analytics event
 * tagged with the user's gender code.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import log.Logger
import service.Axis
import app.vip2.isCurrentUserMale

class NewInviteGuardDialog : BaseDialog() {
    override fun getDialogTag(): String = "NewInviteGuardDialog"

    /**
     * Set in initNewGuardItem so the invite and close handlers can reach the target uid; it stays
     * null when the dialog has no activity.
     */
    private var viewModel: ChatBusinessViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()
        (dialog?.window)?.setLayout(ScreenUtils.dpToPx(300), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //data report  dialog show
        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0001", if (isCurrentUserMale()) "1" else "2" )

        initNewGuardItem()
    }

    private fun initNewGuardItem() {
        activity?.let {
            // Scoped to the host activity, so this dialog sees the same guard relation and target
            // uid as the chat screen rather than a fresh instance.
            val viewModel = ViewModelProvider(it).get(ChatBusinessViewModel::class.java)
            this.viewModel = viewModel

            var recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_new_guard_invited)
            recyclerView?.layoutManager = LinearLayoutManagerWrapper(it, LinearLayoutManager.HORIZONTAL, false)
            val adapter = NewGuardInvitedAdapter()
            recyclerView?.adapter = adapter
            val data = viewModel.getGuardRelation()?.value?.inviteList?.asList()
            adapter.setNewData(data)
            // Captured once for the decoration below; if the adapter data changed later, the
            // last-item check would still use this count.
            val itemNum = data?.size ?: 0
            val paddingLeft = ScreenUtils.dpToPx(89)
            val paddingRight = ScreenUtils.dpToPx(18)
            // First item gets 89dp on the left, the last gets 18dp left and 89dp right, and all
            // others get 18dp left. With three items the offsets are 89, 18, and 18 plus 89. With
            // one item only the first branch runs, so it gets no right padding.
            recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    if (itemPosition == 0) {
                        outRect.set(paddingLeft, 0, 0, 0)
                    } else if (itemPosition == itemNum - 1) {
                        outRect.set(paddingRight, 0, paddingLeft, 0)
                    } else {
                        outRect.set(paddingRight, 0, 0, 0)
                    }
                }
            })

            // Fills the texts from item 0 because the adapter's checked index starts at 0. The
            // price shown is unit price times num, so a price of 30 with num 2 formats 60 into the
            // string template.
            if (null != data && data.size > 0) {
                val selectLorriTecInfo = data[0]
                requireView().findViewById<TypeCompatTextView>(R.id.tv_privilegeDesc)?.text = Html.fromHtml(selectLorriTecInfo.levelPrivilegeDesc ?: "")
                requireView().findViewById<TypeCompatTextView>(R.id.tv_guardPrice)?.text = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_invited_price), selectLorriTecInfo.price * selectLorriTecInfo.num)
            }

            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                if (null != item) {
                    view?.findViewById<TypeCompatTextView>(R.id.tv_privilegeDesc)?.text = Html.fromHtml(item.levelPrivilegeDesc ?: "")
                    view?.findViewById<TypeCompatTextView>(R.id.tv_guardPrice)?.text =
                        String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_invited_price), item.price * item.num)
                }
                // Runs even when getItem returned null, so the highlight can move without the
                // texts changing.
                adapter.setCheckedPosition(position)
            }

            requireView().findViewById<TypeCompatTextView>(R.id.tv_privilegeDesc)?.setOnClick {
                dismissAllowingStateLoss()
                MutualGuardStateDialog().show(context)
            }

            // Event extra "1" marks the invite path, while close uses "2". The item sent is
            // whichever one the adapter has checked, item 0 by default. When getItem yields
            // nothing, for example with an empty list, only a log line is written and the dialog
            // stays open.
            requireView().findViewById<FrameLayout>(R.id.fl_invite).setOnClick {
                Axis.getService(IWellato::class.java)?.sendEvent("516013", "0002", if (isCurrentUserMale()) "1" else "2", "1", this.viewModel?.getTargetUid().toString())
                val position = adapter.getCheckedPosition()
                val item = adapter.getItem(position)
                if (null != item) {
                    this.viewModel?.inviteGuard(item, true)
                    dismiss()
                } else {
                    Logger.info(TAG, "item click failure position $position")
                }
            }
        }

        // Registered outside the activity block, so the close icon works even without an activity;
        // if the view model was never set, the uid sent is the string "null".
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClick {
            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0002", if (isCurrentUserMale()) "1" else "2", "2", viewModel?.getTargetUid().toString())
            dismiss()
        }
        GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_bg), OssResources.IMG_GUARD_INVITE_DIALOG_BG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_new_dialog_guard_invite, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class NewGuardInvitedAdapter: BaseQuickAdapter<Guard.LorriTecInfo, BaseViewHolder>(R.layout.im_guard_invite_item) {
        /**
         * Index of the highlighted tier; 0 means the first item is selected before any tap.
         */
        private var checkedPosition: Int = 0

        /**
         * Rebinds every row only when the index actually changes, so repeated taps on the checked
         * item trigger no refresh.
         */
        fun setCheckedPosition(position: Int) {
            Logger.info("NewGuardInvitedAdapter", "position $position checkedGuardPosition $checkedPosition")
            if (position != checkedPosition) {
                checkedPosition = position
                notifyDataSetChanged()
            }
        }

        override fun convert(helper: BaseViewHolder, item: Guard.LorriTecInfo?) {
            // A null item leaves the row as it was.
            val guard = item ?: return
            helper.itemView.apply {
                val ivGuardType = helper.getView<ImageView>(R.id.iv_guard_type)
                val ivGuardPrivilege = helper.getView<ImageView>(R.id.iv_guard_privilege)

                val tvLevelNickname = helper.getView<TextView>(R.id.tv_privilege_name)

                GlideUtilsKt.loadImageSimple(ivGuardType, guard.levelIcon)
                GlideUtilsKt.loadImageSimple(ivGuardPrivilege, guard.image)

                tvLevelNickname?.text = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_level_nickname), guard.level, guard.levelName)

                // The row view's selected state drives the highlight. Comparing it with the row's
                // current adapter position lets recycled rows drop a stale highlight.
                isSelected = helper.bindingAdapterPosition == checkedPosition
            }
        }
        fun getCheckedPosition(): Int {
            return checkedPosition
        }
    }

}
