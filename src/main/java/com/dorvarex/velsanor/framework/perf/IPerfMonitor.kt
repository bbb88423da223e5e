/*
 * Contract for a named performance monitor that is installed on and uninstalled from an
 * Application, each step returning a Boolean. MonitorModeHolder defaults to RELEASE.
 */
package com.dorvarex.velsanor.framework.perf

import android.app.Application

interface IPerfMonitor {

    enum class MonitorMode {
        DEBUG,
        RELEASE
    }

    open class MonitorModeHolder {
        var mode = MonitorMode.RELEASE
    }

    fun name(): String

    fun install(application: Application): Boolean

    fun uninstall(application: Application): Boolean
}
