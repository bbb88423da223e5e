package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch

/** The server's index state status of a user who is in the match queue. */
const val MATCHING_STATUS = 1

/** True while the user is in the quick match queue. */
fun VideoMatch.QueryIndexStateResp.isMatching(): Boolean = status == MATCHING_STATUS
