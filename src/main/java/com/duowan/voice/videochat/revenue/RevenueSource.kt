package com.duowan.voice.videochat.revenue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.AccountManager
import app.billing.CostTypeChangeEvent
import app.log2.Log2
import app.qualerex.QualeRexData
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.data.InteractGiftConfig
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.event.MoneyData
import com.duowan.voice.videochat.revenue.view.InteractGiftListAdapter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import events.BroadcastEvent
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.duowan.voice.videochat.revenue.loadCostStandard as fetchCostStandard
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import unicast.UnicastEvent

/**
 * Revenue data of one call: the charge type and free time the server pushes, the live timer, the
 * (staged) price, the interact-gift list and the balance warnings that lead to the end for want of
 * balance. Registered by [com.duowan.voice.videochat.base.DataSourceManager] under [IRevenueDS].
 */
class RevenueSource : AbsDataSource(), IRevenueDS {

    val TAG = "RevenueSource"

    /** The gift channel of a call; the face-mask quick gift uses the same one. */
    val pageSize = GIFT_CHANNEL_CALL

    override val costType = SafeLiveData<CostTypeChangeEvent>()
    override val startLiveTimeData = SafeLiveData(0L)
    override val moneyData = SafeLiveData<MoneyData>()
    override val faceMaskGiftData = SafeLiveData<VelsanorLiveplay.MaskedUnlockGift>()
    override val costStandard = MutableLiveData<QualeRexData>()
    override val maleFreeVouchers = MutableStateFlow<FindYouPrivilege.GetUserVoucherMapResp?>(null)

    /** (show the tip after a delay, seconds left, the balance warning has arrived) for the face-mask balance tip. */
    val chargeStatus = SafeLiveData<Triple<Boolean, Long, Boolean>?>()
    val interactGiftList: LiveData<MutableList<InteractGiftListAdapter.InteractGift>> = SafeLiveData()
    /** A gift the other side sent, for the return-gift guide. */
    val giftInfo = SafeLiveData<GiftInfo?>()
    val nextStageTips = SafeLiveData<String>()
    val nextPriceAnimation = SafeLiveData<String>()
    /** The price per period of the current stage, set when the staged price moves on. */
    val currentFees = AtomicInteger(0)
    private val currentStandard = AtomicReference<LpfExtbzPayphone.CostStandardV2?>(null)

    var interactGiftConfig: InteractGiftConfig? = null
        private set
    /** The last balance warning pushed during this call, null until one arrives. */
    var balanceNotEnoughUnicast: LpfExtbzPayphone.BalanceNotEnoughUnicast? = null
        private set
    /** Set once the user recharged during this call. */
    var isChargeSuccess = false
        private set

    private var timerJob: Job? = null
    private var robotChargeDialog: BaseDialog? = null
    private val linkStatusObserver = Observer<LinkStatus> { status ->
        getScope().launch { LoadDataCollector(this@RevenueSource).emit(status.ordinal) }
    }

    override val curCostType: Int?
        get() = costType.value?.curCostType

    override val freeTime: Int
        get() = costType.value?.freeTime ?: 0

    override val expireTime: Int
        get() = costType.value?.expireTime ?: 0

    override fun loadData() {
        interactGiftConfig = InteractGiftConfigLoader()
        getMainScope().launch {
            getLinkDS()?.getLinkStatusLiveData()?.observeForever(linkStatusObserver)
        }
        getLifeScope().launch {
            maleFreeVouchers.value = FreeVideoVoucher.getUserVoucherInfo(4L)
        }
    }

    override fun clearData() {
        stopLiveTimer()
        getMainScope().launch {
            getLinkDS()?.getLinkStatusLiveData()?.removeObserver(linkStatusObserver)
        }
        robotChargeDialog = null
        super.clearData()
    }

    fun linkMode(): BusinessType = getBusinessType()

    fun linkDataSource(): ILinkDS? = getLinkDS()

    fun targetUserInfo(): VelsanorUser.UserInfo? = getTargetUserInfo2()

