/*
 * Declares the client's RPC operations for channels, live publishing, stream management and
 * interconnect, each taking request fields and yielding a typed protobuf response. Most calls
 * deliver that response to a nullable ILiveCallback. A few also have suspend forms that return Ko,
 * so failures come back as Ko.Failure rather than through a callback. setService, setContextId and
 * setHeader supply the transport, a context id provider and a nullable header provider.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.Ko

interface ISdkRepo {

    /**
     * Takes the IRPCService used as transport; LiveSdk.setService forwards its argument here.
     */
    fun setService(service: IRPCService)

    /**
     * Takes a lambda rather than a String, so the id it yields can change after it is set.
     */
    fun setContextId(contextId: () -> String)

    /**
     * Takes a nullable provider of header key/value pairs; LiveSdk.setHeader passes its argument
     * through unchanged.
     */
    fun setHeader(header: (() -> Map<String, String>)?)

    /**
     * The callback is nullable here and in every callback method, so a caller may send a request
     * without observing the response.
     */
    fun checkLivePermission(bzType: Int, callback: ILiveCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>?)

    /**
     * Business type, role and status filters are each an IntArray, so several values of each can
     * be sent in one request.
     */
    fun getMyChannelList(
        bussinessType: IntArray,
        role: IntArray,
        status: IntArray,
        callback: ILiveCallback<Lpfm2ClientChannel.GetMyChannelListResp>?
    )

    /**
     * The suspend form returns Ko instead of using a callback; it takes a token where the callback
     * form takes deviceId, so the two overloads are not interchangeable.
     */
    suspend fun enterChannel(
        sid: String,
        password: String,
        token: String,
        forceExitLastChannel: Boolean,
        extend: String
    ): Ko<Lpfm2ClientChannel.EnterChannelResp>

    /**
     * The sid is a String here, as in the other channel text and kick calls, while room, live and
     * interconnect calls use Long.
     */
    fun enterChannel(
        channelSid: String,
        password: String,
        deviceId: String,
        forceExitLastChannel: Boolean,
        extend: String,
        callback: ILiveCallback<Lpfm2ClientChannel.EnterChannelResp>?
    )

    fun exitChannel(channelSid: String, extend: String, callback: ILiveCallback<Lpfm2ClientChannel.ExitChannelResp>?)

    fun getChannelReq(
        channelSid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.GetChannelResp>?
    )

    fun getLastLiveInfo(
        roles: IntArray,
        callback: ILiveCallback<Lpfm2ClientLivepublish.GetLastLiveInfoResp>?
    )

    /**
     * disableUserText and enableUserText both take a LongArray of uids, so several users change in
     * one request; disable takes a period where enable takes a status.
     */
    fun disableUserText(
        channelSid: String,
        uid: LongArray,
        period: Int,
        extend: String,
        callback: ILiveCallback<Lpfm2ClientChannel.DisableUserTextResp>?
    )

    fun enableUserText(
        channelSid: String,
        uid: LongArray,
        status: Int,
        extend: String,
        callback: ILiveCallback<Lpfm2ClientChannel.EnableUserTextResp>?
    )

    /**
     * This method and getTextDisabledUserInfoList share parameters and differ only in the response
     * type they deliver.
     */
    fun getTextDisabledUserList(
        channelSid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserListResp>?
    )

    fun getTextDisabledUserInfoList(
        channelSid: String,
        callback: ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserInfoListResp>?
    )

    /**
     * Checks a single uid, unlike the array-based enable and disable calls.
     */
    fun isUserTextDisabled(
        channelSid: String,
        uid: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.IsUserTextDisabledResp>?
    )

    /**
     * This is the only method here that takes LiveCallback rather than a typed ILiveCallback.
     */
    fun blockUserSpeaker(
        channelSid: String,
        uid: Long,
        isEnable: Boolean,
        callback: LiveCallback?
    )

    /**
     * Takes a LongArray of uids and a numeric reason code.
     */
    fun kickUser(channelSid: String, uid: LongArray, reason: Int, extend: String, callback: ILiveCallback<Lpfm2ClientChannel.KickUserResp>?)

    /**
     * page and size select the slice to return; channelSid is a Long here, unlike the String sids
     * of the text-control calls.
     */
    fun getOnlineUserList(
        channelSid: Long,
        page: Int,
        size: Int,
        callback: ILiveCallback<Lpfm2ClientChannel.GetOnlineUserListResp>?
    )

    // 房间信息
    fun getChannelManager(
        channelSid: Long,
        callback: ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>?
    )

    /**
     * Edits one uid per call, with isBlock sent as a flag.
     */
    fun editChannelManager(channelSid: Long, uid: Long, isBlock: Boolean, callback: ILiveCallback<Lpfm2ClientChannel.EditChannelManagerResp>?)



    /**
     * Shares GetChannelUserByRoleResp with getChannelManager, but is keyed by a uid and a role
     * array instead of a channel sid.
     */
    fun getChannelUserByRole(uid: Long, role: IntArray, callback: ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>?)

    /**
     * setNotice and getNotice pair on the same Long channel sid.
     */
    fun setNotice(channelSid: Long, text: String, callback: ILiveCallback<Lpfm2ClientLivepublish.SetNoticeResp>?)

    fun getNotice(channelSid: Long, callback: ILiveCallback<Lpfm2ClientLivepublish.GetNoticeResp>?)

    fun getLiveRoomInfo(channelSid: Long, callback: ILiveCallback<Lpfm2ClientLiveroom.GetLiveRoomInfoResp>?)

    // 公开屏公告
    fun getPublicScreenNotice(callback: ILiveCallback<Lpfm2ClientLivepublish.GetPublicScreenNoticeResp>?)

    /**
     * The suspend form returns Ko; interconnectPosition is nullable in both forms, whose parameter
     * lists match apart from names and the callback.
     */
    suspend fun startLive(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        liveBzType: Int,
        mediaType: Int,
        interconnectPosition: IntArray?,
        liveMode: Int,
        channelType: Int,
        extend: String
    ): Ko<Lpfm2ClientLivepublish.StartLiveResp>

    fun startLive(
        channelSid: Long,
        liveTitle: String,
        coverUrl: String,
        bussinessType: Int,
        mediaType: Int,
        interconnectPosition: IntArray?,
        liveMode: Int,
        channelType: Int,
        extend: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.StartLiveResp>?
    )

    fun endLive(channelSid: Long, extend: String, callback: ILiveCallback<Lpfm2ClientLivepublish.EndLiveResp>?)

    /**
     * Sends isSupport265 as a single flag; the same kind of flag appears as isSupport265Decode in
     * getStreamConfig.
     */
    fun reportVideoCodecType(isSupport265: Boolean, callback: ILiveCallback<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>?)

    /**
     * The suspend form returns Ko wrapping StreamConfig itself, not the GetStreamConfigResp the
     * callback form delivers, and it has no interconnectBzType; peerUid is nullable in both.
     */
    suspend fun getStreamConfig(
        sid: Long,
        liveBzType: Int,
        isSupport265Decode: Boolean,
        peerUid: Long?
    ): Ko<Lpfm2ClientStreammanageSimply.StreamConfig>

    /**
     * interconnectBzType is a Long, although the other business type parameters in this interface
     * are Int.
     */
    fun getStreamConfig(
        sid: Long,
        liveBzType: Int,
        isSupport265Decode: Boolean,
        peerUid: Long?,
        interconnectBzType: Long,
        callback: ILiveCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>?
    )

    fun switchLiveMode(channelSid: Long, liveMode: Int, callback: ILiveCallback<Lpfm2ClientLivepublish.SwitchLiveModeResp>?)

    /**
     * Resends business type, media type, live mode and channel type together, the same set
     * startLive takes.
     */
    fun changeLiveRoomType(
        channelSid: Long,
        bussinessType: Int,
        mediaType: Int,
        liveMode: Int,
        channelType: Int,
        extend: String,
        callback: ILiveCallback<Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp>?
    )

    /**
     * Takes an array of LiveInfoItem, so several fields can change in one request.
     */
    fun updateLiveInfo(
        sid: Long,
        updateInfo: Array<Lpfm2ClientLivepublish.LiveInfoItem>,
        callback: ILiveCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp>?
    )

    fun reportLive(channelSid: Long, peerUid: Long, bzType: Int, extend: String, callback: ILiveCallback<Lpfm2ClientLivepublish.ReportLiveResp>?)

    // 连麦
    fun startInterconnect(
        ownerSid: Long,
        bzType: Int,
        position: IntArray,
        mediaType: Int,
        extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.StartInterconnectResp>?
    )

    /**
     * The suspend form has inviteSid and isCancelInvite where the callback form has inviteId and
     * autoRing, so the two overloads are not drop-in equivalents.
     */
    suspend fun inviteInterconnect(
        sid: Long, inviteUid: Long, inviteSid: Long, position: IntArray,
        businessType: Int, mediaType: Int, isCancelInvite: Boolean, extend: String?
    ): Ko<Lpfm2ClientInterconnect.InviteInterconnectResp>

    fun inviteInterconnect(
        ownerSid: Long, peerUid: Long, inviteId: Long, position: IntArray,
        bzType: Int, mediaType: Int, autoRing: Boolean, extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>?
    )

    /**
     * Every argument is explicit here; only the callback form below has defaults.
     */
    suspend fun replyInviteInterconnect(
        sid: Long,
        isAccept: Boolean,
        replyInviteUserInfo: Lpfm2ClientInterconnect.InviteUserInfo,
        businessType: Int,
        position: IntArray,
        mediaType: Int,
        isAutoReject: Boolean,
        extend: String?
    ): Ko<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>

    /**
     * With the defaults, callers need only ownerSid, accept, inviteInfo and bzType, which yields
     * an empty position, mediaType 0, rejectAuto false, an empty extend and a null callback.
     * Kotlin implementations inherit these defaults and cannot redeclare them.
     */
    fun replyInviteInterconnect(
        ownerSid: Long,
        accept: Boolean,
        inviteInfo: Lpfm2ClientInterconnect.InviteUserInfo,
        bzType: Int,
        position: IntArray = intArrayOf(),
        mediaType: Int = 0,
        rejectAuto: Boolean = false,
        extend: String? = "",
        callback: ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>? = null
    )

    /**
     * extend is nullable in the interconnect calls, unlike the non-null extend in the channel and
     * live calls.
     */
    fun closeInterconnect(
        ownerSid: Long,
        peerUid: Long,
        bzType: Int,
        extend: String?,
        callback: ILiveCallback<Lpfm2ClientInterconnect.CloseInterconnectResp>?
    )

    fun updateMediaType(ownerSid: Long, mediaType: Int, peerUid: Long, callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateMediaTypeResp>?)

    /**
     * streamType is a Long and mute an Int, both passed through as given.
     */
    fun updateAudioStatus(ownerSid: Long, streamType: Long, mute: Int, callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>?)

    fun reportInvitationReceived(ownerSid: Long, callback: ILiveCallback<Lpfm2ClientInterconnect.ReportInvitationReceivedResp>?)

    /**
     * bzType is an IntArray, so several business types go in one request, where the other
     * interconnect calls take a single Int.
     */
    fun getInviteInterconnect(ownerSid: Long, bzType: IntArray, inviteId: Long, callback: ILiveCallback<Lpfm2ClientInterconnect.GetInviteInterconnectResp>?)

    /**
     * Keyed by ownerSid like the interconnect calls, yet it delivers a Lpfm2ClientChannel
     * response.
     */
    fun updatePassword(ownerSid: Long, newPassword: String, callback: ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp>?)
}
