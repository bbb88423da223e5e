/*
 * Groups a ViewGroup and an ImageView together in one holder object.
 */
package app.preview

import android.view.ViewGroup
import android.widget.ImageView

class PhotoLayoutHolder(
    val layout: ViewGroup,
    val photo: ImageView
)
