/*
 * Inflates the certification layout, hides parts of it depending on the configured profile style,
 * and swaps each badge between its colored and gray drawable. The two update methods are
 * independent, so they can be called in any order and any number of times.
 */
package com.dorvarex.velsanor.profile.widget.certification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setMarginTop
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R

class ProfileCertificationView1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), IProfileCertificationView {
    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_cert, this, true)
        orientation = VERTICAL
        // STYLE_3 and STYLE_4 hide both titles and give the real-person icon a 12 dp top margin,
        // converted to pixels through DimenUtil; other styles keep the layout as inflated.
        when (FlavorDiffConfigUtil.getProfileStyle()) {
            FlavorDiffConfigUtil.ProfileStyle.STYLE_3.value,
            FlavorDiffConfigUtil.ProfileStyle.STYLE_4.value -> {
                findViewById<TypeCompatTextView>(R.id.tv_title_real_person).setGone()
                findViewById<TypeCompatTextView>(R.id.tv_title_real_name).setGone()
                findViewById<ImageView>(R.id.iv_real_person).setMarginTop(DimenUtil.dipToPx(12f))

            }
        }
        // These two lines run after the style branch, so the real-name title and icon are gone for
        // every style.
        findViewById<TypeCompatTextView>(R.id.tv_title_real_name).setGone()
        findViewById<ImageView>(R.id.iv_real_name).setGone()
    }

    /**
     * A true flag selects the colored real-name drawable and false selects the gray one.
     */
    override fun upDataRealNameState(isVerified: Boolean) {
        findViewById<ImageView>(R.id.iv_real_name)
            .setImageResource(
                if (isVerified) R.drawable.personal_ic_profile_real_name
                else R.drawable.personal_ic_profile_real_name_gray
            )
    }

    /**
     * Same true/false drawable switch as upDataRealNameState, applied to the real-person icon.
     */
    override fun upDataRealPerson(isVerified: Boolean) {
        findViewById<ImageView>(R.id.iv_real_person)
            .setImageResource(
                if (isVerified) R.drawable.personal_ic_profile_real_person
                else R.drawable.personal_ic_profile_real_person_gray
            )
    }
}
