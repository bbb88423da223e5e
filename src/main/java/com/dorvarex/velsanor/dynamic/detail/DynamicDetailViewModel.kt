/*
 * Holds the state of one dynamic's detail screen: the dynamic itself, pages of comments, and
 * result codes for delete, pin and cancel-pin actions. Callers set dynamicId (and source) first,
 * since every request uses it, then call fetchDynamicDetail, and call loadMoreComments for further
 * pages. Repository callbacks write LiveData values directly, while the admin calls run on
 * Dispatchers.IO and use postValue. Count and like changes edit the held DynamicShowInfo in place
 * and assign it again so observers are notified. Results reach screens through the observe*
 * methods, and the result-code wrappers there drop nulls.
 */
package com.dorvarex.velsanor.dynamic.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AccountUtil
import app.comment.CommentTypes
import app.comment.CommentTypes.BaseComment
import app.comment.CommentTypes.CommentGroup
import app.log2.Log2
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.repository.DynamicAdminRepository
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import statistics.DynamicStatistics
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.tools.LockedLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.CommentShowInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.util.AppContext

/**
 * @Description 动态详情 ViewModel
 */
class DynamicDetailViewModel : ViewModel() {

    companion object {
        /** Pin duration, in hours, of "pin for one day" (0 pins until the pin is cancelled). */
        fun oneDayTopType(): Int = 24

        /**
         * 120 in debug builds, otherwise 24 * 60 * 60 = 86,400.
         */
        var cacheTime = if (AppContext.isDebug) 120 else 24 * 60 * 60
    }

    /**
     * Sent with every detail, comment, like, pin and delete request. It stays 0 until a caller
     * sets it.
     */
    var dynamicId = 0L

    /**
     * Passed to DynamicStatistics.reportPageShow as the entry source.
     */
    var source = DynamicDetailSource.DYNAMIC_LIST.source

    /**
     * Both this and authorUid are filled from the cached dynamic and then again from the network
     * response in fetchDynamicDetail.
     */
    var ownDynamic: Boolean = false
    var authorUid = 0L

    /**
     * Guards reportPageShow so the page-show event is sent at most once per ViewModel.
     */
    private var reported = false

    /**
     * 上次拉取的页码
     */
    var commentPage = 0L

    /**
     * 评论列表
     */
    private val commentList = SafeLiveData<List<BaseComment>>()

    /**
     * 动态详情
     */
    val dynamicDetail = SafeLiveData<DynamicShowInfo>()

    /**
     * 删除动态结果
     */
    private val deleteResult = LockedLiveData<Int>()

    /**
     * 置顶结果
     */
    private val topResult = LockedLiveData<Int>()

    /**
     * 取消置顶结果
     */
    private val cancelTopResult = LockedLiveData<Int>()

    /**
     * 增加评论结果
     */
    val addedComment = LockedLiveData<BaseComment>()

    /**
     * 评论错误提示
     */
    val postCommentError = LockedLiveData<Tuple2<Int, String>>()

    /**
     * Flattens each top-level comment into the row list. The comment comes first, then up to
     * childPreviewCount of its replies shown inline, then a CommentGroup headed by that comment
     * when CommentConverter reports hidden children. For example, if childPreviewCount were 2 and
     * pageSize 10 with 5 replies, indices 0..1 go inline and indices 2..4 go into the group.
     */
    private fun convertComments(comments: List<CommentShowInfo>): List<BaseComment> {
        return ArrayList<BaseComment>().apply {
            comments.forEach { chat ->
                val model = CommentConverter.toCommentModel(chat)
                add(model)
                // Starts at -1 so that, when no reply was previewed, the group range below begins
                // at index 0.
                var maxIndex = -1
                if (!chat.childComment.isNullOrEmpty()) {
                    maxIndex = Math.min(CommentTypes.childPreviewCount, chat.childComment.size) - 1
                    for (index in 0..maxIndex) {
                        val childComment = CommentConverter.toChildComment(chat.childComment.get(index), chat.commentInfo.commentId)
                        add(childComment)
                    }
                }
                if (CommentConverter.getHiddenChildCount(chat) > 0) {
                    val commentGroup = CommentGroup()
                    commentGroup.header = model
                    // Reply indices at or beyond pageSize are not put into the group.
                    for (index in maxIndex + 1..Math.min(chat.childComment.size, CommentTypes.pageSize) - 1) {
                        val childComment = CommentConverter.toChildComment(chat.childComment.get(index), chat.commentInfo.commentId)
                        commentGroup.children.add(childComment)
                    }
                    add(commentGroup)
                }
            }
        }
    }

    /**
     * Does nothing when no detail is loaded. Assigning the same object again is what notifies
     * observers of the changed count.
     */
    private fun incrementCommentCount() {
        dynamicDetail.value?.let {
            it.statisticsInfo.commentNum += 1
            dynamicDetail.value = it
        }
    }

