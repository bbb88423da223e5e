package com.lorranex.meta.privacy.fix

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager

/**
 * Guarded location reads: the last fix the system keeps for a provider, read only when asked (no
 * location updates are requested). Without the location permission the answer is null.
 */
object LocationPrivacyFix {

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLastLocation(manager: LocationManager, provider: String): Location? =
        try {
            manager.getLastKnownLocation(provider)
        } catch (e: SecurityException) {
            null
        }
}
