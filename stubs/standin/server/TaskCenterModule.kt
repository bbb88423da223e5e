// Part of the in-process stand-in for the app's servers: the task center's entrance — whether the
// user still has missions to do, and the page and picture the entrance opens and shows; and the
// profile-information missions; the calendar mission.
package standin.server

import com.yy.spf.proto.nano.SpfMission

/**
 * The task center. Its missions, page and entrance picture are operator-set ([OperatorConfig] of
 * "missionCenter": "taskCenterMissions" (the missions left to do), "taskCenterPage", "taskCenterImg",
 * "taskCenterAutoPop", "userInformationMissions", "calendarMission", and the intimacy corner's daily
 * missions "intimateSimpleMission", "intimateDifficultMission").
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
        // the profile-information missions ("userInformationMissions"), each marked finished when
        // the user finished it (HomeModule's finished missions)
        server.handle<SpfMission.GetUserInformationMissionInfoReq>("missionCenter", "getUserInformationMissionInfo") {
            val me = requireLogin()
            val done = HomeModule.finishedNewbie(state)[me].orEmpty()
            val missions = OperatorConfig(state, "missionCenter")
                .messages<SpfMission.MissionProgressMsg>("userInformationMissions").onEach { it.isFinish = it.missionId in done }
            SpfMission.GetUserInformationMissionInfoResp().apply {
                code = 0
                message = ""
                hasUnFinishMission = missions.any { !it.isFinish }
                missionProgressMsg = missions.toTypedArray()
            }
        }
        // the calendar mission ("calendarMission"): the app reports the daily reminder it put in the
        // phone's calendar; the first report of a user finishes it and tells the user its reward
        server.handle<SpfMission.CompleteCalenderMissionReq>("missionCenter", "completeCalenderMission") {
            val me = requireLogin()
            val mission = OperatorConfig(state, "missionCenter").message<SpfMission.MissionProgressMsg>("calendarMission")
            if (mission != null && calendarDone(state).putIfAbsent(me, true) == null) {
                mission.isFinish = true
                StandInServer.unicast(me, "missionCenter", "missionFinishedNotice", SpfMission.MissionFinishedNotice().apply {
                    needTips = true
                    missionType = mission.missionType
                    missionProgressMsg = mission
                })
            }
            SpfMission.CompleteCalenderMissionResp().apply {
                code = 0
                message = ""
            }
        }
        // the intimacy corner's daily missions with another user: the operator's simple and difficult one
        server.handle<SpfMission.GetIntimateSpaceMissionsReq>("missionCenter", "getIntimateSpaceMissions") {
            requireLogin()
            val config = OperatorConfig(state, "missionCenter")
            SpfMission.GetIntimateSpaceMissionsResp().apply {
                code = 0
                message = ""
                simpleMission = config.message("intimateSimpleMission")
                difficultMission = config.message("intimateDifficultMission")
            }
        }
    }

    /** The users who finished the calendar mission. */
    fun calendarDone(state: ServerState) = state.table<Long, Boolean>("missionCenter.calendarDone")
}
