// Part of the in-process stand-in for the app's servers: the task center's entrance — whether the
// user still has missions to do, and the page and picture the entrance opens and shows.
package standin.server

import com.yy.spf.proto.nano.SpfMission

/**
 * The task center. Its missions, page and entrance picture are operator-set ([OperatorConfig] of
 * "missionCenter": "taskCenterMissions" (the missions left to do), "taskCenterPage", "taskCenterImg",
 * "taskCenterAutoPop").
 */
object TaskCenterModule : ServerModule {

    override fun install(server: StandInServer) {
        server.handle<SpfMission.GetUserMissionExistReq>("missionCenter", "getUserMissionExist") {
            requireLogin()
            val config = OperatorConfig(state, "missionCenter")
            val open = config.messages<SpfMission.MissionInfo>("taskCenterMissions")
            SpfMission.GetUserMissionExistResp().apply {
                code = 0
                message = ""
                hasUnfinishedMissions = open.isNotEmpty()
                missionGroupInfo = SpfMission.MissionGroupInfo().apply { missionInfos = open.toTypedArray() }
                url = config.strings("taskCenterPage").firstOrNull().orEmpty()
                img = config.strings("taskCenterImg").firstOrNull().orEmpty()
                // the page pops by itself only while something is left to do
                autoPop = hasUnfinishedMissions && config.ints("taskCenterAutoPop").firstOrNull() == 1
            }
        }
    }
}
