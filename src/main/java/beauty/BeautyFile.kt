/*
 * Immutable value type describing one beauty item by id, name, type and file path, with equality
 * and hashing over all four fields.
 */
package beauty

//每个美颜子项数据
class BeautyFile(
    val id: Int,
    val name: String?,
    val type: Int,
    val filePath: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeautyFile) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (filePath != other.filePath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // A null name or path adds 0, so two items with nulls in the same places still hash alike,
        // matching equals.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (filePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BeautyFile(id=$id, name=$name, type=$type, filePath=$filePath)"
    }
}
