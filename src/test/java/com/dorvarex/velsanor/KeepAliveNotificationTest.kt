package com.dorvarex.velsanor

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorvarex.velsanor.framework.notification.BringFrontActivity
import com.dorvarex.velsanor.framework.notification.NotificationService
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkInfo
import standin.server.HomeModule
import standin.server.StandInServer

/**
 * While the user is in a voice room, the app going to the background posts the keep-alive
 * notification; tapping it brings the app to the front and the notification goes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KeepAliveNotificationTest {

    @Before
    fun setUp() {
        StandInServer.reset()
        Phone.nameProcess()
        // The operator turns off the room's invite prompt (it would cover the room after 8 s: the host is on seat 1).
        for (bss in listOf("funmet", "funmet-test")) standin.server.ConfigModule.put(bss, "ktv_auto_invite_timeout", "{\"able\":false}")
    }

    @After
    fun tearDown() {
        Phone.shutDown()
    }

    @Test
    fun inARoomTheBackgroundPostsTheNoticeAndItsTapBringsTheAppBack() {
        QuickMatchTest.profile(ME, 1)
        QuickMatchTest.profile(HOST, 0)
        HomeModule.rooms(StandInServer.state)[ROOM] = VelsanorLiveplay.RoomInfoV2().apply {
            sid = ROOM
            title = "evening songs"
            hostUser = VelsanorUser.UserInfo().also { it.uid = HOST }
            liveBzType = BusinessType.LIVE_ROOM_5.value
        }
        val screen = WebPageTest.open("funmet://entranceRoom?sid=$ROOM&from=5")
        assertEquals("com.duowan.voice.room.LiveRoomActivity", screen.javaClass.name)
        Phone.await { com.duowan.voice.zeus.ZeusRoom.linkStatusLiveData.value == com.duowan.voice.videochat.api.LinkStatus.LIVING }

        // what the phone gives the app: WorkManager set up by its start-up provider (the merged
        // manifest's), mobile data (a metered network: posting the notice needs none), and the
        // system's binding of the app's own service
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().build())
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        val service = Robolectric.setupService(NotificationService::class.java)
        // as on a phone, unbinding does not report the service disconnected (Robolectric's default
        // does, on the main thread, racing the cancel that still needs the service)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, NotificationService::class.java), service.onBind(Intent(app, NotificationService::class.java)))

        Phone.pressHome()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Phone.await { shadowOf(manager).allNotifications.size == 1 }
        val notice = shadowOf(manager).allNotifications[0]
        assertEquals("In a voice room", notice.extras.getCharSequence("android.title").toString())
        assertEquals("You're in a room. Tap to go back.", notice.extras.getCharSequence("android.text").toString())
        val tap = shadowOf(notice.contentIntent).savedIntent
        assertEquals(BringFrontActivity::class.java.name, tap.component!!.className)

        val front = Robolectric.buildActivity(BringFrontActivity::class.java, tap).setup().get()
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, launch.component)
        assertTrue(launch.flags and Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED != 0)
        Phone.await { front.isFinishing && shadowOf(manager).allNotifications.isEmpty() }
    }

    private companion object {
        const val ME = 10001L
        const val HOST = 10002L
        const val ROOM = 778L
    }
}
