/*
 * A view model with no state, whose initialize hook does nothing.
 */
package com.duowan.voice.shortvideo.player

import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1

class VideoPlayerVm : AbsBaseViewModelV1() {

    override fun initialize() {

    }
}
