// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): the float's view holder.
package com.petterp.bravilin.view

import android.view.View

/** Gives callers the views of a float's inflated layout. */
class FxViewHolder(val itemView: View) {
    fun <T : View> getView(id: Int): T =
        itemView.findViewById(id) ?: throw IllegalArgumentException("no view with id $id in the float layout")
}
