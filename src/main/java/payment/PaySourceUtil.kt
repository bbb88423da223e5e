/*
 * Maps an Int to the IPaySource with that value, or IPaySource.EMPTY if none matches.
 */
@file:JvmName("PaySourceUtil")

package payment

import com.dorvarex.velsanor.revenue.api.charge.IPaySource

fun Int.findPaySourceByValue(): IPaySource{
   return IPaySource.values().firstOrNull{ it.value == this }?:IPaySource.EMPTY
}
