/*
 * Sends short-video analytics events through IWellato. Upload, draft, publish, post and voucher
 * reports choose the event id by ShortVideoType. TYPE_HOME has its own id, and TYPE_HOME_LIST has
 * another. Any other type, including null, reuses the TYPE_HOME_LIST id and appends
 * type.toString() as an extra argument. Preview and review reports instead branch on
 * isCurrentUserMale(), and for other users on previewAfterReview.
 */
package app.shortvideo

import android.text.TextUtils
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

/**
 * Every report looks up IWellato through ServiceLocator on each call. If the lookup returns null,
 * the `?.` drops the event without any error.
 */
object ShortVideoStats {

    /** The object itself, for callers that reach it as `ShortVideoStats.instance`. */
    val instance: ShortVideoStats get() = this

    /**
     * Shares ids 58041 and 58044 with reportDraftEvent, told apart by sub-id 0001 here versus 0002
     * there. Example: a null type sends ("58044", "0001", uid, "null").
     */
    fun reportUploadEvent(visitorUid: Long, type: ShortVideoType?) {
        when (type) {
            ShortVideoType.TYPE_HOME -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58041", "0001", visitorUid.toString())
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58044", "0001", visitorUid.toString())
            }
            else -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58044", "0001", visitorUid.toString(), type.toString())
            }
        }
    }

    /**
     * Sends nothing for a null param. The result is encoded as "1" for success and "2" for
     * failure, under sub-id 0006 for male users, 0002 when previewAfterReview is true, and 0004
     * otherwise.
     */
    fun reportPreviewEvent(param: ShortVideoParam?, isSuccess: Boolean) {
        param?.apply {
            if (isCurrentUserMale()) {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58020", "0006", if (isSuccess) "1" else "2")
            } else {
                // Comparing against true treats a null previewAfterReview the same as false.
                if (true == previewAfterReview) {
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58020", "0002", if (isSuccess) "1" else "2")
                } else {
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58020", "0004", if (isSuccess) "1" else "2")
                }
            }
        }
    }

    /**
     * Shares ids 58042 and 58045 with reportVoucherEvent, using sub-id 0002 where vouchers use
     * 0001.
     */
    fun reportPostEvent(visitorUid: Long, type: ShortVideoType?) {
        when (type) {
            ShortVideoType.TYPE_HOME -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58042", "0002", visitorUid.toString())
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58045", "0002", visitorUid.toString())
            }
            else -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58045", "0002", visitorUid.toString(), type.toString())
            }
        }

    }

    /**
     * The ids 58040 and 58043 appear only in this report.
     */
    fun reportPublishEvent(visitorUid: Long, type: ShortVideoType?) {
        when (type) {
            ShortVideoType.TYPE_HOME -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58040", "0001", visitorUid.toString())
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58043", "0001", visitorUid.toString())
            }
            else -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58043", "0001", visitorUid.toString(), type.toString())
            }
        }

    }

    /**
     * Each call sends two events, one under 58019 and one under 58020, each with its own service
     * lookup. Male users get 0003/0005, previewAfterReview true gives 0001/0001, and anything else
     * gives 0002/0003.
     */
    fun reportReviewStatus(param: ShortVideoParam?) {
        param?.apply {
            if (isCurrentUserMale()) {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58019", "0003")
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58020", "0005")
            } else {
                if (true == previewAfterReview) {
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58019", "0001")
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58020", "0001")
                } else {
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58019", "0002")
                    ServiceLocator.AxisService.getService(IWellato::class.java)
                        ?.sendEvent("58020", "0003")
                }
            }
        }
    }

    fun reportDraftEvent(visitorUid: Long, type: ShortVideoType?) {
        when (type) {
            ShortVideoType.TYPE_HOME -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58041", "0002", visitorUid.toString())
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58044", "0002", visitorUid.toString())
            }
            else -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)
                    ?.sendEvent("58044", "0002", visitorUid.toString(), type.toString())
            }
        }
    }

    /**
     * Reads the voucher flow's current value at call time, and only after the service is found. It
     * sends "2" when there is no voucher or its freeTimeText is null or empty, and "1" otherwise.
     */
    fun reportVoucherEvent(visitorUid: Long, type: ShortVideoType?) {
        when (type) {
            ShortVideoType.TYPE_HOME -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)?.let {
                    val voucher = FreeVideoVoucher.getVoucherDurationValidFlow().value
                    it.sendEvent(
                        "58042", "0001",
                        visitorUid.toString(), if (TextUtils.isEmpty(voucher?.freeTimeText)) "2" else "1"
                    )
                }
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)?.let {
                    val voucher = FreeVideoVoucher.getVoucherDurationValidFlow().value
                    it.sendEvent(
                        "58045", "0001",
                        visitorUid.toString(), if (TextUtils.isEmpty(voucher?.freeTimeText)) "2" else "1"
                    )
                }
            }
            else -> {
                ServiceLocator.AxisService.getService(IWellato::class.java)?.let {
                    val voucher = FreeVideoVoucher.getVoucherDurationValidFlow().value
                    it.sendEvent(
                        "58045", "0001",
                        visitorUid.toString(), if (TextUtils.isEmpty(voucher?.freeTimeText)) "2" else "1", type.toString()
                    )
                }
            }
        }

    }
}
