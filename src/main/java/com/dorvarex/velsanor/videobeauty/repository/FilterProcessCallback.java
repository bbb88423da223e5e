/*
 * Relays the outcome of a filter download to the repository's live data. On error it resets the
 * wrapper to NONE and republishes it. When processing ends it publishes the result, and if that
 * result is valid and is still the repository's chosen item, it asks the repository to fetch the
 * filter file.
 */
package com.dorvarex.velsanor.videobeauty.repository;

import androidx.annotation.NonNull;

import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper.FileState;
import com.dorvarex.velsanor.videobeauty.utils.BeautyLog;

class FilterProcessCallback extends BeautyDataManager.Companion.DownloadStatusListener {

    /**
     * Both fields are dereferenced inside the callbacks, so they must be assigned before the
     * download can report back.
     */
    public BeautyRepository dataManager;

    public BeautyFileWrapper sticker;

    @Override
    public void onError() {
        sticker.fileState = FileState.NONE;
        BeautyRepository.liveDataOf(dataManager).postValue(sticker);
    }

    @Override
    public void onProcessEnd(@NonNull BeautyFileWrapper e) {
        BeautyLog.debug("FilterDataManager", "** Process end: " + e.name + " ->" + e.fileState);
        BeautyRepository.liveDataOf(dataManager).postValue(e);
        if (e.isValid() && BeautyRepository.chosenOf(dataManager) == e) {
            dataManager.fetchFilterFile(e);
        }
    }
}
