package com.dorvarex.velsanor.commonresource.util

/** How a permission request ended. */
enum class Permission {
    /** Granted (or already held). */
    GRANT,

    /** Refused this time; the system may ask again. */
    CANCEL,

    /** Refused for good: only the app's settings page can grant it now. */
    NEVER_ASK,

    /** Not asked yet, or the request ended without an answer. */
    UNKNOWN
}
