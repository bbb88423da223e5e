/*
 * Holds the gift bar's shared state, loads gift and balance data through IGiftUIService and
 * IPayUIService, and publishes each result to its own SafeLiveData for fragments to observe.
 * setRequestParams should run before the loads, because loadGiftListFromCache, loadAllGifts and
 * loadBaggageGifts read the stored list id and channel when they are called. loadGiftListFromCache
 * publishes a non-empty cached list and then calls loadAllGifts in both of its callbacks. The
 * result of loadAllGifts replaces what is shown only when it is flagged as updated or nothing
 * non-empty is shown yet. A pending selectedMsg is posted on Sly once baggage gifts load, then
 * cleared.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log2.Log2
import ktv.KtvRoomInfo
import service.ServiceLocator
import tv.athena.core.sly.Sly

/**
 * GiftGoldFragment takes this from the activity's ViewModelProviders, so fragments of the same
 * activity share one instance and its LiveData.
 */
class GiftBarViewModel : ViewModel() {

    companion object {
        private const val tag = "GiftBarViewModel"
    }

    /**背包礼物加载完成后要发送的消息*/
    internal var selectedMsg: KtvRoomInfo? = null
    /**
     * Passed as the channel to the cache, full and baggage loads and stamped onto package results;
     * it stays 0 until setRequestParams sets it.
     */
    private var usedChannel: Int = 0
    /**当前礼物*/
    var selectedGift: GiftInfo? = null
    /**当前礼物全屏主题Id */
    private var giftBaseId = 1L
    /**当前礼物列表id,@See [IGiftUIService.getGiftList] */
    private var giftListId = 1L
    /**已选中礼物套餐数量*/
    val giftChooseLiveData = SafeLiveData<GiftChooseInfo>()
    /**余额*/
    val balanceLiveData = SafeLiveData<Long>()
    /**所有礼物*/
    val allGiftLiveData = SafeLiveData<LoadAllGiftResult>()
    /**套餐礼物*/
    val packageGiftLiveData = SafeLiveData<LoadPackageGiftResult>()
    /**背包礼物提示*/
    val baggageTipsLiveData = SafeLiveData<String?>()
    /**当前页码*/
    var currentPage: Int = 1

    /** 锁定礼物 */
    val lockedGiftLiveData = SafeLiveData<List<GiftInfo>>()

    fun loadGiftListFromCache() {
        Log2.info(tag, "getGiftListFromCache usedChannel:$usedChannel")
        // Passes 0 as the list id, unlike loadAllGifts. Both outcomes go on to loadAllGifts, so a
        // failed or empty cache read still ends in a full load.
        ServiceLocator.getService(IGiftUIService::class.java)?.getGiftList(
            0,
            0,
            this@GiftBarViewModel.usedChannel,
            object : IDataCallback<LoadAllGiftResult> {
                override fun onDataNotAvailable(errorCode: Int, failReason: String) {
                    Log2.info(tag, "getGiftListFromCache fail $errorCode $failReason")
                    this@GiftBarViewModel.loadAllGifts()
                }

                override fun onDataLoaded(t: LoadAllGiftResult) {
                    val size = t.giftList?.size
                    Log2.info(tag, "getGiftListFromCache size:$size")
                    // Only a non-empty cached list is published, so an empty cache does not clear
                    // what observers already show.
                    if (t.giftList?.isNotEmpty().isTrue()){
                        allGiftLiveData.value = t
                    }
                    this@GiftBarViewModel.loadAllGifts()
                }
            }
        )
    }

    fun loadAllGifts() {
        ServiceLocator.getService(IGiftUIService::class.java)?.getGiftList(
            0,
            this.giftListId, this.usedChannel,
            object : IDataCallback<LoadAllGiftResult> {
            override fun onDataLoaded(t: LoadAllGiftResult) {
                Log2.info(
                    tag,
                    "loadAllGift success, usedChannel:${usedChannel} result:${t.giftList?.size} update:${t.isUpdate}"
                )

                // For example, if 20 cached gifts are shown and a result that is not flagged as
                // updated arrives, the cached list stays. A flagged result, or any result when
                // nothing non-empty is shown, replaces it.
                if (t.isUpdate || allGiftLiveData.value==null||allGiftLiveData.value?.giftList?.isEmpty().isTrue()) {
                    allGiftLiveData.value = t
                } else {
                    return
                }
            }

            override fun onDataNotAvailable(errorCode: Int, failReason: String) {
                Log2.info(
                    tag,
                    "loadAllGift fail,code:${errorCode},failReason:${failReason}"
                )
            }
        }, true)
    }