    /**
     * Pins for topDuration hours when top is true, and otherwise cancels the pin. On success only
     * the local copy is updated: recommendPoolTopIndex becomes 100 for pinned and 0 for unpinned.
     * The current detail is read on the IO thread and posted back as the same instance.
     */
    fun topDynamicByAdmin(top: Boolean, topDuration: Int = 0) {
        if (top) {
            viewModelScope.launch(Dispatchers.IO) {
                val resp = DynamicAdminRepository.topDynamicByAdmin(dynamicId, topDuration = topDuration)
                if (resp.isSuccess) {
                    val value = dynamicDetail.value
                    value?.dynamicInfo?.apply {
                        recommendPoolTopIndex = 100
                    }
                    dynamicDetail.postValue(value)
                }

                // The result code is posted even when the request fails. It can be null, and
                // observeTopResult skips null values.
                topResult.postValue(resp.data?.resCode)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val resp = DynamicAdminRepository.cancelTopDynamicByAdmin(dynamicId)
                if (resp.isSuccess) {
                    val value = dynamicDetail.value
                    value?.dynamicInfo?.apply {
                        recommendPoolTopIndex = 0
                    }
                    dynamicDetail.postValue(value)
                }

                cancelTopResult.postValue(resp.data?.resCode)
            }
        }
    }

    /**
     * Subtracts the given amount at once, so one call can remove several comments from the count.
     */
    fun decrementCommentCount(decrement: Int) {
        dynamicDetail.value?.let {
            it.statisticsInfo.commentNum -= decrement
            dynamicDetail.value = it
        }
    }

    /**
     * The cached copy, if any, is shown first so the screen fills at once. The network response
     * then replaces it and refreshes the cache.
     */
    fun fetchDynamicDetail() {
        // 先取缓存
        DynamicRepository.getCachedDynamic(dynamicId)?.let {
            authorUid = it.userInfo.uid
            ownDynamic = it.userInfo.uid == AccountUtil.getLoggedInUserId()
            dynamicDetail.value = it
        }
        DynamicRepository.requestDynamicDetail(dynamicId) { resp ->
            if (resp != null && resp.resCode == 0) {
                // This response carries the first comment page, so commentPage moves from 0 to 1
                // and loadMoreComments continues with the next page.
                commentList.value = convertComments(resp.comment.toList())
                ownDynamic = resp.dynamicShowInfo.userInfo.uid == AccountUtil.getLoggedInUserId()
                authorUid = resp.dynamicShowInfo.userInfo.uid
                commentPage += 1
                dynamicDetail.value = resp.dynamicShowInfo
                DynamicRepository.cacheDynamic(dynamicId, resp.dynamicShowInfo)
            } else {
                Log2.info("DynamicDetailViewModel", "fetchDynamicDetail() failed")
                // noPermission is set before the detail is cleared, so an observer reacting to the
                // null detail can already read it.
                if (resp != null && resp.resCode == 9) {
                    //无权限
                    noPermission = true
                }
                // Observers of dynamicDetail receive null on any failure, including a null
                // response.
                dynamicDetail.value = null
            }
        }
    }

    /**
     * Becomes true only when the detail request returns resCode 9. It is never set back to false.
     */
    var noPermission = false

    /**
     * 评论
     *
     * @param content 评论内容
     * @param parentCommentId 父评论id
     * @param topCommentId 主评论id
     * @param isParentComment 是否是一级评论
     */
    fun postComment(content: String, parentCommentId: Long, topCommentId: Long, isParentComment: Boolean) {
        Log2.info("DynamicDetailViewModel",
                "postComment() content: $content, parentCommentId: $parentCommentId, " +
                        "topCommentId: $topCommentId, " +
                        "isParentComment: $isParentComment"
                        + ",")

        // A null response shows a toast. A non-zero resCode publishes (resCode, message) on
        // postCommentError and reports the failure.
        DynamicRepository.postComment(content, dynamicId, parentCommentId, topCommentId) { resp ->
            if (resp != null) {
                if (resp.resCode == 0) {
                    // A top-level comment becomes a full comment model, while a reply is converted
                    // as a child attached to topCommentId. The local comment count then goes up by
                    // one without a refetch.
                    addedComment.value = if (isParentComment) CommentConverter.toCommentModel(resp.commentShowInfo)
                        else CommentConverter.toChildComment(resp.commentShowInfo, topCommentId)
                    incrementCommentCount()
                    // 上报成功
                    DynamicStatistics.reportPostComment(1,
                            1,
                            resp.commentShowInfo.commentInfo.commentId)
                } else {
                    postCommentError.value = Tuple2(resp.resCode, resp.message)
                    // 上报发送失败
                    DynamicStatistics.reportPostFailure(1,
                            0)
                }
            } else {
                Log2.info("DynamicDetailViewModel", "postComment() failed")
                ToastUtil.showToastRes(R.string.dynamic_comment_failed)
            }
        }
    }

