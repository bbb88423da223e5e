/*
 * Declares a callback-based channel info lookup and an Axis binder that supplies
 * RoomInfoServiceImpl as the implementation of that interface.
 */
package com.duowan.voice.videochat.api

import com.duowan.voice.room.RoomInfoServiceImpl

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

import tv.athena.core.axis.AxisProvider

interface IRoomInfoService {

    /**
     * 获取房间信息
     */
    fun fetchChannelInfoList(channelIds: IntArray, subChannelIds: IntArray, callback: (Lpfm2ClientChannel.ChannelInfoListResp) -> Unit)
}

/**
 * Each buildAxisPoint call constructs a new RoomInfoServiceImpl and ignores the class argument.
 */
class `IRoomInfoService$$AxisBinder` : AxisProvider<IRoomInfoService> {

    override fun buildAxisPoint(clz: Class<IRoomInfoService>): IRoomInfoService {
        return RoomInfoServiceImpl()
    }
}
