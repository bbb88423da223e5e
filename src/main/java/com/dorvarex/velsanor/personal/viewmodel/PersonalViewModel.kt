/*
 * Backs the personal-profile screen by exposing observable holders for relationship statistics,
 * VIP notice, customer-service data, banners, the gold-draw entrance and invite-code superior
 * info. Each holder is filled from repository calls, service-locator lookups or "activity" RPCs
 * launched in viewModelScope. The model registers with Sly in init and unregisters in onCleared,
 * and between those calls the generated binder delivers bus events to the @MessageBinding
 * handlers, which refresh revenue or VIP notice state. Invite-code calls go through sendRpc, which
 * turns the callback-based VelsaNorRpcService into a suspending call with an optional timeout. The
 * age-verify tip time is stored per logged-in user in CommonPref: markAgeVerifyTipShown writes it
 * and shouldShowAgeVerifyTip reads it.
 */
package com.dorvarex.velsanor.personal.viewmodel

import account.AccountItem
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AccountUtil
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.mission.nano.Mission
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.CommonPref
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.repository.RelationRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.nano.SpfRelationshipchain
import currency.CurrencyChargeMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log2.Log2
import event2.EmptyEvent
import event2.UserUnoEvent
import app.core.MessageResponse
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import unicast.UnicastEvent
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

class PersonalViewModel : ViewModel() {
    companion object {
        private const val TAG = "PersonalViewModel"
    }

    val relationStatistics = SafeLiveData<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp>()
    val jumpItemData = SafeLiveData<PersonTabConfig.JumpItem>()
    val secondaryJumpItemData = SafeLiveData<PersonTabConfig.JumpItem>()
    val vipClientNotice = SafeLiveData<VelsanorVip.UserVipClientNotice>()
    var customerServiceData = SafeLiveData<Revenue.QueryCustomerServiceResp>()
        private set

    var bannerList: SafeLiveData<List<VelsanorLiveplay.Banner>> = SafeLiveData()
        private set

    val goldDrawEntrance = SafeLiveData<Boolean>()

    //邀请码
    var superiorInfo: SafeLiveData<Mission.SuperiorInfo> = SafeLiveData()
        private set

    /**
     * Assigned once in init from UserRepository.initializedFlag, so it starts from whatever that
     * flag holds when the model is built.
     */
    val loginState: SafeLiveData<Boolean>

    init {
        // Paired with the unregister in onCleared, and from this call the binder starts routing
        // UserUnoEvent, UnicastEvent and EmptyEvent to the handlers below.
        Sly.register(this)
        CustomerService.register()
        loginState = SafeLiveData(UserRepository.initializedFlag)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        // Every UnicastEvent reaches this handler and both VIP handlers, so each one filters on
        // serverName and funcName and ignores the rest.
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // Any parse failure becomes null, which is logged as a failed charge and skips the
            // revenue refresh.
            val value = try {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.data) as CurrencyChargeMessage
            } catch (e: Throwable) {
                null
            }
            if (value == null) {
                Log2.info(TAG, "充值失败！")
                return
            }

