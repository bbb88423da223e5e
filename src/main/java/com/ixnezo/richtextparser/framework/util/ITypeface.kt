/*
 * Contract that turns a type string into an Android Typeface, which may be null.
 */
package com.ixnezo.richtextparser.framework.util

import android.graphics.Typeface

interface ITypeface {
    fun decodeTypeface(type: String): Typeface?
}
