/*
 * Tracks the statistic page the user last left and the one now shown, plus a link status,
 * foreground state and status code for report code to read. As an activity lifecycle callback, it
 * hooks one fragment lifecycle listener into each FragmentActivity on creation and removes it on
 * destruction, so activities and fragments that implement IStatisticPage update the same two page
 * ids. A paused page becomes lastPageId and a resumed one becomes currentPageId. Fields are
 * volatile so writes from lifecycle callbacks are visible to readers on other threads.
 */
package com.dorvarex.velsanor.framework.statistic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.log2.Log2

internal object StatisticHelper : Application.ActivityLifecycleCallbacks {
    private const val TAG = "StatisticHelper"

    @Volatile
    var lastPageId: Int = 0
        internal set
    @Volatile
    var currentPageId: Int = 0
        internal set
    @Volatile
    var linkStatus: String = ""
    @Volatile
    var foregroundState: Int = 0
        private set
    @Volatile
    var statusCode: Int = 0
        private set

    /**
     * One shared instance is needed so the same object can be unregistered in onActivityDestroyed;
     * fragments that are not IStatisticPage are ignored.
     */
    val fragmentCallbacks = object: FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            if (f is IStatisticPage) {
                recordLastPage(f)
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            if (f is IStatisticPage) {
                recordCurrentPage(f)
            }
        }
    }

    /**
     * Both page ids start as StatisticPage.UNKNOWN until a page pauses or resumes.
     */
    init {
        lastPageId = StatisticPage.UNKNOWN.number
        currentPageId = StatisticPage.UNKNOWN.number
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is FragmentActivity) {
            // Passing true makes the listener also receive events from child fragments nested at
            // any depth.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
    }

    /**
     * Going from page A to page B, A pauses before B resumes, so afterwards lastPageId is A and
     * currentPageId is B.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity is IStatisticPage) {
            recordLastPage(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is IStatisticPage) {
            recordCurrentPage(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * @param linkStatusTag "living""end""pre"
     */
    fun updateLinkStatus(linkStatusTag: String) {
        Log2.debug(TAG, "updateLinkStatus() called with: linkStatusTag = $linkStatusTag")
        linkStatus = linkStatusTag
    }

    /**
     * Maps "pre" to 1, "living" to 2 and "end" to 3; any other tag, including the one reset()
     * leaves, gives 0.
     */
    fun getLinkStatusCode(): Int {
        return when (linkStatus) {
            "living"-> {
                2
            }
            "end"-> {
                3
            }
            "pre"-> {
                1
            }
            else-> {
                0
            }
        }
    }

    /**
     * Page ids are kept, so page tracking survives a reset.
     */
    fun reset() {
        linkStatus=""
        foregroundState = 0
        statusCode = 0
    }

    fun recordLastPage(lastPage: IStatisticPage) {
        Log2.debug(TAG, "recordLastPage lastPageId $lastPageId")
        lastPageId = lastPage.statisticPageId
    }

    private fun recordCurrentPage(currentPage: IStatisticPage) {
        Log2.debug(TAG, "recordCurrentPage() called with: page = $currentPage")
        currentPageId = currentPage.statisticPageId
    }

    /**
     * The room the user is in (top, session and sub channel ids), the entrance (icn) and source
     * (appFrom) the user came in by, and how the user came to the current page (from, page,
     * position, scene, extra, source type). Nothing in the app records them yet, so they read 0
     * or "" (unknown) in reports.
     */
    private val roomIds = longArrayOf(0L, 0L, 0L)

    private val entrance = intArrayOf(0, 0)

    /**
     * Mixes Int and String values, so each getter's cast only works while its slot keeps the type
     * it was built with; slot 4 is the String.
     */
    private val enter = arrayOf<Any>(0, 0, 0, 0, "", 0)

    fun getEnterFrom(): Int = enter[0] as Int

    fun getEnterPage(): Int = enter[1] as Int

    fun getEnterPosition(): Int = enter[2] as Int

    fun getEnterScene(): Int = enter[3] as Int

    fun getEnterExtra(): String = enter[4] as String

    fun getSourceType(): Int = enter[5] as Int

    fun getSid(): Long = roomIds[0]

    fun getSsid(): Long = roomIds[1]

    fun getSubSID(): Long = roomIds[2]

    fun getIcn(): Int = entrance[0]

    fun getAppFrom(): Int = entrance[1]

    fun updateStatusCode(code: Int) {
        statusCode = code
    }

    /**
     * foregroundState is 0 until this is first called or after reset(), then 1 for foreground and
     * 2 for background.
     */
    fun setForegroundState(foreground: Boolean) {
        foregroundState = if (foreground) {
            1
        } else {
            2
        }
    }

}
