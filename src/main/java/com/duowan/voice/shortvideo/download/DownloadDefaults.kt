/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.duowan.voice.shortvideo.download

internal class DownloadDefaults
