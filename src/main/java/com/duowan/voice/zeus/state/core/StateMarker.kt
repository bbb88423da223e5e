package com.duowan.voice.zeus.state.core

/**
 * 状态标记
 */
open class StateMarker
