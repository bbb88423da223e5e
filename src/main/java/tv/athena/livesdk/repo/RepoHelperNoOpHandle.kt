package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase

/**
 * No-op handler: the BaseResp is ignored.
 */
object RepoHelperNoOpHandle : (Lpfm2ClientBase.BaseResp) -> Unit {

    override fun invoke(p1: Lpfm2ClientBase.BaseResp) {
    }
}
