package com.dorvarex.velsanor.commonresource

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dorvarex.velsanor.commonresource.widget.AppNetworkTipsView
import com.dorvarex.velsanor.commonresource.widget.floatwindow.NoPermissionFloatViewManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * The network-tips bar: when the connection drops the app puts an AppNetworkTipsView over the
 * screen through NoPermissionFloatViewManager (registered as the app's activity callbacks); the
 * bar follows the user to the next screen and goes when the connection is back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTipsBarTest {

    class Screen : BaseActivity()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<Screen>>()

    @Before
    fun setUp() {
        app.registerActivityLifecycleCallbacks(NoPermissionFloatViewManager)
    }

    @After
    fun tearDown() {
        NoPermissionFloatViewManager.removeFloatView2()
        app.unregisterActivityLifecycleCallbacks(NoPermissionFloatViewManager)
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun open(): Screen = Robolectric.buildActivity(Screen::class.java).setup().also { opened.add(it) }.get()

    /** What the app does when the connection drops (the same view and placement). */
    private fun connectionLost(activity: Activity) {
        val density = activity.resources.displayMetrics.density
        NoPermissionFloatViewManager.showFloatView(
            AppNetworkTipsView(activity),
            activity,
            FrameLayout.LayoutParams(-1, (46 * density).toInt()).apply {
                leftMargin = (15 * density).toInt()
                rightMargin = (15 * density).toInt()
                topMargin = (45 * density).toInt()
                gravity = Gravity.TOP
            })
    }

    private fun bar(activity: Activity): View? =
        activity.window.decorView.findViewById(R.id.no_per_float_view_root)

    @Test
    fun barShowsWhileOfflineFollowsTheUserAndGoesWhenBack() {
        val home = open()
        connectionLost(home)

        val shown = bar(home)
        assertNotNull("no tips bar over the screen", shown)
        val text = shown!!.findViewById<TextView>(R.id.app_network_tips)
        assertEquals(home.getString(com.dorvarex.velsanor.framework.R.string.network_error), text.text.toString())
        assertEquals(View.VISIBLE, text.visibility)

        // The user opens another screen while still offline: the bar moves along.
        val next = open()
        assertSame(shown, bar(next))
        assertNull(bar(home))

        // Connection back.
        NoPermissionFloatViewManager.removeFloatView2()
        assertNull(bar(next))
        assertNull(bar(home))
    }

    @Test
    fun aSecondDropKeepsOneBar() {
        val home = open()
        connectionLost(home)
        connectionLost(home)

        val decor = home.window.decorView as FrameLayout
        val bars = (0 until decor.childCount).count { decor.getChildAt(it).id == R.id.no_per_float_view_root }
        assertEquals(1, bars)
    }
}
