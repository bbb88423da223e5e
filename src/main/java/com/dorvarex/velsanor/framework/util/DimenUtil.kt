package com.dorvarex.velsanor.framework.util

/**
 * Dimension helpers under the name older callers use; the conversions and sizes are those of
 * [ScreenUtils].
 */
typealias DimenUtil = ScreenUtils
