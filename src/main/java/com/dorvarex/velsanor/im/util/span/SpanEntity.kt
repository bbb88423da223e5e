package com.dorvarex.velsanor.im.util.span

/**
 * One trigger phrase of SpanHelper: [normalText] in an old system message is shown as
 * [highlightText], highlighted, and a tap on it runs [callback]. Two entities with the same texts
 * are equal, so SpanHelper.addEntity keeps one of them.
 */
class SpanEntity(
    val normalText: String,
    val highlightText: String,
    val callback: () -> Unit
) {
    override fun equals(other: Any?): Boolean =
        other is SpanEntity && other.normalText == normalText && other.highlightText == highlightText

    override fun hashCode(): Int = 31 * normalText.hashCode() + highlightText.hashCode()
}
