/*
 * Marker type implementing SlyMessage that carries no fields at all.
 */
package com.duowan.voice.shortvideo

import tv.athena.core.sly.SlyMessage

class ShortVideoEvent : SlyMessage
