/*
 * Carries the parameters of a third-party unbind page and builds its address from the base url
 * plus a fixed path, followed by six query values.
 */
package tv.athena.thirdparty.impl.unbind

import java.net.URLEncoder

/**
 * 三方登录鉴权参数类
 */
class AuthParams constructor(
    val appId: String,
    val deviceId: String,
    val otpTicket: String,
    val region: String,
    val clientSys: String,
    val channel: String,
    val url: String
) {
    val unbindPath: String = "/thirdlgn/unbind/index.do"

    private fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")

    fun buildUrl(): String {
        val urlTemplate = "%s?appid=%s&otpTicket=%s&deviceid=%s&region=%s&clientSys=%s&channel=%s"
        // Each query value is URL-encoded as UTF-8, but url + unbindPath is inserted as given.
        return String.format(urlTemplate, url + unbindPath, enc(appId), enc(otpTicket), enc(deviceId), enc(region), enc(clientSys), enc(channel))
    }
}
