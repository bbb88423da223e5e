/*
 * Backs a profile editing screen. Each setter writes one field into the cached current user from
 * IUserService. saveUserInfo then sends that field, chosen by its key string, to UserRepository,
 * and reports the result through toasts, a ProfileInfoUpdateEvent, an optional callback and an
 * analytics event. A hometown picker is built from a city list, which is read from assets into two
 * parallel lists, provinceNames and cityNames. Birthday editing uses birthdayText,
 * birthdayCalendar and birthdayState, and initBirthdayState must run before setBirthday can move
 * the calendar. The other methods load option lists, profile items, audit status and AI photo
 * visibility into SafeLiveData fields.
 */
package com.dorvarex.velsanor.edit

import android.content.Context
import android.content.res.AssetManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.bean.ProvinceBean
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.ProfileEditRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.yy.simpleui.timepicker.OptionsPickerView
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContext
import app.log2.Log2
import auth.AccountUtil
import event.ProfileItemChangeEvent as ProfileInfoUpdateEvent
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Declared open so it can be subclassed. All shared state lives in the fields below, and onCleared
 * empties the two city lists.
 */
open class ProfileEditViewModel : ViewModel() {

    /**
     * Birthday text in yyyy-MM-dd form, read only by initBirthdayState. parseBirthday uses it only
     * when it is exactly ten characters long, and it takes the year, month and day by their
     * positions.
     */
    var birthdayText: String = "1999-01-01"

    /**
     * Emits a DateState. Its isInit is true when initBirthdayState sets it and false when
     * setBirthday sets it, so observers can tell the first value from a user pick.
     */
    val birthdayState = SafeLiveData<DateState>()

    /**
     * Stays null until initBirthdayState runs. Until then, setBirthday cannot move it and only
     * updates birthdayState.
     */
    var birthdayCalendar: Calendar? = null
        private set

    val interestsLiveData = SafeLiveData<List<VelsanorUser.InterestBase>>()

    val personalitiesLiveData = SafeLiveData<List<VelsanorUser.Personality>>()

    val voiceCardGuidesLiveData = SafeLiveData<List<VelsanorUser.VoiceCardGuideBase>>()

    /**
     * Declared nullable, so writers use a safe call. It is created here, and this class never sets
     * it to null.
     */
    val occupationsLiveData: SafeLiveData<List<VelsanorUser.OccupationBase>>? = SafeLiveData()

    /**
     * Holds the map returned by ProfileEditRepository.queryProfileEditItems, keyed by Int.
     */
    val profileItemsLiveData = SafeLiveData<Map<Int, VelsanorUser.ProfileItem>>()

    val auditStatusLiveData = SafeLiveData<VelsanorUser.QueryProfileAuditStatusResp>()

    /**
     * Starts false. It stays false for VIP users, because getAiPhotoVisibility returns before any
     * query.
     */
    val aiPhotoVisibleLiveData = SafeLiveData<Boolean>(false)

    /**
     * The network check comes before the cache write. When offline, the cached user is left
     * unchanged and nothing is sent. When the service or the current user is null, the safe-call
     * chain skips the write, and saveUserInfo then does nothing.
     */
    fun setEmotionalStatus(emotionStatus: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setEmotionalStatus() status = $emotionStatus")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        // Changes the cached user object in place. saveUserInfo reads this same object back, so
        // the new value must be written before it is called.
        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.emotionStatus = emotionStatus

        // Every setter passes "7" as wellatoKey1, and wellatoKey3 becomes the last analytics
        // field. The key decides which single field buildUserInfoMap puts into the request.
        saveUserInfo("7", wellatoKey3, keyEmotionStatus)
    }

    fun setResidenceStatus(residence: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setResidenceStatus() status = $residence")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.residenceStatus = residence

        saveUserInfo("7", wellatoKey3, keyResidenceStatus)
    }


    /**
     * Income is kept as text, and buildUserInfoMap sends it unchanged. The Int fields, in
     * contrast, are converted with toString.
     */
    fun setIncomeText(income: String, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setIncomeText() income = $income")
        val currentContext = AppContext.getContext()

        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.income = income

        saveUserInfo("7", wellatoKey3, keyIncome)
    }


