/*
 * Gives callers a beauty dialog and the filter that is currently in use. From the dialog, the user
 * can move on to the sticker screen through the service locator.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import androidx.lifecycle.MutableLiveData
import beauty.BeautyFile
import com.dorvarex.velsanor.videobeauty.api.IBeautyApi
import com.dorvarex.velsanor.videobeauty.repository.BeautyRepository
import com.dorvarex.velsanor.videobeauty.ui.BeautyDialogFragment
import service.ServiceLocator

internal class BeautyApiImpl : IBeautyApi {

    /**
     * The lambda handed to the dialog runs later and asks the service locator for the video beauty
     * service each time. If no service is registered, the safe calls mean no sticker fragment
     * opens.
     */
    override fun showBeautyFragment(context: Context) {
        BeautyDialogFragment.newInstance {
            ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.showStickerFragment(context)
        }.show(context)
    }

    /**
     * No value is cached here: each read asks the repository singleton for its live data.
     */
    override val currentUsedFilter: MutableLiveData<BeautyFile>
        get() = BeautyRepository.getInstance().getCurrentUseFilter()
}
