package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback

class ChannelResp3LiveCallbackAdapter(
    val liveCallback: LiveCallback?
) : ILiveCallback<Lpfm2ClientChannel.ChannelResp3> {

    /**
     * Only baseResp.code 0 counts as success.
     */
    override fun onDataLoaded(response: Lpfm2ClientChannel.ChannelResp3) {
        if (response.baseResp.code == 0) {
            liveCallback?.onSuccess()
        } else {
            liveCallback?.onFailed()
        }
    }

    /**
     * The code and message are dropped, so the caller only learns that it failed.
     */
    override fun onDataNotAvailable(code: Int, message: String) {
        liveCallback?.onFailed()
    }
}