    /**
     * The Int is sent as its decimal string; for example, 175 becomes "175".
     */
    fun setHeightText(height: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setHeightText() height = $height")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.height = height

        saveUserInfo("7", wellatoKey3, keyHeight)
    }


    fun setBodyWeightText(weight: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setBodyWeightText() weight = $weight")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.weight = weight

        saveUserInfo("7", wellatoKey3, keyWeight)
    }


    /**
     * Same order as the other setters: network check, cache write, then save. No range check is
     * made on the Int here.
     */
    fun setBuyHouseStatus(buyHouse: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setBuyHouseStatus() status = $buyHouse")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.buyhouseStatus = buyHouse

        saveUserInfo("7", wellatoKey3, keyBuyhouseStatus)
    }


    fun setBuyCarStatus(buycar: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setBuyCarStatus() status = $buycar")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.buycarStatus = buycar

        saveUserInfo("7", wellatoKey3, keyBuycarStatus)
    }


    fun setBMarriageCohabitation(marriageCohabitation: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setBMarriageCohabitation() status = $marriageCohabitation")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.bmarriageCohabitation = marriageCohabitation

        saveUserInfo("7", wellatoKey3, keyBmarriageCohabitation)
    }


    fun setAppointmentStatus(appointment: Int, wellatoKey3: String = "2") {
        Log2.debug("ProfileEditViewModel", "setAppointmentStatus() status = $appointment")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.appointmentStatus = appointment

        saveUserInfo("7", wellatoKey3, keyAppointmentStatus)
    }


