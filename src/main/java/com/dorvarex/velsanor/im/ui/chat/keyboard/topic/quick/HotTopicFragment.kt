/*
 * Shows a list of hot topic strings for one chat partner; when a row is tapped, it sends that
 * string as a text message through the activity's ChatBusinessViewModel and then runs the
 * dismissDialog callback. newInstance puts the target uid and a copy of the list into the
 * arguments. onViewCreated reads them back before filling a BaseQuickAdapter, and an empty or
 * missing list switches the view to the empty layout.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import kotlinx.android.synthetic.main.im_hot_topic_fragment_layout.*

class HotTopicFragment: AbsBaseFragment(){

    companion object {
        private const val KEY_TARGET_UID = "KEY_TARGET_UID"
        private const val KEY_DATA_LIST = "KEY_DATA_LIST"

        /**
         * The callback is kept only as a field, not in the arguments. A null or empty list leaves
         * KEY_DATA_LIST absent, which onViewCreated then reads back as null.
         */
        fun newInstance(targetUid: Long, hotTopicList: List<String>?, dismissDialog: () -> Unit = {}): HotTopicFragment {
            val fragment = HotTopicFragment()
            fragment.dismissDialog = dismissDialog
            val bundle = Bundle()
            bundle.putLong(KEY_TARGET_UID, targetUid)
            if (!hotTopicList.isNullOrEmpty()) {
                bundle.putStringArrayList(KEY_DATA_LIST, arrayListOf<String>().apply { addAll(hotTopicList) })
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var targetUid: Long = 0
    private var hotTopicList: List<String>? = null
    var dismissDialog: () -> Unit = {}

    override fun getRootViewLayoutResId(): Int {
        return R.layout.im_hot_topic_fragment_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning before the arguments are read means a detached fragment sets up neither the
        // list nor the empty layout.
        if (context ==null) return
        arguments?.apply {
            targetUid = getLong(KEY_TARGET_UID, 0)
            try {
                // If this read fails, hotTopicList stays null, which later selects the empty
                // layout.
                hotTopicList = getStringArrayList(KEY_DATA_LIST)?.toList()
            } catch (e: Throwable) {
                // 列表参数读取失败时忽略
            }
        }
        val hotTopicItemAdapter = HotTopicItemAdapter()
        rv_hot_topic.adapter = hotTopicItemAdapter
        rv_hot_topic.layoutManager = LinearLayoutManager(context)

        hotTopicItemAdapter.setNewData(hotTopicList)

        hotTopicItemAdapter.setOnItemClickListener { adapter, _, position ->
            val clickContent = hotTopicItemAdapter.getItem(position) ?:""
            // Scoped to the activity, so this is the same ViewModel instance the chat screen gets,
            // not one owned by this fragment.
            val businessViewModel = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
            Msg(targetUid).also { msg ->
                msg.textInfo = TextInfo(clickContent)
                businessViewModel.sendMessage(msg, true)
            }
            // Runs after the message is handed to the ViewModel. The default is a no-op, so a
            // fragment built without a callback stays open.
            dismissDialog.invoke()

        }

        if (hotTopicList.isNullOrEmpty()) {
            //数据为空，显示空布局
            fl_content_empty.setVisible()
            rv_hot_topic.setGone()
        }
    }

    override fun getTags(): String = "HotTopicFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Each row binds its string straight into tv_hot_topic_content, and a null item shows empty
    // text.
    class HotTopicItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.im_hot_topic_item_layout) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.getView<TextView>(R.id.tv_hot_topic_content).text = item
        }
    }
}
