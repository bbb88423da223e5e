/*
 * Implements IRoomInfoService by forwarding a channel-list request to ZeusAllRepository and
 * adapting its reply. The caller's channel types and role IDs are passed along with the
 * repository's businessTypes. The callback receives a ChannelInfoListResp on both success and
 * failure, so callers have no separate error path.
 */
package com.duowan.voice.room

import com.duowan.voice.videochat.api.IRoomInfoService
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.annotation.ServiceRegister
import tv.athena.live.ILiveCallback

@ServiceRegister(serviceInterface = IRoomInfoService::class)
class RoomInfoServiceImpl : IRoomInfoService {
    override fun fetchChannelInfoList(
        channelTypes: IntArray,
        roleIds: IntArray,
        callback: (Lpfm2ClientChannel.ChannelInfoListResp) -> Unit
    ) {
        // Inside apply, this refers to ZeusAllRepository, so businessTypes below is read from the
        // repository.
        ZeusAllRepository.apply {
            fetchMyChannelList(
                channelTypes,
                roleIds,
                this.businessTypes,
                object : ILiveCallback<Lpfm2ClientChannel.GetMyChannelListResp> {
                    // The error code and description are dropped, so callers see only an empty list
                    // for any failure.
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        callback(Lpfm2ClientChannel.ChannelInfoListResp())
                    }

                    override fun onDataLoaded(result: Lpfm2ClientChannel.GetMyChannelListResp) {
                        // Only channelInfos is copied from the repository response into a new
                        // ChannelInfoListResp.
                        callback(Lpfm2ClientChannel.ChannelInfoListResp().apply { channelInfos = result.channelInfos })
                    }
                }
            )
        }
    }
}
