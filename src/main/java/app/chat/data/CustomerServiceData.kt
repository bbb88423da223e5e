/*
 * Wraps a customer-service query response as a list item of type 6 for a paged adapter that works
 * from item differences. Item identity and change payloads use the DifferData defaults.
 */
package app.chat.data

import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData

class CustomerServiceData(val customerService: Revenue.QueryCustomerServiceResp) :
    DifferData {
    override fun getItemType(): Int = 6

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        // When compared with an UnresponseData item, contents match only if the two toString texts
        // match. All other cases use the default comparison.
        return if (data is UnresponseData) toString() == data.toString() else super.areContentsTheSame(data)
    }

    override fun getChangePayload(data: DifferData): Any? = super.getChangePayload(data)

    override fun toString(): String {
        return "CustomerServiceData(customerService=$customerService)"
    }
}
