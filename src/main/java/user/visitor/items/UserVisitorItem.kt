/*
 * Visitor list item using item type 0, distinct from type 1 items.
 */
package user.visitor.items

import com.velsanor.proto.nano.VelsanorUser

class UserVisitorItem(var visitor : VelsanorUser.UserVisitor?) : DifferItem() {
    override fun getItemType() = 0
}
