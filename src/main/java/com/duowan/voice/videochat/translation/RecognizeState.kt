/*
 * Tells onTranslateOutput receivers whether the recognized text is still interim or final.
 */
package com.duowan.voice.videochat.translation

enum class RecognizeState {
    RECOGNIZING,
    RECOGNIZED
}
