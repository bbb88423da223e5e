package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk
import kotlin.coroutines.resume

/**
 * The success side of one [LiveSdkRepo] request: parses the reply into a fresh message from
 * [create], applies the base code rules (a non-blank showMessage replaces message; code 100 with a
 * non-zero innerCode becomes innerCode and innerMessage), logs it, then resumes [continuation] with
 * (reply, null) and hands the reply to [callback]. A reply that fails to parse is reported as -8888.
 */
internal open class RepoSuccessCallback<T : MessageNano>(
    private val logTag: String,
    private val serviceName: String,
    private val methodName: String,
    private val requestId: Long,
    private val callback: ILiveCallback<T>?,
    private val continuation: CancellableContinuation<Pair<T?, Code?>>?,
    private val failContinuation: CancellableContinuation<Pair<T?, Code?>>?,
    private val create: () -> T,
) : IRPCService.IRPCSuccess {

    override fun onCallback(requestId: Long, serviceId: ServiceId, message: Message) {
        val rsp = try {
            parseBody(create(), message).also { baseRespOf(it)?.let(::applyBaseRules) }
        } catch (e: Exception) {
            LiveSdk.log(logTag, "rsp parse fail $serviceName $methodName ${this.requestId} $e")
            failContinuation?.resume(null to Code("parse fai $e", -8888))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
            return
        }
        LiveSdk.log(logTag, "rsp $serviceName $methodName ${this.requestId}" + if (LiveSdk.isEnabled) " $rsp" else "")
        if (baseRespOf(rsp)?.code ?: 0 == 0) onSuccess(rsp)
        continuation?.resume(rsp to null)
        callback?.onDataLoaded(rsp)
    }

    /** Runs before the reply is handed on, when its base code is 0. */
    protected open fun onSuccess(rsp: T) {}

    private fun applyBaseRules(base: Lpfm2ClientBase.BaseResp) {
        if (!base.showMessage.isNullOrBlank()) base.message = base.showMessage
        if (base.code == 100 && base.innerCode != 0) {
            base.code = base.innerCode
            base.message = base.innerMessage
        }
    }
}

/** The base response of an lpfm2 reply (its `baseResp` field), null for a reply without one. */
internal fun baseRespOf(rsp: MessageNano): Lpfm2ClientBase.BaseResp? =
    runCatching { rsp.javaClass.getField("baseResp").get(rsp) as? Lpfm2ClientBase.BaseResp }.getOrNull()

/**
 * The failure side of one [LiveSdkRepo] request: logs the transport code, resumes [continuation]
 * with (null, code) and reports the code to [callback].
 */
internal class RepoFailCallback<T>(
    private val logTag: String,
    private val serviceName: String,
    private val methodName: String,
    private val requestId: Long,
    private val callback: ILiveCallback<T>?,
    private val continuation: CancellableContinuation<Pair<T?, Code?>>? = null,
) : IRPCService.IRPCFailed {
    override fun onCallback(requestId: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName ${this.requestId} $code")
        continuation?.resume(null to Code(code.desc, code.value))
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}

internal class StartLiveCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.StartLiveResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.StartLiveResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.StartLiveResp() })

internal typealias StartLiveFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.StartLiveResp>

internal class SetNoticeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.SetNoticeResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.SetNoticeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.SetNoticeResp() })

internal typealias SetNoticeFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.SetNoticeResp>

internal class GetNoticeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.GetNoticeResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.GetNoticeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.GetNoticeResp() })

internal typealias GetNoticeFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.GetNoticeResp>

internal class ReportVideoCodecTypeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>?,
) : RepoSuccessCallback<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp() })

internal typealias ReportVideoCodecTypeFailCallback = RepoFailCallback<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>

internal class GetStreamConfigCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>?,
) : RepoSuccessCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientStreammanageSimply.GetStreamConfigResp() })

internal typealias GetStreamConfigFailCallback = RepoFailCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>

internal class GetStreamConfigContinuationCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>?,
    continuation: CancellableContinuation<Pair<Lpfm2ClientStreammanageSimply.GetStreamConfigResp?, Code?>>?,
    failContinuation: CancellableContinuation<Pair<Lpfm2ClientStreammanageSimply.GetStreamConfigResp?, Code?>>?,
) : RepoSuccessCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>(logTag, serviceName, methodName, requestId, callback, continuation, failContinuation, { Lpfm2ClientStreammanageSimply.GetStreamConfigResp() })

internal typealias GetStreamConfigContinuationFailCallback = RepoFailCallback<Lpfm2ClientStreammanageSimply.GetStreamConfigResp>

internal class CheckLivePermissionCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.CheckLivePermissionResp() })

internal typealias CheckLivePermissionFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>

internal class StartLiveContinuationCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.StartLiveResp>?,
    continuation: CancellableContinuation<Pair<Lpfm2ClientLivepublish.StartLiveResp?, Code?>>?,
    failContinuation: CancellableContinuation<Pair<Lpfm2ClientLivepublish.StartLiveResp?, Code?>>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.StartLiveResp>(logTag, serviceName, methodName, requestId, callback, continuation, failContinuation, { Lpfm2ClientLivepublish.StartLiveResp() })

internal typealias StartLiveContinuationFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.StartLiveResp>

internal class SwitchLiveModeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.SwitchLiveModeResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.SwitchLiveModeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.SwitchLiveModeResp() })

internal typealias SwitchLiveModeFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.SwitchLiveModeResp>

internal class InviteInterconnectCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>?, private val isCancelInvite: Boolean, private val sid: Long, private val businessType: Int,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.InviteInterconnectResp() }) {
    override fun onSuccess(rsp: Lpfm2ClientInterconnect.InviteInterconnectResp) {
        // A cancelled invite stops the connect heartbeat; a new one starts it for sid and businessType.
        if (isCancelInvite) HeartBeatRepo.stopConnectHeartbeat()
        else HeartBeatRepo.startConnectHeartbeat(sid.toString(), businessType, 0)
    }
}

internal typealias InviteInterconnectFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>

internal class InviteInterconnectContinuationCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>?,
    continuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.InviteInterconnectResp?, Code?>>?,
    failContinuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.InviteInterconnectResp?, Code?>>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>(logTag, serviceName, methodName, requestId, callback, continuation, failContinuation, { Lpfm2ClientInterconnect.InviteInterconnectResp() })

internal typealias InviteInterconnectContinuationFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>

internal class ReplyInviteInterconnectCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>?, private val isAccept: Boolean, private val sid: Long, private val businessType: Int,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.ReplyInviteInterconnectResp() }) {
    override fun onSuccess(rsp: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp) {
        // Only an accepted invite starts the connect heartbeat.
        if (isAccept) HeartBeatRepo.startConnectHeartbeat(sid.toString(), businessType, 0)
    }
}

internal typealias ReplyInviteInterconnectFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>

internal class ReplyInviteInterconnectContinuationCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>?,
    continuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp?, Code?>>?,
    failContinuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp?, Code?>>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>(logTag, serviceName, methodName, requestId, callback, continuation, failContinuation, { Lpfm2ClientInterconnect.ReplyInviteInterconnectResp() })

internal typealias ReplyInviteInterconnectContinuationFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp>

internal class UpdateAudioStatusCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.UpdateAudioStatusResp() })

internal typealias UpdateAudioStatusFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>

internal class UpdateMediaTypeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateMediaTypeResp>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.UpdateMediaTypeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.UpdateMediaTypeResp() })

internal typealias UpdateMediaTypeFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.UpdateMediaTypeResp>

internal class StartInterconnectCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.StartInterconnectResp>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.StartInterconnectResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.StartInterconnectResp() })

internal typealias StartInterconnectFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.StartInterconnectResp>

internal class CloseInterconnectCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.CloseInterconnectResp>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.CloseInterconnectResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.CloseInterconnectResp() })

internal typealias CloseInterconnectFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.CloseInterconnectResp>

