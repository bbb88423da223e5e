/*
 * Shows a full-width dialog that slides up from the bottom and lists lottery gift groups, each
 * with a title and a two-column grid of its gifts. onViewCreated sets up the outer list with
 * LevelAwardAdapter, then asks ChatRepository for the groups and hands them to the adapter through
 * a post on the dialog's view. Each outer row builds its own AwardAdapter for its group's gifts
 * when it is bound. The dialog closes from the close icon, a back press or a touch outside.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class SweetKissAwardDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_award, container, false)
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart, once the dialog's window exists, so that the dialog spans the
        // screen width and is only as tall as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        val adapter = LevelAwardAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_award).apply {
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.adapter = adapter
        }
        ChatRepository.getKissLotteryGift {
            // The callback can arrive after the dialog is gone. Returning when the fragment is not
            // added avoids working on a detached fragment, and the view?.post below does nothing
            // if the view is already null.
            if (!isAdded) {
                return@getKissLotteryGift
            }
            this@SweetKissAwardDialog.view?.post { adapter.setData(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class LevelAwardAdapter(context: Context) :
        BaseRecycleAdapter<FindYouMission.KissLotteryGiftGroup>(context) {
        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val levelTitle = itemView.findViewById<View>(R.id.tv_level_title) as TextView
            val levelAwardList = itemView.findViewById<View>(R.id.rv_level_award) as RecyclerView
            override fun bind(position: Int) {
                val item = items[position]
                if (item == null)
                    return
                levelTitle.text = item.toast

                levelAwardList.apply {
                    // A new AwardAdapter and GridLayoutManager are created on every bind. A
                    // recycled row therefore replaces its previous group's adapter and shows only
                    // this group's gifts, two per line.
                    val adapter = AwardAdapter(this@LevelAwardAdapter.context)
                    layoutManager = GridLayoutManager(context, 2)
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    this.adapter = adapter

                    adapter.setData(item.giftList.asList())
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.im_sweet_kiss_level_award_item, parent, false)
            )
        }
    }

}
