package tv.athena.util.pref

/**
 * Told about unusually long string values written to a preferences file.
 */
interface IPrefMonitor {
    /** [value] of length over the limit was stored under [key] in the file [prefName]. */
    fun onPutOverLengthString(key: String, value: String, prefName: String)
}
