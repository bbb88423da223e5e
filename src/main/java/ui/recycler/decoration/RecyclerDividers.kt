/*
 * Extension that configures a HorizontalDiv divider builder from its arguments and attaches the
 * built divider to this RecyclerView.
 */
package ui.recycler.decoration

import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.ktv.widget.HorizontalDiv

fun RecyclerView.addHorizontalDivider(
        height: Int,
        color: Int,
        startPadding: Int = 0,
        endPadding: Int = 0,
        includeFirst: Boolean = false,
        includeLast: Boolean = false) {
    HorizontalDiv.DividerBuilder().apply {
        setHeight(height)
        setColor(color)
        setStartPadding(startPadding)
        setEndPadding(endPadding)
        setIncludeFirst(includeFirst)
        setIncludeLast(includeLast)
    }.build().also {
        // Each call adds a new decoration and leaves earlier ones in place.
        addItemDecoration(it)
    }
}
