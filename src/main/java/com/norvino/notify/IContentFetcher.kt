package com.norvino.notify

import android.content.Context
import androidx.fragment.app.Fragment

/** The content a [NotifyFragment] shows: the fragment and the tag it is kept under. */
interface IContentFetcher {
    fun fragmentTag(): String
    fun fetchFragment(context: Context): Fragment
}
