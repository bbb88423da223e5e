/*
 * Data-source contract exposing, as observable live data, whether the other party currently has
 * face data.
 */
package com.duowan.voice.videochat.facemonitor

import com.duowan.voice.videochat.base.IDataSource
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

interface IFaceMonitorDS : IDataSource{
    val targetHasFaceData: SafeLiveData<Boolean>
}
