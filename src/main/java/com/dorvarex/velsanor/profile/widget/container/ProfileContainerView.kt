/*
 * Picks one concrete container implementation from the configured profile style at construction,
 * adds it as the only child, and forwards both interface calls to it. Because the choice is made
 * once in init, changing the style later has no effect on an existing instance.
 */
package com.dorvarex.velsanor.profile.widget.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil

class ProfileContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IProfileContainerView {

    private var containerView: IProfileContainerView? = null

    init {
        // STYLE_1 maps to the overseas container, STYLE_2 to New1, STYLE_3 to New2, STYLE_4 to
        // New3, and any unmatched value falls back to New1, so every branch assigns containerView.
        when (FlavorDiffConfigUtil.getProfileStyle()) {
            FlavorDiffConfigUtil.ProfileStyle.STYLE_1.value -> {
                ProfileContainerViewOverseas(context).also {
                    containerView = it
                    addView(it)
                }
            }
            FlavorDiffConfigUtil.ProfileStyle.STYLE_2.value -> {
                ProfileContainerViewNew1(context).also {
                    containerView = it
                    addView(it)
                }
            }
            FlavorDiffConfigUtil.ProfileStyle.STYLE_3.value-> {
                ProfileContainerViewNew2(context).also {
                    containerView = it
                    addView(it)
                }
            }
            FlavorDiffConfigUtil.ProfileStyle.STYLE_4.value-> {
                ProfileContainerViewNew3(context).also {
                    containerView = it
                    addView(it)
                }
            }
            else -> {
                ProfileContainerViewNew1(context).also {
                    containerView = it
                    addView(it)
                }
            }
        }
    }

    /**
     * containerView is set in every init branch, so the safe call never skips in practice.
     */
    override fun scrollToTop() {
        containerView?.scrollToTop()
    }

    /**
     * The listener is handed straight to the chosen child; this wrapper keeps no copy of it.
     */
    override fun setProfileToolbarChargeListen(listen: IProfileToolbarChargeListen) {
        containerView?.setProfileToolbarChargeListen((listen))
    }


}
