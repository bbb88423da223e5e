/*
 * Caller-side calling step that only runs the shared BaseCalling checks.
 */
package com.duowan.voice.videochat.link.sm.call

import com.duowan.voice.zeus.state.call.Caller

class CallerCalling(caller: Caller) : BaseCalling(caller)
