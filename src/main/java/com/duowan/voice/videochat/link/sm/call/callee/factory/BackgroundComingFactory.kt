/*
 * Supplies the Callee's coming step and UI launcher: createComing wraps the Callee in
 * BackgroundComing, and createLauncher returns a launcher that logs and opens VideoChatActivity
 * with the given ChatParams.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import log.Logger3
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.call.UiLauncher

internal class BackgroundComingFactory : CalleeBuilder.Coming.ComingFactory() {

   override fun createComing(callee: Callee): CalleeBuilder.Coming {
      return BackgroundComing(callee)
   }

   override fun createLauncher(callee: Callee, chat: ChatParams): UiLauncher {
      return object : UiLauncher {
         override fun launch(): Result<String> {
            Logger3.info("SHOW_1V1_IN_BACKGROUND", "new 1v1 start toVideoChatActivity")
            // The Result reflects only whether VideoChatActivity.start returned true; success
            // carries an empty string and failure wraps a fixed message.
            if (VideoChatActivity.start(chat)) {
               return Result.success("")
            } else {
               return Result.failure(Exception("callee startActivity failed"))
            }
         }

         /**
          * Fixed label that distinguishes this launcher from the "Activity" one in
          * NormalComingFactory.
          */
         override fun toString(): String {
            return "bg-activity"
         }
      }
   }
}
