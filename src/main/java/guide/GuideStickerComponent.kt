/*
 * Describes one step of a guide overlay. It gives fixed values for anchor 2, fit position 32, x
 * offset 0 and y offset 60, and a view inflated from the sticker-select layout.
 */
package guide

import android.view.LayoutInflater
import android.view.View
import com.dorvarex.velsanor.framework.widget.guideview.Component
import com.dorvarex.velsanor.videobeauty.R

class GuideStickerComponent : Component {

    override fun getAnchor(): Int = 2

    override fun getFitPosition(): Int = 32

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 60

    override fun getView(inflater: LayoutInflater?): View {
        // A null inflater throws at the !! operator. The view is inflated with no parent.
        return inflater!!.inflate(R.layout.layout_guide_sticker_select, null)
    }
}