internal class ReportInvitationReceivedCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.ReportInvitationReceivedResp>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.ReportInvitationReceivedResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.ReportInvitationReceivedResp() })

internal typealias ReportInvitationReceivedFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.ReportInvitationReceivedResp>

internal class GetInviteInterconnectCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientInterconnect.GetInviteInterconnectResp>?,
) : RepoSuccessCallback<Lpfm2ClientInterconnect.GetInviteInterconnectResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientInterconnect.GetInviteInterconnectResp() })

internal typealias GetInviteInterconnectFailCallback = RepoFailCallback<Lpfm2ClientInterconnect.GetInviteInterconnectResp>

internal class EndLiveCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.EndLiveResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.EndLiveResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.EndLiveResp() })

internal typealias EndLiveFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.EndLiveResp>

internal class GetLastLiveInfoCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.GetLastLiveInfoResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.GetLastLiveInfoResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.GetLastLiveInfoResp() })

internal typealias GetLastLiveInfoFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.GetLastLiveInfoResp>

internal class GetLiveRoomInfoCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLiveroom.GetLiveRoomInfoResp>?,
) : RepoSuccessCallback<Lpfm2ClientLiveroom.GetLiveRoomInfoResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLiveroom.GetLiveRoomInfoResp() })

internal typealias GetLiveRoomInfoFailCallback = RepoFailCallback<Lpfm2ClientLiveroom.GetLiveRoomInfoResp>

internal class GetMyChannelListCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetMyChannelListResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetMyChannelListResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetMyChannelListResp() })

internal typealias GetMyChannelListFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetMyChannelListResp>

internal class GetOnlineUserListCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetOnlineUserListResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetOnlineUserListResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetOnlineUserListResp() })

internal typealias GetOnlineUserListFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetOnlineUserListResp>

internal class GetPublicScreenNoticeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.GetPublicScreenNoticeResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.GetPublicScreenNoticeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.GetPublicScreenNoticeResp() })

internal typealias GetPublicScreenNoticeFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.GetPublicScreenNoticeResp>

internal class UpdateLiveInfoCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.UpdateLiveInfoResp() })

internal typealias UpdateLiveInfoFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp>

internal class GetTextDisabledUserInfoListCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserInfoListResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetTextDisabledUserInfoListResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetTextDisabledUserInfoListResp() })

internal typealias GetTextDisabledUserInfoListFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetTextDisabledUserInfoListResp>

internal class GetTextDisabledUserListCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetTextDisabledUserListResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetTextDisabledUserListResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetTextDisabledUserListResp() })

internal typealias GetTextDisabledUserListFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetTextDisabledUserListResp>

internal class DisableUserTextCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.DisableUserTextResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.DisableUserTextResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.DisableUserTextResp() })

internal typealias DisableUserTextFailCallback = RepoFailCallback<Lpfm2ClientChannel.DisableUserTextResp>

internal class EnableUserTextCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.EnableUserTextResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.EnableUserTextResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.EnableUserTextResp() })

internal typealias EnableUserTextFailCallback = RepoFailCallback<Lpfm2ClientChannel.EnableUserTextResp>

internal class UpdateChannelCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.UpdateChannelResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.UpdateChannelResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.UpdateChannelResp() })

internal typealias UpdateChannelFailCallback = RepoFailCallback<Lpfm2ClientChannel.UpdateChannelResp>

internal class EnterChannelContinuationCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.EnterChannelResp>?,
    continuation: CancellableContinuation<Pair<Lpfm2ClientChannel.EnterChannelResp?, Code?>>?,
    failContinuation: CancellableContinuation<Pair<Lpfm2ClientChannel.EnterChannelResp?, Code?>>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.EnterChannelResp>(logTag, serviceName, methodName, requestId, callback, continuation, failContinuation, { Lpfm2ClientChannel.EnterChannelResp() })

internal typealias EnterChannelContinuationFailCallback = RepoFailCallback<Lpfm2ClientChannel.EnterChannelResp>

