/*
 * Drives the dynamic feed screens. It picks a paged data source from detailSource and userId and
 * republishes that source's pages through pagingData. It gates posting behind a server permission
 * check that toggles publishing, and it applies likes at once and undoes them if the server
 * rejects them. It also loads notify messages into a private LiveData that callers reach only
 * through observeNotifyMsgs. Set detailSource and userId before calling getDynamicData, because
 * the source is chosen when that call runs; userInfo, stored by setCurUser, is read only by
 * isUserChanged.
 */
package com.dorvarex.velsanor.dynamic.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishViewModel
import com.dorvarex.velsanor.dynamic.repository.DynamicAdminRepository
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import dialogs.PublishDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class DynamicViewModel : ViewModel() {

    /**
     * Holds the collector started by the latest getDynamicData call; it is cancelled before a new
     * one starts, so two sources never write pagingData at the same time.
     */
    private var dataJob: Job? = null

    val pagingData = SafeLiveData<PagingData<DifferData>>()

    /**
     * Read only by getDynamicData, and only the PROFILE_OTHER and PROFILE_OTHER_LIMIT sources pass
     * it to the repository.
     */
    var userId: Long = 0L
    var detailSource: DynamicDetailSource = DynamicDetailSource.DYNAMIC_LIST

    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * 动态发布中
     */
    val publishing: SafeLiveData<Boolean> = SafeLiveData()

    /**
     * Runs the admin query on the main dispatcher; this view model keeps nothing from its result.
     */
    fun queryDynamicAdminReq() {
        viewModelScope.launch(Dispatchers.Main) {
            DynamicAdminRepository.queryIsAdmin()
        }
    }

    fun setCurUser(curUser: VelsanorUser.UserInfo) {
        userInfo = curUser
    }

    /**
     * 校验动态操作权限，如果校验通过，则执行 block
     */
    fun verifyPermission(context: FragmentActivity, block: () -> Unit) {
        // Raised before the request and cleared in the posted callback, so observers see true for
        // the whole round trip, including when the response is null.
        publishing.value = true
        DynamicRepository.checkDynamicPostPermission {
            // Posting onto the decor view runs the flag reset, the dialogs and block on the UI
            // thread.
            context?.window?.decorView?.post {
                publishing.value = false
                it?.let { resp ->
                    // 校验通过
                    if (resp.hasPermission) {
                        block()
                    } else {
                        // Each listed result code gets its own dialog or toast; code 17 falls back
                        // to the generic failure string when the message is empty, and unlisted
                        // codes toast the parsed message.
                        when (resp.resCode) {
                            14 -> {
                                PublishDialogs.showLimitDialog(context, true)
                            }
                            1002 -> {
                                ToastUtil.showShortToast(DynamicPublishViewModel.parseFailMessage(resp.message))
                            }
                            1001 -> {
                                PublishDialogs.showWarningDialog(context, DynamicPublishViewModel.parseFailMessage(resp.message), 7)
                            }
                            11 -> {
                                PublishDialogs.showTip(AppContextHolder.getString(R.string.dynamic_blacklist_toast), context, false)
                            }
                            17 -> {
                                val content = if (TextUtils.isEmpty(resp.message)) {
                                    AppContextHolder.getString(R.string.dynamic_publish_failed)
                                } else {
                                    resp.message
                                }
                                PublishDialogs.showWarningDialog(context, content, 7)
                            }
                            else -> {
                                ToastUtil.showShortToast(DynamicPublishViewModel.parseFailMessage(resp.message))
                            }
                        }
                    }
                } ?: let {
                    // A null response means the check produced no answer, as opposed to a denial
                    // with a result code.
                    Log2.info(TAG, "postDynamic() failed")
                    ToastUtil.showToastRes(R.string.dynamic_publish_failed)
                }
            }
        }
    }

    /**
     * 获取当前的列表数据
     */
    fun getDynamicData(): SafeLiveData<PagingData<DifferData>> {
        Log2.info(TAG, "getDynamicData pageSource$detailSource")
        // Cancelling the old job also drops its cachedIn cache, because that cache is scoped to
        // the job's own coroutine.
        dataJob?.cancel()
        dataJob = viewModelScope.launch {
            // Every branch sends its flow through flowOn(IO) for upstream work, caches it in this
            // job and lets collectLatest write each PagingData into the same LiveData. The _LIMIT
            // sources pass true to the repository, and source values not listed leave pagingData
            // unchanged.
            when (detailSource) {
                DynamicDetailSource.DYNAMIC_LIST -> {
                    DynamicRepository.pagedDynamicList(viewModelScope)
                        .flowOn(Dispatchers.IO)
                        .cachedIn(this)
                        .collectLatest { pagingData.value = it }
                }
                DynamicDetailSource.PROFILE_ME, DynamicDetailSource.MY_DYNAMIC_LIST -> {
                    DynamicRepository.pagedMyDynamicList()
                        .flowOn(Dispatchers.IO)
                        .cachedIn(this)
                        .collectLatest { pagingData.value = it }
                }
                DynamicDetailSource.PROFILE_OTHER -> {
                    DynamicRepository.pagedOtherDynamicList(userId)
                        .flowOn(Dispatchers.IO)
                        .cachedIn(this)
                        .collectLatest { pagingData.value = it }
                }
                DynamicDetailSource.PROFILE_ME_LIMIT -> {
                    DynamicRepository.pagedMyDynamicList(true)
                        .flowOn(Dispatchers.IO)
                        .cachedIn(this)
                        .collectLatest { pagingData.value = it }
                }
                DynamicDetailSource.PROFILE_OTHER_LIMIT -> {
                    DynamicRepository.pagedOtherDynamicList(userId, true)
                        .flowOn(Dispatchers.IO)
                        .cachedIn(this)
                        .collectLatest { pagingData.value = it }
                }
                else -> { }
            }
        }
        // The same LiveData instance is returned on every call, so observers attached earlier also
        // receive pages from a newly chosen source.
        return pagingData
    }

    fun toggleDynamicLike(dynamicInfo: SpfAsyncdynamic.DynamicShowInfo, callback: ((Boolean, SpfAsyncdynamic.DynamicShowInfo) -> Unit)?) {
        // 执行点赞或者取消点赞操作
        val likeType = if (dynamicInfo.likeFlag == 1) 2 else 1
        if (likeType == 2) {
            dynamicInfo.statisticsInfo?.likeNum = dynamicInfo.statisticsInfo?.likeNum?.minus(1)?.toLong() ?: 0
            dynamicInfo.likeFlag = 0
        } else {
            dynamicInfo.statisticsInfo?.likeNum = dynamicInfo.statisticsInfo?.likeNum?.plus(1)?.toLong() ?: 0
            dynamicInfo.likeFlag = 1
        }
        // 先返回点赞结果，服务端返回失败时恢复原状态
        callback?.invoke(true, dynamicInfo)
        // The request sends the type computed before the local change, not the new flag.
        DynamicRepository.likeDynamic(dynamicInfo.dynamicInfo.dynamicId, likeType) {
            if (!it) {
                // The flag now holds the changed value, so the same rule applied again inverts the
                // change. In the example, likeFlag 0 gives 1, so likeNum goes back to 5 and
                // likeFlag to 1, and the callback then gets false.
                val likeFlag = if (dynamicInfo.likeFlag == 1) 2 else 1
                if (likeFlag == 2) {
                    dynamicInfo.statisticsInfo?.likeNum = dynamicInfo.statisticsInfo?.likeNum?.minus(1)?.toLong() ?: 0
                    dynamicInfo.likeFlag = 0
                } else {
                    dynamicInfo.statisticsInfo?.likeNum = dynamicInfo.statisticsInfo?.likeNum?.plus(1)?.toLong() ?: 0
                    dynamicInfo.likeFlag = 1
                }
                callback?.invoke(false, dynamicInfo)
            }
        }
    }

    /**
     * 用户信息是否发生改变
     */
    fun isUserChanged(newUserInfo: VelsanorUser.UserInfo): Boolean {
        // Returns true when no user has been stored yet or the uids differ, and false only when
        // the uid matches the stored user.
        return !(userInfo != null && newUserInfo.uid == userInfo?.uid)
    }

    // ==============================================================
    // = 动态消息未读提醒 =
    // ==============================================================
    private val notifyMsgs = SafeLiveData<List<SpfAsyncdynamic.NotifyMsg>>()

    fun fetchDynamicNotifies(onlyUnread: Boolean) {
        DynamicRepository.requestNotifyMsgList {
            // A null response and a non-zero resCode both publish an empty list, so observers are
            // always notified.
            if (it == null) {
                notifyMsgs.value = ArrayList()
            } else if (it.resCode == 0) {
                // With onlyUnread true, only messages with readFlag 0 survive; with false, the
                // condition holds for every message and the whole list is kept.
                notifyMsgs.value = it.notifyMsg.filter { msg -> (msg.readFlag == 0) || !onlyUnread }.toMutableList()
            } else {
                notifyMsgs.value = ArrayList()
            }
        }
    }

    /**
     * This is the only way to reach notifyMsgs; the observer is removed by the LiveData when the
     * lifecycle owner is destroyed.
     */
    fun observeNotifyMsgs(lifecycleOwner: LifecycleOwner, observer: Observer<List<SpfAsyncdynamic.NotifyMsg>>) {
        notifyMsgs.observe(lifecycleOwner, observer)
    }
    // ==============================================================
    // = 动态消息未读提醒 结束 =
    // ==============================================================

    companion object {
        val TAG = "DynamicViewModel"
    }
}
