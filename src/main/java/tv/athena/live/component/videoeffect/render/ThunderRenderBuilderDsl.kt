package tv.athena.live.component.videoeffect.render

/**
 * Builds an [EffectRender]; every effect not set stays "leave as it is".
 */
class ThunderRenderBuilderDsl {
    private val render = EffectRender()

    /** The sticker pack directory; null takes the sticker off. */
    fun setSticker(path: String?) {
        render.stickerDirPath = path
    }

    /** The lookup table (filter or make-up) image; null takes it off. */
    fun setLookUpTable(path: String?) {
        render.lookupTablePath = path
    }

    fun setLookUpTableParam(value: Float) {
        render.lookupTableParam = value
    }

    /** Skin smoothing strength, 0..1. */
    fun setBeauty6EffectParam(value: Float) {
        render.beauty6EffectParam = value
    }

    fun setFaceLiftValueOpt(values: HashMap<Int, Float?>?) {
        render.faceLiftValueOpt = values?.let { map -> HashMap(map.filterValues { it != null }.mapValues { it.value!! }) }
    }

    fun build(): EffectRender = render
}
