/*
 * Visitor list item whose item type 1 keeps it apart from type 0 items.
 */
package user.visitor.items

import com.velsanor.proto.nano.VelsanorUser

class OtherUserVisitorItem(var visitor : VelsanorUser.UserVisitor?) : DifferItem() {
    override fun getItemType() = 1
}
