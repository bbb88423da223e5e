package com.dorvarex.velsanor.im.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvarex.velsanor.framework.util.BasicConfig

/** Loads a chat bubble (the user's bubble effect picture) as the background of a message box. */
object ChatBubbleLoader {

    /** Calls [callback] on the main thread with the bubble, or with null when it cannot be loaded. */
    fun loadDrawable(url: String, callback: (Drawable?) -> Unit) {
        Glide.with(BasicConfig.appContext).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
