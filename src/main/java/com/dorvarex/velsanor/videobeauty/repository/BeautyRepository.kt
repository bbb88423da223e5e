package com.dorvarex.velsanor.videobeauty.repository

import androidx.lifecycle.MutableLiveData
import beauty.BeautyFile
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.utils.BeautyFileMapper
import com.dorvarex.velsanor.videobeauty.utils.FileUtils3

/**
 * The filters: the one chosen, its download and unzip (type 2: the pack's lookup image and
 * strength are read after unzipping), and the filter in use, which the beauty API exposes.
 */
class BeautyRepository : BeautyDataManager() {

    companion object {
        @Volatile
        private var instance: BeautyRepository? = null

        @JvmStatic
        fun getInstance(): BeautyRepository = instance ?: synchronized(this) {
            instance ?: BeautyRepository().also { instance = it }
        }

        /** Where the download callbacks of repository post a filter's progress. */
        @JvmStatic
        fun liveDataOf(repository: BeautyRepository): MutableLiveData<BeautyFileWrapper> = repository.filterLiveData

        /** The filter repository last had chosen, or null. */
        @JvmStatic
        fun chosenOf(repository: BeautyRepository): BeautyFileWrapper? = repository.chosenFilter
    }

    val filterLiveData = MutableLiveData<BeautyFileWrapper>()

    @Volatile
    var chosenFilter: BeautyFileWrapper? = null
        private set

    private val currentUseFilter = MutableLiveData<BeautyFile>()

    fun getCurrentUseFilter(): MutableLiveData<BeautyFile> = currentUseFilter

    /** Chooses filter: one already usable is applied now, another once it is downloaded and unzipped. */
    fun chooseFilter(filter: BeautyFileWrapper) {
        chosenFilter = filter
        if (filter.isValid()) {
            fetchFilterFile(filter)
        } else {
            downloadBeautyFile(
                filter,
                FileUtils3.getZipPath(filter.name),
                FileUtils3.getPackPath(filter.name),
                2,
                FileUtils3.getTempDir(),
                FileUtils3.getUrl(filter.name),
                FilterProcessCallback().also {
                    it.dataManager = this
                    it.sticker = filter
                }
            )
        }
    }

    /** Makes a usable filter the one in use. */
    fun fetchFilterFile(filter: BeautyFileWrapper) {
        currentUseFilter.postValue(BeautyFileMapper.toBeautyItem(filter))
    }
}
