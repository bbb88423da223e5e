/*
 * Abstract IBeautySelector base with fixed answers that subclasses may override: it recovers the
 * last enabled state and asks to save locally.
 */
package beauty

import com.dorvarex.velsanor.videobeauty.common.IBeautySelector
import sticker.StickerSettings

abstract class BeautySelectorBase : IBeautySelector {
    /**
     * Returns null for any input, including an empty list.
     */
    override fun findDefault(beautyFiles: List<BeautyFile>): BeautyFile? {
        return null
    }
    override fun recoverLastEnable(): Boolean = true
    override fun getLastShowStickerName(): String {
        // The name comes from StickerSettings, not from this selector.
        return StickerSettings.lastShowStickerName()
    }
    override fun needSave2Local(): Boolean = true
}
