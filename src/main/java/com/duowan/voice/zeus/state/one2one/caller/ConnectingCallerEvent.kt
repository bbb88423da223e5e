/*
 * An abstract StateMarker subtype with no members, meant to be subclassed.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.StateMarker

abstract class ConnectingCallerEvent : StateMarker()
