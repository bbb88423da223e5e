package com.dorvarex.velsanor

import android.widget.EditText
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.MediaItem
import com.velsanor.proto.nano.FindYouYrpcNotice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import standin.server.TopicModule

/** Greeting templates (job 5): the template screen edits one of the user's templates, and refuses one with a single item. */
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
