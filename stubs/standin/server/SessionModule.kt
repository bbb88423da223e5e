// Part of the in-process stand-in for the app's servers: the functions the app calls while it starts and logs in.
package standin.server

import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorVip

/**
 * Start and log-in: the configs the start-up screens fetch. Each answer is read from the
 * operator configuration held in the server state ([OperatorConfig]); a fresh server has none
 * set, so lists come back empty. The log-in report and the heartbeat (user server) are added once
 * their message classes exist.
 */
object SessionModule : ServerModule {
    override fun install(server: StandInServer) {
        server.handle<VelsanorLiveplay.GetConfigInfosReq>("livePlay", "getConfigInfos") {
            val config = OperatorConfig(state, "livePlay")
            VelsanorLiveplay.GetConfigInfosResp().apply {
                code = 0
                message = ""
                roomTabs = config.ints("roomTabs")
                roomTypes = config.ints("roomTypes")
                entranceInfo = config.message("entranceInfo")
            }
        }

        server.handle<VelsanorVip.QueryVipConfigReq>("vip", "queryVipConfigReq") {
            val config = OperatorConfig(state, "vip")
            VelsanorVip.QueryVipConfigResp().apply {
                code = 0
                msg = ""
                vipImageList = config.strings("vipImageList")
                svipImageList = config.strings("svipImageList")
                vipFuncList = config.strings("vipFuncList")
                svipFuncList = config.strings("svipFuncList")
            }
        }

        server.handle<FindYouMission.GetPopUpWindowsConfigReq>("activity", "getPopUpWindowsConfigList") {
            requireLogin()
            val config = OperatorConfig(state, "activity")
            FindYouMission.GetPopUpWindowsConfigResp().apply {
                code = 0
                message = ""
                list = config.messages<FindYouMission.PopUpWindowsConfigInfo>("popUpWindows").toTypedArray()
            }
        }
    }
}

/**
 * The operator's settings of one service, kept in the server state (table "config.<service>").
 * Tests and later modules set them with [set]; unset keys read as empty.
 */
class OperatorConfig(state: ServerState, service: String) {
    private val values = state.table<String, Any>("config.$service")

    fun set(key: String, value: Any) {
        values[key] = value
    }

    fun ints(key: String): IntArray = (values[key] as? IntArray)?.clone() ?: IntArray(0)

    fun strings(key: String): Array<String> = (values[key] as? Array<*>)?.filterIsInstance<String>()?.toTypedArray() ?: arrayOf()

    /** A copy of the stored message, so a reply never shares state with the store. */
    @Suppress("UNCHECKED_CAST")
    fun <M : MessageNano> message(key: String): M? =
        (values[key] as? MessageNano)?.let { copy(it) as M }

    @Suppress("UNCHECKED_CAST")
    fun <M : MessageNano> messages(key: String): List<M> =
        (values[key] as? List<*>)?.filterIsInstance<MessageNano>()?.map { copy(it) as M } ?: emptyList()

    private fun copy(m: MessageNano): MessageNano =
        MessageNano.mergeFrom(m.javaClass.getDeclaredConstructor().newInstance(), MessageNano.toByteArray(m))
}
