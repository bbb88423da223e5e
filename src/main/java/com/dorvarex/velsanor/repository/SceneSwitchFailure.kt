/*
 * Signals a failed scene-switch query by passing null to the callback, if there is one.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser

/**
 * 场景开关查询失败时以 null 回调
 */
internal fun ((List<VelsanorUser.SceneSwitchConfig>?) -> Unit)?.notifySceneSwitchFailure() {
    this?.invoke(null)
}
