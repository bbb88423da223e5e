/*
 * Routes the identity-check flow: it opens the identity-check page only when a network is active,
 * shows the tips dialog, asks the repository for status, and handles server pushes. After init
 * registers with Sly, a unicast whose server is "user" and whose function is "identifyUnicast" is
 * parsed into a GetIdentificationResultResp. The parsed result is then posted as
 * IdentifyResultEvent, stored as the user's status, added to the feedback pack and reported as an
 * event, in that order. Any exception along that path is caught and logged, and the steps after it
 * are skipped.
 */
package com.dorvarex.velsanor.caldetor

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import app.bizcode.BizType
import app.caldetor.CaldeTorRepository
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.caldetor.widget.CaldeTorTipsDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import unicast.UnicastEvent

/**
 * Registered as the ICaldeTorService implementation and holds no fields of its own, so its work
 * goes through the repository, Sly and services looked up on demand.
 */
@ServiceRegister(serviceInterface = ICaldeTorService::class)
class CaldeTorService : ICaldeTorService {

    companion object {
        const val TAG = "CaldeTorService"
    }

    override fun init() {
        // This registration lets onCaldeTorUnicast receive events. Unicasts are not handled
        // before init runs.
        Sly.register(this)
    }

    /**
     * The page opens only when isTrue() accepts isAvailable, which is null for a null context and
     * false without an active network; otherwise a network-error toast is shown and nothing
     * starts.
     */
    override fun toCaldeTorPage(context: Context?, from: ICaldeTorService.From, needResult: Boolean) {
        val isAvailable = context?.let { con ->
            val connectivityManager = con.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo, meaning no active network, counts as unavailable here.
            networkInfo?.isConnectedOrConnecting ?: false
        }
        if (isAvailable.isTrue().not()) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        // The activity receives from.value, not the From object itself, along with needResult.
        CaldeTorActivity.start(context, from.value, needResult)
    }

    override fun showCaldeTorTipsDialog(activity: Activity?, from: ICaldeTorService.DialogFrom, data: ICaldeTorService.CaldeTorTipsDialogData?) {
        Log2.info(TAG, "showCaldeTorTipsDialog,from:$from")
        CaldeTorTipsDialog.show(activity,from,data)
    }

    override fun isCaldeTorActivity(activity: Activity): Boolean {
        return activity is CaldeTorActivity
    }

    /**
     * The callback may be null and is handed to the repository unchanged.
     */
    override fun getIdentificationStatusReq(callback: IDataCallback<Int>?) {
        CaldeTorRepository.getIdentificationStatus(callback)
    }

    /**
     * Status 1 and 2 become "1" and "2" and any other status becomes an empty string, so status 3
     * is reported as "".
     */
    private fun reportIdentifyResult(resp: VelsanorUser.GetIdentificationResultResp) {
        val result = when (resp.status) {
            1-> {
                "1"
            }
            2-> {
                "2"
            }
            else-> {
                ""
            }
        }
        var msg = ""
        // Any gender value other than 2 is reported as a mismatch
        if (2 != resp.gender) {
            msg = "真人认证性别与账户所选的性别不符"
        }
        // When getService yields null, the ?. call skips the report with no error.
        AxisService.getService(IWellato::class.java)?.sendEvent(
            "21301",
            "0013",
            result,
            msg
        )
    }

    @MessageBinding
    fun onCaldeTorUnicast(event: UnicastEvent) {
        // Other unicasts reach this method as well, so only this server and function pair is
        // handled.
        if ("user" == event.serverName && "identifyUnicast" == event.funcName) {
            // Parsing and every forwarding step share one try block, so a malformed payload or a
            // failing service stops the rest and is only logged.
            TryCatchUtils.tryCatch({
                val resp = VelsanorUser.GetIdentificationResultResp.parseFrom(event.data)
                Log2.info(TAG, "onCaldeTorUnicast,resp:$resp")
                // Posting first lets Sly subscribers such as CaldeTorViewModel switch screens
                // before the user status and reporting calls run.
                Sly.post(IdentifyResultEvent(resp))
                AxisService.getService(IUserService::class.java)
                    ?.updateCurrentUserIdentifyStatus(resp.status)
                AxisService.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                    BizType(BizType.caldeTor, resp.status, resp.message))
                reportIdentifyResult(resp)
            }, { e ->
                Log2.errorWithThrowable(TAG, "parse onCaldeTorUnicast fail", e)
            })
        }
    }
}
