package app.event.face

import tv.athena.core.sly.SlyMessage

/**
 * Asks the face-effect users to restart face detection for a scene: "internal" when the beauty
 * panel opened with face recognition off, "Test" from the test receiver.
 */
data class ScenesMessage(val scenesName: String) : SlyMessage
