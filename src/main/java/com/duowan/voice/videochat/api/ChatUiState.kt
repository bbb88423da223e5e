/*
 * Display states that a chat's user interface can be in.
 */
package com.duowan.voice.videochat.api

enum class ChatUiState {
  UNKNOWN,
  MINI,
  NORMAL,
  KILLED,
  DIALOG,
}
