/*
 * Shows a country, as its code, flag emoji or English name, followed by extra text in a text view.
 * Each of the three setters stores one value and then rebuilds the whole text through updateText,
 * so they can be called in any order and the last value of each setting wins.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.dorvarex.velsanor.commonresource.util.CountryHelper

class FlagCompatTextView constructor(context: Context, attrs: AttributeSet? = null) : TypeCompatTextView(context, attrs) {

    companion object {

        private const val TAG = "FlagCompatTextView"

        enum class DisplayMode {
            FLAG_ONLY, CODE_ONLY, CODE_AND_FLAG, NAME_AND_FLAG
        }
    }

    /**
     * CODE_AND_FLAG applies until displayMode is called.
     */
    private var displayMode: DisplayMode = DisplayMode.CODE_AND_FLAG

    /**
     * An empty code means no country part is shown, whatever the display mode.
     */
    private var countryCode: String = ""

    private var appendContent: String = ""

    fun appendContent(appendContent: String) {
        this.appendContent = appendContent
        updateText()
    }

    fun countryCode(countryCode: String) {
        this.countryCode = countryCode
        updateText()
    }

    fun displayMode(displayMode: DisplayMode) {
        this.displayMode = displayMode
        updateText()
    }

    /**
     * With no country code the text is just appendContent. Otherwise it is the mode's text, a
     * space, then appendContent. For example, CODE_ONLY with "DE" and "+49" gives "DE +49". When
     * appendContent is empty, the trailing space stays.
     */
    fun updateText() {
        if (TextUtils.isEmpty(countryCode)) {
            this.text = appendContent
        } else {
            val builder = StringBuilder()
            val modeText = when (displayMode) {
                DisplayMode.FLAG_ONLY -> {
                    CountryHelper.flagEmoji(countryCode)
                }
                DisplayMode.CODE_ONLY -> {
                    countryCode
                }
                DisplayMode.CODE_AND_FLAG -> {
                    CountryHelper.flagEmoji(countryCode) + " " + countryCode
                }
                DisplayMode.NAME_AND_FLAG -> {
                    CountryHelper.flagEmoji(countryCode) + " " + CountryHelper.getEnglishName(countryCode)
                }
                else -> countryCode
            }
            this.text = builder.append(modeText)
                    .append(' ')
                    .append(appendContent)
                    .toString()
        }
    }
}
