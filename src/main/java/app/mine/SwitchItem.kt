package app.mine

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.personal.bean.SwitchBizType

class SwitchItem : MultiItemEntity {
    var checked: Boolean = false

    /** The same state as [checked], under the name the settings view model and adapter use. */
    var isChecked: Boolean
        get() = checked
        @JvmName("setIsChecked") set(value) {
            checked = value
        }
    var name: String = ""
    var desc : String = ""

    var bizType : SwitchBizType = SwitchBizType.EMPTY

    // 用于展示的tip
    var tag = ""

    // 选项是否可用
    var enabled = true

    // 选项是否可用的描述
    var hint = ""

    // 用于扩展数据：目前未使用
    var extra = ""

    // 用于展示选项stringRes资源id的字符串描述
    var summary = ""

    // 用于展示：目前未使用
    var clickable = true

    var visible = true

    /**
     * View type follows bizType, so items with equal bizType share one view type; EMPTY until set.
     */
    override fun getItemType(): Int {
        return bizType.value
    }
}
