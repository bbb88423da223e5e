/*
 * Shows the basic-info items in a flexbox container instead of a grid. Each update clears the
 * container and adds one ProfileBasisInfoItem per mapped item, so FlexboxLayout handles the
 * wrapping and no height is computed. When the user maps to no items, the whole view is hidden.
 */
package com.dorvarex.velsanor.profile.widget.basisInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.google.android.flexbox.FlexboxLayout
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.impl.toBasicInfoItems
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.widget.ProfileBasisInfoItem
import com.dorvarex.velsanor.repository.ProfileEditRepository

class ProfileBasisInfoView2  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context,attrs),IProfileBasisInfoView {

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_basis_info_2, this, true)
        // The tip row from the inflated layout is always hidden in this variant.
        findViewById<LinearLayout>(R.id.ll_tip).setGone()
    }

    override fun upDataUserInfo(user: UserInfo) {
        val allData = user.toBasicInfoItems(ProfileEditRepository.basicInfoItems)
        if (allData.isEmpty()) {
            setGone()
        } else {
            setVisible()
            // Clearing first stops repeated updates from stacking duplicate items.
            findViewById<FlexboxLayout>(R.id.rv_basis_info).removeAllViews()
            allData.forEach {
                ProfileBasisInfoItem(context).apply {
                    setBasisInfo(user, it)
                    // The outer-class qualifier is needed because inside apply, findViewById would
                    // otherwise resolve on the new item view.
                    this@ProfileBasisInfoView2.findViewById<FlexboxLayout>(R.id.rv_basis_info).addView(this)
                    RecyclerUtils.setItemMargins(this, 0, 0, ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8))
                }
            }
        }

    }
}
