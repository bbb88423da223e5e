package tv.athena.livesdk

import app.log2.Log2

/** Where [LiveSdk.log] writes when the app has not installed a log handler: the app's log. */
internal object SdkLogger {
    val log = Log2
}
