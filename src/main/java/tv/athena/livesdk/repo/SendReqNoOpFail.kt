package tv.athena.livesdk.repo

/**
 * No-op handler: the code and message are both ignored.
 */
object SendReqNoOpFail : (Int, String) -> Unit {

    override fun invoke(p1: Int, p2: String) {

    }
}
