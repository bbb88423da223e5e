/*
 * Groups host callbacks: building a Bitmap or Drawable from a parameter, reacting to a clicked
 * link URL, and loading a URL image at a desired size within a timeout.
 */
package com.ixnezo.richtextparser.richtext.api

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.richtext.RichTextImageBuildParam

interface IRichTextCallBack {
    interface IRichTextImageBuilder{
        fun getBitmapAwait(param:RichTextImageBuildParam):Bitmap?
        fun getDrawableAwait(param:RichTextImageBuildParam):Drawable?
    }

    interface IClickLink{
        fun onClickLink(url:String)
    }

    interface IRichTextImageLoader{
        fun loadImageUrl(url:String,desirW:Int,desirH:Int,timeoutMs:Int):Drawable?
    }
}
