/*
 * Handles an incoming 1v1 invite unicast: it parses the bytes, reports and logs receipt, then, for
 * logged-in users, asks the service's handleComing and sends the outcome as an event. Only when
 * handleComing returns null or empty does it store the invite, build a callee with the receiver
 * state machine, call coming() and report to the watchdog.
 */
package com.duowan.voice.videochat

import auth.AccountUtil
import com.duowan.voice.videochat.link.PayeeInteractionGuideBz
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.videochat.link.sm.call.callee.factory.BackgroundComingFactory
import com.duowan.voice.videochat.link.sm.call.callee.factory.NormalComingFactory
import com.duowan.voice.videochat.utils.CallExposureWatchDog
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.Logger
import service.ServiceLocator
import tv.athena.livesdk.LiveSdk

class RegisterUnicastAction(
	private val eventMessage:ByteArray,
	private val service: AVChatService
) : () -> Unit {
   override fun invoke(){
	   val info = Lpfm2ClientInterconnect.InviteUnicast.parseFrom(eventMessage)
	   val close1v1 = info.cancel
	   // Receipt reporting and the guide reset run only for new invites, not cancellations, and
	   // before the login check.
	   if (!close1v1) {
		   LiveSdk.sdkRepo.reportInvitationReceived(info.inviteId, null)
		   PayeeInteractionGuideBz.reset("收到1v1邀请")
		   BaseCalling.reportCalleeState("1001", info.inviteUserInfo)
	   }
	   val string = if (close1v1) "1v1对方取消" else "收到1v1邀请"
	   Logger.info(service.logTag, "1v1trace $string receiveInviteUnicast info: $info")
	
	   // When not logged in, processing stops after logging, so handleComing and the event are
	   // skipped.
	   if (!AccountUtil.isLoggedIn()) {
		   Logger.info(service.logTag, "1v1trace receiveInviteUnicast 未登录 return")
		   return
	   }
	   val handleInviteUnicast = service.handleComing(info)
	   // The last field falls back to the bg flag when handleComing returned null or empty, for
	   // example "bg:true".
	   ServiceLocator.getService(IWellato::class.java)?.sendEvent(
			   "4445", "0002",
			   info.inviteType.toString(),
			   "coming",
			   "${if (close1v1) 1 else 0}",
			   "${info.inviter?.user?.uid}",
			   handleInviteUnicast,
			   if (handleInviteUnicast.isNullOrEmpty()) "bg:${BasicConfig.isEnabled()}" else handleInviteUnicast
	   )
	   // A non-empty result from handleComing ends processing, so the invite is neither stored nor
	   // turned into a callee.
	   if (!handleInviteUnicast.isNullOrEmpty()) {
		   return
	   }
	   service.setInviteInfo(info)
	
	   // The same BasicConfig flag reported in the event decides which factory is used.
	   val factory: CalleeBuilder.Coming.ComingFactory = if (BasicConfig.isEnabled()) {
		   BackgroundComingFactory()
	   } else {
		   NormalComingFactory()
	   }
	
	   val calleeBuilder: CalleeBuilder = CalleeBuilder()
			   .setStateMachine(One2OneStateMachine.receiverStateMachine)
			   .setFactory(factory)
			   .setService(service)
			   .setCallInfo(info)
	   calleeBuilder.build().coming()
	   service.watchDogReport(
			   info.inviteId.toString(),
			   ReportCodeURI.CALLEE_STATE.uri.toString() + "_" + info.inviteType,
			   CallExposureWatchDog.CalleeParamsElement(info.inviteUserInfo)
	   )
   }
}
