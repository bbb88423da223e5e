/*
 * Keeps the room's mic stream list in ZeusRoom and tells registered handlers when streams come
 * online, go offline, change state or move seats. updateStreamInfo stores the new list first, then
 * compares the old and new lists by uid: one pass over the old list for offline and local-user
 * entries, then one pass over the new list for online, changed and moved entries. Each event goes
 * through notifyHandlers, which calls the handlers in registration order, forwards the logged-in
 * user's seat to IMediaStore and, for add or remove events, sends an invite status.
 */
package com.duowan.voice.zeus.manager

import app.auth.AccountManager
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.store.IMediaStore
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.MicStreamInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.RoomInfo
import richtext.util.AppLogger
import service.ServiceLocator

object ZeusStreamManager {

    /**
     * Handlers are notified in list order, and the same list is shared by every update.
     */
    private val handlers = mutableListOf<OnStreamHandler>()

    interface OnStreamHandler {

        fun onChanged(prePos: Int, curPos: Int, isAddOrRemove: Boolean, streamInfo: MicStreamInfo)

    }

    /**
     * Reports an add event with prePos and curPos both set to the stream's own seat index.
     */
    fun notifyStreamOnline(streamInfo: MicStreamInfo) = notifyHandlers(handlers, streamInfo.seat.index, streamInfo.seat.index, true, streamInfo)

    fun addHandler(handler: OnStreamHandler) {
        // Removing first keeps each handler in the list at most once; adding it again moves it to
        // the end, so it is notified last.
        handlers.remove(handler)
        handlers.add(handler)
    }

    fun removeHandler(handler: OnStreamHandler) {
        handlers.remove(handler)
    }

    /**
     * Returns the first entry with a matching uid; a uid of zero or below never matches, so such
     * entries count as absent in both passes of updateStreamInfo.
     */
    fun List<MicStreamInfo>.findStreamByUid(uid: Long): MicStreamInfo? {
        this.forEach {
            if (it.user.uid == uid && uid > 0L) {
                return it
            }
        }
        return null
    }

    /**
     * A null RoomInfo leaves state unchanged; no handler is notified, and the stored list becomes
     * the baseline for the next updateStreamInfo comparison.
     */
    fun updateFromBroadcast(streamInfo: RoomInfo?) {
        AppLogger.debug("ZeusModule", "updateFormBroadcast $streamInfo")
        if (streamInfo != null) {
            ZeusRoom.roomInfoLiveData.value = streamInfo
            ZeusRoom.micStreamInfos = streamInfo.micStreamInfos.toMutableList()
        }
    }

    /**
     * A localUid of 0 turns off the local-user notification in the first pass.
     */
    fun updateStreamInfo(streamInfo: RoomInfo, localUid: Long) {
        AppLogger.info("ZeusModule", "updateStream before${ZeusRoom.micStreamInfos.size} after=${streamInfo.micStreamInfos?.size} ")
        val oldArrayList = ZeusRoom.micStreamInfos
        val data = streamInfo.micStreamInfos
        // The new list is stored before any notification, so handlers that read
        // ZeusRoom.micStreamInfos already see it.
        ZeusRoom.micStreamInfos = data.toMutableList()

        //先缓存handler
        val handerCache = handlers
        //下线
        for (oldFocus in oldArrayList) {
            val prePos = oldFocus.seat.index
            if (data.toList().findStreamByUid(oldFocus.user.uid) == null) { //从列表里面找不到说明 已经下线
                // Because status is 2, notifyHandlers sends INVITE rather than LINKING for this
                // removal.
                oldFocus.status = 2  //手动置为离线
                AppLogger.info("ZeusModule", "流管 下线 $prePos ${oldFocus.user.nickname} ${oldFocus.user.uid}")
                notifyHandlers(handerCache, prePos, prePos, true, oldFocus)
            } else {
                // The local user's entry is reported as changed whenever it is still present, even
                // if nothing differs, and the second pass may report it again.
                if (localUid != 0L && oldFocus.user?.uid == localUid) {
                    AppLogger.info("ZeusModule", "流管 主动变 $prePos ${oldFocus.user.nickname} ${oldFocus.user.uid}")
                    notifyHandlers(handerCache, prePos, prePos, false, oldFocus)
                }
            }
        }
        //上线和流信息变化
        for (article in data) {
            val position = article.seat.index
            val oldStreamInfo = oldArrayList.findStreamByUid(article.user.uid)
            // Branches are tested in order, so a stream whose state changed and whose seat moved
            // gets only the state event, at its new seat.
            when {
                oldStreamInfo == null -> { //上线
                    AppLogger.info("ZeusModule", "流管 上线 $position ${article.user.nickname} ${article.user.uid}")
                    notifyHandlers(handerCache, position, position, true, article)
                }

                oldStreamInfo.audioState != article.audioState || oldStreamInfo.videoState != article.videoState ||
                    oldStreamInfo.roleType != article.roleType || oldStreamInfo.status != article.status ||
                    oldStreamInfo.user.uid != article.user.uid -> { //音视频变化
                    AppLogger.info("ZeusModule", "流管 音视频有变化 $position ${article.user.nickname} ${article.user.uid}")
                    notifyHandlers(handerCache, position, position, false, article)
                }

                // Example: a user moving from seat 3 to seat 5 gives onChanged(3, 5, false, info).
                oldStreamInfo.seat.index != article.seat.index -> { //位置有变化
                    AppLogger.info("ZeusModule", "流管 位置有变化 $position ${article.user.nickname} ${article.user.uid}")
                    notifyHandlers(handerCache, oldStreamInfo.seat.index, position, false, article)
                }
            }
        }
    }

    fun notifyHandlers(handerCache: MutableList<OnStreamHandler>, prePos: Int, curPos: Int, isAddOrRemove: Boolean, streamInfo: MicStreamInfo) {
        for (handler in handerCache) {
            handler.onChanged(prePos, curPos, isAddOrRemove, streamInfo)
            // Self mic info is sent once per registered handler, so with two handlers it is sent
            // twice; with no handlers it is not sent.

            if (AccountManager.getLoggedInUserId() == streamInfo.user?.uid) {
                // Sends the pair (uid, seat value), using -1 when seat is null.
                ServiceLocator.getService(IMediaStore::class.java)?.dispatchSelfMicInfo((streamInfo.user?.uid ?: 0L) to (streamInfo.seat?.value ?: -1))
            }
        }
        // Only add or remove events send an invite status. Status 1 sends LINKING, and any other
        // status sends INVITE.
        if (isAddOrRemove && ZeusHelper.isRoomMicAvailable()) {
            val anchorId = streamInfo.user.uid
            if (streamInfo.status == 1) {
                RoomConsole.sendInviteStatus(anchorId, LinkInviteStatus.LINKING)
            } else if (streamInfo.user != null) {
                RoomConsole.sendInviteStatus(anchorId, LinkInviteStatus.INVITE)
                ZeusRoom.userLinkListLiveData
            }
        }
    }
}
