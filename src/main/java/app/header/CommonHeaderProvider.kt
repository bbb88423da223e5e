/*
 * Builds and caches the header maps sent with requests: general headers, revenue headers and route
 * arguments, each a HashMap filled on first read while it is empty. After the first fill,
 * commonHeader still refreshes pcid and setupMark when missing or empty, uid, and oaId on every
 * read. commonRevenueHeader refreshes hdid, hid, network type and pcid on later reads. clear
 * empties only the general map so its next read rebuilds it; the maps have no synchronisation.
 */
package app.header

import android.content.Context
import android.os.Build
import android.text.TextUtils
import auth.AccountUtil
import log.Logger
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.UuidUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.request.RpcRequest
import java.util.TimeZone
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.VersionUtil

/**
 * 公共请求头
 */
@ServiceRegister(serviceInterface = ICommonHeader::class)
class CommonHeaderProvider : ICommonHeader {

    /**
     * Returned directly to callers, so they see later edits made through updateCommonHeader or by
     * the getter itself.
     */
    private val commonHeaders = HashMap<String, String>()
    private val routeArgs = HashMap<String, String>()
    private val revenueHeaders = HashMap<String, String>()

    override val commonHeader: Map<String, String>? get() {
        // Emptiness is the only sign the map is unbuilt; after clear() this whole block runs
        // again.
        if (commonHeaders.isEmpty()) {
            val context = AppContext.getContext()
            val appVersion = VersionUtil.getVersionInfo(context).getVersionName()
            commonHeaders["compAppid"] = "funmet"
            commonHeaders["alias"] = "funmet"
            commonHeaders["stype"] = "1"     //业务端类型
            commonHeaders["version"] = appVersion
            commonHeaders["machine"] = DeviceUtil.getMachineModel()        //客户端硬件型号
            commonHeaders["osVersion"] = DeviceUtil.getOsVersion()      //手机系统版本号
            commonHeaders["X-AuthType"] = "1"
            commonHeaders["country"] = DeviceUtil.getCountry()
            // Read only while building, so a later network change is not reflected here until
            // clear() is called.
            commonHeaders["nt"] = getNetworkType()
            commonHeaders["language"] = LanguageUtils.getAppLanguage()   //语言
            commonHeaders["osLanguage"] = LanguageUtils.getSystemLanguage() //设备本地语言

            commonHeaders["clientType"] = "ANDROID" //客户端类型

            // The service is looked up again for hdid and hid; whenever it is missing, each of
            // these keys holds an empty string.
            val wellato = ServiceLocator.getService(IWellato::class.java)
            // A missing IWellato service yields empty strings rather than absent keys.
            val channel = wellato?.getChannel() ?: ""
            commonHeaders["channel"] = channel
            //protoType 后台协议标识
            commonHeaders["protoType"] = "protobuf"
            val hdid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
            commonHeaders["hdid"] = hdid
            val hid = ServiceLocator.getService(IWellato::class.java)?.getHid() ?: ""
            commonHeaders["hid"] = hid
            commonHeaders["brand"] = Build.BRAND
            commonHeaders["tz"] = TimeZone.getDefault().id
        }
        // pcid非空
        if (!commonHeaders.containsKey("pcid") || TextUtils.isEmpty(commonHeaders["pcid"])) {
            commonHeaders["pcid"] = getPcid()
        }
        // A logged-in id of 0 means the stored userId is used, and only if no uid entry exists
        // yet; a stored 0 leaves the key absent, and an existing uid entry is kept as is.
        if (AccountUtil.getLoggedInUserId() == 0L) {
            if (!commonHeaders.containsKey("uid")) {
                val userId = AppContext.getContext().getSharedPreferences("auth_AccountInfo", Context.MODE_PRIVATE).getLong("userId", 0L)
                if (userId != 0L) {
                    commonHeaders["uid"] = userId.toString()
                }
            }
        } else {
            commonHeaders["uid"] = AccountUtil.getLoggedInUserId().toString()
        }
        if (!commonHeaders.containsKey("setupMark") || TextUtils.isEmpty(commonHeaders["setupMark"])) {
            // Storing an empty string keeps the key present, but the empty check above retries on
            // each read until UuidUtils is initialized.
            if (UuidUtils.initialized) {
                Logger.info(TAG, "commonHttpHeaders add setupMark")
                commonHeaders["setupMark"] = UuidUtils.getUuid()
            } else {
                commonHeaders["setupMark"] = ""
            }
        }
        // The non-null assertion throws if no IOaid service is registered, on every read and not
        // only the first.
        val oaId = ServiceLocator.getService(IOaid::class.java)!!
        commonHeaders["oaId"] = oaId.getOaid()
        return commonHeaders
    }

