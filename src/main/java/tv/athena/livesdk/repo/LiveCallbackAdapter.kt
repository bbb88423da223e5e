/*
 * Maps a ChannelOpResp result onto LiveCallback's success and failure calls.
 */
package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback

class LiveCallbackAdapter(val callback: LiveCallback?) : ILiveCallback<Lpfm2ClientChannel.ChannelOpResp>{
    override fun onDataLoaded(response: Lpfm2ClientChannel.ChannelOpResp) {
        // Only base code 0 counts as success; any other code, e.g. 100, calls onFailed.
        if (response.baseResp.code == 0) {
            callback?.onSuccess()
        }else {
            callback?.onFailed()
        }
    }

    /**
     * The code and description are dropped, so the wrapped callback learns only that it failed.
     */
    override fun onDataNotAvailable(code: Int, desc: String) {
        callback?.onFailed()
    }

}
