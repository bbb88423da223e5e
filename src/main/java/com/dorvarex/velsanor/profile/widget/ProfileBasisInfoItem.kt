/*
 * Shows one BasisInfo entry's text inside a padded, tag-styled row, and can pop an
 * AgeNotMatchTipDialog under a given anchor view. The layout is inflated in init, so setBasisInfo
 * can look up tv_info at any time after construction.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.vip2.BasisInfo
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.dialog.AgeNotMatchTipDialog

class ProfileBasisInfoItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    init {
        // With attachToRoot set to true, the inflated views become direct children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_basis_item_new3, this, true)
        // The padding is 12dp on the left and right and 7dp on the top and bottom, converted to
        // pixels for the screen density.
        setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7))
        setBackgroundResource(R.drawable.personal_bg_profile_tag_item_default)
    }

    fun setBasisInfo(user: VelsanorUser.UserInfo, info: BasisInfo) {

        val tvInfo = findViewById<TypeCompatTextView>(R.id.tv_info)
        // Each call replaces the text with info.info, so a reused row shows only the latest entry.
        tvInfo.text = info.info

        if (info.item == BasicInfoItem.AGE) {
            // 年龄审核状态目前未使用
            val ageIdentify = user.ageIdentificationStatus
        }
    }

    fun showAgeNotMatchTip(view: View) {
        val dialog = AgeNotMatchTipDialog(view.context)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The arrow side is set before the dialog is shown. The -20dp x offset then moves the
        // popup left of the anchor's left edge.
        dialog.setArrowLeft()
        dialog.showAsDropDown(view, -ScreenUtils.dpToPx(20), 0)
    }

}
