/*
 * Holds an audio clip's local path, remote path and duration.
 */
package app.audio

class AudioClip(
    var localPath: String,
    val remotePath: String,
    var duration: Int
) {
    constructor() : this("","",0)
}
