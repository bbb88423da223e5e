/*
 * Maps a user's online state code to the visibility, label and indicator background of a state
 * badge made of a container, a text view and an indicator view.
 */
package com.dorvarex.velsanor.commonresource.util

import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible

object OnlineStateHelper {

    @JvmStatic
    fun applyStateStyle(state: Int, isOnline: Boolean, stateTextView: TextView, stateIndicatorView: View, stateContainer: View) {
        // An offline user never shows the badge, whatever the state code.
        if(!isOnline) {
            stateContainer.setGone()
            return
        }

        // Only codes 0, 2 and 4 show the badge. Codes 2 and 4 share the in-call label and
        // drawable, and any other code hides the whole container.
        when(state) {

            // 空闲
            0 -> {
                stateContainer.setVisible()
                stateTextView.text = ResourceUtil.getString(R.string.available)
                stateIndicatorView.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_online_state_available)
            }
            //约会
            2,4 -> {
                stateContainer.setVisible()
                stateTextView.text = ResourceUtil.getString(R.string.im_state_incall)
                stateIndicatorView.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_online_state_incall)
            }
            else -> {
                stateContainer.setGone()
            }
        }
    }


}
