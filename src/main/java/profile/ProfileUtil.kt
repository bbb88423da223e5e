/*
 * Returns the first key, in map iteration order, whose value equals targetVal, or "" if none does.
 */
package profile

object ProfileUtil {
    const val TAG = "ProfileUtil"
    fun findKeyByValue(optionalDetailMap: Map<String, String>, targetVal: String): String {
        for ((key, value) in optionalDetailMap) {
            if (value == targetVal) {
                return key
            }
        }
        return ""
    }
}