    /**
     * Unlike the other setters, this sends an empty wellatoKey3. An empty city, which the picker
     * passes for out-of-range indexes, is still saved.
     */
    fun handleCitySelect(city: String) {
        Log2.debug("ProfileEditViewModel", "handleCitySelect() city = $city.")
        val currentContext = AppContext.getContext()
        if (!NetworkUtils.isNetworkConnected(currentContext)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        ServiceLocator.getService(IUserService::class.java)
                ?.getCurrentUserInfo()?.hometown = city

        saveUserInfo("7", "", keyHometown)
    }


    /**
     * Persists the cached current user. Callers change the cached object first and pass the key of
     * the changed field. Nothing happens, and the callback never fires, when there is no current
     * user. A wellatoKey1 of "0" suppresses the analytics event.
     */
    fun saveUserInfo(
            wellatoKey1: String,
            wellatoKey3: String,
            key: String,
            callback: IDataCallback<VelsanorUser.UserInfo>? = null
    ) {
        Log2.debug("ProfileEditViewModel", "saveUserInfo() key = $key ,wellatoKey1 = $wellatoKey1")

        // The current user is read again here rather than passed in. It is the object the setters
        // just changed, and it is the object sent to the repository.
        val curUserInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (curUserInfo != null) {
            // The last three arguments are flags derived from the key: updatePhotoWall,
            // updateInterests and updatePersonalities each set only their matching flag to true.
            // For those keys buildUserInfoMap returns an empty map, because its when has no branch
            // for them.
            UserRepository.updateUserInfoByProps(curUserInfo,
                    object : IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                            // The submit toast depends on wellatoKey1. The setters pass "7", which
                            // is not in this list, so they get only the key-based toast below. A
                            // key that matches both lists shows both toasts.
                            when (wellatoKey1) {
                                "1", "2", "8", "9", "11" -> {
                                    ToastUtil.showToastRes(R.string.user_data_submit)
                                }
                            }
                            // Example: keyHeight with wellatoKey1 "7" shows only the save-success
                            // toast. keyGender with "7" shows no toast at all, yet the event, the
                            // callback and the analytics event still fire.
                            when (key) {
                                keyHeight, keyWeight, keyIncome, keyResidenceStatus, keyBuyhouseStatus,
                                keyBuycarStatus, keyHometown, keyBirthday, updateInterests, keyUserLanguage,
                                updatePersonalities -> {
                                    ToastUtil.showToastRes(R.string.profile_edit_save_success)
                                }
                            }

                            // Posted after every successful save, carrying the key of the changed
                            // field.
                            Sly.post(ProfileInfoUpdateEvent(key))

                            // The caller's callback runs after the toasts and the event, and
                            // before the analytics event.
                            callback?.onDataLoaded(result)
                            Log2.info("ProfileEditViewModel", "updateUserInfo success ,result -= $result")
                                // Gender is reduced to two values for analytics: 1 stays "1", and
                                // any other value, such as 0 or 2, becomes "0".
                                val gender = if (curUserInfo.gender == 1) {
                                    "1"
                                } else {
                                    "0"
                                }

                                    if (wellatoKey1 != "0") {
                                        // The event fields, in order, are two fixed codes, then
                                        // wellatoKey1, the gender string and wellatoKey3.
                                        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                                            "20203",
                                            "0010",
                                            wellatoKey1,
                                            gender,
                                            wellatoKey3
                                        )
                                    }

                        }

                        // On failure the caller's callback is told first, and no toast is shown
                        // here.
                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            callback?.onDataNotAvailable(errorCode, desc)
                            Log2.info("ProfileEditViewModel", "updateUserInfo error ,errorCode = $errorCode,desc = $desc")

                            // The setter already changed the cached user before this failed save,
                            // so a full reload of the logged-in user's info is requested. Null is
                            // passed where a callback would go.
                            ServiceLocator.getService(IUserService::class.java)?.run {
                                this.getUserInfo(AccountUtil.getLoggedInUserId(), null, IUserService.DataType.ALL_INFO)
                            }
                        }

                    }, buildUserInfoMap(key), key == updatePhotoWall
                    , key == updateInterests, personality = key == updatePersonalities)
        }
    }

    /**
     * Empties the city lists. initData or showCityPickDialog fills them again when next needed.
     */
    override fun onCleared() {
        super.onCleared()
        Log2.info("ProfileEditViewModel", "onCleared")
        provinceNames.clear()
        cityNames.clear()
    }

    /**
     * Builds the request body from the cached user for each given key and turns numbers into
     * decimal strings. Keys without a branch, such as updateInterests, add nothing, and a repeated
     * key just overwrites its own entry. With no current user the map is empty. Example: the keys
     * height and hometown, with height 175 and hometown "X", give {height=175, hometown=X}.
     */
    fun buildUserInfoMap(vararg key: String): HashMap<String, String> {
        val curUserInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        val userInfo = HashMap<String, String>()
        curUserInfo?.let {
            key.forEach { k ->
                when (k) {
                    keyNickName -> {
                        userInfo[keyNickName] = curUserInfo.nickName
                    }
                    keyAvatarUrl -> {
                        userInfo[keyAvatarUrl] = curUserInfo.avatarUrl
                    }
                    keyGender -> {
                        userInfo[keyGender] = curUserInfo.gender.toString()
                    }
                    keyBirthday -> {
                        userInfo[keyBirthday] = curUserInfo.birthday.toString()
                    }
                    keyCountry -> {
                        userInfo[keyCountry] = curUserInfo.country
                    }
                    keyProvince -> {
                        userInfo[keyProvince] = curUserInfo.province
                    }
                    keyCity -> {
                        userInfo[keyCity] = curUserInfo.city
                    }
                    keyMaritalStatus -> {
                        userInfo[keyMaritalStatus] = curUserInfo.maritalStatus.toString()
                    }
                    keyReligion -> {
                        userInfo[keyReligion] = curUserInfo.religion
                    }
                    keyAboutMe -> {
                        userInfo[keyAboutMe] = curUserInfo.aboutMe
                    }
                    keyUserLanguage -> {
                        userInfo[keyUserLanguage] = curUserInfo.userLanguage
                    }
                    keyOccupation -> {
                        // Only the occupation id is sent, not the whole occupation object.
                        userInfo[keyOccupation] = curUserInfo.occupation.occupationId.toString()
                    }
                    keyLocation -> {
                        userInfo[keyLocation] = curUserInfo.location
                    }
                    keyIncome -> {
                        userInfo[keyIncome] = curUserInfo.income
                    }
                    keyEducation -> {
                        userInfo[keyEducation] = curUserInfo.education
                    }
                    keyHeight -> {
                        userInfo[keyHeight] = curUserInfo.height.toString()
                    }
                    keyEmotionStatus -> {
                        userInfo[keyEmotionStatus] = curUserInfo.emotionStatus.toString()
                    }
                    keyAppointmentStatus -> {
                        userInfo[keyAppointmentStatus] = curUserInfo.appointmentStatus.toString()
                    }
                    keyResidenceStatus -> {
                        userInfo[keyResidenceStatus] = curUserInfo.residenceStatus.toString()
                    }
                    keyBmarriageCohabitation -> {
                        userInfo[keyBmarriageCohabitation] = curUserInfo.bmarriageCohabitation.toString()
                    }
                    keyBuyhouseStatus -> {
                        userInfo[keyBuyhouseStatus] = curUserInfo.buyhouseStatus.toString()
                    }
                    keyBuycarStatus -> {
                        userInfo[keyBuycarStatus] = curUserInfo.buycarStatus.toString()
                    }
                    keyWeight -> {
                        userInfo[keyWeight] = curUserInfo.weight.toString()
                    }
                    keyHometown -> {
                        userInfo[keyHometown] = curUserInfo.hometown
                    }
                }
            }

        }
        return userInfo
    }

    /**
     * Parallel lists filled by initCityData: provinceNames[i] names the province whose cities are
     * cityNames[i]. Copy-on-write lists give readers a stable snapshot while initCityData clears
     * and refills them.
     */
    val provinceNames = CopyOnWriteArrayList<String>()
    val cityNames = CopyOnWriteArrayList<List<String>>()

    /**
     * Loads the city list only when the app context is available. Otherwise nothing is loaded
     * here, and showCityPickDialog tries the load itself.
     */
    fun initData() {
        AppContextHolder.getAppContext()?.let {
            viewModelScope.launch(Dispatchers.Main) {
                initCityData(it.assets)
            }
        }
    }

    fun showCityPickDialog(context: Context, selectValue: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            // Reloads from the dialog context's assets when either list is empty, so the picker
            // can still get data when initData did not run or onCleared emptied the lists.
            if (provinceNames.isEmpty() || cityNames.isEmpty()) {
                Log2.info("ProfileEditViewModel",
                        "provinces size ${provinceNames.size}, cities2Province size ${cityNames.size}, attempt fetch city data again.")
                initCityData(context.assets)
            }

            var value0 = 0
            var value1 = 0
            // Finds the preset selection by searching the cities of every province, and the last
            // match wins. So a city name listed under two provinces selects the later province.
            // Example: cityNames [[A, B], [C, D]] with selectValue D give value0 1 and value1 1.
            // With no match or an empty value, both stay 0, which is the first city of the first
            // province.
            if (!TextUtils.isEmpty(selectValue)) {
                for (item in cityNames.withIndex()) {
                    if (item.value != null && item.value.contains(selectValue)) {
                        value0 = item.index
                        value1 = item.value.indexOf(selectValue)
                    }
                }
            }

            Log2.info("ProfileEditViewModel", "showCityPickDialog select value0 $value0, value1 $value1.")

            // The picker reports indexes, which are checked against cityNames before the lookup.
            // The chosen city is saved at once through handleCitySelect, with no separate confirm
            // step in this class.
            val picker: OptionsPickerView<String> =
                    OptionsPickerView.Builder(context) { options1, option2, options3, clickView ->
                        Log2.info("ProfileEditViewModel", "showCityPickDialog() $options1, $option2, $options3, $clickView")
                        val city = if (options1 < cityNames.size) {
                            val cities = cityNames[options1]
                            if (option2 < cities.size) cities[option2] else ""
                        } else ""

                        handleCitySelect(city)
                    }
                            .setCancelText(context.getString(R.string.cancel))
                            .setCancelColor(ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.color_main_dark))
                            .setSubmitText(context.getString(R.string.confirm))
                            .setSubmitColor(ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.color_main_dark))
                            .setTitleText(AppContextHolder.getString(R.string.hometown_text))
                            .setTitleColor(ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.color_main_dark))
                            .setSelectOptions(value0, value1)
                            .isDialog(false)
                            .build()

            // The two lists become the picker's first and second columns, which is why their
            // indexes must line up.
            picker.setPicker(provinceNames, cityNames)
            picker.show()
        }
    }

    /**
     * Moves the stored calendar to the picked date when the calendar exists, then emits a
     * non-initial DateState with that date.
     */
    fun setBirthday(date: Date) {
        birthdayCalendar?.time = date
        birthdayState.value = DateState(date, false)
    }

    /**
     * Parses birthdayText into a new calendar, keeps it for later setBirthday calls and emits its
     * time as the initial state.
     */
    fun initBirthdayState() {
        val calendar = parseBirthday(birthdayText)
        birthdayCalendar = calendar
        birthdayState.value = DateState(calendar.time, true)
    }

    /**
     * A suspend function, so it must be called from a coroutine. It returns once the repository
     * upload call returns.
     */
    suspend fun savePhotoWall(photos: List<VelsanorNotice.AiChatPhoto>) {
        ProfileEditRepository.uploadAiChatPhoto(photos)
    }

    /**
     * Returns the repository's last cached response, which getAiPhotoVisibility refreshes. It can
     * be null before any query.
     */
    fun getAiChatPhotoResp(): VelsanorNotice.QueryAiChatPhotoResp? {
        return ProfileEditRepository.aiChatPhotoResp
    }

    /**
     * Each array in the response is copied into a new ArrayList before it is set. On failure only
     * a log line is written, and the lists keep their old values.
     */
    fun getBaseInfo() {
        ServiceLocator.getService(IUserService::class.java)?.getBaseInfo(object : IDataCallback<VelsanorUser.GetBaseInfosResp> {
            override fun onDataLoaded(result: VelsanorUser.GetBaseInfosResp) {
                Log2.info("ProfileEditViewModel", "getBaseInfo() onDataLoaded() result: $result")
                interestsLiveData.value = result.interestBases.toCollection(ArrayList())
                personalitiesLiveData.value = result.personalities.toCollection(ArrayList())
                occupationsLiveData?.value = result.occupationBases.toCollection(ArrayList())
                voiceCardGuidesLiveData?.value = result.voiceCardGuideBases.toCollection(ArrayList())
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info("ProfileEditViewModel", "getBaseInfo() onDataNotAvailable() errorCode: $errorCode, desc: $desc")
            }
        })
    }

    fun queryProfileEditItems() {
        viewModelScope.launch(Dispatchers.Main) {
            // The result is set on the main dispatcher after the repository call returns.
            profileItemsLiveData.value = ProfileEditRepository.queryProfileEditItems()
        }
    }

    fun queryProfileAuditStatus() {
        viewModelScope.launch(Dispatchers.Main) {
            // A null response leaves the current audit status unchanged. A non-null response is
            // posted with postValue.
            ProfileEditRepository.queryProfileAuditStatus()?.also {
                auditStatusLiveData.postValue(it)
            }
        }
    }

    /**
     * The result is visible only when the switch status is not 0 and the cached response holds at
     * least one photo; a null status also counts as not 0. Example: status 1 with 3 photos gives
     * true, and status 1 with no cached response gives false.
     */
    private fun queryAiPhotoStatus(){
        val status = ServiceLocator.getService(IIMChatService::class.java)?.getAiSwitchStatus()
        val photos = ProfileEditRepository.aiChatPhotoResp

        //开关状态为 0 时不展示
        val isVis = when (status) {
            0 -> {
                false
            }
            else -> {
                val size = photos?.photos?.size ?: 0
                size > 0
            }
        }
        Log2.info("ProfileEditViewModel", "status:${status} photoSize:${photos?.photos?.size}")
        aiPhotoVisibleLiveData.postValue(isVis)
    }

    /**
     * VIP users return at once, and the flag keeps its value. For other users a value is posted
     * first from cached data and again after the refresh.
     */
    fun getAiPhotoVisibility() {
        val isVip = app.vip2.isVip()

        if (isVip) {
            return
        }

        queryAiPhotoStatus()

        viewModelScope.launch(Dispatchers.Main) {
            // The switch data is requested before the status is read again. The photo query and
            // the second visibility check run only when that status is not 0.
            ServiceLocator.getService(IIMChatService::class.java)?.getAiSwitchData()
            if (ServiceLocator.getService(IIMChatService::class.java)?.getAiSwitchStatus() != 0) {
                ProfileEditRepository.queryAiChatPhoto()
                Log2.info("ProfileEditViewModel", "getAiPhotoVisibility request end")
                queryAiPhotoStatus()
            }
        }
    }

    /**
     * Expects yyyy-MM-dd. The year, month and day are taken by position, and the month is made
     * zero-based for Calendar. Example: "1999-01-01" gives year 1999, month 0 and day 1. Any other
     * length falls back to January 1, eighteen years before the current year. The time of day
     * keeps the current time in both cases.
     */
    private fun parseBirthday(birthday: String): Calendar {
        val calendar = Calendar.getInstance()
        if (birthday.length == 10) {
            val year = Integer.valueOf(birthday.substring(0, 4))
            val month = Integer.valueOf(birthday.substring(5, 7))
            val day = Integer.valueOf(birthday.substring(8))
            calendar.set(year, month - 1, day)
        } else {
            calendar.set(calendar.get(Calendar.YEAR) - 18, 0, 1)
        }
        return calendar
    }

    /**
     * Reads city_list.json as UTF-8 and maps each ProvinceBean to one entry in each list, in file
     * order. A null parse result counts as an empty list. The read runs on the caller's thread,
     * which is Main when it is called from initData or showCityPickDialog.
     */
    private fun initCityData(assetManager: AssetManager) {
        val assetInput = assetManager.open("city_list.json")
        val json = InputStreamReader(assetInput, Charset.forName("UTF-8")).use { it.readText() }
        val cityData = JsonUtil2.parseList(json, ProvinceBean::class.java) ?: emptyList()
        Log2.info("ProfileEditViewModel", "initCityData province size = ${cityData.size}.")
        // Both lists are cleared before they are filled, so repeated calls do not duplicate
        // entries.
        provinceNames.clear()
        cityNames.clear()
        cityData.forEach { province ->
            provinceNames.add(province.province)
            cityNames.add(province.cities)
        }
    }

    /**
     * Key strings used both as the request field names in buildUserInfoMap and as the key carried
     * by ProfileInfoUpdateEvent.
     */
    companion object {
        val keyNickName = "nickName"
        val keyAvatarUrl = "avatarUrl"
        val keyGender = "gender"
        val keyBirthday = "birthday"
        val keyCountry = "country"
        val keyProvince = "province"
        val keyCity = "city"
        val keyLocation = "location"
        val keyMaritalStatus = "maritalStatus"
        val keyReligion = "religion"
        val keyAboutMe = "aboutMe"
        val keyUserLanguage = "userLanguage"
        val keyOccupation = "occupation"
        val keyIncome = "income"
        val keyEducation = "education"
        val keyHeight = "height"
        val keyEmotionStatus = "emotionStatus"
        val keyAppointmentStatus = "appointmentStatus"
        val keyResidenceStatus = "residenceStatus"
        val keyBmarriageCohabitation = "bmarriageCohabitation"
        val keyBuyhouseStatus = "buyhouseStatus"
        val keyBuycarStatus = "buycarStatus"
        val keyWeight = "weight"
        val keyHometown = "hometown"

        val numericKeys = arrayListOf(keyEmotionStatus, keyHeight, keyWeight, keyOccupation, keyIncome, keyAppointmentStatus, keyResidenceStatus, keyBmarriageCohabitation, keyBuyhouseStatus, keyBuycarStatus)

        /**
         * These update keys have no branch in buildUserInfoMap. saveUserInfo turns
         * updatePhotoWall, updateInterests and updatePersonalities into its repository flags.
         */
        val updatePhotoWall = "updatePhotoWall"
        val updateInterests = "updateInterests"
        val updatePersonalities = "updatePersonalities"
        val updateVoiceCard = "updateVoiceCard"

        /**
         * The date may be null. isInit tells the initial value apart from a user pick.
         */
        class DateState(val date: Date?, val isInit: Boolean)
    }
}
