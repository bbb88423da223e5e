/*
 * Caches the public-screen notice in a process-wide singleton and publishes it as a
 * ChatSystemMessageEvent on Sly. When the cache is empty, requestCommonInfo asks LiveSdk for the
 * notice and posts it when the callback arrives; otherwise it posts the cached text at once.
 */
package tv.athena.live.component.business.channel.repository

import android.text.TextUtils
import app.log2.Log2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.core.sly.Sly
import tv.athena.live.ILiveCallback
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.livesdk.LiveSdk

object ChannelModelHelper {

    private val TAG = "ChannelModelHepler"
    /**
     * An empty string means nothing is cached, so each request fetches again until a non-empty
     * notice arrives.
     */
    var notice: String = ""

    fun requestCommonInfo() {
        if (!TextUtils.isEmpty(notice)) {
            Sly.post(ChatSystemMessageEvent(notice))
        } else {
            // The fetch is asynchronous, so the log below still prints the old, empty notice.
            getNotice(true)
        }
        Log2.info(TAG, "systemNotice = $notice")
    }

    /**
     * With needSend false the call only refreshes the cache.
     */
    fun getNotice(needSend: Boolean = false) {
        val liveSdk = LiveSdk.sdkRepo
        liveSdk.getPublicScreenNotice(object : ILiveCallback<Lpfm2ClientLivepublish.GetPublicScreenNoticeResp> {
            override fun onDataLoaded(result: Lpfm2ClientLivepublish.GetPublicScreenNoticeResp) {
                // Only response code 0 updates the cache; failures leave notice unchanged.
                if (result.baseResp.code == 0) {
                    notice = result.notice
                    if (needSend) {
                        if (!TextUtils.isEmpty(notice)) {
                            Sly.post(ChatSystemMessageEvent(notice))
                        }
                    }
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
            }
        })
    }

}
