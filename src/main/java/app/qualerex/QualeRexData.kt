package app.qualerex

import com.velsanor.proto.nano.VelsanorLiveplay

/**
 * @param title 展示的标题
 * @param list 展示内容字段 <标题，内容>
 * @param normal 普通价格
 * @param vip vip价格
 * @param code 请求code
 * @param isPayerVip 是否是vip payer
 */
data class QualeRexData(
    val index: Int = 0,
    val title: String = "",
    val list: List<Pair<String, String>>? = null,
    val normal: VelsanorLiveplay.CostStandard? = null,
    val vip: VelsanorLiveplay.CostStandard? = null,
    val code: Int = -1,
    val isPayerVip: Boolean = false,
    val stages: List<VelsanorLiveplay.StagedCostStandard> = emptyList(),
    val isStaged: Boolean = false
) {
    /**
     * Omits isPayerVip, stages and isStaged, but the data class equals and hashCode still compare
     * every constructor field.
     */
    override fun toString(): String {
        return "QualeRexData(index=$index, title='$title', list=$list, normal=$normal, vip=$vip, code=$code)"
    }
}
