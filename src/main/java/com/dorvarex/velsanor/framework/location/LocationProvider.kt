/*
 * Turns device location fixes into a readable address and caches it in two places. Each fix
 * reported to this listener is reverse-geocoded off the main thread. The result is stored in the
 * in-memory live data, and location updates are then removed. Successful geocodes are also saved
 * as JSON in preferences, so getCachedAddress can still answer after the in-memory value is gone.
 * Going inactive removes updates and detaches the live-data callback.
 */
package com.dorvarex.velsanor.framework.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import com.dorvarex.velsanor.framework.bean.CustomMutableLiveData
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.JsonUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.log2.Log2
import prefs.CommonPreferences
import tv.athena.util.AppContext
import java.util.Locale

object LocationProvider : LocationListener, LifecycleObserver, CustomMutableLiveData.Callback {

    private var locationManager: LocationManager? = null

    /**
     * The latest geocoding result held in memory. It is replaced on every emission, including a
     * null one.
     */
    private var cachedAddress: CustomMutableLiveData<MyAddress> =
        CustomMutableLiveData<MyAddress>()

    override fun onActive() {
        Log2.info("LocationProvider222", "onActive()")
    }

    override fun onInactive() {
        Log2.info("LocationProvider222", "onInactive()")
        // Stops updates as soon as nothing observes the address, so no further fixes are geocoded.
        removeLocationUpdates()
        cachedAddress.setCallback(null)
    }

    override fun onLocationChanged(location: Location) {
        Log2.info("LocationProvider222", "onLocationChanged $location.")
        // The Geocoder lookup blocks, so the work is launched on IO rather than on the listener's
        // thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                flow {
                    emit(location.geocodeLocation())
                }.flowOn(Dispatchers.IO).catch { e ->
                    Log2.error("LocationProvider222", "onLocationChanged() error is: $e")
                }.onEach {
                    Log2.info(
                        "LocationProvider222",
                        "onLocationChanged() save cached address: $it"
                    )
                    // The later flowOn(Dispatchers.Main) makes this onEach step run on Main. When
                    // geocoding finds nothing, null is stored here and readers fall back to the
                    // saved JSON.
                    cachedAddress.value = it
                    // A single fix is enough: updates stop after the first emission. If geocoding
                    // throws, the catch operator swallows the error, nothing is emitted and
                    // updates keep running.
                    removeLocationUpdates()
                }.flowOn(Dispatchers.Main).launchIn(this)
            } catch (e: Exception) {
                // Covers only building and launching the flow; errors raised while it runs go to
                // the catch operator above.
                Log2.error("LocationProvider222", "onLocationChanged() error is: $e")
            }
        }
    }

    override fun onProviderEnabled(provider: String) {
        Log2.info("LocationProvider222", "onProviderEnabled() provider is: $provider")
    }

    override fun onProviderDisabled(provider: String) {
        Log2.info("LocationProvider222", "onProviderDisabled() provider is: $provider")
    }

    override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
        Log2.info("LocationProvider222", "onStatusChanged() provider is: $s status is: $i")
    }

    //先内存后本地缓存
    fun getCachedAddress(): MyAddress? {
        Log2.info(
            "LocationProvider222",
            "getCachedAddress() ${cachedAddress.value}"
        )
        var myAddress = cachedAddress.value
        // Falls back to the JSON that geocodeLocation saved under the same preference key.
        if (myAddress == null) {
            myAddress = JsonUtil2.fromJson(
                CommonPreferences.getOrCreate()?.getString("CACHE_LOCATION_OBJ"),
                MyAddress::class.java
            )
        }
        return myAddress
    }

    @SuppressLint("MissingPermission")
    private fun removeLocationUpdates() {
        Log2.info("LocationProvider222", "removeLocationUpdate()")
        // Uses the stored manager if there is one; otherwise it asks the system service for one.
        val manager = locationManager
            ?: AppContext.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        manager?.removeUpdates(this@LocationProvider)
        // Cleared after removal; a later removal looks up the system service again.
        locationManager = null
    }

    private fun Location.geocodeLocation(): MyAddress? {
        val context = AppContext.context
        val addressList =
            Geocoder(context, Locale.getDefault()).getFromLocation(
                this.latitude,
                this.longitude,
                1
            )
        // Only the first match is requested, so at most one address is considered.
        if (addressList == null || addressList.size <= 0) return null
        val myAddress = addressList[0]
        // The locality becomes the city, so a result without one is dropped and nothing is saved.
        if (myAddress.locality == null || myAddress.locality.isEmpty()) {
            return null
        }
        // Missing fields get defaults: country name becomes "", the country code falls back to the
        // device's code, and the province comes from adminArea or "".
        val address = MyAddress(
            if (myAddress.countryName.isNullOrEmpty()) "" else myAddress.countryName,
            myAddress.countryCode ?: DeviceUtil.getCountryCode(),
            myAddress.adminArea ?: "",
            myAddress.locality,
            this.latitude,
            this.longitude
        )

        //缓存到本地，供 getCachedAddress 读取
        CommonPreferences.getOrCreate()!!.putString(
            "CACHE_LOCATION_OBJ", JsonUtil2.toJson(address)
        )

        return address

    }
}
