/*
 * Chooses the states, launcher, preloader and coming step for a callee. createState maps receiver
 * states to custom states based on the link's business type, and falls back to the base factory
 * otherwise. createLauncher asks IVideoChatService whether the invite info should be shown as a
 * dialog, then returns either a queued dialog launcher or one that starts VideoChatActivity.
 * createComing returns UiComing, whose coming step launches the UI.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import app.callstate.QvmRingingState
import app.callstate.RobotAcceptingState
import app.callstate.RobotRingingState
import log.Logger3
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.sm.CallPreloader
import com.duowan.voice.videochat.link.sm.call.caller.factory.DialogViewFetcher
import com.duowan.voice.videochat.link.view.callee.QvmCalleeMaleDialog
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.call.IPreloader
import com.duowan.voice.zeus.state.call.LaunchDialog
import com.duowan.voice.zeus.state.call.UiLauncher
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.duowan.voice.zeus.state.one2one.receiver.states.InitialedState
import com.norvino.queue.queue.VDialog
import service.ServiceLocator

internal class NormalComingFactory : CalleeBuilder.Coming.ComingFactory() {

   private val tag = "NormalComingFactory"

   private val dialogFetcher = object : DialogViewFetcher {
      // The dialog class is always QvmCalleeMaleDialog, whatever chatParams holds.
      override fun dialog(chatParams: ChatParams) : Class<out VDialog> {
         return QvmCalleeMaleDialog::class.java
      }
   }

   override fun createState(state: LinkedState, links: ILinkDS?): CalleeBuilder.State? {
      // With no links or no chat params the type defaults to VIDEO_1V1, which matches no branch
      // below, so InitialedState then goes to the base factory.
      val type = links?.chatParams()?.businessType ?: BusinessType.VIDEO_1V1
      if (state is InitialedState) {
         when (type) {
            BusinessType.VIDEO_ROBOT_INVITE -> {
               return RobotRingingState()
            }
            BusinessType.LIVE_QUICK_MATCH_TYPE -> {
               return QvmRingingState()
            }
            else -> {}
         }
      } else if (state is Accepting) {
         // Every Accepting state maps to RobotAcceptingState, whatever the business type.
         return RobotAcceptingState()
      }
      return super.createState(state, links)
   }

   override fun createLauncher(callee: Callee, chat: ChatParams): UiLauncher {
      // The fromPush flag only adds a log line and does not affect which launcher is returned.
      if (chat.extendInfo?.get("fromPush") == "true") {
         Logger3.info(tag, "launcher fromPush")
      }
      // The builder's info must already be set when the launcher is created; a null value throws
      // NullPointerException here.
      val inviteInfo  = callee.calleeBuilder.info()!!
      // A missing service or a null answer counts as false, which selects the Activity launcher.
      val dialogRes = ServiceLocator.getService(IVideoChatService::class.java)?.dialogComing(inviteInfo)?: false
      return if (dialogRes) {
         // The trailing lambda reports a code and sends a TerminateEvent to the builder's state
         // machine, which must be non-null when the lambda runs.
         LaunchDialog(dialogFetcher, chat)  {
            callee.report("1003")
            callee.calleeBuilder.stateMachine!!.handleEvent(ReceiverEvent.TerminateEvent(1130003))
         }
      } else {
         object : UiLauncher {
            override fun launch(): Result<String> {
               Logger3.info(tag, "new 1v1 start NormalComingFactory")
               // Fails only when VideoChatActivity.start returns false; success carries an empty
               // string.
               if (VideoChatActivity.start(chat)) {
                  return Result.success("")
               } else {
                  return Result.failure(Exception("callee startActivity failed"))
               }

            }

            override fun toString(): String {
               return "Activity"
            }
         }
      }

   }

   override fun createPreloader(callee: Callee): IPreloader {
      return CallPreloader()
   }

   override fun createComing(callee: Callee): CalleeBuilder.Coming {
      return UiComing(callee)
   }
}
