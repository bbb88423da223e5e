/*
 * Inflates a user-info cover layout into this shield-aware ConstraintLayout, and setUserInfo fills
 * its nickname, flag and price views. Each child is looked up on every call with a null-safe find,
 * so a missing id silently skips that part.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.qualerex.QualeRexData
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.funcshield.ShieldConstraintLayout
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible

/**
 * <p>
 * description : 用户信息浮层
 */
class UserInfoCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShieldConstraintLayout(context, attrs) {

    private val attachedView: View

    init {
        // Because attachToRoot is true, inflate returns this layout itself, so later lookups
        // search its inflated children.
        attachedView = LayoutInflater.from(context).inflate(R.layout.layout_userinfo_cover_view, this, true)
    }

    fun setUserInfo(nickname: String?, countryCode: String?, age: Int = 0, price: Long = 0, qualeRex: QualeRexData?) {
        attachedView.findViewById<TextView>(R.id.tv_nickname)?.text = nickname

        attachedView.findViewById<FlagCompatTextView>(R.id.tv_flag)?.run {
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            if (countryCode != null) {
                countryCode(countryCode)
            }
            // The age is always appended, so the default of 0 shows as "· 0".
            appendContent(String.format("· %s", age.toString()))
        }
        attachedView.findViewById<PriceDisplayView>(R.id.tv_price)?.run {
            // The price argument only decides visibility: a negative value hides the block, and
            // the default of 0 shows it.
            if (price < 0) {
                setGone()
            } else {
                setVisible()
                // With null qualeRex, this uses an empty title, not staged, an empty list and
                // amounts of 0.
                setQualeRexData(qualeRex?.title
                        ?: "", qualeRex?.isStaged?:false, qualeRex?.list?: emptyList())
                // The displayed amounts come from qualeRex's normal and vip entries, not from the
                // price argument.
                setPrice(qualeRex?.normal?.amount?:0, qualeRex?.vip?.amount?:0)

            }
        }
    }
}
