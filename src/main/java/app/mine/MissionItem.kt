/*
 * List row data for a paged differ adapter that reports the TASK view type. Two items have equal
 * contents when their toString text matches.
 */
package app.mine

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.yy.spf.proto.nano.SpfMission

class MissionItem (
    var id: String,
    var icon: Int,
    var name: String,
    var visible: Boolean,
    var mission: Array<SpfMission.MissionInfo>?= null
) : DifferData {

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is MissionItem) {
            // toString covers only icon and name, so changes to id, visible or the mission array
            // still leave contents equal.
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
        return FlavorDiffConfigUtil.MeFunctionViewType.TASK.type
    }

    override fun toString(): String {
        return "icon = $icon,name = $name"
    }
}
