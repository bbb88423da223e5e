/*
 * Shows the profile-completion tip banner on the home fragment, sets its text and attaches two
 * click handlers. The close icon hides the banner and sets hasClosedProfileTips, while tapping the
 * banner opens the profile editor. Showing the banner and each tap also send an analytics event,
 * but only when an IWellato service is registered.
 */
package com.dorvarex.velsanor.home.page.home

import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import service.AxisService

fun HomeFragment.showCompleteProfileTips(tips: String) {
    AxisService.getService(IWellato::class.java)?.sendEvent("18003", "0001")
    view?.findViewById<View>(R.id.ll_complete_profile_tips).visible()
    view!!.findViewById<TypeCompatTextView>(R.id.tv_tips).text = tips
    view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
        // The third argument tells the two taps apart: "1" for close here and "2" for opening the
        // editor below.
        AxisService.getService(IWellato::class.java)?.sendEvent("18003", "0002", "1")
        view?.findViewById<View>(R.id.ll_complete_profile_tips).gone()
        // This function only writes the flag and never reads it, so calling it again shows the
        // banner again.
        hasClosedProfileTips = true
    }
    view!!.findViewById<View>(R.id.ll_complete_profile_tips).setOnClickListener {
        AxisService.getService(IPersonalService::class.java)?.gotoProfileEditor(requireActivity())
        AxisService.getService(IWellato::class.java)?.sendEvent("18003", "0002", "2")
    }
}
