/*
 * Pairs a target user id with two nullable response objects from separate proto packages, so
 * callers must null-check both.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.spf.proto.nano.SpfMission

@DontProguardClass
data class IntimateCorner(
    val targetUid: Long,
    val resp1: FindYouPrivilege.QueryIntimateCornerResp?,
    val resp2: SpfMission.GetIntimateSpaceMissionsResp?
)
