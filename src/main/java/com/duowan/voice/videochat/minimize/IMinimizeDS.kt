package com.duowan.voice.videochat.minimize

import android.content.Context
import com.duowan.voice.videochat.base.IDataSource

/** The chat's floating window: shown by [minimize], ended from outside the chat screen. */
interface IMinimizeDS : IDataSource, IMinimize {
    /** Moves the running chat into the floating window over [context]. */
    fun minimize(context: Context)

    /** True while the chat runs in the floating window. */
    val isMinimize: Boolean

    /** Ends the chat that runs in the floating window, asked from outside it. */
    fun closeLinkWhenInMinimizeByOuter()
}
