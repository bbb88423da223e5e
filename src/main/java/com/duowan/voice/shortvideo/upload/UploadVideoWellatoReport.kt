/*
 * Sends upload-video analytics events through the IWellato service looked up from AxisService,
 * logging each one first. The gender-based methods read UploadVideoService.myVideoStatus().value
 * and map its status code (1 to 4) plus the gender flag to an event id and label. They then send
 * it through reportShow or reportClick.
 */
package com.duowan.voice.shortvideo.upload

import com.dorvarex.velsanor.wellato.api.IWellato
import app.log2.Log2
import service.AxisService

class UploadVideoWellatoReport {
    fun reportShow(
        fromSource: String,
        campaignId: String = "0001"
    ) {
        Log2.info(
            TAG,
            "reportShow $fromSource-$campaignId"
        )
        // If no IWellato service is registered, the event is dropped after being logged.
        AxisService.serviceLookup
            .getService(IWellato::class.java)?.sendEvent(fromSource, campaignId)
    }

    /**
     * Only logs when isMale is null. It also sends nothing while the status has a non-null
     * progress, or when the status is anything other than 2, 3 or 4.
     */
    fun reportShowByGender(isMale: Boolean?) {
        isMale ?: kotlin.run {
            Log2.info(
                TAG,
                "reportShow isMale == null"
            )
            return
        }
        val value = UploadVideoService.myVideoStatus().value
        if (value.progress == null) {
            // 按视频状态值上报
            if (isMale) {
                when (value.status) {
                    2 -> reportShow("58055")
                    3 -> reportShow("58016", "0003")
                    4 -> reportShow("58031")
                }
            } else {
                when (value.status) {
                    2 -> reportShow("58024")
                    3 -> reportShow("58016")
                    4 -> reportShow("58023")
                }
            }

        }
    }

    /**
     * Reports regardless of progress, and isSuc is passed on only for statuses 1 and 4. Example:
     * status 3 with isMale true sends 58016 with label 0004 and success flag "2".
     */
    fun reportStatus(isMale: Boolean = false, isSuc: Boolean? = null) {
        val dynamicStatus = UploadVideoService.myVideoStatus().value
        // 按视频状态值上报
        when (dynamicStatus.status) {
            1 -> {
                reportClick("58015", if (isMale) "0002" else "0001", isSuc)
            }
            2 -> {
                reportClick(
                    if (isMale) "58055" else "58024",
                    "0002",
                )
            }
            3 -> {
                reportClick("58016", if (isMale) "0004" else "0002")
            }
            4 -> reportClick(if (isMale) "58031" else "58023", "0002", isSuc)
        }
    }

    fun reportClick(
        event: String,
        label: String,
        isSuc: Boolean? = null
    ) {
        Log2.info(
            TAG,
            "reportClick $event-$label $isSuc"
        )
        // An isSuc of true is sent as "1"; false or null, including the default, is sent as "2".
        AxisService.serviceLookup
            .getService(IWellato::class.java)
            ?.sendEvent(event, label, if (isSuc == true) "1" else "2")
    }

    companion object {
        private const val TAG = "UploadVideoWellatoReport"
    }
}
