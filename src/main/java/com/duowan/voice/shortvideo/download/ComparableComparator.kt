/*
 * Orders Comparable values by natural ordering: compare delegates to compareItems, which calls
 * compareTo; the shared instance is typed Nothing.
 */
package com.duowan.voice.shortvideo.download

class ComparableComparator<T : Comparable<T>> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareItems(o1, o2)
    }

    fun compareItems(first: T, second: T): Int {
        return first.compareTo(second)
    }

    companion object {
        @JvmField
        val instance = ComparableComparator<Nothing>()
    }
}
