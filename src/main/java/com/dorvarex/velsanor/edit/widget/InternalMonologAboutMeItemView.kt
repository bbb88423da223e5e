/*
 * Extends AboutMeItemView with a way to show or hide its inherited reviewing tip, and passes
 * content clicks unchanged to the parent handler.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velsanor.proto.nano.VelsanorUser

class InternalMonologAboutMeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AboutMeItemView(context, attrs) {


    /**
     * Does nothing while aboutMeReviewingView is null.
     */
    fun updateAboutMeReviewingTip(toVisible: Boolean) {
        aboutMeReviewingView?.apply {
            this.visibility = if (toVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onContentClick(data: VelsanorUser.ItemDataDetail) {
        super.onContentClick(data)
    }
}
