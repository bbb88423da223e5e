/*
 * Builds room entry and share links from the entrance template supplied by the URI service. Both
 * methods swap "velsanor" for "funmet" and fill the template with String.format using seat type,
 * sid, three booleans and "8".
 */
package app.room.util

import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.UrlParser
import com.dorvarex.velsanor.schemalaunch.IUriService
import java.net.URLEncoder
import java.util.HashMap
import app.env.EnvSettings
import service.ServiceLocator

class UrlBuilder {

    fun buildRoomUrl(seatType: Int, sid: Long, isChatRoom: Boolean): String {
        var url = ServiceLocator.AxisService.getService(IUriService::class.java)
            ?.entranceRoomValue ?: ""
        // replace rewrites every occurrence of "velsanor", not only the prefix.
        if (url.startsWith("velsanor")) {
            url = url.replace("velsanor", "funmet")
        }
        // A missing service or template gives an empty format string, so the result is "".
        return String.format(url, seatType, sid, false, false, isChatRoom, "8")
    }

    fun buildShareUrl(
        url: String,
        seatType: Int,
        sid: Long,
        coverUrl: String,
        title: String
    ): String {
        var encodeStr = ""
        var params = HashMap<String, String>()
        if (EnvSettings.getEnv() != Env.PRODUCT) {
            params["env"] = "test"
        }
        try {
            var url = ServiceLocator.AxisService.getService(IUriService::class.java)
                ?.entranceRoomValue ?: ""
            if (url.startsWith("velsanor")) {
                url = url.replace("velsanor", "funmet")
            }
            // Any exception from formatting or encoding is swallowed, leaving action as "".
            url = String.format(url, seatType, sid, false, false, false, "8")
            encodeStr = URLEncoder.encode(url, "utf-8")
        } catch (ex: Exception) {
        }
        params["action"] = encodeStr
        encodeStr = URLEncoder.encode(coverUrl, "utf-8")
        params["coverUrl"] = encodeStr
        encodeStr = URLEncoder.encode(title, "utf-8")
        params["title"] = encodeStr
        params["sid"] = sid.toString()
        // The parameters are appended to the url argument, not to the formatted room link, which
        // travels only URL-encoded inside action.
        return UrlParser.appendParams(url, params)
    }
}
