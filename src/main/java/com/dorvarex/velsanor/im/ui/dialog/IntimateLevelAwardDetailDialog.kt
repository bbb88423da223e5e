/*
 * Shows the title, description and privilege list of one intimate level in a wrap-content popup
 * that closes on an outside touch. The caller passes the response and the level through setData
 * before showing. onViewCreated then calls refreshContent, which finds the matching level entry in
 * the response and binds it to the views. Nothing is bound when no response was set.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.adapter.IntimateLevelAwardDetailAdapter

class IntimateLevelAwardDetailDialog : BaseDialog() {

    /**
     * Set by setData; while it is null, refreshContent binds nothing and the views keep their
     * layout defaults.
     */
    var intimateCornerResp: FindYouPrivilege.QueryIntimateCornerResp? = null
    var adapter: IntimateLevelAwardDetailAdapter? = null
    var level: Int = 0

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()
        // -2 is WRAP_CONTENT for both width and height, so the popup takes the size of its
        // content.
        dialog?.window?.setLayout(-2, -2)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshContent()
    }

    /**
     * Views are looked up through view, so a call before onViewCreated finds nothing and changes
     * nothing; a later call binds the current data again.
     */
    fun refreshContent() {
        this.intimateCornerResp?.let {
            bindLevelConfig(it)
        }
    }

    private fun bindLevelConfig(data: FindYouPrivilege.QueryIntimateCornerResp) {
        // Every entry whose level matches gets bound, so when several match, the texts and list of
        // the last one remain.
        data.configList?.forEach {
            if (it.level == level) {
                view?.findViewById<TypeCompatTextView>(R.id.tv_title)?.apply {
                    // With level 3, the format string is filled with 3 and levelTitle is appended
                    // directly, with no separator added.
                    text =
                        String.format(
                            ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_level_format),
                            it.level
                        ) +
                                it.levelTitle
                }
                view?.findViewById<TypeCompatTextView>(R.id.tv_desc)?.text = it.welfareDetailDesc
                val context = context
                // The list is set up only when the context is a FragmentActivity; otherwise the
                // title and description still show but the list stays empty.
                if (context is FragmentActivity) {
                    view?.findViewById<RecyclerView>(R.id.rv_award_detail)?.layoutManager =
                        object : LinearLayoutManager(context) {}
                    adapter = IntimateLevelAwardDetailAdapter()
                    view?.findViewById<RecyclerView>(R.id.rv_award_detail)?.adapter =
                        adapter
                    // Each bind creates a new adapter, filled with the level's privilege array
                    // turned into a list.
                    adapter?.setNewData(it.levelPrivilege.toList())
                }
            }
        }


    }

    /**
     * Returns this so the caller can chain the show call; it must run before the view is created,
     * because binding happens in onViewCreated.
     */
    fun setData(
        data: FindYouPrivilege.QueryIntimateCornerResp,
        level: Int
    ): IntimateLevelAwardDetailDialog {
        this.intimateCornerResp = data
        this.level = level
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_intimate_level_award_detail,
            container,
            false
        )
    }

    override fun getDialogTag(): String {
        return "IntimateLevelAwardDetailDialog"
    }


}
