/*
 * Looks up the fl_small frame in the component's view on each call, yielding null while that view
 * is null.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout

class SmallPreviewLayoutGetter(private val component: LinkComponent) : () -> RadiusFrameLayout? {
    override fun invoke(): RadiusFrameLayout? {
        return component.view?.findViewById(R.id.fl_small)
    }
}
