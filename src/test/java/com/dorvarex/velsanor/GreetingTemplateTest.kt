package com.dorvarex.velsanor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.MediaItem
import com.velsanor.proto.nano.FindYouYrpcNotice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import standin.server.ConfigModule
import standin.server.ProfileModule
import standin.server.StandInServer
import standin.server.TopicModule

/** Greeting templates: the template screen edits one of the user's templates, and refuses one with a single item. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GreetingTemplateTest {
    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    /** The user opens a text-and-picture template as the topic list opens it, rewrites its text and saves it under its name. */
    @Test
    fun anEditedTemplateIsSaved() {
        val id = TopicModule.seed(ME, FindYouYrpcNotice.ImTopicWrapperModel().apply {
            topicName = "Morning"
            textTopic = FindYouYrpcNotice.TextTopic().apply { textTopic = "Good morning" }
            picTopic = FindYouYrpcNotice.PicTopic().apply { picTopic = PIC; picWidth = 10; picHeight = 10 }
        })
        val screen = open { AddTemplateActivity.launch(it, id, "Morning", MediaItem(1, "Good morning"), keyPic = MediaItem(3, PIC, 10, 10, remote = PIC)) }
        screen.findViewById<EditText>(com.dorvarex.velsanor.im.R.id.et_text_content).setText("Good evening")
        Phone.tap("tv_submit")
        Phone.picture("template-name")
        Phone.tap("tv_finish")
        Phone.await { screen.isFinishing }
        val saved = TopicModule.templatesOf(ME).single()
        assertEquals("Good evening", saved.textTopic.textTopic)
        assertEquals("Morning", saved.topicName)
        assertEquals(PIC, saved.picTopic.picTopic)
    }

    /** The topic page lists the user's templates; a reviewed one opens on the template screen and its edit is saved. */
    @Test
    fun aTemplateIsEditedFromTheTopicPage() {
        TopicModule.seed(ME, FindYouYrpcNotice.ImTopicWrapperModel().apply {
            topicName = "Morning"
            auditType = 2
            textTopic = FindYouYrpcNotice.TextTopic().apply { textTopic = "Good morning" }
            picTopic = FindYouYrpcNotice.PicTopic().apply { picTopic = PIC; picWidth = 10; picHeight = 10 }
            // the app saves the slots it has no item for empty
            audioTopic = FindYouYrpcNotice.AudioTopic()
            videoTopic = FindYouYrpcNotice.VideoTopic()
        })
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        TopicActivity.start(home, 5, 1)
        assertEquals(TopicActivity::class.java, Phone.settle().javaClass)
        // the list, its add button and the template's pin and edit buttons, which show their words
        Phone.picture("template-list")
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(listOf("Morning", "Add a template", "Pin to top", "Edit")))
        val screen = Phone.tap("iv_edit")
        assertEquals(AddTemplateActivity::class.java, screen.javaClass)
        assertEquals("Good morning", screen.findViewById<EditText>(com.dorvarex.velsanor.im.R.id.et_text_content).text.toString())
        screen.findViewById<EditText>(com.dorvarex.velsanor.im.R.id.et_text_content).setText("Good evening")
        Phone.tap("tv_submit")
        Phone.tap("tv_finish")
        Phone.await { screen.isFinishing }
        assertEquals("Good evening", TopicModule.templatesOf(ME).single().textTopic.textTopic)
    }

    /**
     * A woman opens Greeting settings from the Me tab and turns the greeting switch on from its
     * dialog: the server keeps it on and the switch is drawn in another colour than off.
     */
    @Test
    fun theGreetingSwitchTurnedOnLooksOn() {
        ProfileJobsTest.profile(ME, "Mia")
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "greeting_settings_config",
            """{"openFate":{"title":"Greet for me","content":"Your templates greet new people for you."}}""")
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        val main = Phone.tap("tv_sure")
        val tabs = main.findViewById<TabLayout>(main.resources.getIdentifier("tabContainer", "id", main.packageName))
        // Me, the last tab
        Phone.tap(tabs.getTabAt(tabs.tabCount - 1)!!.view)
        assertTrue("the Me tab is not shown", MainTabsLinkTest.page(main, "me")?.isVisible == true)
        val screen = ProfileJobsTest.tapText(main, main.getString(com.dorvarex.velsanor.framework.R.string.batch_hello_module))
        assertEquals(TopicActivity::class.java, screen.javaClass)
        val switch = screen.findViewById<View>(com.dorvarex.velsanor.im.R.id.iv_openFate)
        val off = colour(switch)
        Phone.picture("greeting-switch-off")
        Phone.tap("ll_openFate")
        ProfileJobsTest.tapText(screen, screen.getString(com.dorvarex.velsanor.framework.R.string.strike_up_topic_open))
        Phone.await { ProfileModule.switches(StandInServer.state)[ME to 4] == 1 }
        Phone.settle()
        Phone.picture("greeting-switch-on")
        assertTrue("the switch is not on", switch.isSelected)
        assertNotEquals("the switch looks the same on as off", off, colour(switch))
    }

    private fun colour(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    /** Text alone is one item: the screen asks for at least two and sends nothing. */
    @Test
    fun aTemplateOfTextAloneIsRefused() {
        val screen = open { AddTemplateActivity.launch(it) }
        screen.findViewById<EditText>(com.dorvarex.velsanor.im.R.id.et_text_content).setText("Hello there")
        Phone.tap("tv_submit")
        assertEquals(screen.getString(com.dorvarex.velsanor.framework.R.string.at_least_two_items), ShadowToast.getTextOfLatestToast())
        assertTrue(TopicModule.templatesOf(ME).isEmpty())
    }

    private fun open(launch: (android.app.Activity) -> Unit): android.app.Activity {
        Phone.saveAccount(ME, "token-$ME")
        val home = Phone.boot(null)
        Phone.tap("tv_sure")
        launch(home)
        return Phone.settle().also { assertEquals(AddTemplateActivity::class.java, it.javaClass) }
    }

    private companion object {
        const val ME = 10001L
        const val PIC = "https://oss.example/topic/morning.jpg"
    }
}
