package com.lorranex.meta.privacy.callback

/**
 * Told each time a privacy-guarded system API ([name], e.g. "getRunningAppProcesses") is let
 * through ([onGrant]) or refused ([onUnGrant]).
 */
interface HookCallback {
    fun onGrant(name: String)

    fun onUnGrant(name: String)
}
