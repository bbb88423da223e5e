/*
 * Handles the account being kicked out, signalled either by an rcs unicast or by an ErrorEvent. On
 * a kick-out it stores a positive code, closes the 1v1 video link and invite info, opens the login
 * screen and removes the floating window. As a lifecycle callback it also watches activity
 * resumes: while the stored code is positive, resuming any other activity reopens login with the
 * stored code and description. register hooks up both the Sly bus and the lifecycle callbacks, and
 * reset returns the state to not kicked out.
 */
package com.dorvarex.velsanor.login.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log2.Log2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.ILoginService
import event2.ErrorEvent
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import unicast.UnicastEvent

object LoginKickOutUtil : Application.ActivityLifecycleCallbacks {


    /**
     * A positive value means kicked out, and 0 is the cleared state. Each handler overwrites it.
     */
    private var kickOutCode = 0
    /**
     * Only onKickOut and reset write this field. The unicast path leaves any earlier description
     * in place, and resumes reuse it.
     */
    var kickOutDescription = ""

    @MessageBinding
    fun kickOutUnicast(event: UnicastEvent) {
        // Unicasts from any other server or function are ignored.
        if (event.serverName.equals("rcs") && event.funcName.equals("kickOutUnicast")) {
            // 被踢
            TryCatchUtils.tryCatch({
                val kickOutResp = VelsanorRcs.KickOutResp.parseFrom(event.data)
                Log2.info("LoginKickOutUtil", "kickOutResp:$kickOutResp")
                // Only kickOut == 1 triggers the logout. Storing 2009 keeps later resumes
                // redirecting to login.
                if (kickOutResp != null && kickOutResp.kickOut == 1) {
                    kickOutCode = 2009

                    // Login state is reset before the login screen is opened.
                    Auth.resetLogin()

                    // 打开LoginActivity
                    ServiceLocator.AxisService.getService<ILoginService>(ILoginService::class.java)?.toLoginActivity(
                        AppContextHolder.getAppContext(), false, kickOutCode, false, ""
                    )

                    // 关闭link
                    TryCatchUtils.tryCatch({
                        // This nested tryCatch means a failure while closing the link does not
                        // skip the float-window removal below.
                        ServiceLocator.AxisService.getService<IVideoChatService>(
                            IVideoChatService::class.java
                        )
                            ?.close1v1Link()

                        ServiceLocator.AxisService.getService<IVideoChatService>(
                            IVideoChatService::class.java
                        )
                            ?.clearInviteInfo()
                    }, {
                        Log2.error("LoginKickOutUtil", "kickOutUnicast closeLink" + it.message)
                    })
                }
                // This runs whenever parsing succeeds, even if kickOut is not 1.
                removeFloatWindow()
            }, {
                Log2.error("LoginKickOutUtil", "kickOutUnicast" + it.message)
            })
        }

    }

    override fun onActivityResumed(activity: Activity) {
        val name = activity.javaClass.name
        // Matches on a name substring, so any activity whose name contains "LoginActivity" is
        // exempt and login is not reopened on top of itself (nor on the kick-out notice it shows).
        if (!name.contains("LoginActivity") && !name.contains("KickOutActivity") && kickOutCode > 0) {
            ServiceLocator.AxisService.getService<ILoginService>(ILoginService::class.java)?.toLoginActivity(
                AppContextHolder.getAppContext(),
                false,
                kickOutCode,
                false,
                kickOutDescription
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent) {
        Log2.info(
            "LoginKickOutUtil",
            "onKickOut uid=${event.userId}, code=${event.code}, description: ${event.description}"
        )

        // The code is stored as given. If it is 0 or negative, isKickedOut stays false and resumes
        // won't redirect, although login is still opened below.
        kickOutCode = event.code
        kickOutDescription = event.description

        TryCatchUtils.tryCatch({
            ServiceLocator.AxisService.getService<IVideoChatService>(IVideoChatService::class.java)
                ?.close1v1Link()

            ServiceLocator.AxisService.getService<IVideoChatService>(IVideoChatService::class.java)
                ?.clearInviteInfo()
        }, {
            Log2.error("LoginKickOutUtil", "onKickOut closeLink" + it.message)
        })

        // Unlike the unicast path, this passes the event's own description to the login screen.
        ServiceLocator.AxisService.getService<ILoginService>(ILoginService::class.java)?.toLoginActivity(
            AppContextHolder.getAppContext(),
            false,
            kickOutCode,
            false,
            event.description
        )

        removeFloatWindow()
    }

    /**
     * This stays true from the first positive kick-out code until reset is called.
     */
    fun isKickedOut() = kickOutCode > 0

    fun reset() {
        kickOutCode = 0
        kickOutDescription = ""
    }

    /**
     * Any failure is logged and swallowed, so callers continue normally.
     */
    fun removeFloatWindow() {
        TryCatchUtils.tryCatch({
            val manager = FloatWindowManager.getInstance()
            manager.removeFloatWindow()
        }, {
            Log2.error("LoginKickOutUtil", "kickOutUnicast" + it.message)
        })
    }

    /**
     * This subscribes to the bus, so both event handlers receive events, and it adds resume
     * tracking.
     */
    fun register() {
        Sly.register(this)
        registerLifecycleCallbacks()
    }


    /**
     * The app context is cast to Application, which throws ClassCastException if it is some other
     * context type.
     */
    fun registerLifecycleCallbacks() {
        (BasicConfig.getAppContext() as Application).registerActivityLifecycleCallbacks(this)
    }
}
