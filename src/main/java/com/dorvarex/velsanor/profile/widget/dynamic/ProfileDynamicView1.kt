/*
 * Inflates a layout holding a title and four image slots, and implements IProfileDynamicView on
 * it. A tap anywhere on the layout goes to the listener passed to setProfileDynamicListen. Until
 * that listener is set, taps do nothing. upDataDynamicList fills the slots from the leading image
 * strings, and upUserData picks the title text.
 */
package com.dorvarex.velsanor.profile.widget.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.widget.DynamicView
import app.auth.AccountManager

class ProfileDynamicView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IProfileDynamicView {
    private var listen: IProfileDynamicViewListen ?= null
    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_dynamic_1, this)
        this.setOnClick {
            listen?.clickDynamic()
        }
    }

    override fun upDataDynamicList(data: List<String>) {
        // Only the first four strings are used, one per slot. For example, six images fill slots
        // 0–3, while two images fill slots 0–1 and leave slots 2–3 INVISIBLE.
        val dynamicList = data.take(4)
        dynamicList.apply {
            val cvImage0 = findViewById<DynamicView>(R.id.cv_image0)
            val cvImage1 = findViewById<DynamicView>(R.id.cv_image1)
            val cvImage2 = findViewById<DynamicView>(R.id.cv_image2)
            val cvImage3 = findViewById<DynamicView>(R.id.cv_image3)
            val images = listOf<DynamicView>(cvImage0, cvImage1, cvImage2, cvImage3)
            // Every slot is reset first so that images from an earlier, longer list do not linger.
            // INVISIBLE keeps each slot's layout space.
            images.forEach { 
                it.visibility = View.INVISIBLE
            }
            when{
                this.isEmpty() -> {
                }
                else -> {
                    this.indices.forEach {
                        images[it].setSrc(this[it])
                        images[it].setVisible()
                    }
                    // The fourth slot gets the all-tip flag for any non-empty list, even when
                    // fewer than four images leave that slot invisible.
                    cvImage3.showAllTip(true)
                }
            }
        }
    }

    override fun upUserData(userInfo: VelsanorUser.UserInfo) {
        findViewById<TypeCompatTextView>(R.id.tv_dynamic_title).let {
            // The check for the user's own profile comes first. Otherwise a gender of 0 selects
            // the "her" title, and any other value selects the "his" title.
            val text = when {
                userInfo.uid == AccountManager.getLoggedInUserId() -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_my_dynamic)
                userInfo.gender == 0 -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_her_dynamic)
                else -> AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_his_dynamic)
            }
            it.text = text
        }
    }



    override fun setProfileDynamicListen(listen: IProfileDynamicViewListen) {
        this.listen = listen
    }
}
