package com.dorvarex.velsanor.framework.setting

/**
 * Told which [Env] is in force each time the environment is (re)announced; exactly one method is
 * called per announcement.
 */
interface OnEnvChangeListener {
    fun onTest()

    fun onProduct()

    fun onDevelop()
}
