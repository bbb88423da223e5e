/*
 * Drives the match room list. refresh resets state, reloads banners and fetches from offset 0.
 * loadMore fetches from offset items.size. Every page is converted to RoomState, and rooms hosted
 * by the logged-in user with channelType 0 are dropped. First-page results replace items and are
 * published through publishList. Later pages are deduplicated against items by sid, posted to
 * convertedLive, then appended, and convertedLive receives null when a page fails or has no list.
 */
package com.dorvarex.velsanor.home.page.match

import auth.AccountUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorLiveplay.RoomInfoV2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.data.source.HomeRepository
import app.liveroom.RoomState
import log.Logger

class MatchRoomViewModel : BaseRoomListViewModel<RoomState>() {

    /**
     * 转换Rooms
     */
    private fun convertRooms(vs: Array<RoomInfoV2>): MutableList<RoomState> = vs.toRoomItems()

    /**
     * 过滤房间
     */
    private fun filterRooms(list: MutableList<RoomState>) {
        list.removeInvalidRooms()
    }

    /**
     * If roomInfoList is null nothing changes and active stays false, so a banner result arriving
     * later is not published either.
     */
    private val roomListCallback =
        object : IDataCallback<VelsanorLiveplay.GetRoomListV2Resp> {
            override fun onDataLoaded(result: VelsanorLiveplay.GetRoomListV2Resp) {
                // 首次加载
                result.roomInfoList?.let { vs: Array<RoomInfoV2> ->
                    items.clear()
                    items.addAll(convertRooms(vs))
                    filterRooms(items)
                    Logger.info(TAG, "onDataLoaded, size=${items.size}")
                    // Setting active before publishing lets both this publish and any later banner
                    // publish reach displayLive.
                    active = true
                    publishList()
                }
            }

            // Marks the list active even on failure. When nothing is cached, observers see null
            // and then, from publishList, the empty placeholder with any header.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                active = true
                Logger.info(TAG, "onDataNotAvailable: $errorCode $desc")
                ToastUtil.showShortToast(ResourceUtil.getString2(R.string.call_netwok_anormal) + errorCode)
                if (items.isEmpty()) {
                    displayLive.value = null
                }
                publishList()
            }
        }

    private val loadMoreCallback =
        object : IDataCallback<VelsanorLiveplay.GetRoomListV2Resp> {
            override fun onDataLoaded(result: VelsanorLiveplay.GetRoomListV2Resp) {
                Logger.info(TAG, "onDataLoaded: $result")
                result.roomInfoList?.let { vs: Array<RoomInfoV2> ->
                    val list = arrayListOf<RoomState>()
                    list.addAll(convertRooms(vs))
                    // Deduplicates before appending, so new rooms are compared only with rooms
                    // already held.
                    list.removeDuplicateRooms()
                    postItems(list)
                    items.addAll(list)
                } ?: run {
                    convertedLive.value = null
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger.info(TAG, "onDataNotAvailable: $errorCode $desc")
                convertedLive.value = null
            }
        }

    override fun toEntity(data: RoomState): MultiItemEntity {
        return RoomItemEntity(data)
    }

    fun refresh() {
        resetState()
        loadBanners()
        HomeRepository.getRoomList(0, roomListCallback)
    }

    fun loadMore() {
        HomeRepository.getRoomList(items.size, loadMoreCallback)
    }

    /**
     * 移除重复房间
     */
    private fun MutableList<RoomState>.removeDuplicateRooms() {
        // Walks backwards so removeAt never shifts indices not yet visited. Example: with size 3,
        // removing index 2 leaves indices 1 and 0 valid.
        for (i in this.size - 1 downTo 0) {
            val newRoom = this[i]
            if (newRoom.hostUid == AccountUtil.getLoggedInUserId() &&
                newRoom.channelType == 0) {
                this.removeAt(i)
                continue
            }

            for (oldRoom in items) {
                if (oldRoom.sid == newRoom.sid) {
                    this.removeAt(i)
                    break
                }
            }
        }
    }

    /**
     * Removes only the first matching room. Breaking right after remove means the for-each
     * iterator is never used on the modified list, and any further matches stay.
     */
    private fun MutableList<RoomState>.removeInvalidRooms() {
        for (room in this) {
            if (room.hostUid == AccountUtil.getLoggedInUserId() &&
                room.channelType == 0) {
                this.remove(room)
                break
            }
        }
    }

    /**
     * Wraps each RoomInfoV2 in a new RoomState, keeping server order.
     */
    private fun Array<RoomInfoV2>.toRoomItems(): MutableList<RoomState>{
        val items = mutableListOf<RoomState>()
        for (vs in this) {
            items.add(RoomState(vs))
        }
        return items
    }

    companion object {
        private const val TAG = "MatchRoomViewModel"
    }
}
