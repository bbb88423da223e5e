/*
 * Declares an empty class with no members, holding only a comment.
 */
package placeholder

class Placeholder {

    /**
     * 占位类
     */
}
