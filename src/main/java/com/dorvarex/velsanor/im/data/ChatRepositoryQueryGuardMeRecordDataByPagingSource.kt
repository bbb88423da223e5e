/*
 * Builds a factory lambda that logs and creates a new GuardRecordGuardMePagingSource on each call.
 * Every source it creates shares the one isUseNew LiveData passed here.
 */
package com.dorvarex.velsanor.im.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import app.log2.Log2
import com.dorvarex.velsanor.im.data.pagingsource.GuardRecordGuardMePagingSource
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

internal fun ChatRepositoryQueryGuardMeRecordDataByPagingSource(isUseNew: MutableLiveData<Boolean>): () -> PagingSource<Long, GuardRecordItem> {
    return {
        Log2.info("ChatRepository", "queryGuardMeRecordDataByPaging")
        GuardRecordGuardMePagingSource(isUseNew)
    }
}
