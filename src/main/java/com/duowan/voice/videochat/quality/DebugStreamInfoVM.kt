/*
 * An empty view model that the debug fragment uses as its typed view model.
 */
package com.duowan.voice.videochat.quality

import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1

class DebugStreamInfoVM : AbsBaseViewModelV1() {

    override fun initialize() {

    }

}
