package com.dorvarex.velsanor.commonresource

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A list item is tapped and its media opens full screen through PreviewActivity.startPreview:
 * photos in the swipeable ImageDetailDialog over the list, videos in the PreviewActivity pager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPreviewTest {

    class ListScreen : BaseActivity()

    private lateinit var list: ActivityController<ListScreen>
    private var preview: ActivityController<PreviewActivity>? = null

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        BasicConfig.setAppContext(app)
        list = Robolectric.buildActivity(ListScreen::class.java).setup()
    }

    @After
    fun tearDown() {
        preview?.pause()?.stop()?.destroy()
        list.pause().stop().destroy()
    }

    @Test
    fun tappedPhotoOpensTheSwipeablePhotoViewAtThatPhoto() {
        val screen = list.get()
        val photos = (1..3).map { MediaEntry(MediaEntry.TYPE_PHOTO, "https://img.test/t$it.jpg", "", "https://img.test/p$it.jpg") }

        PreviewActivity.startPreview(screen, photos, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull("photos must not start the video screen", shadowOf(screen).nextStartedActivity)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<ImageDetailDialog>().single()
        val view = dialog.requireView()
        val pages = view.findViewById<RecyclerView>(com.dorvarex.velsanor.framework.R.id.rv_image)
        assertEquals(3, pages.adapter!!.itemCount)
        assertEquals("2/3", view.findViewById<TextView>(com.dorvarex.velsanor.framework.R.id.tv_indicator).text.toString())
    }

    @Test
    fun tappedVideoOpensThePreviewScreenAtThatVideo() {
        val screen = list.get()
        val videos = listOf(
            MediaEntry(MediaEntry.TYPE_VIDEO, "https://img.test/c1.jpg", "https://video.test/v1.mp4", "https://img.test/c1.jpg"),
            MediaEntry(MediaEntry.TYPE_VIDEO, "https://img.test/c2.jpg", "https://video.test/v2.mp4", "https://img.test/c2.jpg"),
        )

        PreviewActivity.startPreview(screen, videos, 1)

        val started: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, started.component?.className)
        preview = Robolectric.buildActivity(PreviewActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = preview!!.get()
        assertEquals(2, activity.pagerAdapter.count)
        assertEquals(1, activity.viewPager.currentItem)
        val page = activity.viewCache36.get(1)
        assertNotNull("the tapped video's page is not built", page)
        // Set up idle: the play button over the cover, the player not yet shown.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnVideo).visibility)
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.videoView).visibility)
    }

    @Test
    fun emptyListOpensNothing() {
        val screen = list.get()
        PreviewActivity.startPreview(screen, emptyList(), 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(screen.supportFragmentManager.fragments.none { it is ImageDetailDialog })
        assertFalse(PreviewActivity.mediaList?.isNotEmpty() == true)
    }
}
