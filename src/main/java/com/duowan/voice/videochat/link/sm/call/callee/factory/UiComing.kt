/*
 * Extends BaseComing so that a successful base coming step also launches the UI with the builder's
 * unicast info.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import com.duowan.voice.zeus.state.call.Callee
import kotlin.Result

//coming的时候启动UI界面
internal open class UiComing(callee: Callee) : BaseComing(callee) {

   override fun coming(): Result<String> {
      // A base failure is returned unchanged; a base success is replaced by the UI launch result.
      var ret = super.coming()
      if (ret.isSuccess) {
         // Unicast must be non-null once the base step succeeds.
         val inviteInfo  = callee.calleeBuilder.unicast()!!
          if (launchUi(inviteInfo)){
             ret = Result.success("")
          } else {
             ret =  Result.failure(Exception("launchUi failed"))
          }
      }
      return ret
   }
}
