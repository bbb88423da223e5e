/*
 * Contract for showing the revenue-frozen dialog on a FragmentActivity, with optional confirm and
 * cancel callbacks.
 */
package com.dorvarex.velsanor.revenue.api.videochat

import androidx.fragment.app.FragmentActivity

interface IVideoChatUIService {

    fun showRevenueFrozenDialog(activity: FragmentActivity, onConfirm: Runnable?, onCancel: Runnable?)

    class VideoChatUIServiceHolder
}
