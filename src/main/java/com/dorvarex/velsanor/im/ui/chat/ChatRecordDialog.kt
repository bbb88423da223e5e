/*
 * Shows a bottom-anchored dialog that lists AI chat records for one target user. The caller sets
 * the user id with setTargetUid before showing it. onStart sizes and places the window.
 * onViewCreated wires a RecyclerView to ChatRecordDialogListAdapter, then starts a
 * lifecycle-scoped coroutine that fetches records from IMDataRepository and passes them to the
 * adapter on the main thread.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.data.IMDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatRecordDialog : BaseDialog() {

    /**
     * Stays 0 unless setTargetUid runs before onViewCreated, because the fetch reads it only
     * there.
     */
    private var targetUid: Long = 0L
    private var tag: String = "ChatRecordListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Width fills the parent, and the height comes from DimenUtil.percentHeight(0.62f).
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.percentHeight(0.62f))
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.dorvarex.velsanor.im.R.layout.im_activity_chat_record_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapterSafe = ChatRecordDialogListAdapter(requireContext())
        requireView().findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat_record).adapter = adapterSafe
        requireView().findViewById<RecyclerView>(com.dorvarex.velsanor.im.R.id.rv_chat_record).layoutManager =
            LinearLayoutManager(
                requireContext()
            )

        lifecycleScope.launch {
            // A null result ends the coroutine, and the list stays empty.
            val list = IMDataRepository.getAiChatRecords(targetUid) ?: return@launch
            // Keeps the adapter update on the UI thread, whichever dispatcher the repository call
            // finished on.
            withContext(Dispatchers.Main) {
                adapterSafe.setData(list)
            }
        }

        requireView().findViewById<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_title).apply {
            setText(com.dorvarex.velsanor.framework.R.string.im_ai_chat_record)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this so the id can be chained onto construction before the dialog is shown.
     */
    fun setTargetUid(targetUid: Long): ChatRecordDialog {
        this.targetUid = targetUid
        return this
    }

    fun getTargetUid(): Long {
        return this.targetUid
    }
}
