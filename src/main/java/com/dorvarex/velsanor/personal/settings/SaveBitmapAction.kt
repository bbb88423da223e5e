/*
 * Wraps a bitmap as a scope-taking action that returns the string from ImageUtils2.saveBitmap, and
 * the scope goes unused.
 */
package com.dorvarex.velsanor.personal.settings

import android.graphics.Bitmap
import com.dorvarex.velsanor.framework.util.ImageUtils2
import kotlinx.coroutines.CoroutineScope

internal class SaveBitmapAction(val result: Bitmap) : (CoroutineScope) -> String {
    override fun invoke(scope: CoroutineScope) = ImageUtils2.saveBitmap(result)
}
