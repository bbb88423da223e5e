package tv.athena.thirdparty.api

import log.Logger

/**
 * The third-party module's access to the app's services; here, its log.
 */
object ServiceLocator2 {
    fun log(tag: String, msg: String) {
        Logger.info(tag, msg)
    }
}
