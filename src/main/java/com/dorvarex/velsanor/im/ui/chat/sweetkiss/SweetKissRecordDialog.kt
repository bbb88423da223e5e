/*
 * Displays the kiss lottery log that ChatRepository returns for one target uid, in a full-width
 * dialog with a title taken from the same response and an empty-state view when no entries come
 * back. configure stores the flag and uid in the arguments before the dialog is shown, and
 * onCreate reads them back. onViewCreated wires the list and starts the query, whose callback
 * fills RecordAdapter on the view's message queue. Each row shows one log bean's time and gift
 * text.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class SweetKissRecordDialog : BaseDialog() {
    companion object {
        /**
         * Keys under which configure writes the two values and onCreate reads them.
         */
        private const val KEY_IS_MALE = "isMale"
        private const val KEY_TARGET_UID = "targetUid"
    }

    /**
     * These defaults stay in place when the dialog has no arguments, so a uid of 0 is then
     * queried.
     */
    private var isMale: Boolean = false
    private var targetUid: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilds both fields from the arguments, which also covers a dialog the system recreates
        // after the fields set by configure are gone.
        arguments?.let {
            isMale = it.getBoolean(KEY_IS_MALE)
            targetUid = it.getLong(KEY_TARGET_UID)
        }
        // The style must be set here, before the dialog is built, or it has no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Sized in onStart because the window exists only once the dialog has been created; it
            // spans the full width and its height follows the content.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created locally and captured by the query callback, which is the only place that fills
        // it.
        val adapter = RecordAdapter(requireContext())
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(::onCloseClick)
        // The female-only hint shows whenever isMale is false.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_record_female)?.isVisible = !isMale
        requireView().findViewById<RecyclerView>(R.id.rv_record)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setAdapter(adapter)
        }
        // A result that arrives after the dialog is no longer added is dropped, and a null result
        // leaves the inflated title and list as they are.
        ChatRepository.queryKissLotteryLogs(targetUid) { t ->
            if(!isAdded){return@queryKissLotteryLogs}
            // View updates are posted to the view's queue; if the view is gone by then, getView
            // returns null and nothing runs.
            getView()?.post {
                t?:return@post
                requireView().findViewById<TypeCompatTextView>(R.id.tv_title)?.text = t.topToast
                // logList is an array, so it is wrapped as a List for the adapter.
                adapter.setData(t.logList.asList())
                // Exactly one of the two views is visible: zero entries show ll_empty, and three
                // entries show the list instead.
                requireView().findViewById<LinearLayout>(R.id.ll_empty)?.isVisible = adapter.data.isNullOrEmpty()
                requireView().findViewById<RecyclerView>(R.id.rv_record)?.isVisible = !adapter.data.isNullOrEmpty()
            }
        }
    }

    /**
     * Returns this so the call can be chained before show(); both values are read once, in
     * onViewCreated, and kept in the arguments so onCreate restores them when the system
     * recreates the dialog.
     */
    fun configure(isMale:Boolean,targetUid:Long):SweetKissRecordDialog{
        this.targetUid = targetUid
        this.isMale = isMale
        arguments = Bundle().apply {
            putBoolean(KEY_IS_MALE, isMale)
            putLong(KEY_TARGET_UID, targetUid)
        }
        return this
    }

    private fun onCloseClick(view: View) {
        // Closes the dialog even after state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inflates one im_sweet_kiss_record_item row for each holder and binds it from the adapter's
     * items.
     */
    inner class RecordAdapter(context: Context) :
        BaseRecycleAdapter<FindYouMission.KissLotteryLogBean>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.im_sweet_kiss_record_item,
                parent, false
            )
            return ViewHolder(itemView)
        }

        open inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val timeText = itemView.findViewById<View>(R.id.tv_record_time) as TextView
            val contentText = itemView.findViewById<View>(R.id.tv_record) as TextView
            override fun bind(i: Int) {
                val bean = items[i]
                // A null entry returns without touching either text.
                bean ?: return
                // Time and gift strings are shown exactly as the bean holds them, with no
                // formatting.
                timeText.text = bean.lotteryTime
                contentText.text = bean.giftInfo
            }
        }
    }
}
