package tv.athena.live.component.videoeffect

import tv.athena.core.axis.AxisProvider

class `IVideoEffectService$$AxisBinder` : AxisProvider<IVideoEffectService> {
    /**
     * Each call builds a new VideoEffectServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IVideoEffectService>): IVideoEffectService {
        return VideoEffectServiceImpl()
    }
}
