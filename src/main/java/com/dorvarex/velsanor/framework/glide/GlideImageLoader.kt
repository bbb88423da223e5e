package com.dorvarex.velsanor.framework.glide

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for Glide requests, in the shape of Glide's generated API: [with] gives the request
 * manager bound to the lifecycle of the given context, view, fragment or activity.
 */
object GlideImageLoader {

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)

    @JvmStatic
    fun getRequestManager(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun getGlide(context: Context): Glide = Glide.get(context)
}
