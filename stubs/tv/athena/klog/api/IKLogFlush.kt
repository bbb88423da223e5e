// Stands in for the tv.athena klog SDK's API (not served by any registry): who is told when a log entry has been written.
package tv.athena.klog.api

interface IKLogFlush {
    fun callback(isSuccess: Boolean)
}
