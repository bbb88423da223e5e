/*
 * Keeps a set of blocked business codes, filled from a remote blacklist requested in init() and
 * adjustable through addBizCode/removeBizCode; isBizAvailable answers true only for codes missing
 * from that set. It also holds three skip flags for phone binding, face certification and
 * real-name certification. Callers set these flags, and they all return to false whenever an
 * EmptyEvent is delivered through the Sly bus the service joins at construction.
 */
package com.dorvarex.velsanor.login.policystrategy

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.realidentify.RealIdentifySwitchVerify
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import app.core.MessageResponse
import event2.EmptyEvent
import app.log2.Log2
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.toast.ToastUtil

@ServiceRegister(serviceInterface = IBizSwitchService::class)
class BizSwitchService : IBizSwitchService {
    companion object {
        private val TAG = "BizSwitchService"
    }

    /**
     * A code in this set means that business is unavailable; being a set, adding a code twice
     * keeps one entry.
     */
    val bizCodes = mutableSetOf<Int>()

    private var skipRealNameCertify = false
    private var skipFaceCertify = false
    private var skipBindPhone = false

    init {
        // Registering here lets the generated binder route EmptyEvent to onLogoutEvent; without it
        // the skip flags would never reset.
        Sly.register(this)
    }

    override fun init() {

        val req = VelsanorRcs.GetFunctionSwitchBlackListReq()
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            functionName = "getFunctionSwitchBlackList"
            serverName = "rcs"
            reqParam = req
        }, object : VelsaNorRpcService.CallBack<VelsanorRcs.GetFunctionSwitchBlackListResp> {

            override fun get() = VelsanorRcs.GetFunctionSwitchBlackListResp()

            override fun onMessageSuccess(response: MessageResponse<VelsanorRcs.GetFunctionSwitchBlackListResp>) {
                val resp = response.message
                // Results are merged, not replaced: with {5} already present and a blacklist of
                // [3, 5], the set becomes {3, 5}; a null list leaves it untouched.
                resp.blackList?.let {
                    bizCodes.addAll(it.toList())
                }
            }

            // On failure the set keeps whatever it already held, so any code not added manually
            // stays available.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "GetFunctionSwitchBlackListReq fail,errorCode:$errorCode")
            }

        })
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        skipBindPhone = false
        skipRealNameCertify = false
        skipFaceCertify = false
    }

    override fun hasSkipBindPhone(): Boolean = skipBindPhone

    override fun hasSkipFaceCertify(): Boolean = skipFaceCertify

    override fun hasSkipRealNameCertify(): Boolean = skipRealNameCertify

    override fun setHasSkipBindPhone(hasSkip: Boolean) {
        skipBindPhone = hasSkip
    }

    override fun setHasSkipFaceCertify(hasSkip: Boolean) {
        skipFaceCertify = hasSkip
    }

    override fun setHasSkipRealNameCertify(hasSkip: Boolean) {
        skipRealNameCertify = hasSkip
    }

    override fun isBizAvailable(bizCode: Int): Boolean {
        // An empty set makes every code available; with {7}, code 7 gives false and 8 gives true.
        return !bizCodes.contains(bizCode)
    }

    override fun toastBizUnavailable() {
        // The same string resource is shown whichever code was refused.
        ToastUtil.showToastRes(R.string.login_fail_overseas_phonenumber)
    }

    override fun addBizCode(bizCode: Int) {
        bizCodes.add(bizCode)
    }

    override fun removeBizCode(bizCode: Int) {
        bizCodes.remove(bizCode)
    }

    override fun createRealIdentifySwitchVerify(): IRealIdentifySwitchVerify {
        return RealIdentifySwitchVerify()
    }
}
