/*
 * Holds a profile cover's gender, identity and nullable image URL, all mutable.
 */
package profile.cover

class ProfileCover(
    /**
     * 性别
     */
    var gender: Int,
    /**
     * 身份
     */
    var identity: Int,
    /**
     * 封面图地址
     */
    var coverUrl: String?
)
