/*
 * A mutable set of render settings: sticker and lookup-table paths, effect paths with strength
 * floats, and two integer-keyed maps of face values. Floats start at 0 and the maps start empty.
 * The maps may later be set to null.
 */
package beauty

class EffectRenderParams{
    //贴纸路径
    var stickerDirPath: String? = null

    //滤镜路径
    var lookupTablePath: String? = null

    //滤镜程度
    var lookupTableParam = 0f

    //变脸优化路径
    var witnessEffectPath: String? = null

    //变脸优化程度
    var witnessEffectParam = 0f

    //肤色路径
    var beauty5EffectPath: String? = null

    //面部程度
    var beauty6EffectParam = 0f

    //基础面部程度
    var baseFaceLiftParam = 0f

    //FaceBeauty func key value
    var faceLiftValue: HashMap<Int, Float?>? = HashMap()

    //item face lift
    var faceLiftValueOpt: HashMap<Int, Float?>? = HashMap()

    /**
     * The maps print through HashMap's own toString, as braces around key=value pairs, or as null
     * when cleared.
     */
    override fun toString(): String {
        return "EffectRenderLocal(stickerDirPath=$stickerDirPath, lookupTablePath=$lookupTablePath, " +
                "lookupTableParam=$lookupTableParam, witnessEffectPath=$witnessEffectPath, " +
                "witnessEffectParam=$witnessEffectParam, beauty5EffectPath=$beauty5EffectPath, " +
                "beauty6EffectParam=$beauty6EffectParam, baseFaceLiftParam=$baseFaceLiftParam, " +
                "faceLiftValue=$faceLiftValue, faceLiftValueOpt=$faceLiftValueOpt)"
    }
}
