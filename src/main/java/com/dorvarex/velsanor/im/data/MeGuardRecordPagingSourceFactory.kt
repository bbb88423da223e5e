/*
 * Supplies the paging library's factory lambda. Each invoke builds a fresh
 * GuardRecordMeGuardPagingSource that shares the same isUseNew LiveData, because a PagingSource
 * cannot be reused once it has been invalidated.
 */
package com.dorvarex.velsanor.im.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import app.log2.Log2
import com.dorvarex.velsanor.im.data.pagingsource.GuardRecordMeGuardPagingSource
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

internal class MeGuardRecordPagingSourceFactory(private val isUseNew: MutableLiveData<Boolean>) : () -> PagingSource<Long, GuardRecordItem> {
    override fun invoke(): PagingSource<Long, GuardRecordItem> {
        Log2.info("ChatRepository", "queryMeGuardRecordDataByPaging")
        return GuardRecordMeGuardPagingSource(isUseNew)
    }
}
