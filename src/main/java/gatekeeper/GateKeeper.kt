/*
 * An immutable pair of a name and a boolean. Equality uses both fields, so one name with different
 * values gives unequal objects.
 */
package gatekeeper

class GateKeeper(val name:String,val value:Boolean){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GateKeeper)return false
        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The hash is 31 times the name's hash, plus 1 for true or 0 for false.
        result = 31 * result + (if (value) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GateKeeper(name=$name, value=$value)"
    }

}
