package com.dorvarex.velsanor.framework.util

/**
 * Resource reads through the application context under the name older callers use; the same
 * members as [AppContextHolder].
 */
typealias ResourceUtil = AppContextHolder