    /**
     * 设置请求参数
     * @param giftBaseId 当前礼物全屏主题Id
     * @param giftListId 当前礼物列表id
     */
    fun setRequestParams(giftBaseId: Long, giftListId: Long,usedChannel: Int) {
        // The loads read these fields when they are called, so new values only affect requests
        // made after this call.
        this.giftBaseId = giftBaseId
        this.giftListId = giftListId
        this.usedChannel = usedChannel

    }


    /**
     * 加载当前的锁定礼物
     * @param giftListId 当前礼物列表id
     */
    fun loadLockedGifts(giftListId: Long){
        // Uses the caller's list id and a fixed channel value instead of the stored giftListId and
        // usedChannel.
        ServiceLocator.getService(IGiftUIService::class.java)?.getGiftList(0, giftListId,1897,
            object :
                IDataCallback<LoadAllGiftResult> {

                override fun onDataLoaded(result: LoadAllGiftResult) {
                    Log2.debug(tag, "loadLockGift() result = ${result.giftList?.toTypedArray()?.contentToString()}")

                    // Copying into a fresh list means a null giftList publishes an empty list,
                    // which clears earlier locked gifts instead of leaving them.
                    val releaseGiftList  = mutableListOf<GiftInfo>()
                    releaseGiftList.addAll(result.giftList ?: mutableListOf())
                    lockedGiftLiveData.value = releaseGiftList
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.error(tag, "loadLockGift() errorCode = $errorCode,desc = $desc")
                }

            }, true)
    }

    /**
     * 请求存钱罐列表
     */
    fun loadBaggageGifts() {
        val giftService = ServiceLocator.getService(IGiftUIService::class.java)
        giftService?.getBaggageGift(usedChannel, object : IDataCallback<List<GiftInfo>> {
            override fun onDataNotAvailable(errorCode: Int, failReason: String) {
                Log2.info(
                    tag,
                    "loadBaggageGift fail,code:${errorCode},failReason:${failReason}"
                )
                // Even on failure an empty package result tagged with the current channel is
                // published, so observers move to an empty state instead of keeping the previous
                // list.
                LoadPackageGiftResult().apply {
                    packageGiftList = emptyList()
                    usedChannel = this@GiftBarViewModel.usedChannel
                }.let {
                    packageGiftLiveData.value = it
                }
            }

            override fun onDataLoaded(result: List<GiftInfo>) {
                Log2.info(tag, "loadBaggageGift success,result:${result.size}")
                LoadPackageGiftResult().apply {
                    packageGiftList = result
                    usedChannel = this@GiftBarViewModel.usedChannel
                }.let {
                    packageGiftLiveData.value = it
                }

                // The pending message is posted only after a successful baggage load and then
                // nulled, so it is sent once; a failed load keeps it for the next success.
                this@GiftBarViewModel.selectedMsg?.let {
                    Log2.info(tag, "loadAllGift success selectMsg ${it.describe()}")
                    Sly.post(it)
                    this@GiftBarViewModel.selectedMsg = null
                }
            }
        })

        // Tips are fetched in a separate coroutine on the IO dispatcher, independent of the
        // baggage callback, so the two results may arrive in either order.
        viewModelScope.launch(Dispatchers.IO) {
            baggageTipsLiveData.value = ServiceLocator.getService(IGiftUIService::class.java)?.getBaggageGiftTips()
        }
    }


    /**
     * 获取用户金币余额
     */
    fun queryUserBalance() {
        // Launched in viewModelScope, so the query is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val account = ServiceLocator.getService(IPayUIService::class.java)?.getUserAccount()

            // A missing service, account, account list or matching account all fall through to the
            // run branch, which publishes 0.
            account?.let {
                // 101 为金币账户类型
                it.accountList?.firstOrNull { a -> a.accountType == 101 }
            }?.let {
                balanceLiveData.value = it.amount
            } ?: run { balanceLiveData.value = 0L }
        }
    }
}
