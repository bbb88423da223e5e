/*
 * Orders elements by their own compareTo, for values that implement Comparable.
 */
package com.dorvarex.velsanor.task.channel

import java.util.Comparator

/** 按元素自身的自然顺序（Comparable）比较 */
internal object NaturalOrderComparator : Comparator<Any> {
    /**
     * An argument that is not Comparable makes the cast throw ClassCastException.
     */
    override fun compare(a: Any, b: Any): Int = compareNatural(a as Comparable<Any>, b as Comparable<Any>)

    private fun compareNatural(first: Comparable<Any>, second: Comparable<Any>): Int = first.compareTo(second)
}
