/*
 * Shows the network image through GlideUtilsKt when net is non-empty; otherwise it sets the local
 * resource id.
 */
package com.dorvarex.velsanor.framework.dataconfig

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt

fun ImageView.loadImage(net: String, local: Int, placeholderId: Int = -1, errorId: Int = -1) {
    if (net.isNotEmpty()) {
        GlideUtilsKt.loadImage(this, net, placeholderId, errorId, -1)
    } else {
        this.setImageResource(local)
    }
}
