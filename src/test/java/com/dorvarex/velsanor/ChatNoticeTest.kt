package com.dorvarex.velsanor

import android.app.NotificationManager
import android.provider.Settings
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.syroren.im.HMR
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.ClientLink
import standin.server.ConfigModule
import standin.server.ImModule
import standin.server.ProfileModule
import standin.server.Push
import standin.server.ServerRequest
import standin.server.StandInServer

/**
 * A message from 10002 arrives while the logged-in user (10001) is on the home
 * screen; the in-app banner shows the sender's name and the message over it. The
 * notification-permission guide, opened by its link, sends the user to the system settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatNoticeTest {
    private val other = object : ClientLink {
        override fun deliver(push: Push) {}
        override fun kick(code: Int, desc: String, uid: Long) {}
    }

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun aMessageReceivedOnAnotherScreenShowsTheBanner() {
        for (bss in listOf("funmet", "funmet-test")) ConfigModule.put(bss, "app_inner_im_float_message",
            "{\"switch\":true,\"maleSwitch\":true,\"femaleSwitch\":true,\"showTime\":60}")
        ProfileModule.profiles(StandInServer.state)[OTHER] = VelsanorUser.UserInfo().apply { uid = OTHER; nickName = "Lina" }
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")
        assertEquals(0, ImModule.imLogin(other, OTHER, "token-$OTHER"))
        Phone.await { HMR.getState() == HMR.State.Opened }

        val hello = WireMessage.of(Message(User(ME), Text("are you free tonight"))).apply { sender = OTHER }
        assertTrue(StandInServer.dispatch(ServerRequest("hummer", "sendMessage", "", "t",
            emptyMap(), emptyMap(), "", hello.toBytes(), OTHER)).isSuccess)
        Phone.await { Phone.texts().containsAll(listOf("Lina", "are you free tonight")) }
        assertEquals("com.dorvarex.velsanor.home.MainActivity", Phone.settle().javaClass.name)
        Phone.picture("im-banner")
    }

    @Test
    fun theNoticeGuideOpensTheSettingsAndShowsNotificationsOnAfter() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot("funmet://noticePermission")
        val guide = Phone.tap("tv_sure")
        assertEquals("com.dorvarex.velsanor.im.ui.noticepermission.NoticePermissionActivity", guide.javaClass.name)
        val notice = guide.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_goto_set_notice)
        assertEquals(guide.getString(FrameworkR.string.to_open), notice.text.toString())

        Phone.picture("notice-guide")
        Phone.tap(notice)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(guide).nextStartedActivityForResult.intent.action)
        notifications.setNotificationsEnabled(true)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(guide); callActivityOnResume(guide) }
        assertEquals(guide.getString(FrameworkR.string.open_already), notice.text.toString())
    }

    private companion object {
        const val ME = 10001L
        const val OTHER = 10002L
    }
}
