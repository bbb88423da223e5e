/*
 * Shows a full-screen, cancelable gift dialog. It reads a Mission.ReleaseVideoTicketUniCast from a
 * ResultFetcher in its arguments, turns the ticket beans into grid items, and sizes and fills the
 * layout from how many items there are. Tapping the content calls
 * HomeRepository.getFreeVideoTicket. If the response succeeds and has a reward, it queues
 * NewUserLoginGiftSuccessDialog, whose finish callback closes this dialog; every other outcome
 * closes this dialog directly. Exactly seven beans switch the grid to a four-column layout where
 * the seventh item is larger.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.log2.Log2
import app.scene.HomeScene
import app.vip2.isCurrentUserMale
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlinx.android.synthetic.main.home_newuser_login_dialog.*
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.util.toast.ToastUtil

class NewUserLoginGiftDialog : BaseDialog() {

    /**
     * Public so a caller can set them. initData replaces both only when the arguments hold a
     * ReleaseVideoTicketUniCast, and a null leaves that view as the layout defines it.
     */
    var title: String? = null
    var subtitle: String? = null
    /**
     * Starts empty, so without usable arguments the dialog takes the small-background,
     * three-column path with no items.
     */
    private var items: List<NewUserLoginGiftItem> = ArrayList()

    /**
     * The style is set here, before the dialog is built, so the full-screen no-title theme applies
     * to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog object exists by then; back press and outside touches
        // both dismiss.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first: initViews reads items, title and subtitle to pick the
        // background height, adapter and grid.
        initData()

        initViews()
    }

    private fun initViews() {
        Log2.info(TAG, "GetVideoTicketResp= h:${new_user_gift_content_are.layoutParams.height} w ${new_user_gift_content_are.layoutParams.width}")
        // For example, 3 items (or 0) give the short background at 420dp, while 4 or 7 items give
        // the long one at 500dp.
        if (items.size <= 3) {
            //三个及以下奖励
            new_user_gift_content_are.layoutParams.height = ScreenUtils.dipToPx(420f)
            new_user_gift_content_are.setImageDrawable(AppContextHolder.getDrawable(R.drawable.home_newuser_gift_bg))
        } else {
            new_user_gift_content_are.setImageDrawable(AppContextHolder.getDrawable(R.drawable.home_newuser_gift_long_bg))
            new_user_gift_content_are.layoutParams.height = ScreenUtils.dipToPx(500f)
        }
        Log2.info(TAG, "GetVideoTicketResp set = h:${new_user_gift_content_are.layoutParams.height} w ${new_user_gift_content_are.layoutParams.width}")
        initRecycle()
        // The typeface is chosen by language. Text with the "richtext>" marker goes through
        // IRichTextService in a coroutine tied to the view lifecycle; if the service is missing,
        // the title is left as laid out.
        title?.run {
            new_user_gift_title.switchTypeface(if (LanguageUtils.isChineseLanguage()) 2 else 3)
            if (title?.contains("richtext>") == true) {
                viewLifecycleOwner.lifecycleScope.launch {
                    ServiceLocator.axis.getService(IRichTextService::class.java)?.applyRichText(requireContext(), new_user_gift_title, this@run)
                }
            } else {
                new_user_gift_title.text = this@run
            }
        }

        subtitle?.run {
            if (subtitle?.contains("richtext>") == true) {
                viewLifecycleOwner.lifecycleScope.launch {
                    ServiceLocator.axis.getService(IRichTextService::class.java)?.applyRichText(requireContext(), new_user_gift_subtitle, this@run)
                }
            } else {
                new_user_gift_subtitle.text = this@run
            }
        }

        new_user_gift_container.setOnClick {
            // Every failure path dismisses the dialog: a null response, a non-zero code (showing
            // its message if there is one), or success with no rewardBean.
            lifecycleScope.launch {
                //点击，请求接口资源
                val resp = HomeRepository.getFreeVideoTicket()
                if (resp == null) {
                    dismissAllowingStateLoss()
                } else if (resp.code != 0) {
                    resp.message?.let { ToastUtil.showToast(it) }
                    dismissAllowingStateLoss()
                } else {
                    if (resp.rewardBean == null) {
                        dismissAllowingStateLoss()
                        return@launch
                    }
                    // On success this dialog stays open until the success dialog's task finishes,
                    // and its onFinish then dismisses it.
                    var task = DialogTask.Builder()
                            .setDialogClass(NewUserLoginGiftSuccessDialog::class.java)
                            .setScene(HomeScene::class.java)
                            .setOnFinish {
                                //必须要关闭，下面的这个
                                dismissAllowingStateLoss()
                            }
                            .setBundle(Bundle().apply {
                                // A null reward field or toastContent is passed as an empty
                                // string, so the success dialog always receives all three keys.
                                putString("gift_title", resp.rewardBean.title ?: "")
                                putString("gift_icon", resp.rewardBean.icon ?: "")
                                putString("gift_subTitle", resp.toastContent ?: "")
                            }).build()

                    VDialogManager.showNow(task)
                }
            }
        }

        new_user_gift_close.setOnClick {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Gives every bean type 1, except that when there are exactly seven beans the seventh gets
     * type 2. For example, 7 beans give 1,1,1,1,1,1,2; 6 or 8 beans are all type 1; null beans
     * give an empty list.
     */
    private fun buildItems(beans: List<Mission.VideoTicketBean>?): List<NewUserLoginGiftItem> {
        val items = mutableListOf<NewUserLoginGiftItem>()
        beans?.run {
            var index = 0
            // index is 1-based: it is incremented before use, so the last of seven beans has index
            // 7.
            for (bean in this) {
                index++
                Log2.info(TAG, "ReleaseVideoTicketUniCast: $index")
                items += NewUserLoginGiftItem(if (beans.size == 7 && index == 7) 2 else 1, bean.icon, bean.diamondNum, bean.receiveStatus, bean.receiveDayStr)
            }
        }
        return items
    }

    private fun initData() {
        if (arguments != null) {
            // Anything other than a ResultFetcher under "resultFetcher", or a result of another
            // type, leaves title, subtitle and items at their defaults.
            val result = (arguments?.getParcelable<Parcelable>("resultFetcher") as? ResultFetcher)?.fetchResult()
            if (result is Mission.ReleaseVideoTicketUniCast) {
                title = result.firstTitle ?: ""
                subtitle = result.secondTitle ?: ""
                items = buildItems(result.bean?.toList())
            }
        }

        // The event is sent each time the view is created, whatever the arguments hold. Sex is "1"
        // for male and "2" otherwise, and userType falls back to 0 when no user info is available.
        val sex: String = if (isCurrentUserMale()) "1" else "2"
        val userType = ServiceLocator.axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.userType ?: 0
        ServiceLocator.axis.getService(IWellato::class.java)?.apply {
            sendEvent("10004", "0007", sex, "$userType", "0", "2")
        }
    }

    private fun initRecycle() {
        // Must match buildItems, which marks type 2 only when there are exactly seven items. That
        // way only the seven-item list reaches MultiAdapter, and only it has a type 2 item.
        val isBigListType = items.size == 7
        val adapter = if (isBigListType) MultiAdapter(null) else getAdapter()
        new_user_gift_list.adapter = adapter
        // The data is set after the adapter is attached to the list; the layout manager is set
        // right after.
        adapter.setNewData(items)

        var manager: GridLayoutManager = if (isBigListType) GridLayoutManager(context, 4) else GridLayoutManager(context, 3)
        new_user_gift_list.layoutManager = manager

        if (isBigListType) {
            // Type 2 spans two of the four columns. With seven items, the six small ones fill row
            // one (4) and half of row two (2), and the big one fills the rest of row two.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 2) 2 else 1
                }
            }
        }
    }

    /**
     * The synthetic view references used in initViews resolve against this inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.home_newuser_login_dialog, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TAG = "NewUserLoginGiftDialog"

        /**
         * The item type returned by getItemType is what MultiAdapter uses to pick the big (2) or
         * small (1) layout.
         */
        class NewUserLoginGiftItem(
                val type: Int,
                val icon: String,
                val diamondNum: Int,
                val receiveStatus: Boolean,
                val receiveDayStr: String) : MultiItemEntity {

            override fun getItemType(): Int = type

            /**
             * Two items are equal only when all five fields match, field by field.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is NewUserLoginGiftItem) return false

                if (type != other.type) return false
                if (icon != other.icon) return false
                if (diamondNum != other.diamondNum) return false
                if (receiveStatus != other.receiveStatus) return false
                if (receiveDayStr != other.receiveDayStr) return false

                return true
            }

            override fun hashCode(): Int {
                // Mixes the same five fields with the usual factor of 31, counting receiveStatus
                // as 1 or 0, so items that are equal hash alike.
                var result = type
                result = 31 * result + icon.hashCode()
                result = 31 * result + diamondNum
                result = 31 * result + (if (receiveStatus) 1 else 0)
                result = 31 * result + receiveDayStr.hashCode()
                return result
            }

            override fun toString(): String {
                return "NewUserLoginGiftItem(type=$type, icon=$icon, diamondNum=$diamondNum, receiveStatus=$receiveStatus, receiveDayStr=$receiveDayStr)"
            }


        }
    }

    /**
     * Used for every count except seven. All items share one layout, and receiveStatus picks the
     * selected background and shows the select marker.
     */
    private fun getAdapter(): BaseQuickAdapter<NewUserLoginGiftItem, BaseViewHolder> {
        val adapter = object : BaseQuickAdapter<NewUserLoginGiftItem, BaseViewHolder>(R.layout.home_newuser_login_item) {
            override fun convert(helper: BaseViewHolder, item: NewUserLoginGiftItem) {
                helper.apply {
                    val giftIcon = getView<ImageView>(R.id.newuser_gift_icon)
                    // The image load is skipped for a null or empty icon URL.
                    if (!StringUtils.isNullOrEmpty(item.icon)) {
                        glideLoader.loadImageSimple(giftIcon, item.icon)
                    }
                    getView<TextView>(R.id.newuser_gift_icon_count).text = item.diamondNum.toString()
                    getView<TextView>(R.id.new_user_day).text = item.receiveDayStr
                    getView<View>(R.id.newuser_gift_item_layout).background =
                            if (item.receiveStatus) {
                                AppContextHolder.getDrawable(R.drawable.home_newuser_gift_item_select_bg)
                            } else {
                                AppContextHolder.getDrawable(R.drawable.home_newuser_gift_item_bg)
                            }
                    getView<View>(R.id.newuser_gift_item_select).visibility =
                            if (item.receiveStatus) View.VISIBLE else View.GONE
                }
            }

        }

        return adapter
    }

    /**
     * Registers type 2 with the big layout and type 1 with the small one. convert binds the same
     * view ids for both, so both layouts must contain every id it looks up.
     */
    class MultiAdapter(data: List<NewUserLoginGiftItem>?)
        : BaseMultiItemQuickAdapter<NewUserLoginGiftItem, BaseViewHolder>(data) {

        init {
            addItemType(2, R.layout.home_newuser_login_multi_big_item)
            addItemType(1, R.layout.home_newuser_login_multi_small_item)
        }

        override fun convert(helper: BaseViewHolder, item: NewUserLoginGiftItem) {
            helper.apply {
                val giftIcon = getView<ImageView>(R.id.newuser_gift_icon)

                // As in getAdapter, the image load is skipped for a null or empty icon URL.
                if (!StringUtils.isNullOrEmpty(item.icon)) {
                    glideLoader.loadImageSimple(giftIcon, item.icon)
                }
                getView<TextView>(R.id.newuser_gift_icon_count).text = item.diamondNum.toString()

                getView<TextView>(R.id.new_user_day).text = item.receiveDayStr
                // A received item gets the selected background and a visible select marker; an
                // unreceived one gets the plain background and the marker is hidden.
                getView<View>(R.id.newuser_gift_item_layout).background =
                        if (item.receiveStatus) {
                            AppContextHolder.getDrawable(R.drawable.home_newuser_gift_item_select_bg)
                        } else {
                            AppContextHolder.getDrawable(R.drawable.home_newuser_gift_item_bg)
                        }
                getView<View>(R.id.newuser_gift_item_select).visibility =
                        if (item.receiveStatus) View.VISIBLE else View.GONE
            }
        }
    }
}
