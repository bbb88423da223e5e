/*
 * A suspend lambda that starts a channel fetch for targetSid and leaves RoomLiveBzTypeCallback to
 * resume the continuation.
 */
package com.duowan.voice.videochat

import com.duowan.voice.zeus.repo.ZeusAllRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RoomLiveBzTypeQuery(
	private val targetSid: String,
	private val service: AVChatService,
	private val continuation: Continuation<Int?>
) : suspend CoroutineScope.() -> Unit {
   override suspend operator fun invoke(scope: CoroutineScope){
	   ZeusAllRepository
			   .fetchChannel(targetSid, RoomLiveBzTypeCallback(service, continuation))
   }
}
