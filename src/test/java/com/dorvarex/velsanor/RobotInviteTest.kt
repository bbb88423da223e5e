package com.dorvarex.velsanor

import android.widget.Button
import com.velsanor.proto.nano.VelsanorUser
import org.junit.After
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import standin.server.CallModule
import standin.server.ProfileModule
import standin.server.StandInServer

/**
 * The robot invite: the server offers the man (10001) a robot break-ice invite; the invite shows
 * who invites, he accepts, and the server hears his answer; the robot's call then links and shows her.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RobotInviteTest {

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
    fun heAcceptsTheRobotInviteAndTheServerHearsIt() {
        QuickMatchTest.profile(ME, 1)
        ProfileModule.profiles(StandInServer.state)[ROBOT] = VelsanorUser.UserInfo().apply { uid = ROBOT; nickName = "Rina"; gender = 0; age = 23 }
        Phone.saveAccount(ME, "token-$ME")
        Phone.boot(null)
        Phone.tap("tv_sure")

        val matchId = CallModule.robotInvite(StandInServer, ME, ROBOT, "https://cdn.app.example/robot.mp4", 1)
        // who invites: her name and the age her profile holds
        Phone.await { "Rina · 23" in Phone.texts() }
        Phone.picture("robot-invite")
        val dialog = ShadowDialog.getLatestDialog()
        val accept = dialog.context.getString(com.dorvarex.velsanor.framework.R.string.accept)
        Phone.tap(find(dialog.window!!.decorView) { it is Button && it.text == accept }!!)
        Phone.await { CallModule.breakIces(StandInServer.state).isNotEmpty() }
        val answer = CallModule.breakIces(StandInServer.state).single()
        assertEquals(listOf<Any>(ME, matchId, ROBOT, 0), listOf(answer.uid, answer.matchId, answer.femaleUid, answer.action))

        // Accept starts the robot's call: it links at once and its screen shows her
        val screen = Phone.settle()
        val link = DataSourceManager.getDataSource(ILinkDS::class.java)!!
        assertEquals(listOf(VideoChatActivity::class.java, BusinessType.VIDEO_ROBOT_INVITE, LinkStatus.LIVING),
            listOf(screen.javaClass, link.chatParams()?.businessType, link.getLinkStatusLiveData().value))
        assertTrue("Rina" in Phone.texts())
        Phone.picture("robot-call")
        // her name and the call's time stand on dim backings, readable over the robot's light picture
        for (name in listOf("ll_userinfo", "ll_live_time")) {
            val backing = screen.findViewById<android.view.View>(screen.resources.getIdentifier(name, "id", screen.packageName))
            assertTrue(name, backing.isShown && ((backing.background as? android.graphics.drawable.ColorDrawable)?.alpha ?: 0) > 0
                && find(backing) { it is android.widget.TextView && it.text.isNotBlank() } != null)
        }
    }

    private fun find(view: android.view.View, test: (android.view.View) -> Boolean): android.view.View? {
        if (test(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private companion object {
        const val ME = 10001L
        const val ROBOT = 10009L
    }
}
