/*
 * Drives the local user's request to take a seat. applyLink runs a chain of gates (network,
 * pending request, phone binding, anchor presence) and then sends the request through
 * LinkRepository. It turns the callback into toasts, stat reports and return codes.
 * micEnabledLiveData doubles as the pending-request flag: it is set before the request and cleared
 * on failure. When phone binding finishes, ApplyBindPhone calls onBindPhoneSuccess, which can
 * replay applyLink with the position stored from the blocked attempt.
 */
package com.duowan.voice.room.operate

import app.log2.Log2
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import service.ServiceLocator
import tv.athena.util.NetworkUtils

class OpApplyLink {
    /**
     * Created on first use and bound to this instance, which it calls back on bind success.
     */
    val applyBindPhone by lazy {
        ApplyBindPhone(this)
    }

    /**
     * Set only by onBindPhoneSuccess and never cleared here, so after one success the phone gate
     * in applyLink is skipped for this instance.
     */
    private var bindPhoneChecked = false

    private var applyPosition: Int? = null

    fun onBindPhoneSuccess(event: BindPhoneSuccessEvent) {
        bindPhoneChecked = true
        // Request code 3 retries the blocked apply with the stored position, and applyFrom falls
        // back to its default. Code 4 goes to RoomConsole. Any other code only sets the flag.
        when (event.requestCode) {
            3 -> {
                applyLink(applyPosition)
            }
            4 -> {
                RoomConsole.handlerMeetBindPhoneEvent(ZeusRoom.interconnectLiveData.value, true)
            }
        }
    }

    fun applyLink(applyPosition: Int?, applyFrom: String? = "") {
        OpJoinRoom.reset()
        Log2.info("Zeus", "applyLink ${ZeusRoom.micStreamInfos?.size}")
        // Stored before any check so that a retry after binding reuses the same seat.
        this.applyPosition = applyPosition
        RoomStatReporter.setApplyFrom(applyFrom ?: "")
        if (!NetworkUtils.isNetworkConnected(BasicConfig.getAppContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        if (ZeusRoom.micEnabledLiveData.value == true) {
            ToastUtil.showToastRes(R.string.room_alreadyapplychat)
            return
        }

        // The gate fires only if all three conditions hold; a missing user service counts as
        // unbound because of the != true test. If promptLoginIfNeeded returns false, the flow goes
        // on.
        if (!bindPhoneChecked &&
            ServiceLocator.getService(IUserService::class.java)?.isPhoneBinded != true
            && AppConfigV2.getBoolean(AppConfigKey.ROOM_APPLY_NEED_BINDPHONE)
        ) {
            Log2.info("Zeus", "not bindPhone")
            applyBindPhone.unregister()
            if (ZeusHelper.promptLoginIfNeeded()) {
                Log2.info("Zeus", "need to bindPhone")
                return
            }
        }

        if (!ZeusHelper.isAnchorInRoom()) {
            ToastUtil.showToastRes(R.string.room_ktv_apply_when_owuser_leave)
            Log2.info("Zeus", "applyLink 房主已离开，不能上麦哦")
            return
        }

        // Set before the request so that a second tap hits the check above; it stays true on
        // success and is reset only in onDataNotAvailable.
        ZeusRoom.micEnabledLiveData.value = true
        LinkRepository.applyLiveInterConnect(
            ZeusSid.sid,
            ZeusRoom.businessType.value,
            applyPosition ?: 0,
            ZeusRoom.roomInfo?.micInfo?.position,
            ZeusRoom.microInfoLiveData.value?.free ?: false,
            object : IDataCallback<Int> {
                override fun onDataLoaded(result: Int) {
                    ToastUtil.showToastRes(R.string.room_apply_success)
                    RoomStatReporter.reportResultCode("1", 0)
                    Log2.info("Zeus", "applyLink onDataLoaded:$result")
                    // Success is reported with the fixed code 1000, failures with the raw error
                    // code.
                    ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
                        ReportCodeURI.APPLY_LINK,
                        "1000"
                    )
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    RoomStatReporter.reportResultCode("2", errorCode)
                    // Error code 1 opens the charge dialog, with a KTV-specific pay source in KTV
                    // rooms; unknown codes get the generic failure toast.
                    when (errorCode) {
                        1 -> {
                            val payUISource = if (ZeusRoom.businessType.isKtvRoom()) {
                                IPaySource.ROOM_KYV_UP
                            } else {
                                IPaySource.ROOMUPMIC
                            }
                            ToastUtil.showToastRes(R.string.room_accept_fail)
                            ServiceLocator.getService(IPayUIService::class.java)?.showChargeDialog(
                                BasicConfig.getTopActivity(),
                                source = payUISource
                            )
                        }
                        2 -> {
                            ToastUtil.showToastRes(R.string.room_beenbannedcantjoin)
                        }
                        3 -> {
                            ToastUtil.showToastRes(R.string.room_ktv_apply_when_owuser_leave)
                        }
                        4 -> {
                            ToastUtil.showToastRes(R.string.room_low_version_tip)
                        }
                        else -> {
                            ToastUtil.showToastRes(R.string.room_apply_fail)
                        }
                    }
                    ZeusRoom.micEnabledLiveData.value = false
                    Log2.info(
                        "Zeus",
                        "applyLink errorCode" + errorCode + "， " + desc
                    )
                    ServiceLocator.getService(IReportCode::class.java)
                        ?.reportReturnCode(
                            ReportCodeURI.APPLY_LINK,
                            errorCode.toString()
                        )
                }
            })
    }

}
