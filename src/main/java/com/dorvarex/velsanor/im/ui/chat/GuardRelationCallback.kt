/*
 * Handles the result of a guard relation query. On success it publishes the response to the view
 * model and hands its message box URL, chat background and guard flag to IMDataRepository for this
 * session.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.im.data.IMDataRepository
import app.log2.Log2

internal class GuardRelationCallback(
    private val self: ChatBusinessViewModel,
) : Function3<Boolean, Guard.QueryGuardRelationResp?, String, Unit> {
    override fun invoke(ok: Boolean, resp: Guard.QueryGuardRelationResp?, errorDesc: String) {
        // A failed call or a null response changes nothing.
        if (ok && resp != null) {
            Log2.info("ChatBusinessViewModel", "initGuardRelation $resp")
            self.guardRelation.value = resp
            // Either direction with nonzero remaining milliseconds counts as a guard, so values of
            // 0 and 5000 give true.
            val isGuard = resp.userForTargetLeftMills != 0L || resp.targetForUserLeftMills != 0L
            IMDataRepository.upDataGuardMessageBoxUrl(self.targetUid, self.sessionLive.value?.session, resp.messageBoxUrl, resp.guardStatus?.chatBackground, isGuard)
        }
    }
}
