/*
 * Loads country data by suspending on CountryHelper.loadCountries.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.commonresource.util.CountryHelper

internal suspend fun LoginActivity.loadCountriesData() {
    CountryHelper.loadCountries()
}
