/*
 * Exposes the country list as LiveData, filling it directly when CountryHelper already holds the
 * list, otherwise after loading it on the IO dispatcher.
 */
package com.dorvarex.velsanor.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.commonresource.util.CountryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountryViewModel: ViewModel() {

    companion object

    val countries = MutableLiveData<List<CountryHelper.CountryInfo>>()

    fun loadCountries() {
        if (CountryHelper.isLoaded()) {
            countries.value = CountryHelper.getCountries()
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                    CountryHelper.loadCountries()
                    // postValue is required off the main thread; the direct value assignment above
                    // assumes loadCountries is called on the main thread.
                    countries.postValue(CountryHelper.getCountries())
                }
        }
    }

    public override fun onCleared() {}
}
