/*
 * Serves one fixed robot-match unicast through ResultFetcher; fetchResult ignores both key and
 * bundle and returns the same object on every call.
 */
package com.duowan.voice.videochat.robotinvite

import android.os.Bundle
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.util.ResultFetcher

class UnicastResultFetcher(private val unicast: VideoMatch.RobotMatchSuccessUnicast) : ResultFetcher() {

    override fun fetchResult(key: String, bundle: Bundle?): Any? {
        return unicast
    }

}
