package com.dorvarex.velsanor.commonresource

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import com.dorvarex.velsanor.Phone

/**
 * A screen asks for the microphone through PermissionDialogUtil; the user refuses in the system
 * prompt. Refused for good, the code's explanation dialog comes up and leads to the app's system
 * settings; refused once, only the tip toast shows and the caller hears CANCEL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionRefusedTest {

    /** A screen of the app, built on the framework's base activity. */
    class Screen : BaseActivity()

    private lateinit var controller: ActivityController<Screen>
    private lateinit var screen: Screen

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        BasicConfig.setAppContext(app)
        controller = Robolectric.buildActivity(Screen::class.java).setup()
        screen = controller.get()
    }

    @After
    fun tearDown() {
        PermissionDialogUtil.unregisterPermissionCallback()
        controller.pause().stop().destroy()
    }

    /** Starts the request as a screen does, then answers the system prompt with "deny". */
    private fun askAndDeny(rationale: Boolean): Deferred<Permission> {
        val result = GlobalScope.async(Dispatchers.Unconfined) {
            PermissionDialogUtil.requestRecordAudioPermission(screen)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(screen).lastRequestedPermission
        assertNotNull("the system prompt was not asked", request)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale)
        screen.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 }
        )
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    private fun shownDialog(): CommonDialog? =
        screen.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull()

    private fun texts(view: View?): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View?) {
            when (v) {
                is TextView -> if (v.visibility == View.VISIBLE && v.text.isNotEmpty()) out.add(v.text.toString())
                is android.view.ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(view)
        return out
    }

    @Test
    fun refusedForGoodShowsTheExplanationThatLeadsToSettings() {
        val result = askAndDeny(rationale = false)

        assertEquals(Permission.NEVER_ASK, result.getCompleted())
        val dialog = shownDialog()
        assertNotNull("no explanation dialog after the refusal", dialog)
        val shown = texts(dialog!!.view)
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.audio_permission_title)))

        Phone.click(dialog.requireView().findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.tv_confirm))
        shadowOf(Looper.getMainLooper()).idle()
        val next: Intent = shadowOf(screen).nextStartedActivity
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        assertEquals(screen.packageName, next.data?.schemeSpecificPart)
    }

    @Test
    fun refusedOnceOnlyTellsTheTipAndTheCallerHearsCancel() {
        val result = askAndDeny(rationale = true)

        assertEquals(Permission.CANCEL, result.getCompleted())
        assertNull("the explanation dialog is only for a permanent refusal", shownDialog())
        assertEquals(screen.getString(R.string.permission_tips_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alreadyGrantedAsksNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val result = GlobalScope.async(Dispatchers.Unconfined) {
            PermissionDialogUtil.requestRecordAudioPermission(screen)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Permission.GRANT, result.getCompleted())
        assertNull(shadowOf(screen).lastRequestedPermission)
        assertNull(shownDialog())
    }
}
