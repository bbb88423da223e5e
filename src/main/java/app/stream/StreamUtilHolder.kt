/*
 * Keeps one string constant, StreamUtil, in a companion object.
 */
package app.stream

class StreamUtilHolder {
    companion object {
        const val TAG: String = "StreamUtil"
    }
}
