// Stands in for the tv.athena share SDK's API (not served by any registry). No implementation is
// registered, so the service is absent and the app's share set-up is skipped.
package tv.athena.share.api

/** The SDK's share service; [config] sets up the share platforms. */
interface IShareService {
    fun config(): IShareConfig
}

interface IShareConfig {
    /** Makes the settings given so far the service's. */
    fun apply(): IShareService
}
