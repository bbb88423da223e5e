/*
 * Registered through ServiceRegister as the IVideoChatUIService implementation. It passes the
 * frozen-revenue dialog request, with its optional confirm and cancel actions, straight to
 * RevenueDialogHelper.
 */
package app.videochat

import androidx.fragment.app.FragmentActivity
import app.revenue.RevenueDialogHelper
import com.dorvarex.velsanor.revenue.api.videochat.IVideoChatUIService
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IVideoChatUIService::class)
class VideoChatUiServiceImpl : IVideoChatUIService {
    override fun showRevenueFrozenDialog(activity: FragmentActivity, confirmAction: Runnable?, cancelAction: Runnable?) {
        RevenueDialogHelper.showFrozenDialog(activity, confirmAction, cancelAction)
    }

}
