/*
 * Adds a fragment to a container under a tag at most once and can cap its lifecycle state. When
 * the manager has already saved state, it commits allowing state loss inside a try-catch that logs
 * failures instead of throwing. In every case the tag is returned to the caller.
 */
package com.dorvarex.velsanor.framework.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.yy.sdk.crashreport.Log

import richtext.util.AppLogger
import trycatch.TryCatchUtils

class FragmentsUtil {
    companion object {
        val TAG = FragmentsUtil::class.java.simpleName

        fun add(fm: FragmentManager, target: Fragment, containerId: Int, tag: String, maxLifecycle: Lifecycle.State? = null): String {
            // A duplicate tag returns early, and the passed target is never attached.
            if (fm.findFragmentByTag(tag) != null) {
                Log.w(TAG, "fragment already exist! tag = $tag, instance = $target")
                return tag
            }

            // commit() fails once state is saved, hence the separate branch.
            if (fm.isStateSaved.not()) {
                fm.beginTransaction().apply {
                    add(containerId, target, tag)
                    if (maxLifecycle != null) {
                        // For example, STARTED keeps the fragment from reaching RESUMED.
                        setMaxLifecycle(target, maxLifecycle)
                    }
                }.commit()
            } else {
                Log.w(TAG, "fragment state is saved! tag = $tag, instance = $target")
                // Failures go to the second lambda, which logs them and does not rethrow.
                TryCatchUtils.tryCatch(
                    { 
                        fm.beginTransaction().apply {
                            add(containerId, target, tag)
                            if (maxLifecycle != null) {
                                setMaxLifecycle(target, maxLifecycle)
                            }
                        }.commitAllowingStateLoss()
                    },
                    { AppLogger.error(TAG, " fragment add crashed. e = $it") })
            }
            // Returned even if the guarded commit failed.
            return tag
        }
    }
}
