/*
 * Deletes the session behind a list row through IMDataRepository when a CommonDialog is confirmed.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

class AllSessionDeleteConfirmListener(private val data: DifferData):
    CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // The cast assumes the row is a SessionWithUsers; any other DifferData throws
        // ClassCastException here.
        IMDataRepository.deleteSession((data as SessionWithUsers).session)
    }
}
