/*
 * Shows one dynamic post with its comment list and lets the reader like it, comment, reply, open
 * the author's chat or profile, and lets the owner or an admin top, delete or report it. onCreate
 * inflates the layout, copies the intent extras into DynamicDetailViewModel, attaches LiveData
 * observers, wires click listeners and only then starts the detail and admin queries. Results come
 * back through the observers, which bind the post, append comment pages and end loading states,
 * while user actions flow the other way as view-model calls. Leaving the screen posts a Sly update
 * or delete event so other screens can refresh.
 */
package com.dorvarex.velsanor.dynamic.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.dynamic.bean.PostDynamicFailedData
import com.dorvarex.velsanor.dynamic.detail.comment.DynamicCommentsAdapter
import com.dorvarex.velsanor.dynamic.widget.CommentInputView
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.norvino.queue.scene.IScene
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import app.comment.CommentTypes
import event.DynamicDeleteEvent
import event.DynamicUpdateEvent
import kotlinx.android.synthetic.main.dynamic_dynamic_detail_layout.*
import app.log2.Log2
import app.scene.DetailScene
import app.scene.ListScene
import service.ServiceLocator
import tip.TipUtil
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.FP
import tv.athena.util.infix.setOnClick

/**
 * Acts as the comment input's callback, which receives sendComment, and as the comment popup's
 * listener, which receives onDeleteComment and onReportComment.
 */