    /**
     * 切换点赞状态
     */
    fun toggleDynamicLike() {
        // Captures the current detail object. The callback edits and re-assigns this same
        // instance.
        val dynamicDetail = this.dynamicDetail.value ?: return // 动态数据为空，不进行任何操作
        // likeFlag 1 means already liked, so opeType 2 unlikes; any other flag gives 1, a like.
        val opeType = if (dynamicDetail.likeFlag == 1) {
            2
        } else {
            1
        }

        // The event is sent before the request and regardless of its outcome.
        ServiceLocator.serviceLookup.getService(IWellato::class.java)?.sendEvent(
            "40001",
            "0003",
            opeType.toString(),
            dynamicId.toString())

        DynamicRepository.likeDynamic(dynamicId, opeType) { success ->
            if (success) {
                // 更新点赞数量
                if (opeType == 2) {
                    // Counts change only after the server confirms. For example, 10 likes with
                    // likeFlag 1 become 9 with likeFlag 0.
                    dynamicDetail.statisticsInfo.likeNum -= 1
                    dynamicDetail.likeFlag = 0
                } else {    // 点赞
                    dynamicDetail.statisticsInfo.likeNum += 1
                    dynamicDetail.likeFlag = 1
                }
                // 更新动态，前端即时反馈
                this.dynamicDetail.value = dynamicDetail
            }
        }
    }

    /**
     * Gender falls back to 0 when no detail is loaded yet.
     */
    fun reportPageShow() {
        if (reported) return
        reported = true
        DynamicStatistics.reportPageShow(source,
                dynamicDetail.value?.userInfo?.gender ?: 0,
                dynamicId,
                authorUid)
    }

    /**
     * Shares deleteResult with deleteDynamicByAdmin, so one observer sees the result codes of both
     * delete paths.
     */
    fun deleteDynamic() {
        DynamicRepository.deleteDynamic(dynamicId) { resCode ->
            deleteResult.postValue(resCode)
        }
    }

    fun deleteCommentByAdmin(commentId: Long, callback: (Boolean) -> Unit) {
        // The callback is handed back through a second launch on Dispatchers.Main rather than
        // called inside the first coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val resp = DynamicAdminRepository.deleteCommentByAdmin(dynamicId, commentId)
            viewModelScope.launch(Dispatchers.Main) {
                // Only reports success. The comment list and comment count are not changed here.
                callback.invoke(resp.isSuccess)
            }
        }
    }

    /**
     * On success commentList holds only the new page, so observers must append it themselves. On
     * failure it becomes null, and commentPage stays the same so a retry asks for the same page.
     */
    fun loadMoreComments() {
        DynamicRepository.requestTopCommentList(commentPage, dynamicId) { resp ->
            if (resp != null && resp.resCode == 0) {
                commentPage += 1
                commentList.value = convertComments(resp.comment.toList())
            } else {
                Log2.info("DynamicDetailViewModel", "fetchDynamicDetail() failed")
                commentList.value = null
            }
        }
    }

    /**
     * Stays false until queryDynamicAdminReq completes, and it is written on the main thread.
     */
    var admin = false
        private set

    fun queryDynamicAdminReq() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = DynamicAdminRepository.queryIsAdmin()
            viewModelScope.launch(Dispatchers.Main) {
                admin = resp.data?.isAdmin ?: false
            }
        }
    }

    /**
     * Forwards to DynamicRepository.deleteComment with topCommentId first, then commentId, and
     * passes the callback straight through.
     */
    fun reportComment(commentId: Long, topCommentId: Long, callback: (Boolean) -> Unit) {
        DynamicRepository.deleteComment(topCommentId, commentId, callback)
    }

    /** Reports this moment through the report dialog. */
    fun reportDynamic() {
        DynamicRepository.showDynamicReportDialog(dynamicId)
    }

    fun deleteDynamicByAdmin() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = DynamicAdminRepository.deleteDynamicByAdmin(dynamicId)
            // Posts null when the response or its data is missing. observeDeleteResult does not
            // forward nulls.
            deleteResult.postValue(resp?.data?.resCode)
        }
    }

    fun observeTopResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) {
        // Null values never reach the observer. The same wrapping is used for delete and
        // cancel-pin results.
        topResult.observe(lifecycleOwner) { it?.let(observer::onChanged) }
    }

    fun observeDynamicDetail(lifecycleOwner: LifecycleOwner, observer: Observer<DynamicShowInfo>) {
        // Unlike the result-code observers, this one is also called with null when a fetch fails.
        dynamicDetail.observe(lifecycleOwner, observer)
    }

    /**
     * Replaces the held detail without updating authorUid or ownDynamic.
     */
    fun setDynamicDetail(data: DynamicShowInfo) {
        dynamicDetail.value = data
    }

    fun observeDeleteResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) {
        deleteResult.observe(lifecycleOwner) { it?.let(observer::onChanged) }
    }

    /**
     * Delegates entirely to the repository and changes nothing held here.
     */
    fun refreshDynamic() {
        DynamicRepository.refreshDynamic(dynamicId)
    }

    fun observeCancelTopResult(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) {
        cancelTopResult.observe(lifecycleOwner) { it?.let(observer::onChanged) }
    }

    /**
     * Delivers each page as a separate list, or null after a failed load.
     */
    fun observeCommentList(lifecycleOwner: LifecycleOwner, observer: Observer<List<BaseComment>>) {
        commentList.observe(lifecycleOwner, observer)
    }
}
