package com.dorvarex.velsanor.framework.util

/**
 * Memory-leak watching: [config] sets the watcher up, [watch] follows an object that should be
 * collected soon.
 */
interface ILeak {
    fun config()

    fun watch(watchedObject: Any)
}
