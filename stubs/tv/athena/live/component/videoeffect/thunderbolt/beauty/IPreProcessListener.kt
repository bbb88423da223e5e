// Stand-in for the video-effect SDK (not served by any registry): told when the beauty renderer applied
// new effect settings to the frames it processes.
package tv.athena.live.component.videoeffect.thunderbolt.beauty

interface IPreProcessListener {
    fun onEffectChanged(filter: GPUImageBeautyOrangeFilter)
}
