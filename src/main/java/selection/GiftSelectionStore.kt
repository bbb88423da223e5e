package selection

import com.lorranex.turnover.gift.bean.GiftInfo

/**
 * The gift panel's last selection (tab, gift index, page and item), kept while the app runs so a
 * panel opened again can restore it. Nothing is selected (-1) until one is saved.
 */
object GiftSelectionStore {
    private val state = State()

    fun state() = state

    class State {
        var lastPosition = -1
        var lastGiftIndex = -1
        var lastPageIndex = 0
        var lastItemIndex = 0

        /** A tab's new gift list: a stored selection on that tab past the list's end is dropped. */
        fun saveSelection(position: Int, gifts: List<GiftInfo>) {
            if (position == lastPosition && lastGiftIndex >= gifts.size) lastGiftIndex = -1
        }
    }
}
