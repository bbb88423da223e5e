/*
 * Hands a share request to IShareService, running the call on the activity's UI thread. The
 * parameters are packed into ShareData, and a ProfileCover is built from the gender, the current
 * video chat identity and the image URL. Nothing happens unless the activity is a FragmentActivity
 * and the share service resolves. A successful share reports task completion to ItaskCenter, while
 * failure and the onShare notice trigger no action.
 */
package com.duowan.voice.share

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShowType
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import profile.cover.ProfileCover
import service.Axis
import tv.athena.share.api.ShareProduct
import trycatch.TryCatchUtils

/**
 * 分享直播间到其他地方
 */
class ShareRoom {



    fun showShareDialog(
        activity: Activity,
        url: String,
        title: String,
        imageUrl: String,
        channel: String,
        type: Int,
        description: String,
        schemeUri: String,
        showType: ShowType,
        isFromLiveRoom: Boolean,
        isFromInvite: Boolean,
        roomSid: Long,
        gender: Int,
        linkDesc: String
    ) {
        // runOnUiThread runs the block at once when already on the UI thread, so tryCatch then
        // covers the share call. From another thread the block is posted and runs later, outside
        // this wrapper.
        TryCatchUtils.tryCatch({
            activity.runOnUiThread {
                if (activity is FragmentActivity) {
                    // If IShareService is not registered, the share is skipped without notice. The
                    // identity in ProfileCover falls back to 0 when IVideoChatService is
                    // unavailable.
                    Axis.getService(IShareService::class.java)
                        ?.doShare(
                            activity,
                            ShareData(
                                title,
                                imageUrl,
                                url,
                                type = type,
                                description = description,
                                schemeUri = schemeUri,
                                showType = showType,
                                isFromLiveRoom = isFromLiveRoom,
                                isFromInvite = isFromInvite,
                                roomSid = roomSid,
                                linkDesc = linkDesc
                            ),
                            ProfileCover(
                                gender,
                                Axis.getService(IVideoChatService::class.java)?.identity
                                    ?: 0,
                                imageUrl
                            ),
                            object : OnResultCallBack<ShareProduct> {
                                override fun onFail(errorCode: Int, errMsg: String?) {

                                }

                                override fun onShare() {
                                }

                                // Only a successful share is reported. The task center call uses
                                // fixed arguments and is skipped if ItaskCenter is not registered.
                                override fun onSuccess(result: ShareProduct) {
                                    Axis.getService(ItaskCenter::class.java)
                                        ?.reportTaskComplete(
                                            2,
                                            0,
                                            1
                                        )
                                }
                            })
                }
            }
        })
    }

}
