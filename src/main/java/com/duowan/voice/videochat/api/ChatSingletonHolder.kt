/*
 * Declares an empty singleton object that has no members and holds no state.
 */
package com.duowan.voice.videochat.api

object ChatSingletonHolder {

}
