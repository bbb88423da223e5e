/*
 * Picks one of three intimacy header implementations from the configured top-intimacy style when
 * the view is constructed, and adds it as the only child of this FrameLayout. Every public setter
 * forwards to that child through the IIMTopIntimacyView interface, so callers never need to know
 * which layout is active.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dorvarex.velsanor.im.ui.chat.intimacyview.IIMTopIntimacyView
import com.dorvarex.velsanor.im.ui.chat.intimacyview.IMTopIntimacyDefaultView
import com.dorvarex.velsanor.im.ui.chat.intimacyview.IMTopIntimacyNormalOneView
import com.dorvarex.velsanor.im.ui.chat.intimacyview.IMTopIntimacyNormalTwoView
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils

class IMTopIntimacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Only init assigns this, and every branch of its when sets it, so after construction it is
     * non-null despite its nullable type.
     */
    private var intimacyView: IIMTopIntimacyView? = null

    init {
        // The style is read once here, so a later config change does not swap the child view.
        val style = FlavorDiffConfigUtils.getTopIntimacyStyle()
        // style1、style2、style3公用一个View，style4、style5公用一个View》
        when (style) {
            FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_1.style,
            FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_2.style,
            FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_3.style ->{
                intimacyView = IMTopIntimacyNormalOneView(context)
                // The cast is needed because addView takes a View while the field is typed as the
                // interface; it matches the class constructed on the line above.
                addView(intimacyView as IMTopIntimacyNormalOneView)
            }
            FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_4.style,
            FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_5.style ->{
                intimacyView = IMTopIntimacyNormalTwoView(context)
                addView(intimacyView as IMTopIntimacyNormalTwoView)
            }
            else ->{
                // Any style value not listed above falls back to the default layout.
                intimacyView = IMTopIntimacyDefaultView(context)
                addView(intimacyView as IMTopIntimacyDefaultView)
            }
        }
    }

    fun loadSelfAvatar(avatarUrl: String) {
        intimacyView?.loadSelfAvatar(avatarUrl)
    }

    fun loadTargetAvatar(avatarUrl: String) {
        intimacyView?.loadTargetAvatar(avatarUrl)
    }

    fun setIntimacyValue(value: String) {
        intimacyView?.setIntimacyValue(value)
    }

    fun setLevel(value: Int){
        intimacyView?.setLevel(value)
    }

    fun setUsrHideOnlineStatus(hide: Boolean){
        intimacyView?.setUsrHideOnlineStatus(hide)
    }
}
