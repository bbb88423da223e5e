/*
 * Shows the reward ad retry screen, with a retry button and a back button, and records analytics
 * through IWellato. When the view is created it sends event 514010/0001 with the gender code. Each
 * click sends the same event with an entry source, "1" for retry and "2" for back, before acting.
 * Retry shows an ad and then finishes the host activity; back finishes it directly.
 */
package com.dorvarex.velsanor.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.util.infix.onClick
import app.vip2.isCurrentUserMale

class RewardAdRetryFragment : Fragment()  {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ad_retry_layout_fragment_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TypeCompatTextView>(R.id.tv_ad_retry).onClick {
            sendClickEvent("1")
            // finish runs after AdManager.show returns. show uses its defaults of a 3000 ms
            // timeout and source "1".
            lifecycleScope.launch {
                AdManager.show(requireActivity())
                requireActivity().finish()
            }
        }

        requireView().findViewById<ImageView>(R.id.btn_back).onClick {
            sendClickEvent("2")
            requireActivity().finish()
        }

        // The gender code is "1" when the current user is male and "2" otherwise. The same rule is
        // used in sendClickEvent.
        val gender = if (isCurrentUserMale()) "1" else "2"
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("514010", "0001", gender)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun sendClickEvent(entrySource: String) {
        val gender =  if (isCurrentUserMale()) "1" else "2"
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent("514010", "0001", entrySource, gender)
    }
}
