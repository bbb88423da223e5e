/*
 * Holds configuration texts and diamond and gold counts as immutable values, with no Room
 * annotations. It can be reduced to an ImUserCallbackInfo for storage. That conversion keeps only
 * the icon, title and content, so popContent, replyContent, diamond, gold and oldVersionContent
 * exist only on this type.
 */
package com.dorvarex.velsanor.im.data.entity.info

data class ImUserCallbackInfoConfig(
    val icon: String = "",
    val title: String = "",
    val content: String = "",
    val popContent: String = "",
    val replyContent: String = "",
    val diamond: Int = 0,
    val gold: Int = 0,
    val oldVersionContent: String = "",
) {

    /**
     * The state is always set to 1, whatever this config contains. Every other field is passed
     * through positionally to the icon, title and content parameters, in that order.
     */
    fun convertToImUserCallbackInfo(): ImUserCallbackInfo {
        return ImUserCallbackInfo(this.icon, this.title, this.content, 1)
    }

    /**
     * Compares all eight fields. Configs that differ only in diamond or gold are therefore not
     * equal, even though they convert to equal ImUserCallbackInfo objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImUserCallbackInfoConfig) return false
        if (this.icon != other.icon) return false
        if (this.title != other.title) return false
        if (this.content != other.content) return false
        if (this.popContent != other.popContent) return false
        if (this.replyContent != other.replyContent) return false
        if (this.diamond != other.diamond) return false
        if (this.gold != other.gold) return false
        if (this.oldVersionContent != other.oldVersionContent) return false
        return true
    }

    /**
     * Folds the eight fields in declaration order with a multiplier of 31, matching the fields
     * that equals checks.
     */
    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + popContent.hashCode()
        result = 31 * result + replyContent.hashCode()
        result = 31 * result + diamond
        result = 31 * result + gold
        result = 31 * result + oldVersionContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImUserCallbackInfoConfig(icon=$icon, title=$title, content=$content, popContent=$popContent, replyContent=$replyContent, diamond=$diamond, gold=$gold, oldVersionContent=$oldVersionContent)"
    }


}
