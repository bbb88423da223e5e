/*
 * Delegates typeface decoding to the assigned provider; returns null while none is set.
 */
package richtext.util

import android.graphics.Typeface
import com.ixnezo.richtextparser.framework.util.ITypeface

object TypefaceManager {
    var provider: ITypeface? = null
    fun getTypeface(type:String): Typeface? {
        return provider?.decodeTypeface(type)
    }
}
