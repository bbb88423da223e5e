package tv.athena.util.permissions.setting

/**
 * A system settings page where the user can grant a permission by hand.
 */
interface ISettingPage {
    /** Opens the page for a result with [requestCode]; false when no page could be started. */
    fun start(requestCode: Int): Boolean
}
