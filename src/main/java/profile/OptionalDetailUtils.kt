package profile

/** Lookups in a profile item's option map (label -> stored value). */
object OptionalDetailUtils {

    /** The label whose stored value is [value]; empty when no option has it. */
    fun findKeyByValue(options: Map<String, String>?, value: String?): String {
        if (options == null || value == null) return ""
        return options.entries.firstOrNull { it.value == value }?.key ?: ""
    }
}
