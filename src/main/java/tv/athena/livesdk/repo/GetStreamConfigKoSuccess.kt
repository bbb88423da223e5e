package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply

import tv.athena.livesdk.Ko

internal class GetStreamConfigKoSuccess(
    val rsp: Pair<Lpfm2ClientStreammanageSimply.GetStreamConfigResp, Any?>
) : () -> Ko.Success<Lpfm2ClientStreammanageSimply.GetStreamConfigResp> {

    override fun invoke(): Ko.Success<Lpfm2ClientStreammanageSimply.GetStreamConfigResp> {

        // Only the first element of the pair is wrapped, and the second is dropped.
        return Ko.Success(rsp.first)
    }
}
