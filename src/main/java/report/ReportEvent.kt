package report

/**
 * One event of the pay reports: its name and the fields that event carries (the rest stay
 * empty or 0). [value] is a count or a time in ms, as the event defines.
 */
data class ReportEvent(
    val event: String,
    val uid: Long = 0L,
    val pagename: String = "",
    val resultCode: Int = 0,
    val resultMsg: String = "",
    val value: Long = 0L,
    val orderId: String = "",
    val shopId: String = "",
    val channel: String = "",
    val channelType: String = "",
    val sdkChannel: String = "",
    val gold: String = "",
    val payPrice: String = "",
    val payResult: String = "",
    val entranceKey: String = "",
    val propName: String = "",
    val propCount: Int = 0,
    val errorMsg: String = "",
    val cause: String = "",
)
