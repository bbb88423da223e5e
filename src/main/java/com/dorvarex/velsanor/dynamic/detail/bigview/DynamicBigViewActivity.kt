/*
 * Shows one dynamic post full screen, as either a video or a picture pager, with like, comment,
 * chat and more buttons. The caller's post is serialized into the intent by start, parsed back in
 * onCreate and put into DynamicDetailViewModel, whose detail LiveData then drives bindInfo and
 * updateStats on every change. Button clicks either go through the view model (like, report,
 * delete) or leave the screen. The back, chat, comment and successful delete exits post a Sly
 * event, carrying the latest detail or the deleted id, before finishing so other screens can
 * refresh.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.detail.CommentConverter
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailViewModel
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import app.auth.AccountManager
import converter.DynamicTransInfoConverter
import event.DynamicDeleteEvent
import event.DynamicUpdateEvent
import app.log2.Log2
import service.ServiceLocator
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

import tv.athena.core.sly.Sly

class DynamicBigViewActivity : BaseActivity() {
    companion object {
        private const val TAG = "DynamicVideoActivity"
        private const val KEY_PARAM = "key_param"
        private const val KEY_INDEX = "key_index"

        /**
         * The proto is serialized with MessageNano so it can travel as a byte array extra, and a
         * null activity makes the call do nothing. index picks the starting picture and is only
         * read when the post is shown as pictures.
         */
        fun start(activity: Activity?, dynamicShowInfo: SpfAsyncdynamic.DynamicShowInfo, index: Int = 0) {
            if (activity != null) {
                val intent = Intent(activity, DynamicBigViewActivity::class.java)
                intent.putExtra(KEY_PARAM, MessageNano.toByteArray(dynamicShowInfo))
                intent.putExtra(KEY_INDEX, index)
                activity.startActivityForResult(intent, 10)
            }
        }
    }

    private var viewModel: DynamicDetailViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_activity_big_view)

        // A missing extra ends the screen at once, and the index falls back to 0 when absent.
        val data = intent?.getByteArrayExtra(KEY_PARAM)
        val index = intent?.getIntExtra(KEY_INDEX, 0) ?: 0
        if (data == null) {
            Log2.info(TAG, "data is empty")
            finish()
            return
        }
        val info = SpfAsyncdynamic.DynamicShowInfo.parseFrom(data)
        if (info == null) {
            Log2.info(TAG, "info is empty")
            finish()
            return
        }

        viewModel = ViewModelProviders.of(this)[DynamicDetailViewModel::class.java]
        initMediaView(info, index)
        setListeners()
        // The observer is registered before the detail value is assigned below, so that assignment
        // produces the first bindInfo. A null emission rebinds the intent's copy instead of
        // blanking the screen.
        viewModel?.observeDynamicDetail(this, Observer { bindInfo(it ?: info) })
        // The more button compares authorUid with the logged-in user to choose delete or report,
        // and the delete event carries dynamicId.
        viewModel?.authorUid = info.userInfo.uid
        viewModel?.dynamicId = info.dynamicInfo.dynamicId
        viewModel?.dynamicDetail?.value = info
    }

    /**
     * Replaces the default back handling so the possibly changed detail, for example after a like
     * toggle, is posted before closing.
     */
    override fun onBackPressed() {
        sendUpdateAndFinish()
    }

    /**
     * Safe calls mean a missing user or dynamic submessage leaves the text null rather than
     * crashing.
     */
    private fun bindInfo(info: SpfAsyncdynamic.DynamicShowInfo) {
        findViewById<TypeCompatTextView>(R.id.tv_title)?.text = info.userInfo?.nickName
        findViewById<TypeCompatTextView>(R.id.tv_content)?.text = info.dynamicInfo?.content

        updateStats(info)
    }

    /**
     * mediaType 4 reveals and fills the video view, and 2 the picture view at the starting index.
     * Any other value leaves both views as the layout defines them.
     */
    private fun initMediaView(info: SpfAsyncdynamic.DynamicShowInfo, index: Int) {
        when (info.dynamicInfo.mediaType) {
            4 -> {
                setVisible(findViewById(R.id.dv_dynamic_video))
                findViewById<DynamicVideoView>(R.id.dv_dynamic_video).initData(info)
            }

            2 -> {
                setVisible(findViewById(R.id.dv_dynamic_pic))
                findViewById<DynamicPicView>(R.id.dv_dynamic_pic).initData(info, index)
            }
        }
    }

    private fun setListeners() {
        Log2.info(TAG, "setListener")
        findViewById<FrameLayout>(R.id.fl_back)?.setOnClick {
            sendUpdateAndFinish()
        }

        // The author check runs at click time, so it sees the authorUid assigned after the
        // listeners are attached in onCreate.
        findViewById<ImageView>(R.id.img_more)?.setOnClickWithNetworkCheck {
            if (viewModel?.authorUid == AccountManager.getLoggedInUserId()) {
                showDeleteDialog()
            } else {
                showReportDialog()
            }
        }

        // Caches the converted post in IDynamicService, closes this screen with an update event,
        // then opens a chat with the author. If the converter returns null, nothing happens at
        // all.
        findViewById<TypeCompatTextView>(R.id.dynamic_preview_strike_up)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "dynamic_preview_strike_up click")

            viewModel?.dynamicDetail?.value?.let {
                DynamicTransInfoConverter
                        .convert(it)
                        ?.run {
                            ServiceLocator.getService(IDynamicService::class.java)?.setCachedDynamicInfo(this)

                            sendUpdateAndFinish()

                            // finish only schedules the close, so the chat is started from
                            // whichever non-destroyed activity BasicConfig reports on top.
                            BasicConfig.getNotDestroyedTopActivity()?.run {
                                Log2.info(TAG, "dynamic_preview_strike_up click act:$this")
                                ServiceLocator.getService(IIMChatService::class.java)?.toChat(
                                    context = this,
                                    uid = it.userInfo?.uid,
                                    from = ChatFrom.DYNAMIC
                                )
                            }
                        }
            }
        }
        findViewById<TypeCompatTextView>(R.id.dynamic_preview_like)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "dynamic_preview_like click")
            // The new like state comes back through dynamicDetail, which reruns bindInfo and so
            // refreshes both the icon and the count.
            viewModel?.toggleDynamicLike()
        }
        // Closes this screen first, then opens the full detail screen from the top activity,
        // passing the current detail object and DYNAMIC_LIST as the source.
        findViewById<TypeCompatTextView>(R.id.dynamic_preview_comment)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "dynamic_preview_comment click")
            sendUpdateAndFinish()

            viewModel?.dynamicDetail?.value?.let { data ->
                BasicConfig.getNotDestroyedTopActivity()?.run {
                    Log2.info(TAG, "dynamic_preview_comment click act:$this")
                    ServiceLocator
                        .getService(IDynamicService::class.java)
                        ?.toDynamicDetailActivity(this, data.dynamicInfo.dynamicId, true, data, DynamicDetailSource.DYNAMIC_LIST)
                }
            }
        }

        // Finishes the delete flow started in showDeleteConfirm. A null result counts as failure
        // and keeps the screen open, while any other value toasts success, posts the delete event
        // and closes.
        viewModel?.observeDeleteResult(this, Observer {
            hideLoading()
            if (it == null) {
                Log2.error(TAG, "deleteDynamic() failed")
                ToastUtil.toast(com.dorvarex.velsanor.framework.R.string.dynamic_detail_delete_failed)
            } else {
                ToastUtil.toast(com.dorvarex.velsanor.framework.R.string.dynamic_detail_delete_suc)
                notifyDeletedAndFinish()
            }
        })
    }

    /**
     * Posts only the id held in the view model rather than the detail object.
     */
    private fun notifyDeletedAndFinish() {
        viewModel?.let {
            Sly.post(DynamicDeleteEvent(it.dynamicId))
        }
        finish()
    }

    /**
     * With no detail loaded nothing is posted, but the screen still closes.
     */
    private fun sendUpdateAndFinish() {
        viewModel?.dynamicDetail?.value?.let {
            Sly.post(DynamicUpdateEvent(it))
        }
        finish()
    }

    private fun showReportDialog() {
        CommonBottomDialog.CommonBottomDialogBuilder(this)
                .addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_report)) { viewModel?.reportDynamic() })
                .build().show()
    }

    /**
     * Deleting takes two steps: this sheet offers the delete item, and picking it opens a centered
     * confirmation dialog.
     */
    private fun showDeleteDialog() {
        CommonBottomDialog.CommonBottomDialogBuilder(this)
                .addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_delete_item_title)) { showDeleteConfirm() })
                .build().show()
    }

    private fun showDeleteConfirm() {
        CommonDialog.Builder()
                .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_detail_delete_dialog_content))
                .setConfirmText(AppContextHolder.getString(tv.athena.util.R.string.ok))
                .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel))
                .setGravity(Gravity.CENTER)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // The loading indicator stays up until the delete-result observer hides it.
                    override fun onConfirm() {
                        showLoading()
                        viewModel?.deleteDynamic()
                    }
                })
                .build()
                .show(this)
    }

    private fun updateStats(info: SpfAsyncdynamic.DynamicShowInfo?) {
        findViewById<TypeCompatTextView>(R.id.dynamic_preview_like)?.run {
            // A null info or a likeFlag of 0 shows the white unlike icon, and any other flag shows
            // the liked icon.
            if (info == null || info.likeFlag == 0) {
                setCompoundDrawablesWithIntrinsicBounds(
                    AppContextHolder.getDrawable(R.drawable.dynamic_ic_dynamic_unlike_white),
                    null,
                    null,
                    null
                )
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                    AppContextHolder.getDrawable(R.drawable.dynamic_ic_dynamic_like),
                    null,
                    null,
                    null
                )
            }
        }
        // INVISIBLE rather than GONE keeps the chat button's space, so the other buttons do not
        // shift when viewing one's own post.
        val isDynamicSelf = info?.userInfo?.uid == AccountManager.getLoggedInUserId()
        findViewById<TypeCompatTextView>(R.id.dynamic_preview_strike_up)?.visibility = if (isDynamicSelf) View.INVISIBLE else View.VISIBLE

        // Missing statistics count as 0 and so fall back to the text labels below.
        val commentCount: Long = info?.statisticsInfo?.commentNum ?: 0
        val likeCount: Long = info?.statisticsInfo?.likeNum ?: 0

        findViewById<TypeCompatTextView>(R.id.dynamic_preview_comment)?.apply {
            // For example, a commentNum of 12 shows CommentConverter's formatted count in typeface
            // 2, while 0 shows the localized comment label in typeface 1.
            if (commentCount > 0) {
                switchTypeface(2)
                text = CommentConverter.formatCount(commentCount)
            } else {
                switchTypeface(1)
                text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.comment)
            }
        }
        // Likes follow the same rule on the same view whose icon was set above.
        findViewById<TypeCompatTextView>(R.id.dynamic_preview_like)?.apply {
            if (likeCount > 0) {
                switchTypeface(2)
                text = CommentConverter.formatCount(likeCount)
            } else {
                switchTypeface(1)
                text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.like)
            }
        }
    }
}
