/*
 * Lets callers open the beauty dialog and observe the filter currently in use.
 */
package com.dorvarex.velsanor.videobeauty.api

import android.content.Context
import androidx.lifecycle.MutableLiveData
import beauty.BeautyFile

interface IBeautyApi {

    fun showBeautyFragment(context: Context)

    val currentUsedFilter: MutableLiveData<BeautyFile>
}
