/*
 * Keeps the phone number and country code of the last login in CommonPref. setPhoneCode only
 * stages values in memory, savePhoneCode persists them, and clearPhoneCode drops the staged values
 * without touching storage. The password-login phone skips staging and is written at once. Phone
 * numbers pass through AesCrypt with the same preference-key constant on write and read, while the
 * country code is stored as plain text.
 */
package com.dorvarex.velsanor.login.impl

import android.text.TextUtils
import log.Logger3
import com.dorvarex.velsanor.framework.util.AesCrypt
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.login.IPhoneCodeModel
import com.dorvarex.velsanor.login.util.LoginValidator
import tv.athena.annotation.ServiceRegister
import com.dorvarex.velsanor.framework.util.CommonPref

/**
 * To record the last phone number & CountryCode user logined.
 */
@ServiceRegister(serviceInterface = IPhoneCodeModel::class)
internal class PhoneCodeModelImpl : IPhoneCodeModel {
    companion object {
        private const val TAG = "PhoneCodeModel"
        private const val KEY_COUNTRY_CODE = "444a01378b0096e65ea6b8e2c541c8c5"
        private const val KEY_PHONE = "9c6bc4f0ebb867687737116975f029dd"
        private const val KEY_PW_PHONE = "c36565af542158362ffef7536c894eb9"
    }

    /**
     * Staged by setPhoneCode and written only by savePhoneCode, so calling save before set writes
     * nothing; save does not reset these fields.
     */
    private var pendingPhone: String? = null
    private var pendingCountryCode: String = ""

    override fun clearPhoneCode() {
        pendingCountryCode = ""
        pendingPhone = null
    }

    override fun getLastCountryCode(): String {
        val ori = CommonPref.instance().getString(KEY_COUNTRY_CODE) ?: ""
        // A missing or empty stored value falls back to the device's default country code, so this
        // never returns an empty string unless that default is empty.
        return if (TextUtils.isEmpty(ori)) DeviceUtil.getDefaultCountryCode() else ori
    }

    override fun getLastPhone(): String? {
        var ori = CommonPref.instance().getString(KEY_PHONE)
        // Only non-empty stored values are decrypted; null or empty values are returned as they
        // are, so callers must handle null.
        if (!LoginValidator.isEmpty(ori)) ori = AesCrypt.decrypt(KEY_PHONE, ori)
        return ori
    }

    override fun getLastPwPhone(): String? {
        var ori = CommonPref.instance().getString(KEY_PW_PHONE)
        if (!LoginValidator.isEmpty(ori)) ori = AesCrypt.decrypt(KEY_PW_PHONE, ori)
        return ori
    }

    override fun savePhoneCode() {
        // Each part is written only when non-empty, so a staged empty country code leaves the
        // previously saved code in place.
        if (!TextUtils.isEmpty(pendingPhone)) {
            val ori = AesCrypt.encrypt(KEY_PHONE, pendingPhone)
            if (ori == null) CommonPref.instance().putString(KEY_PHONE, pendingPhone!!)
            else CommonPref.instance().putString(KEY_PHONE, ori)
        }
        if (!TextUtils.isEmpty(pendingCountryCode)) {
            Logger3.debugFormat(TAG, "countryCode:%s", pendingCountryCode)
            CommonPref.instance().putString(KEY_COUNTRY_CODE, pendingCountryCode)
        }
    }

    override fun setLastPwPhone(phone: String) {
        val ori = AesCrypt.encrypt(KEY_PW_PHONE, phone)
        if (ori == null) CommonPref.instance().putString(KEY_PW_PHONE, phone)
        else CommonPref.instance().putString(KEY_PW_PHONE, ori)
    }

    override fun setPhoneCode(phone: String, countryCode: String) {
        pendingPhone = phone
        pendingCountryCode = countryCode
    }
}
