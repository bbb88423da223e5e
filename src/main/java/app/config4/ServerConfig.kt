/*
 * Holds six optional server settings as read-only properties, each defaulting to null.
 */
package app.config4

class ServerConfig(
    val s2sname: String? = null,
    val serviceName: String? = null,
    val functionName: String? = null,
    val broadcastGroupType: Long? = null,
    val bucket: String? = null,
    val businessBucket: String? = null,
) {
    /**
     * Prints every field by name; a null field shows as the text null, e.g. bucket=null.
     */
    override fun toString(): String {
        return "ServerConfig(s2sname=$s2sname, serviceName=$serviceName, functionName=$functionName, " +
                "broadcastGroupType=$broadcastGroupType, bucket=$bucket, businessBucket=$businessBucket)"
    }
}
