// Part of the in-process stand-in for the app's servers: the AI chat switch of `notice`
// (`getAiSwitch`, `setAiSwitch`).
package standin.server

import com.velsanor.proto.nano.VelsanorNotice

/**
 * - getAiSwitch: the asker's AI chat status — 0 when the operator's `aiChatUsers` does not hold
 *   her, 1 while one of the operator's `aiChatTasks` (PopInfo messages) is unfinished (with the
 *   tasks and the operator's `aiChatPopDesc`), else 3 when her switch is on and 2 when off.
 * - setAiSwitch: turns her switch on or off ([switches]); refused (code 1) unless her status is 2 or 3.
 */
object NoticeAiModule : ServerModule {

    /** Each user's AI chat switch, on or off (absent: off). */
    fun switches(state: ServerState) = state.table<Long, Boolean>("notice.aiSwitch")

    private fun status(state: ServerState, uid: Long): Int {
        val config = OperatorConfig(state, "notice")
        return when {
            uid.toInt() !in config.ints("aiChatUsers") -> 0
            config.messages<VelsanorNotice.PopInfo>("aiChatTasks").any { !it.finish } -> 1
            switches(state)[uid] == true -> 3
            else -> 2
        }
    }

    override fun install(server: StandInServer) {
        server.handle<VelsanorNotice.GetAiSwitchReq>("notice", "getAiSwitch") {
            val me = requireLogin()
            VelsanorNotice.GetAiSwitchResp().apply {
                status = status(state, me)
                if (status == 1) {
                    popDesc = OperatorConfig(state, "notice").strings("aiChatPopDesc").firstOrNull() ?: ""
                    popInfo = OperatorConfig(state, "notice").messages<VelsanorNotice.PopInfo>("aiChatTasks").toTypedArray()
                }
            }
        }
        server.handle<VelsanorNotice.SetAiSwitchReq>("notice", "setAiSwitch") { req ->
            val me = requireLogin()
            VelsanorNotice.SetAiSwitchResp().apply {
                if (status(state, me) in 2..3) switches(state)[me] = req.openFlag
                else { code = 1; message = "AI chat is not open to you" }
            }
        }
    }
}
