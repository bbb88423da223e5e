package com.duowan.voice.shortvideo.upload.event

import tv.athena.core.sly.SlyMessage

/**
 * Posted when my video changed on this device (for example after deleting it), so the upload
 * service fetches my video status again.
 */
class VideoStatusRefreshEvent : SlyMessage
