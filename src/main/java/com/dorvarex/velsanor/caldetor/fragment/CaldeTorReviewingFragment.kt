package com.dorvarex.velsanor.caldetor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

/**
 * The "in review" page of the verification: the photo that was checked (the user's avatar) and the
 * note that the result comes later. The page changes when the server reports the result
 * (IdentifyResultEvent).
 */
class CaldeTorReviewingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_caldetor_review_ing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title)?.setText(com.dorvarex.velsanor.framework.R.string.caldetor_reviewing_title)
        view.findViewById<TextView>(R.id.tv_content)?.setText(com.dorvarex.velsanor.framework.R.string.caldetor_reviewing_content)
        AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl?.let { avatar ->
            view.findViewById<ImageView>(R.id.civ_avatar)?.loadImage(avatar)
        }
    }
}
