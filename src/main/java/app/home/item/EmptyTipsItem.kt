/*
 * List item carrying an empty-state tip text, type 13.
 */
package app.home.item

class EmptyTipsItem(val emptyTips: String) : DifferItem() {
    override fun getItemType(): Int {
        return 13
    }
}
