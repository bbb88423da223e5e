package com.dorvarex.velsanor.login;

/**
 * The phone number and country code last used to log in, kept across launches.
 */
public interface IPhoneCodeModel {
    /** Drops the values set by setPhoneCode that were not saved yet. */
    void clearPhoneCode();

    String getLastCountryCode();

    String getLastPhone();

    /** The phone number last used with a password login. */
    String getLastPwPhone();

    /** Stores the values set by setPhoneCode. */
    void savePhoneCode();

    void setLastPwPhone(String phone);

    void setPhoneCode(String phone, String countryCode);
}