class DynamicDetailActivity : BaseActivity(),
        CommentInputView.Companion.Callback,
        CommentOprPopupWindow.Companion.CommentOprListener {

    /**
     * Obtained through ViewModelProvider, so the same view model instance is returned to this
     * activity across configuration changes instead of being rebuilt per access.
     */
    private val viewModel: DynamicDetailViewModel by lazy {
        return@lazy ViewModelProvider(this).get(DynamicDetailViewModel::class.java)
    }

    /**
     * Built on first use with no locking, because it is only touched from the UI thread; it starts
     * in its loading state until the first comment emission replaces it.
     */
    val mEmptyView: EmptyListRetryContent by lazy(LazyThreadSafetyMode.NONE) { createEmptyView() }

    private var commentsAdapter: DynamicCommentsAdapter? = null

    /**
     * Created lazily on the first "more" click and reused for every later comment.
     */
    private var commentOprPopupWindow: CommentOprPopupWindow? = null

    companion object {

        /**
         * Starts the screen for a result with request code 10. A zero dynamicId is logged and
         * refused, and a null activity also returns without starting anything.
         */
        fun start(activity: Activity?,
                  dynamicId: Long,
                  autoShowSoft: Boolean,
                  source: DynamicDetailSource) {
            Log2.info( "DynamicDetailActivity", "startAct() dynamic id: $dynamicId")
            if (dynamicId == 0L) {
                Log2.error("DynamicDetailActivity", "startAct() dynamic must not be zero")
                return
            }
            val intent = Intent(activity ?: return, DynamicDetailActivity::class.java).apply {
                putExtra("dynamicId", dynamicId)
                putExtra("autoShowSoft", autoShowSoft)
                putExtra("dynamicSource", source.source)
            }
            // The source is passed as its int value and read back in initIntent with DYNAMIC_LIST
            // as the default.
            activity?.startActivityForResult(intent, 10)
        }

    }

    /**
     * While the keyboard or emotion panel is up, a finger-down above the focused view closes
     * whichever is open, cancels and clears the input, and consumes the event so the tap does not
     * also reach the views underneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val isKeyboardShowing = comment_input_view.softInputShowing
        val isEmotionPanelShowing = comment_input_view?.isEmotionShowing().isTrue()

        "dispatchTouchEvent() isKeyboardShowing: $isKeyboardShowing" +
                ", isEmotionPanelShowing:$isEmotionPanelShowing"

        if ((isKeyboardShowing || isEmotionPanelShowing)
                && ev?.action == MotionEvent.ACTION_DOWN
                && isTouchOutsideKeyboard(ev.y.toInt())) {

            if (isKeyboardShowing) {
                comment_input_view?.hideSoftInput()
                comment_input_view?.cancelInputView()
            }
            if (isEmotionPanelShowing) {
                comment_input_view?.hideEmotionPanel()
                comment_input_view?.cancelInputView()
            }
            comment_input_view?.clearData()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true when the touch is at or above the top edge of the focused view. Example: focus
     * view top at 1500, touch at 1200 gives offset -300 and true; a touch at 1600 gives 100 and
     * false. With nothing focused it returns false.
     */
    @DebugLog
    fun isTouchOutsideKeyboard(touchY: Int): Boolean {
        val focusView = currentFocus ?: return false
        val location = IntArray(2)
        focusView.getLocationOnScreen(location)
        val offset = touchY - location[1]

        val res = offset <= 0

        "isTouchKeyboardOutside res: $res, location: ${location[1]}" +
                ", offset:$offset, editY: ${location[1]}"

        return res
    }

    /**
     * Must run after setContentView because it touches comment_input_view, and before loadData
     * because the queries run after dynamicId is set here.
     */
    fun initIntent() {
        viewModel.dynamicId = intent.getLongExtra("dynamicId", 0)
        if (intent.getBooleanExtra("autoShowSoft", false)) {
            // Posting defers showing the keyboard to a later pass on the UI thread rather than
            // calling it during onCreate.
            comment_input_view?.post {
                comment_input_view?.showSoftInput()
            }
        }

        viewModel.source = intent.getIntExtra("dynamicSource", DynamicDetailSource.DYNAMIC_LIST.source)
    }

    /**
     * Registers this activity as the input callback; onDestroy clears it again.
     */
    fun initListener() {
        comment_input_view?.mCallback = this
        dynamic_detail_content.findViewById<LinearLayout>(R.id.ll_dynamic_preview_like).setOnClick {
            viewModel.toggleDynamicLike()
        }

        // Caches a DynamicTransInfo for the current post in the dynamic service first, then opens
        // a chat with the post's author from the dynamic entry point.
        dynamic_detail_content.findViewById<ImageView>(R.id.dynamic_preview_strike_up).setOnClickWithNetworkCheck {
            buildDynamicTransInfo().apply {
                val dynamicService = ServiceLocator.getService(
                        IDynamicService::class.java)
                dynamicService?.setCachedDynamicInfo(this)
            }.run {
                ServiceLocator.getService(
                        IIMChatService::class.java)?.toChat(this@DynamicDetailActivity,
                        viewModel.authorUid, ChatFrom.DYNAMIC)
            }
        }

        dynamic_detail_content.findViewById<LinearLayout>(R.id.ll_dynamic_preview_comment).setOnClickWithNetworkCheck {
            comment_input_view?.showSoftInput()
        }

        // Opens the author's profile with the same fixed arguments the comment-avatar path uses
        // for non-owners.
        dynamic_detail_content.findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar).setOnClickWithNetworkCheck {
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                    viewModel.authorUid,
                    null,
                    "13",
                    ChatFrom.DYNAMIC.value.toString(),
                    fromCtx = this@DynamicDetailActivity
            )
        }

        // The owner gets the owner dialog with a confirmed delete; everyone else gets the sheet
        // that always ends with report.
        iv_options?.apply {
            setOnClickWithNetworkCheck {

                if (viewModel.ownDynamic) {
                    showDynamicOwnerDialog()
                } else {
                    showOwnerActions()
                }
            }
        }
    }

    /**
     * Observers are attached before loadData so that every result of the first fetches reaches a
     * registered observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_dynamic_detail_layout)
        initViews()
        initIntent()
        observeViewModel()
        initListener()
        loadData()
    }

    /**
     * The back button hides the keyboard and goes through closeWithResult so an update event is
     * posted before finishing.
     */
    private fun initViews() {
        dynamic_notify_top_back?.apply {
            setOnClick {
                comment_input_view?.hideSoftInput()
                closeWithResult()
            }
        }
        initCommentList()
        initRefreshLayout()
    }

    private fun initCommentList() {

        dynamic_detail_comment_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        commentsAdapter = DynamicCommentsAdapter(arrayListOf()).apply {
            // Only group rows react to a row click, toggling the replies folded under them.
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (getItem(position)?.itemType == CommentTypes.typeGroup) {
                    toggleCommentTop(position)
                }
            }
            // Child clicks are routed by view id: the body starts a reply, the more icon opens the
            // operation popup, and the avatar opens a profile or a reply.
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.comment_root -> {
                        onCommentRootClick(view, position)
                    }
                    R.id.comment_more -> {
                        showCommentOprPopup(view, position)
                    }
                    R.id.comment_avatar -> {
                        onCommentAvatarClick(view, position)
                    }
                }
            }
        }
        commentsAdapter?.setEmptyView(mEmptyView)
        dynamic_detail_comment_list.adapter = commentsAdapter
    }

    private fun createEmptyView() = EmptyListRetryContent(this@DynamicDetailActivity, null, 0).apply {
        showLoading()
    }


    /**
     * Pull-to-refresh is switched off; the layout is used only for paging, which loads the next
     * comment page automatically once the list reaches its end.
     */
    private fun initRefreshLayout() {
        dynamic_detail_refresh_layout?.apply {
            setRefreshFooter(LoadMoreFooter(this@DynamicDetailActivity))
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {

                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel?.loadMoreComments()
                }

            })
        }
    }

    /**
     * commentVisibleType 1 shows the only-self label; any other value, or missing dynamicInfo
     * which counts as 0, hides it.
     */
    private fun bindDynamicInfo(dynamicDetailInfo: SpfAsyncdynamic.DynamicShowInfo) {
        dynamic_detail_content?.updateDynamicData(dynamicDetailInfo)

        dynamic_comment_text_only_self?.run {

            val show = (dynamicDetailInfo.dynamicInfo?.commentVisibleType ?: 0) == 1
            visibility = if (show) View.VISIBLE else View.GONE
        }


    }

    /**
     * Removes the comment locally and then lowers the post's comment count by the number of rows
     * that disappeared. Example: itemCount 12 before and 10 after removal gives a gap of 2, so the
     * count drops by 2; a gap of 0 leaves the count unchanged.
     */
    override fun onDeleteComment(commentId: Long, sendUserId: Long, byAdmin: Boolean) {
        val oldCommentCount = commentsAdapter?.itemCount ?: 0

        // Wrapped in runOnUiThread because the view model may invoke the callback from a
        // background thread, and it touches views and the adapter.
        val deleteCallback = { suc: Boolean ->
            runOnUiThread {
                hideLoading()
                if (suc) {

                    commentsAdapter?.removeComment(commentId)
                    val newSize = commentsAdapter?.itemCount ?: 0

                    val gap = oldCommentCount - newSize
                    if (gap > 0) {
                        viewModel.decrementCommentCount(gap)
                    }
                } else {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.delete_comment_failed)
                }
            }
        }

        // The admin path deletes the comment; the other path goes through reportComment, and both
        // finish through the same callback, which hides the loading state.
        showLoading()
        if (byAdmin) {
            viewModel.deleteCommentByAdmin(commentId, deleteCallback)
        } else {
            viewModel.reportComment(commentId, sendUserId, deleteCallback)
        }
    }

    override fun onReportComment(comment: Boolean, enId: Long, sendUserId: Long) {

    }

    /**
     * Text comments are added as parents and extras as replies; any other comment type is ignored.
     */
    private fun updateComment(comment: CommentTypes.BaseComment) {
        if (comment is CommentTypes.TextComment) {
            commentsAdapter?.addParentComment(comment)
        } else if (comment is CommentTypes.CommentExtra) {
            commentsAdapter?.addSubComment(comment)
        }
    }

    /**
     * Called by the Sly binder when a DynamicUpdateEvent arrives; an event without dynamicShowInfo
     * changes nothing.
     */
    @MessageBinding
    fun updateDynamicSucEvent(event: DynamicUpdateEvent) {
        Log2.info("DynamicDetailActivity", "onActivityResultEvent() update dynamic info: $event")
        event.dynamicShowInfo?.let { viewModel?.setDynamicDetail(it) }
    }

    /**
     * Posts the latest detail so listeners can refresh their copy of the post; if the detail never
     * loaded, it just finishes.
     */
    @DebugLog
    private fun closeWithResult() {
        viewModel.dynamicDetail.value?.let {
            Sly.post(DynamicUpdateEvent(it))
        }
        finish()
    }

    /**
     * Other screens receive the deleted id through DynamicDeleteEvent before this one closes.
     */
    private fun finishWithDeleted() {
        Sly.post(DynamicDeleteEvent(viewModel.dynamicId))
        finish()
    }

    /**
     * Drops the callback so the input view stops holding a reference to this activity.
     */
    override fun onDestroy() {
        comment_input_view?.mCallback = null
        super.onDestroy()
    }

    /**
     * Only CommentGroup rows toggle: an expanded group collapses, a collapsed one expands.
     */
    private fun toggleCommentTop(position: Int) {
        val item = commentsAdapter?.getItem(position) ?: return

        if (item is CommentTypes.CommentGroup) {
            if (item.expanded) {
                commentsAdapter?.collapseComments(position)
            } else {
                commentsAdapter?.expandComments(position)
            }
        }

    }

    /**
     * Runs the detail fetch and the admin-status query; later menus read viewModel.admin from the
     * second.
     */
    private fun loadData() {
        viewModel.fetchDynamicDetail()
        viewModel.queryDynamicAdminReq()
    }

    /**
     * Sheet for posts the user does not own. An admin gets top one-day and top when
     * recommendPoolTopIndex is 0, cancel top otherwise, then delete without confirmation. Example:
     * an admin on an untopped post sees four buttons, top one-day, top, delete and report, while a
     * non-admin sees only report. Report alone does not show loading.
     */
    private fun showOwnerActions() {
        val isAdmin = viewModel.admin
        val builder = CommonBottomDialog.CommonBottomDialogBuilder(this)
        if (isAdmin) {
            val top = viewModel.dynamicDetail.value?.dynamicInfo?.recommendPoolTopIndex ?: 0
            if (top == 0) {
                builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_top_one_day)) {
                    showLoading()
                    viewModel.topDynamicByAdmin(true, DynamicDetailViewModel.oneDayTopType())
                }).addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_top)) {
                    showLoading()
                    viewModel.topDynamicByAdmin(true)
                })
            } else {
                builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_cancel_top)) {
                    showLoading()
                    viewModel.topDynamicByAdmin(false)
                })
            }
            builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_delete)) {
                showLoading()
                viewModel.deleteDynamicByAdmin()
            })
        }

        builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_report)) {
            viewModel.reportDynamic()
        })

        builder.build().show()
    }

    /**
     * Sheet for the user's own post: the same admin top or cancel-top buttons, then a delete that
     * asks for confirmation first instead of deleting at once.
     */
    private fun showDynamicOwnerDialog() {
        val isAdmin = viewModel.admin
        val builder = CommonBottomDialog.CommonBottomDialogBuilder(this)

        if (isAdmin) {
            val top = viewModel.dynamicDetail.value?.dynamicInfo?.recommendPoolTopIndex ?: 0
            if (top == 0) {
                builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_top_one_day)) {
                    showLoading()
                    viewModel.topDynamicByAdmin(true, DynamicDetailViewModel.oneDayTopType())
                }).addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_top)) {
                    showLoading()
                    viewModel.topDynamicByAdmin(true)
                })
            } else {
                builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_cancel_top)) {
                    showLoading()
                    viewModel.topDynamicByAdmin(false)
                })
            }

        }

        builder.addButton(ButtonItem(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_delete_item_title)) {
            showDeleteConfirmDialog()
        }).build().show()
    }

    /**
     * Uses the first picture, and falls back to an empty string when there are no pictures.
     * Missing content becomes an empty string and missing ctime becomes 0, so it works before the
     * detail loads.
     */
    private fun buildDynamicTransInfo(): DynamicTransInfo =
            viewModel.dynamicDetail.value?.dynamicInfo?.pic?.getOrNull(0).let {
                DynamicTransInfo(viewModel.dynamicId, viewModel.dynamicDetail.value?.dynamicInfo?.content
                        ?: "", viewModel.dynamicDetail.value?.dynamicInfo?.ctime
                        ?: 0L, it ?: "")
            }

    /**
     * Confirming shows loading and deletes; the result arrives through observeDeleteResult, which
     * hides the loading state.
     */
    private fun showDeleteConfirmDialog() {
        val builder = CommonDialog.Builder()
        builder.setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_detail_delete_dialog_content))
                .setConfirmText(AppContextHolder.getString(tv.athena.util.R.string.ok))
                .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel))
                .setGravity(Gravity.CENTER)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        showLoading()
                        viewModel.deleteDynamic()
                    }
                })
                .build()
                .show(this)
    }

    /**
     * The popup is configured again on each click with the author uid, admin flag and tapped
     * comment; if the position holds no comment, nothing is shown.
     */
    private fun showCommentOprPopup(view: View, position: Int) {
        if (commentOprPopupWindow == null) {
            commentOprPopupWindow = CommentOprPopupWindow(this)
            commentOprPopupWindow?.setCommentOprListener(this)
        }

        commentsAdapter?.getCommentAt(position)?.apply {
            commentOprPopupWindow?.run {
                setDynamicOwnerUid(viewModel?.authorUid ?: 0L)
                setIsAdmin(viewModel?.admin == true)
                setData(this@apply)
                // A negative x-offset of 74dp shifts the popup left of its anchor.
                val popWidth = -ScreenUtils.dpToPx(74)
                showAsDropDown(view, popWidth, 0, Gravity.START)
            }
        }

    }

    private fun observeViewModel() {

        // Each non-empty emission is appended to what the adapter already holds, so every emission
        // is treated as one page. An empty or null page shows the no-comments view and turns off
        // further paging. Both branches call finishLoadMore to stop the footer's loading state.
        viewModel.observeCommentList(this, Observer { commentList ->
            dynamic_detail_refresh_layout.run {
                if (commentList.isNullOrEmpty()) {
                    mEmptyView.showEmptyWithoutBtn(
                            getString(com.dorvarex.velsanor.framework.R.string.dynamic_no_comments),
                            "",
                            com.dorvarex.velsanor.framework.R.drawable.ico_list_empty)
                    setEnableLoadMore(false)
                    finishLoadMore()
                } else {
                    setEnableLoadMore(true)
                    commentsAdapter?.addData(commentList)
                    finishLoadMore()
                }
            }

        })

        // A null detail means the post could not be shown: the error area appears, the options
        // button is hidden, and the text reads already-deleted only when noPermission is set.
        viewModel.observeDynamicDetail(this, Observer {
            it?.apply {
                bindDynamicInfo(this)
                // The page-show report is sent each time a non-null detail is bound.
                viewModel.reportPageShow()
            } ?: let {
                rl_empty.setVisible()
                iv_options.setGone()
                if (viewModel.noPermission) {
                    tv_error_tips?.text = getString(com.dorvarex.velsanor.framework.R.string.dynamic_already_delete)
                }

            }
        })

        // A non-null id means the delete succeeded and the screen closes with a delete event; null
        // means it failed and the screen stays open. Loading is hidden in both cases.
        viewModel.observeDeleteResult(this, Observer { id ->
            hideLoading()
            id?.apply {

                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_detail_delete_suc)
                finishWithDeleted()
            } ?: let {
                Log2.error("DynamicDetailActivity", "deleteDynamic() failed")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_detail_delete_failed)
            }

        })

        // Same result shape as the delete observer, but the screen stays open either way.
        viewModel.observeTopResult(this, Observer { id ->
            hideLoading()
            id?.apply {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_opr_suc)
            } ?: let {
                Log2.error("DynamicDetailActivity", "top dynamic failed")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_opr_failed)
            }
        })

        viewModel.observeCancelTopResult(this, Observer { id ->
            hideLoading()
            id?.apply {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_opr_suc)
            } ?: let {
                Log2.error("DynamicDetailActivity", "cancel top dynamic failed")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_opr_failed)
            }
        })

        // A null comment returns early, so the input is cleared only after a comment was added to
        // the list.
        viewModel.addedComment.observe(this, {

            Log2.info("DynamicDetailActivity", "initObserver() postCommentLiveData: $it")
            updateComment(it ?: return@observe)

            comment_input_view?.clearData()
        })

        // first is the code and second is read as the message. Code 7 closes the screen with a
        // delete event. Codes 1001 and unknown codes parse second as JSON.
        viewModel.postCommentError.observe(this, {

            Log2.info("DynamicDetailActivity", "initObserver() postCommentFailedLiveData: $it")
            it ?: return@observe
            when (it.first) {
                4 -> {
                    //包含敏感词
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_post_contains_sensitive_words)
                }
                // Hides the keyboard first so the blacklist warning is not covered.
                11 -> {
                    val tips = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_blacklist_toast)
                    comment_input_view?.hideSoftInput()
                    TipUtil.showWarn(tips, this, false)
                }
                7 -> {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_already_delete)
                    finishWithDeleted()
                }
                1001 -> {
                    val tips = parseFailMessage(it.second)
                    TipUtil.showTip(this, tips, 8)
                }
                //评论失败
                17 -> {
                    // A non-empty second is shown as it is; an empty one falls back to the generic
                    // comment-failed text.
                    val tips = if (TextUtils.isEmpty(it.second as CharSequence?)) {
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_comment_failed)
                    } else {
                        it.second
                    }

                    TipUtil.showTip(this, tips, 8)
                }
                // Clears the input and offers a retry tip.
                14 -> {
                    comment_input_view?.clearData()
                    TipUtil.showRetryTip(this)
                }
                else -> {
                    ToastUtil.showShortToast(parseFailMessage(it.second))
                }
            }
        })

    }


    /**
     * Returns the content field of the parsed JSON when it is non-empty. Invalid JSON, a null
     * parse result, or empty content all return the generic comment-failed string.
     */
    private fun parseFailMessage(message: String): String {
        val messageData = try {
            JsonUtil2.fromJson(message, PostDynamicFailedData::class.java)
        } catch (e: Exception) {
            PostDynamicFailedData(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_comment_failed), "")
        } ?: PostDynamicFailedData(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_comment_failed), "")
        return if (FP.empty(messageData.content)) {
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_comment_failed)
        } else {
            messageData.content
        }
    }

    /**
     * Works out the ids for postComment. Top-level comment: null comment gives replyId 0, parent 0
     * and true as the last argument. Reply to a text comment: both ids are its commentId. Reply to
     * an extra: the parent comes from score, or 0 if null. Example: replying to extra 55 with
     * score 9 calls postComment(content, 55, 9, false).
     */
    override fun sendComment(content: String, comment: CommentTypes.BaseComment?) {
        var parentCommentId = 0L
        val replyId: Long
        when (comment) {
            is CommentTypes.TextComment -> {
                parentCommentId = comment.commentId
                replyId = comment.commentId
            }
            is CommentTypes.CommentExtra -> {
                parentCommentId = comment.score ?: 0L
                replyId = comment.commentId
            }
            else -> replyId = 0L
        }

        viewModel.postComment(content, replyId, parentCommentId, comment == null)
    }

    private fun replyToComment(comment: CommentTypes.TextComment) {
        comment_input_view?.replyComment(comment)
    }

    private fun replyToReply(comment: CommentTypes.CommentExtra) {
        comment_input_view?.replyComment(comment)
    }

    /**
     * Declares DetailScene as this screen's scene and ListScene as the only entry in its scene
     * list.
     */
    override fun currentScene() = DetailScene::class.java

    override fun currentScenes(): MutableList<Class<out IScene>>? = mutableListOf(ListScene::class.java)


    /**
     * Text rows start a reply to the comment and extra rows a reply to the reply; other row types
     * are ignored.
     */
    private fun onCommentRootClick(view: View, position: Int) {
        if (commentsAdapter?.getItem(position)?.itemType == CommentTypes.typeText) {
            replyToComment(commentsAdapter?.getItem(position) as CommentTypes.TextComment)
        } else if (commentsAdapter?.getItem(position)?.itemType == CommentTypes.typeExtra) {
            replyToReply(commentsAdapter?.getItem(position) as CommentTypes.CommentExtra)
        }

    }

    /**
     * The uid given to toProfile is taken from likeCount on text or extra rows, and is 0 for other
     * row types.
     */
    private fun onCommentAvatarClick(view: View, position: Int) {
        val item = commentsAdapter?.getItem(position) ?: return
        val commentSendUser = if (item.itemType == CommentTypes.typeText) {
            (item as? CommentTypes.TextComment)?.likeCount
                    ?: 0L
        } else if (item.itemType == CommentTypes.typeExtra) {
            (item as? CommentTypes.CommentExtra)?.likeCount ?: 0L
        } else {
            0L
        }

        // The post's owner always goes to the commenter's profile, without the chat-source
        // argument.
        if (viewModel.ownDynamic) {
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                    commentSendUser,
                    null,
                    "13",
                    fromCtx = this@DynamicDetailActivity
            )
            return
        }
        // For other readers, a displayType that differs from the current user's gender opens the
        // profile; an equal value starts a reply instead, through onCommentRootClick.
        val commentGender = (item as CommentTypes.BaseComment).displayType

        val myGender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender

        if (commentGender != myGender) {
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                    commentSendUser,
                    null,
                    "13",
                    ChatFrom.DYNAMIC.value.toString(),
                    fromCtx = this@DynamicDetailActivity
            )
            return
        } else {
            onCommentRootClick(view, position)
        }
    }
}
