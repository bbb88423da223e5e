/*
 * Routes requests to enter a live room through the video-chat service found via AxisService. It
 * first refuses when the network is down or a 1v1 call is active, and ends quietly when the user
 * is already in a room that roomAnchorCheck accepts. When the business type is known, it jumps at
 * once. When the type is given as 0, it first queries the room's type on an IO coroutine tied to
 * the context's lifecycle, then jumps on the main thread.
 */
package com.duowan.voice.media

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.videochat.api.findBusinessTypeOrFallback
import com.duowan.voice.videochat.api.findRoomFrom
import com.duowan.voice.videochat.utils.toUserInfo
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.findLifecycleOwner
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.AxisService
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils

/**
 * MediaCenterService
 *
 * Description:Media相关的对外接口实现，封装各种跳转链接关系类
 */
@ServiceRegister(serviceInterface = IMediaCenter::class)
class MediaCenterService : IMediaCenter {

    val logTag = "MediaCenterService"

    @SuppressLint("MissingPermission")
    override fun toLiveRoom(
        context: Context,
        from: String,
        sid: Long?,
        position: String?,
        requestSeat: Boolean?,
        showBeautyPrepare: Boolean?,
        showGift:Boolean?,
        showChatRoom:Boolean?,
        liveBzType: Int?
    ) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        if (AxisService.serviceLookup.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
            ToastUtil.showToastRes(R.string.video_enter_room_during_call)
            return
        }

        // Both checks must pass to skip the jump; if the service is missing, the comparison with
        // true fails and the flow continues.
        if (isInRoom() && AxisService.serviceLookup.getService(IVideoChatService::class.java)?.roomAnchorCheck(sid) == true
        ) {
            return
        }

        // Only an explicit 0 triggers the query. A null type goes straight through:
        // null?.findBusinessTypeOrFallback yields null, and jumpToLiveRoom then substitutes
        // LIVE_ROOM_5.
        if (null == liveBzType || liveBzType != 0) {
            jumpToLiveRoom(from, sid, liveBzType?.findBusinessTypeOrFallback { toLiveRoomFallbackBusinessType() })
        } else {
            // Business type unknown: query the room's live type first, then jump on the main thread
            AxisService.serviceLookup.getService(IVideoChatService::class.java)?.apply {
                // If the context has no lifecycle owner, nothing is launched and no jump happens;
                // the coroutine is also cancelled with that lifecycle.
                val lifecycleOwner = context.findLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
                    // A null or non-positive sid skips the query and uses 0, which is then mapped
                    // through the same fallback.
                    val queryRoomLiveBzType = if (sid != null && sid > 0) {
                        queryRoomLiveBzType(sid.toString())
                    } else {
                        0
                    }
                    Log2.info(logTag, "to living room sid $sid , liveBzType $queryRoomLiveBzType.")
                    // Switches back to Dispatchers.Main so the jump does not run on the IO worker.
                    withContext(Dispatchers.Main) {
                        jumpToLiveRoom(from, sid, queryRoomLiveBzType.findBusinessTypeOrFallback {  toLiveRoomFallbackBusinessType() })
                    }
                }
            }
        }
    }

    fun jumpToLiveRoom(
        from: String,
        sid: Long?,
        liveBzType: BusinessType?
    ) {
        var fromValue: Int
        fromValue = RoomFrom.ROOM_LIST.value
        // For example, from = "7" gives 7, while from = "list" throws NumberFormatException, which
        // is caught, so the ROOM_LIST value stays in place.
        try {
            fromValue = from.toInt()
        } catch (e: Exception) {
            Log2.info(logTag, "from value illegal")
            e.printStackTrace()
        }
        val roomFrom = findRoomFrom(fromValue)
        Log2.info(logTag, "jumpToRoomActivity roomFrom:$roomFrom")

        // A missing sid is sent as 0, and a null type becomes LIVE_ROOM_5.
        AxisService.serviceLookup.getService(IVideoChatService::class.java)?.toLiveRoom(
            roomFrom,
            sid ?: 0,
            0,
            liveBzType ?: BusinessType.LIVE_ROOM_5
        )
    }

    override fun convertUserInfo(user: Any?): VelsanorUser.UserInfo? {
        return toUserInfo(user)
    }

    /** A room whose kind is unknown is entered as the plain live room. */
    private fun toLiveRoomFallbackBusinessType(): BusinessType = BusinessType.LIVE_ROOM_5

    /**
     * Reports false when the video-chat service cannot be found.
     */
    fun isInRoom(): Boolean {
        val videoChatService = AxisService.serviceLookup.getService(IVideoChatService::class.java)
        return videoChatService?.hasJoinRoom() ?: false
    }

}
