package com.dorvarex.velsanor.dynamic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import banner.BannerItem
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The positive-energy tab's banner list, reloaded on each [refresh]. */
class PositiveEnergyViewModel : ViewModel() {

    private val pagingLiveData = MutableLiveData<PagingData<BannerItem>>()
    private var loadJob: Job? = null

    /**
     * Starts loading the list again (dropping a load still running); the returned data gets each
     * new PagingData.
     */
    fun refresh(): LiveData<PagingData<BannerItem>> {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            DynamicRepository.pagedPositiveEnergy().cachedIn(this).collectLatest {
                pagingLiveData.value = it
            }
        }
        return pagingLiveData
    }

    /** The last PagingData loaded; its value is null until a [refresh] produced one. */
    fun pagingData(): LiveData<PagingData<BannerItem>>? = pagingLiveData
}
