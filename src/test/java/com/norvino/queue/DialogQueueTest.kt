package com.norvino.queue

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.scene.GlobalScene
import app.scene.HomeScene
import com.norvino.queue.queue.LifecycleDispatcher
import com.norvino.queue.queue.VDialog
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTask
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import queue.scene.QueueSceneProxy

/**
 * The dialog queue the social popups go through: dialogs queued for a scene show one after the
 * other on the screen that shows that scene, highest priority first, and a HIGH_REPLACE dialog
 * takes the place of the one on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogQueueTest {

    /** A screen that shows the home scene (like the main screen's home tab). */
    class HomeSceneActivity : FragmentActivity(), IScene {
        override fun currentScene(): Class<out IScene> = HomeScene::class.java
        override fun currentScenes(): List<Class<out IScene>>? = null
    }

    /** A dialog that shows its "name" argument and records that it was shown. */
    class NamedDialog : VDialog() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = arguments?.getString("name") }

        override fun onStart() {
            super.onStart()
            shown.add(arguments?.getString("name").orEmpty())
        }

        companion object {
            val shown = CopyOnWriteArrayList<String>()
        }
    }

    private val opened = mutableListOf<HomeSceneActivity>()

    @Before
    fun setUp() {
        NamedDialog.shown.clear()
        VDialogManager.clearQueue()
        VDialogManager.initialize(RuntimeEnvironment.getApplication())
        VDialogManager.setSceneProxy(QueueSceneProxy())
    }

    /**
     * Opens a home-scene screen. The queue follows activities through the application's callbacks
     * (registered once per process); each test's screen is handed to it the same way.
     */
    private fun openHomeScreen(): HomeSceneActivity {
        val activity = Robolectric.buildActivity(HomeSceneActivity::class.java).setup().get()
        LifecycleDispatcher.resume(activity)
        opened.add(activity)
        return activity
    }

    @After
    fun tearDown() {
        opened.forEach { LifecycleDispatcher.destroy(it, it) }
        opened.clear()
        VDialogManager.clearQueue()
    }

    private fun task(name: String, scene: Class<out IScene>, priority: Priority): DialogTask =
        DialogTask.Builder()
            .setDialogClass(NamedDialog::class.java)
            .setScene(scene)
            .setPriority(priority)
            .setBundle(Bundle().apply { putString("name", name) })
            .build()

    /** Runs the main looper (the queue's consumer works on another thread) until [done] or a timeout. */
    private fun waitFor(millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun dismissShown(activity: FragmentActivity) {
        activity.supportFragmentManager.fragments.filterIsInstance<VDialog>().forEach { it.dismissSafely() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun queuedDialogsShowOneAfterTheOtherByPriority() {
        VDialogManager.enqueue(task("normal", GlobalScene::class.java, Priority.NORMAL))
        VDialogManager.enqueue(task("high", HomeScene::class.java, Priority.HIGH))
        val activity = openHomeScreen()

        waitFor { NamedDialog.shown.isNotEmpty() }
        assertEquals(listOf("high"), NamedDialog.shown.toList())

        dismissShown(activity)
        waitFor { NamedDialog.shown.size == 2 }
        assertEquals(listOf("high", "normal"), NamedDialog.shown.toList())
    }

    @Test
    fun aDialogForAnotherSceneWaitsInTheQueue() {
        val activity = openHomeScreen()
        VDialogManager.enqueue(task("im only", app.scene.ImScene::class.java, Priority.HIGH))

        waitFor(1500) { NamedDialog.shown.isNotEmpty() }
        assertTrue(NamedDialog.shown.isEmpty())
        assertEquals(1, VDialogManager.getTasksByScene(app.scene.ImScene::class.java).size)
        assertTrue(activity.supportFragmentManager.fragments.none { it is VDialog })
    }

    @Test
    fun highReplaceTakesThePlaceOfTheShownDialog() {
        val activity = openHomeScreen()
        VDialogManager.enqueue(task("first", GlobalScene::class.java, Priority.NORMAL))
        waitFor { NamedDialog.shown.isNotEmpty() }

        VDialogManager.enqueue(task("urgent", GlobalScene::class.java, Priority.HIGH_REPLACE))
        waitFor { NamedDialog.shown.size == 2 }
        assertEquals(listOf("first", "urgent"), NamedDialog.shown.toList())
        val names = activity.supportFragmentManager.fragments.filterIsInstance<VDialog>().map { it.arguments?.getString("name") }
        assertEquals(listOf("urgent"), names)
    }
}
