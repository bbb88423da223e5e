/*
 * Factory lambda that logs and returns a new CallRecordPagingSource on every call, since Paging
 * needs a fresh source after each invalidation.
 */
package com.dorvarex.velsanor.im.data

import androidx.paging.PagingSource
import app.log2.Log2
import com.dorvarex.velsanor.im.data.pagingsource.CallRecordPagingSource
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordData

internal val ChatRepositoryQueryCallRecordByPagingSource: () -> PagingSource<Long, CallRecordData> = {
    Log2.info("ChatRepository", "queryCallRecordByPaging")
    CallRecordPagingSource()
}