internal class EnterChannelCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.EnterChannelResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.EnterChannelResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.EnterChannelResp() }) {
    override fun onSuccess(rsp: Lpfm2ClientChannel.EnterChannelResp) {
        HeartBeatRepo.startChannelHeartbeat(rsp.channelInfo.sid)
    }
}

internal typealias EnterChannelFailCallback = RepoFailCallback<Lpfm2ClientChannel.EnterChannelResp>

internal class ExitChannelCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.ExitChannelResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.ExitChannelResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.ExitChannelResp() }) {
    override fun onSuccess(rsp: Lpfm2ClientChannel.ExitChannelResp) {
        HeartBeatRepo.stopChannelHeartbeat()
    }
}

internal typealias ExitChannelFailCallback = RepoFailCallback<Lpfm2ClientChannel.ExitChannelResp>

internal class GetChannelCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetChannelResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetChannelResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetChannelResp() })

internal typealias GetChannelFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetChannelResp>

internal class GetChannelUserByRoleCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetChannelUserByRoleResp() })

internal typealias GetChannelUserByRoleFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>

internal class GetChannelManagerCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.GetChannelUserByRoleResp() })

internal typealias GetChannelManagerFailCallback = RepoFailCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp>

internal class KickUserCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.KickUserResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.KickUserResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.KickUserResp() })

internal typealias KickUserFailCallback = RepoFailCallback<Lpfm2ClientChannel.KickUserResp>

internal class IsUserTextDisabledCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.IsUserTextDisabledResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.IsUserTextDisabledResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.IsUserTextDisabledResp() })

internal typealias IsUserTextDisabledFailCallback = RepoFailCallback<Lpfm2ClientChannel.IsUserTextDisabledResp>

internal class ReportLiveCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.ReportLiveResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.ReportLiveResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.ReportLiveResp() })

internal typealias ReportLiveFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.ReportLiveResp>

internal class ChangeLiveRoomTypeCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp>?,
) : RepoSuccessCallback<Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp() })

internal typealias ChangeLiveRoomTypeFailCallback = RepoFailCallback<Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp>

internal class UpdatePasswordCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.UpdatePasswordResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.UpdatePasswordResp() })

internal typealias UpdatePasswordFailCallback = RepoFailCallback<Lpfm2ClientChannel.UpdatePasswordResp>

internal class EditChannelManagerCallback(
    logTag: String, serviceName: String, methodName: String, requestId: Long,
    callback: ILiveCallback<Lpfm2ClientChannel.EditChannelManagerResp>?,
) : RepoSuccessCallback<Lpfm2ClientChannel.EditChannelManagerResp>(logTag, serviceName, methodName, requestId, callback, null, null, { Lpfm2ClientChannel.EditChannelManagerResp() })

internal typealias EditChannelManagerFailCallback = RepoFailCallback<Lpfm2ClientChannel.EditChannelManagerResp>

/** Turns a text-ban reply into [LiveCallback]: base code 0 is success, anything else failure. */
internal class DisableUserTextLiveCallback(private val callback: LiveCallback?) : ILiveCallback<Lpfm2ClientChannel.DisableUserTextResp> {
    override fun onDataLoaded(response: Lpfm2ClientChannel.DisableUserTextResp) {
        if (response.baseResp?.code == 0) callback?.onSuccess() else callback?.onFailed()
    }

    override fun onDataNotAvailable(code: Int, desc: String) {
        callback?.onFailed()
    }
}

/** Turns a text-unban reply into [LiveCallback]: base code 0 is success, anything else failure. */
internal class EnableUserTextLiveCallback(private val callback: LiveCallback?) : ILiveCallback<Lpfm2ClientChannel.EnableUserTextResp> {
    override fun onDataLoaded(response: Lpfm2ClientChannel.EnableUserTextResp) {
        if (response.baseResp?.code == 0) callback?.onSuccess() else callback?.onFailed()
    }

    override fun onDataNotAvailable(code: Int, desc: String) {
        callback?.onFailed()
    }
}
