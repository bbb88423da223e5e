/*
 * Defines the items of a multi-type comment list: each BaseComment subclass reports a fixed item
 * type code, and the companion's checks compare an item's itemType against those codes. A
 * CommentGroup holds an optional TextComment header, an expanded flag and a mutable list of
 * CommentExtra children. Equality and hashing go only by commentId.
 */
package app.comment

import com.chad.library.adapter.base.entity.MultiItemEntity

class CommentTypes {
    companion object ItemTypeChecker {
        const val MODE_CLASSIFY = 2

        val pageSize: Int = 20

        /** Replies shown under a comment before the rest fold into a "show more" group. */
        val childPreviewCount: Int = 2

        /**
         * Returns childPreviewCount, so both give the same value, 2.
         */
        fun getVisibleChildCount(): Int = childPreviewCount
        val typeHeader = 3
        val typeText = 1
        val typeExtra = 2
        val typeGroup = 3

        fun isExtra(item: MultiItemEntity): Boolean {
            return item.itemType == typeExtra
        }
        fun isText(item: MultiItemEntity): Boolean {
            return item.itemType == typeText
        }
        /**
         * True for codes 1 and 2, the codes that TextComment and CommentExtra report.
         */
        fun isTextOrExtra(item: MultiItemEntity): Boolean {
            return item.itemType == typeExtra || item.itemType == typeText
        }
        fun isGroup(item: MultiItemEntity): Boolean {
            return item.itemType == typeGroup
        }
    }

    class TextComment : BaseComment() {
        override fun getItemType(): Int {
            return ItemTypeChecker.typeText
        }
    }

    class CommentGroup : BaseComment() {
        var header: TextComment? = null
        var expanded = false
        val children = mutableListOf<CommentExtra>()
        override fun getItemType(): Int {
            return ItemTypeChecker.typeGroup
        }
    }

    class CommentExtra : BaseComment() {
        var title: String = ""
        var subtitle: String = ""
        var extraValue: Long = 0
        var score: Long? = 0
        override fun getItemType(): Int {
            return ItemTypeChecker.typeExtra
        }
    }

    abstract class BaseComment : MultiItemEntity {
        /**
         * Any two BaseComment objects with the same commentId are equal, even across subclasses: a
         * TextComment and a CommentExtra that both have id 5 compare equal. Anything that is not a
         * BaseComment is unequal.
         */
        override fun equals(other: Any?): Boolean {
            val comment = other as? BaseComment ?: return false
            return comment.commentId == commentId
        }

        override fun hashCode(): Int = commentId.hashCode()

        var commentId: Long = 0
        var userName: String = ""
        var displayName: String = ""
        var timeText: String = ""
        var time: Long = 0
        var content: CharSequence = ""
        var likeCount: Long = 0
        var avatarUrl: String = ""
        var extraInfo: String? = ""
        /**
         * Nullable, and defaults to MODE_CLASSIFY, which is 2.
         */
        var displayType: Int? = MODE_CLASSIFY
    }
}
