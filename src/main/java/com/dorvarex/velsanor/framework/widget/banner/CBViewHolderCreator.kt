package com.dorvarex.velsanor.framework.widget.banner

/** Makes a new page holder for a [ConvenientBanner]. */
fun interface CBViewHolderCreator<T> {
    fun createHolder(): Holder<T>
}
