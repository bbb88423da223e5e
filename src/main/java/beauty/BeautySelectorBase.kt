package beauty

import com.dorvarex.velsanor.videobeauty.common.IBeautySelector
import sticker.ServiceLocator2

abstract class BeautySelectorBase : IBeautySelector {
    /**
     * Supplies no default item, so a subclass that wants one must override this.
     */
    override fun findDefault(beautyFiles: MutableList<BeautyFile>): BeautyFile? {
        return null
    }
    override fun recoverLastEnable(): Boolean = true
    override fun getLastShowStickerName(): String {
        // The name comes from ServiceLocator2, not from this selector.
        return ServiceLocator2.lastShowStickerName()
    }
    override fun needSave2Local(): Boolean = true
}