    override val commonRevenueHeader: Map<String, String> get() {
        if (revenueHeaders.isEmpty()) {
            // Throws if AppContextHolder has no context when the revenue map is first built.
            val context = AppContextHolder.getAppContext()!!
            revenueHeaders["X-AppVer"] = VersionUtil.getVersionInfo(context).getVersionName()
            val wellato = ServiceLocator.getService(IWellato::class.java)
            val channel = wellato?.getChannel() ?: ""
            revenueHeaders["X-Channel"] = channel
            val hdid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
            revenueHeaders["X-Hdid"] = hdid
            val hid = ServiceLocator.getService(IWellato::class.java)?.getHid() ?: ""
            revenueHeaders["X-Hid"] = hid
            revenueHeaders["X-DeviceType"] = Build.MANUFACTURER
            revenueHeaders["X-Client-Net"] = getNetworkType()
            revenueHeaders["X-OsType"] = "android"

            revenueHeaders["X-AppAlias"] = "funmet"
            revenueHeaders["X-Pcid"] = Auth.getPcid()
            revenueHeaders["X-OsVersion"] = Build.VERSION.RELEASE
            revenueHeaders["X-To-AppId"] = "47"
        } else {
            // Later reads refresh only these values; a value set through updateCommonRevenueHeader
            // for one of these keys is overwritten on the next read.
            val hdid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
            revenueHeaders["X-Hdid"] = hdid
            val hid = ServiceLocator.getService(IWellato::class.java)?.getHid() ?: ""
            revenueHeaders["X-Hid"] = hid
            revenueHeaders["X-Client-Net"] = getNetworkType()
            revenueHeaders["X-Pcid"] = Auth.getPcid()
        }
        return revenueHeaders
    }

    /**
     * 业务端公共参数
     */
    override val commonRouteArgs: Map<String, String>? get() {
        // Built once; the country is not re-read until the map is emptied, and clear() does not
        // empty it.
        if (routeArgs.isEmpty()) {
            routeArgs["setselector"] = DeviceUtil.getCountry()
        }
        return routeArgs
    }

    /**
     * 更新已有的header
     */
    override fun updateCommonHeader(key: String, value: String) {
        // Keys not already present are ignored without logging; known keys are also pushed to
        // RpcRequest so its stored copy matches.
        if (commonHeaders.containsKey(key)) {
            Logger.info(TAG, "addNewCommonHeader: key: $key, value: $value")
            commonHeaders[key] = value
            RpcRequest.instance.updateHeader(key, value)
        }
    }

    /**
     * Any key is accepted here, even one not yet in the map, and nothing is forwarded to
     * RpcRequest.
     */
    override fun updateCommonRevenueHeader(key: String, value: String) {
        Logger.info(TAG, "updateCommonRevenueHeader: key: $key, value: $value")
        revenueHeaders[key] = value
    }

    /**
     * Leaves revenue headers and route arguments untouched.
     */
    override fun clear() {
        commonHeaders.clear()
    }

    /**
     * Maps the numeric network type to a label, for example 3 gives "3g"; any code other than 1 to
     * 4 gives "unknow", spelled as written.
     */
    fun getNetworkType(): String {
        val networkType = NetworkUtils.getNetworkType(AppContext.getContext())
        return when (networkType) {
            1 -> "wifi"
            2 -> "2g"
            3 -> "3g"
            4 -> "4g"
            else -> "unknow"
        }
    }

    fun getPcid(): String = Auth.getPcid()

    companion object {
        const val TAG = "CommonHeaderImpl"
    }
}
