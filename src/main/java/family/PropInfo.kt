/*
 * An immutable description of one prop, except realPropsName and realPropsIcon, which can be
 * reassigned. It holds the prop's id, amount, name and icon URLs, fullscreen and video URLs,
 * display flags and duration, and an optional AnimationDrawable. Equality and hashing cover all
 * fourteen fields, so reassigning either var field changes both results. A prop used as a hash key
 * must keep those two fields fixed while stored.
 */
package family

import android.graphics.drawable.AnimationDrawable

class PropInfo(
    val propId: Long,
    val amount: Int,
    val propName: String?,
    val propIconUrl: String?,
    var realPropsName: String?,
    var realPropsIcon: String?,
    val fullscreen: String?,
    val halfScreenVideoUrl: String?,
    val fullScreenVideoUrl: String?,
    val isForceFullScreen: Boolean,
    val successive: Boolean,
    val displayDuration: Int,
    val animation: AnimationDrawable?,
    val iconUrl: String?
) {
    /**
     * The drawable is compared with its own equals, which for Android drawables is reference
     * identity, so props with equal data but separate drawable instances are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropInfo) return false

        if (propId != other.propId) return false
        if (amount != other.amount) return false
        if (propName != other.propName) return false
        if (propIconUrl != other.propIconUrl) return false
        if (realPropsName != other.realPropsName) return false
        if (realPropsIcon != other.realPropsIcon) return false
        if (fullscreen != other.fullscreen) return false
        if (halfScreenVideoUrl != other.halfScreenVideoUrl) return false
        if (fullScreenVideoUrl != other.fullScreenVideoUrl) return false
        if (isForceFullScreen != other.isForceFullScreen) return false
        if (successive != other.successive) return false
        if (displayDuration != other.displayDuration) return false
        if (animation != other.animation) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field. Nulls add 0, booleans add 1 or 0, and
     * the Long id folds its two 32-bit halves.
     */
    override fun hashCode(): Int {
        var result = propId.hashCode()
        result = 31 * result + amount
        result = 31 * result + (propName?.hashCode() ?: 0)
        result = 31 * result + (propIconUrl?.hashCode() ?: 0)
        result = 31 * result + (realPropsName?.hashCode() ?: 0)
        result = 31 * result + (realPropsIcon?.hashCode() ?: 0)
        result = 31 * result + (fullscreen?.hashCode() ?: 0)
        result = 31 * result + (halfScreenVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (fullScreenVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isForceFullScreen) 1 else 0)
        result = 31 * result + (if (successive) 1 else 0)
        result = 31 * result + displayDuration
        // The drawable's hash is its identity hash, matching the reference comparison in equals.
        result = 31 * result + (animation?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PropInfo(propId=$propId, amount=$amount, propName=$propName, propIconUrl=$propIconUrl, " +
                "realPropsName=$realPropsName, realPropsIcon=$realPropsIcon, fullscreen=$fullscreen, " +
                "halfScreenVideoUrl=$halfScreenVideoUrl, fullScreenVideoUrl=$fullScreenVideoUrl, " +
                "isForceFullScreen=$isForceFullScreen, successive=$successive, displayDuration=$displayDuration, " +
                "animation=$animation, iconUrl=$iconUrl)"
    }
}
