// Stands in for the tv.athena share SDK's API (not served by any registry). The implementation
// (impl.ShareService) is registered through IShareService$$AxisBinder.
package tv.athena.share.api

/** The SDK's share service; [config] sets up the share platforms. */
interface IShareService {
    fun config(): IShareConfig
}

interface IShareConfig {
    /** Makes the settings given so far the service's. */
    fun apply(): IShareService
}
