package tv.athena.util.common

import java.text.SimpleDateFormat
import java.util.Date

/** This millisecond timestamp formatted with [format], e.g. "202401" for "yyyyMM". */
fun Long.formatMillis(format: SimpleDateFormat): String = format.format(Date(this))
