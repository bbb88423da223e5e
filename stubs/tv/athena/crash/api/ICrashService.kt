// Stands in for the tv.athena crash SDK (not served by any registry): the crash-capture service.
package tv.athena.crash.api

/** Catches the app's crashes; [config] sets what goes with a report and who hears of it. */
interface ICrashService {
    fun config(): ICrashConfig
}

interface ICrashConfig {
    /** Extra key/values written with every crash report. */
    fun addExtInfo(extInfo: Map<String, String>): ICrashConfig

    /** The device/user id reports are filed under. */
    fun setGUid(guid: String): ICrashConfig

    fun setCrashCallback(callback: ICrashCallback): ICrashConfig
}

/** Hears a crash: before it is recorded, when it is, and after. */
interface ICrashCallback {
    fun preCrashCallback(isFatal: Boolean, crashType: String?, crashLog: String?, extraInfo: String?)

    fun crashCallback(crashType: String?, isFatal: Boolean, crashLog: String?, extraInfo: String?, extraData: String?)

    fun afterCrashCallback(crashType: String?, isFatal: Boolean, crashLog: String?, extraInfo: String?, extraData: String?)
}
