/*
 * Extension that flattens a view tree into its non-ViewGroup descendants, depth-first in child
 * order.
 */
package com.dorvarex.velsanor.framework.kt

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * 收集ViewGroup的的叶子结点View
 */
fun ViewGroup.collectLeafViews():List<View>{
    val views = mutableListOf<View>()
    for (child in children){
        // A nested ViewGroup, even an empty one, is never added itself; only its leaves are.
        when(child) {
            is ViewGroup -> {
                views.addAll(child.collectLeafViews())
            }
            else -> views.add(child)
        }
    }
    return views
}
