/*
 * List row data for a paged differ adapter. Two items have equal contents when their toString text
 * matches, and every instance reports the COMMON view type.
 */
package app.mine

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil

class CommonItem (
    var id: String,
    var icon: Int,
    var name: String = "",
    var visible: Boolean,
    var redDot: Int = 0,
    var desc: String = ""
) : DifferData {

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is CommonItem) {
            // toString covers only icon, name, redDot and desc, so id and visible play no part in
            // content equality.
            this.toString() == data.toString()
        } else {
            super.areContentsTheSame(data)
        }
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun getChangePayload(data: DifferData): Any? {
        return super.getChangePayload(data)
    }

    override fun getItemType(): Int {
        return FlavorDiffConfigUtil.MeFunctionViewType.COMMON.type
    }

    override fun toString(): String {
        return "icon = $icon,name = $name,redDot = $redDot,desc = $desc"
    }
}