            Log2.info(TAG, "充值广播成功！CurrencyChargeMessage:value = $value")
            requestRevenueDetail()
        }
    }

    @MessageBinding
    fun onVipChange(event: UnicastEvent) {
        val vipMethod = "unicastUserVipInfo"
        val vipService = "vip"
        if (vipMethod == event.funcName && vipService == event.serverName) {
            Log2.info(TAG, "onVipChange")
            queryUserVipClientNotice()
        }
    }

    @MessageBinding
    fun onVipClientNoticeChange(event: UnicastEvent) {
        val vipMethod = "unicastUserVipClientNotice"
        val vipService = "vip"
        if (vipMethod == event.funcName && vipService == event.serverName) {
            // Only buttonText and noticeText are merged into the held notice, and all other fields
            // keep their earlier values. If no notice exists yet, an empty one is created first.
            // The same object is then re-posted so observers are notified of the in-place change.
            TryCatchUtils.tryCatch({
                val userVipClientNotice = VelsanorVip.UserVipClientNotice.parseFrom(event.data)
                Log2.info(TAG, "unicastUserVipClientNotice,old = ${vipClientNotice.value}")
                Log2.info(TAG, "unicastUserVipClientNotice,new = $userVipClientNotice")
                if (vipClientNotice.value == null) {
                    vipClientNotice.value = VelsanorVip.UserVipClientNotice()
                }
                vipClientNotice.value?.buttonText = userVipClientNotice?.buttonText
                vipClientNotice.value?.noticeText = userVipClientNotice?.noticeText
                vipClientNotice.postValue(vipClientNotice.value)

            }, {
                it.printStackTrace()
                Log2.info(TAG, "parse unicastUserVipClientNotice fail")
            })
        }
    }

    fun queryUserVipClientNotice() {
        Log2.info(TAG, "queryUserVipClientNotice ${vipClientNotice.value}")
        // Success stores the inner notice, which may be null. Failure only toasts a non-empty
        // message and leaves the current value unchanged.
        viewModelScope.launch {
            val response = UserRepository.queryUserVipClientNotice()
            if (response is ServiceResponse.Success) {
                vipClientNotice.value = response.data?.userVipClientNotice
            } else if (response is ServiceResponse.Failure) {
                if (!TextUtils.isEmpty(response.message))  {
                    ToastUtil.showShortToast(response.message)
                }
            }
        }
    }

    fun markAgeVerifyTipShown() {
        // The key embeds the user id so each account keeps its own timestamp. The format must stay
        // identical to the one in shouldShowAgeVerifyTip.
        val key = String.format("local_age_verify_tip_show_time_%s", AccountUtil.getLoggedInUserId().toString())
        CommonPref.instance().putLong(key, System.currentTimeMillis())
    }

    fun fetchBannerData() {
        Log2.debug(TAG, "fetchBannerData")
        val service = ServiceLocator.AxisService.getService(IIMChatService::class.java)
        service?.getBannerList(7) {
            // Null banners are dropped before publishing, so observers always get a non-null list.
            this.bannerList.value = it.filterNotNull()
        }
    }

    fun queryRelationshipStatistics() {
        // A user id of 0 returns at once and leaves relationStatistics unchanged.
        if (AccountUtil.getLoggedInUserId() == 0L) {
            return
        }
        RelationRepository.queryRelationshipStatistics(AccountUtil.getLoggedInUserId(), 1, object :
            IDataCallback<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp> {

            override fun onDataLoaded(result: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp) {
                relationStatistics.postValue(result)
            }

            override fun onDataNotAvailable(i: Int, desc: String) {
                // Failure posts null, so observers see the statistics cleared rather than stale.
                relationStatistics.postValue(null)
            }

        })
    }

    /**
     * Never shown means true. Otherwise the tip shows again once a full day has passed: shown 10
     * hours ago gives 36,000,000 ms, which is below 86,400,000, so false; shown exactly 24 hours
     * ago gives true.
     */
    fun shouldShowAgeVerifyTip(): Boolean {
        val key = String.format("local_age_verify_tip_show_time_%s", AccountUtil.getLoggedInUserId().toString())
        val last = CommonPref.instance().getLong(key, 0L)
        if (last == 0L) {
            return true
        }
        val moreThanOneDay = System.currentTimeMillis() - last  >= 24 * 60 * 60 * 1000L
        if (!moreThanOneDay) {
            return false
        }
        return true
    }

    fun sendWellatoEvent(eventId: Int, viewId: Int) {
        // Both ids are sent as decimal strings, and nothing happens if no IWellato service is
        // registered.
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("12015", "1001", eventId.toString(), viewId.toString())
    }

    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) {
        Log2.info(TAG, "onLoginEvent,uid:${event.userId}")
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Log2.info(TAG, "onLogoutSuccess")
    }

    fun queryCustomerService() {
        viewModelScope.launch {
            val customerServiceResp = UserRepository.getCustomerServiceData()
            // A null response returns early, so previously posted data stays visible.
            customerServiceResp ?: return@launch
            customerServiceData.postValue(customerServiceResp)
        }
    }

    /**
     * 邀请码：是否已绑定上级，尚无查询结果时也返回 true
     */
    fun hasSuperiorInfo(): Boolean {
        // Tracing the null-safe comparison: no result gives null == 0L, which is false, so true; a
        // superiorUid of 0 gives false; any other uid gives true.
        return !(superiorInfo.value?.superiorUid == 0L)
    }

    /**
     * 填充邀请码
     */
    fun fillInviteCode(inviteCode: String) {
        viewModelScope.launch {
            // On code 0 the model toasts, sends event (1, 1) and posts the new superiorInfo. On a
            // non-zero code with a message it toasts that message and sends (1, 2). A non-zero
            // code with an empty message, or a null response from failure or timeout, only reaches
            // the log.
            val response = sendRpc("fillInvitationCode", Mission.FillInvitationCodeReq().apply {
                invitedCode = inviteCode
            }, Mission.FillInvitationCodeResp::class.java)
            val fillInvitationResp = response.data?.message as Mission.FillInvitationCodeResp?
            fillInvitationResp?.let {
                if (it.code == 0){
                    ToastUtil.showToastRes(R.string.invitation_code_bound)
                    sendWellatoEvent(1, 1)
                    superiorInfo.postValue(it.superiorInfo)
                }else if (it.code != 0 && !TextUtils.isEmpty(it.message)) {
                    ToastUtil.showShortToast(it.message)
                    sendWellatoEvent(1, 2)
                }
            }
            Log2.info(TAG, "fillInviteCode isSuccess:${response.isSuccess} $fillInvitationResp")
        }
    }

    /**
     * 查询邀请码
     */
    suspend fun queryInviteCodeInfo(): Mission.QueryInviteInfoResp? = suspendCancellableCoroutine { cont ->
        viewModelScope.launch {
            // superiorInfo is posted even when the response is missing, which resets it to null
            // and makes hasSuperiorInfo return true.
            val response = sendRpc("queryInviteInfo", Mission.QueryInviteInfoReq(), Mission.QueryInviteInfoResp::class.java)
            val inviteResp = response.data?.message as Mission.QueryInviteInfoResp?
            superiorInfo.postValue(inviteResp?.superiorInfo)
            Log2.info(TAG, "queryInviteCodeInfo isSuccess:${response.isSuccess} $inviteResp")
            // The suspended caller resumes with the parsed response, or null on failure or
            // timeout.
            cont.resume(inviteResp, null)
        }
    }

    fun requestRevenueDetail() {
        viewModelScope.launch {
            // The account refresh runs only when a live top activity exists and the home service
            // reports it as the main activity class.
            val topActivity = BasicConfig.getNotDestroyedTopActivity() ?: return@launch
            val axisService = ServiceLocator.AxisService
            val homeService = axisService.getService(IHomeService::class.java)
            if (homeService?.isMainActivityClass(topActivity) != true) {
                return@launch
            }
            // The account result is not used here; the call only triggers the service's own fetch.
            axisService.getService(IPayUIService::class.java)?.getUserAccount()
        }
    }

    fun fetchGoldDrawEntrance() {
        viewModelScope.launch(Dispatchers.IO) {
            // The value is null when IPayUIService is not registered.
            goldDrawEntrance.value = ServiceLocator.AxisService.getService(IPayUIService::class.java)?.getGoldDrawEntrance()
        }
    }

    /**
     * Groups nullable account items with a minimum amount limit.
     */
    data class RevenueDetailInfo(
        val diamondInfo: AccountItem?,
        val freeDiamondInfo: AccountItem?,
        val goldInfo: AccountItem?,
        val revenueGoldExchangeBean: AccountItem?,
        val minAmountLimit: Long
    )

    // 超时为 0 时一直等待回包，否则超时后返回失败
    private suspend fun sendRpc(functionName: String, message: MessageNano, respMsgClass: Class<out MessageNano>): ServiceResponse<MessageResponse<*>> {
        val request = RpcRequest()
        request.functionName = functionName
        /**
         * Every call made through this helper targets the "activity" server.
         */
        request.serverName = "activity"
        request.reqParam = message
        if (request.timeout == 0L) {
            return sendRequest(request, respMsgClass)
        }
        return withTimeoutOrNull(request.timeout) {
            sendRequest(request, respMsgClass)
        } ?: ServiceResponse.Failure(-3, "may by timeout")
    }

    private suspend fun sendRequest(request: RpcRequest, respMsgClass: Class<out MessageNano>): ServiceResponse<MessageResponse<*>> {
        // Whichever callback fires first resumes the continuation. ensureActive stops the send if
        // viewModelScope was cancelled before the launched block ran.
        return suspendCancellableCoroutine { cont ->
            viewModelScope.launch {
                ensureActive()
                AtomicReference(cont)
                VelsaNorRpcService.sendRequest(request, object : IMessageCallback<MessageNano> {
                    override fun get(): MessageNano {
                        // Gives the RPC layer a fresh instance of the expected response class to
                        // parse into, so that class needs a public no-argument constructor for
                        // newInstance.
                        return respMsgClass.newInstance()
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, exception: java.lang.Exception?) {
                        cont.resume(
                            ServiceResponse.Failure(errorCode.code, errorCode.description, exception)
                        )
                    }

                    override fun onMessageSuccess(response: MessageResponse<MessageNano>) {
                        cont.resume(ServiceResponse.Success(response))
                    }
                })
            }
        }
    }

}