    fun is1v1Video2(): Boolean = getBusinessType().is1v1Video()

    /** Counts the call's live time in whole seconds (as milliseconds) from the moment the link is live. */
    fun startLiveTimer() {
        if (timerJob?.isActive == true) return
        Log2.info(TAG, "startLiveTimer")
        timerJob = getLifeScope().launch {
            var millis = 0L
            while (isActive) {
                startLiveTimeData.postValue(millis)
                delay(1000L)
                millis += 1000L
            }
        }
    }

    override fun stopLiveTimer() {
        Log2.info(TAG, "stopLiveTimer")
        timerJob?.cancel()
        timerJob = null
    }

    /** Loads the interact gifts of the call's gift channel; the result lands in [interactGiftList]. */
    fun showInteractGiftList() {
        ServiceLocator.getService(IGiftUIService::class.java)
            ?.getGiftList(getSid(), getTargetUid(), pageSize, RevenueSourceInteractGiftCallback(this))
    }

    /** Interact gifts ignore their visible flag for users who may use free gifts (hold call vouchers). */
    fun isInWhiteList(): Boolean = maleFreeVouchers.value?.userVoucher?.isNotEmpty() == true

    override fun showRobotChargeDialog(): BaseDialog? {
        val activity = BasicConfig.getTopActivity() ?: return null
        robotChargeDialog = ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
            activity,
            source = if (is1v1Video2()) IPaySource.VIDEOINCALL else IPaySource.AUDIOINCALL,
            cancelCallback = { robotChargeDialog = null }
        )
        return robotChargeDialog
    }

    override fun currentRobotChargeDialog(): BaseDialog? = robotChargeDialog

    override fun preConnectedChargeDialog() {
        // Before the link is up a charge dialog replaces the call when the balance cannot pay the first stage.
        if (getLinkDS()?.hasConnected() != true) showRobotChargeDialog()
    }

    override fun loadCostStandard(cid: Long, linker: Long) {
        getLifeScope().launch {
            fetchCostStandard(cid, linker)
            costStandard.value?.let { currentFees.compareAndSet(0, stageAmount(it)) }
        }
    }

    override fun nextStageTips(): LiveData<String> = nextStageTips

    override fun nextPriceAnimation(): LiveData<String> = nextPriceAnimation

    /** The one-time price bubble is only worth showing for a staged price, whose price changes during the call. */
    override fun pricePopFirstTips(): Boolean = costStandard.value?.isStaged == true

    override fun currentStagePrice(): Int {
        val fees = currentFees.get()
        if (fees > 0) return fees
        return costStandard.value?.let { stageAmount(it) } ?: 0
    }

    fun updateCostStandard(standard: LpfExtbzPayphone.CostStandardV2?) {
        currentStandard.set(standard)
    }

    fun handleGiftComboFinish(msg: ComboFinishEvent) {
        getLifeScope().launch { giftComboFinishInfoEvent(msg) }
    }

    fun hanldeGiftBroadcastInfo(msg: GiftBroadcastMsg) {
        getLifeScope().launch { giftBroadcastInfo(msg) }
    }

    @MessageBinding
    fun receivedRevenueBroadcast(event: BroadcastEvent) {
        ReceivedRevenueBroadcastTask(this, event).invoke()
    }

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            Log2.info(TAG, "charge succeeded during the call")
            isChargeSuccess = true
            balanceNotEnoughUnicast = null
            chargeStatus.postValue(Triple(false, 0L, false))
            robotChargeDialog?.dismissAllowingStateLoss()
            robotChargeDialog = null
        }
    }

    /** The price pushes of the call: the next stage, the balance warning and the balance/charge type. */
    @MessageBinding
    fun onIncomeUnicast(event: UnicastEvent) {
        runCatching {
            when (event.funcName) {
                "costStandardChangedUnicast" -> {
                    val msg = LpfExtbzPayphone.CostStandardChangedUnicast.parseFrom(event.data)
                    getLifeScope().launch { assembleNextFeesTips(msg) }
                }
                "balanceNotEnoughUnicast" -> {
                    val msg = LpfExtbzPayphone.BalanceNotEnoughUnicast.parseFrom(event.data)
                    if (msg.sid != 0L && msg.sid != getSid()) return
                    Log2.info(TAG, "balance not enough, ${msg.timeLeft}s left")
                    balanceNotEnoughUnicast = msg
                    chargeStatus.postValue(Triple(true, msg.timeLeft, true))
                }
                "userBalanceUnicast" -> {
                    val msg = LpfExtbzPayphone.UserBalanceUnicast.parseFrom(event.data)
                    if (msg.uid != AccountManager.getLoggedInUserId() || (msg.sid != 0L && msg.sid != getSid())) return
                    onUserBalance(msg)
                }
                else -> Unit
            }
        }.onFailure { Log2.error(TAG, "onIncomeUnicast ${event.funcName} $it") }
    }

    private fun onUserBalance(msg: LpfExtbzPayphone.UserBalanceUnicast) {
        val extend = runCatching { JSONObject(msg.extend ?: "") }.getOrNull()
        val event = CostTypeChangeEvent(
            playType = getPlayType(),
            preCostType = curCostType ?: 0,
            curCostType = msg.type,
            freeTime = extend?.optInt("freeTime") ?: 0,
            costAmount = msg.costAmount.toInt(),
            expireTime = extend?.optInt("expireTime") ?: 0,
            isUserBalanceUnicast = true,
            nextCostAmount = msg.nextCostAmount
        )
        Log2.info(TAG, "userBalance $event")
        costType.postValue(event)
        // The add button shows once the balance cannot pay the next period.
        moneyData.postValue(MoneyData(msg.currencyType, msg.balance, msg.balance < msg.nextCostAmount))
    }

    private fun stageAmount(price: QualeRexData): Int {
        val standard = if (price.isPayerVip && price.isStaged) price.vip else price.normal
        return standard?.amount ?: 0
    }

    companion object {
        /** The gift channel of 1-to-1 calls. */
        const val GIFT_CHANNEL_CALL = 1900

        fun logTagOf(source: RevenueSource): String = source.TAG

        /** Counts the user's bag gifts among the interact gifts, so the list shows what can be sent for free. */
        fun loadBaggageGiftOf(source: RevenueSource, gifts: List<GiftInfo>?) {
            if (gifts.isNullOrEmpty()) return
            ServiceLocator.getService(IGiftUIService::class.java)
                ?.getBaggageGift(source.pageSize, object : IDataCallback<List<GiftInfo>> {
                    override fun onDataLoaded(result: List<GiftInfo>) {
                        val list = source.interactGiftList.value ?: return
                        val counted = list.map { item ->
                            val bag = result.filter { it.propsId == item.gift.propsId }.sumOf { it.count }
                            InteractGiftListAdapter.InteractGift(item.gift, bag)
                        }.toMutableList()
                        (source.interactGiftList as SafeLiveData).postValue(counted)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    }
                })
        }
    }
}

/* Property views the call screen reads; AbsDataSource exposes these as functions. */
val RevenueSource.sid: Long get() = getSid()
val RevenueSource.isCall: Boolean get() = isCall()
val RevenueSource.is1v1Video2: Boolean get() = is1v1Video2()
val RevenueSource.businessType: BusinessType get() = getBusinessType()
val RevenueSource.targetUid: Long get() = getTargetUid()
val RevenueSource.targetUserInfo2 get() = targetUserInfo()
val RevenueSource.linkDS: ILinkDS? get() = linkDataSource()
val RevenueSource.scope get() = getScope()
val RevenueSource.isInWhiteList: Boolean get() = isInWhiteList()
val RevenueSource.liveTimer: LiveData<Long> get() = startLiveTimeData
val RevenueSource.costTypeData: LiveData<CostTypeChangeEvent> get() = costType
val RevenueSource.faceMaskGift: SafeLiveData<VelsanorLiveplay.MaskedUnlockGift> get() = faceMaskGiftData
