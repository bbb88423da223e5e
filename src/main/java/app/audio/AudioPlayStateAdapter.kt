package app.audio

import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener

// No-op listener; subclasses override only the callbacks they need.
open class AudioPlayStateAdapter : AudioPlayStateListener {
    /**
     * Every callback here is empty, so overrides need no super call.
     */
    override fun prepared() {
    }

    override fun onPlayTick(pos: Int, duration: Int) {
    }

    override fun onComplete() {
    }

    override fun onCancel() {
    }

    override fun onError() {
    }
}
