/*
 * Bottom sheet dialog that hosts one or two tabs in a ViewPager: a hot topic page, shown only when
 * the IM_HOT_TOPIC_CONFIG flag is on, and a quick reply page that is always present. withParams
 * must supply the target uid and topic list before the view is created. onViewCreated passes them
 * to the child fragments together with a callback that dismisses this dialog. onStart sizes the
 * window to a fixed share of the screen height. The selected tab index is saved in CommonPref on
 * every page change and restored the next time the dialog opens.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.HotTopicConfig
import kotlinx.android.synthetic.main.im_layout_dialog_quick_reply.*
import log.MLog
import com.dorvarex.velsanor.framework.util.CommonPref

class ImQuickReplyDialog : BaseDialog() {
    companion object {}

    private var keyBoardCallback: EmoticonsKeyBoard.IKeyBoardCallback? = null
    private var targetUid: Long = 0
    private var hotTopicList: MutableList<String>? = null

    /**
     * Stores the values in fields only, not in arguments. Call it before the dialog is shown; it
     * returns this so it can be chained.
     */
    fun withParams(targetUid: Long, keyChangedCallBack: EmoticonsKeyBoard.IKeyBoardCallback?, hotTopicList: MutableList<String>?): ImQuickReplyDialog {
        keyBoardCallback = keyChangedCallBack
        this.targetUid = targetUid
        this.hotTopicList = hotTopicList
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflating with a null parent drops the root's layout params, so the window size comes
        // from onStart instead.
        return inflater.inflate(R.layout.im_layout_dialog_quick_reply, null).apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
            dialog?.setCanceledOnTouchOutside(true)

            //使用该框架下的弹窗动画样式
            dialog?.window?.attributes?.windowAnimations = com.dorvarex.velsanor.commonresource.R.style.DialogAnimation
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            //高度取屏幕高度的 411/720，贴底显示
            val height = Resources.getSystem().displayMetrics.heightPixels * 411 / 720

            // Done in onStart, which runs each time the dialog becomes visible, so the size is
            // applied again then.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs appear in insertion order, so the saved index refers to different tabs depending on
        // whether the hot topic tab was added.
        val adapter = arrayListOf<TabPageAdapter.TabInfo>()
        //根据配置，控制是否显示热门话题
        val hotTopicConfig = AppConfigV2.getObject(AppConfigKey.IM_HOT_TOPIC_CONFIG, HotTopicConfig::class.java)
        // A missing config counts as off, which leaves only the quick-reply tab.
        if (hotTopicConfig?.im_show_hot_topic.isTrue()) {
            val titles = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_common_hot_topic)
            adapter.add(
                TabPageAdapter.TabInfo(
                    titles,
                    Color.parseColor("#333333"),
                    0,
                    Color.parseColor("#6E6E6E"),
                    0,
                    HotTopicFragment::class.java,
                    null,
                    HotTopicFragment.newInstance(targetUid, hotTopicList) { dismiss() },
                    "hotTopic",
                    R.drawable.im_hot_topic_indicator
                )
            )
        }
        adapter.add(
            TabPageAdapter.TabInfo(
                ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_keyboard_quick_reply),
                Color.parseColor("#333333"),
                0,
                Color.parseColor("#6E6E6E"),
                0,
                QuickReplyTemplateFragment::class.java,
                null,
                QuickReplyTemplateFragment().also { it.targetUid = targetUid; it.dismissDialog = { dismiss() } },
                "quickReply",
                R.drawable.im_hot_topic_indicator
            )
        )

        context?.let {
            val tabAdapter = TabPageAdapter(it, childFragmentManager, adapter)
            tab_layout_viewpager.adapter = tabAdapter
            // Keeps every tab page alive.
            tab_layout_viewpager.offscreenPageLimit = adapter.size
            // onTabTouch always returns true, so the listener reports every touch on tabLayout as
            // consumed and the view's own touch handling does not receive it.
            tabLayout.setOnTouchListener { v, event ->
                onTabTouch(v, event)
            }
            tabLayout.bindViewPagerAndTransformer(tab_layout_viewpager, adapter, null)

            tabLayout.recursiveViewGroupClip(tabLayout)

            // Defaults to page 1, the quick replies when the hot topics show. ViewPager clamps an
            // out-of-range index, so without the hot topic tab this lands on page 0.
            val lastPosition = CommonPref.instance().getInt("showQuickReplyPosition", 1)
            // The restore happens before the listener below is attached, so it is not written back
            // to CommonPref.
            tab_layout_viewpager?.currentItem = lastPosition
            tab_layout_viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    MLog.info(TAG, "onPageSelected position $position")
                    // Saved under one shared key, so every instance of this dialog opens on the
                    // last tab chosen in any chat.
                    CommonPref.instance().putInt("showQuickReplyPosition", position)
                }

            })
        }
    }

    private fun onTabTouch(v: View, event: MotionEvent): Boolean{
        return true
    }

    override fun getDialogTag(): String = "ImQuickReplyDialog"

}
