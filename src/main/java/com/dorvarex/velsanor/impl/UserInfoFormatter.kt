/*
 * Turns a user's profile record into lists of label and value pairs for display, mapping numeric
 * status codes to localized strings through small lookup functions. toBasicInfoItems checks the
 * profile fields in a fixed order and keeps those that are set and that the caller lists as
 * supported. toIdentityInfoItems builds the identity rows from remote config and from whether the
 * profile belongs to the viewer. The module-level privacyMode flag is read by both builders.
 */
@file:JvmName("UserInfoFormatter")

package com.dorvarex.velsanor.impl

import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.personal.config.UnoUidShowConfig
import app.vip2.BasisInfo

// While set, age, UNO and IP zone are left out of the info items.
@JvmField
val privacyMode = true

/**
 * Codes 1 to 3 give a house status string; any other code, including 0, gives an empty string.
 */
fun describeHouseStatus(buyHouseStatus: Int): String {
    return when (buyHouseStatus) {
        1 -> getStringById(R.string.purchased_house)
        2 -> getStringById(R.string.not_purchase_house)
        3 -> getStringById(R.string.plan_purchase_house)
        else -> ""
    }
}

/**
 * Codes 1 to 4 give a car status string; any other code gives an empty string.
 */
fun describeCarStatus(buyCarStatus: Int): String {
    return when (buyCarStatus) {
        1 -> getStringById(R.string.purchased_car_luxury)
        2 -> getStringById(R.string.purchased_car_mid)
        3 -> getStringById(R.string.purchased_car_economy)
        4 -> getStringById(R.string.not_purchase_car)
        else -> ""
    }
}

/**
 * Items come out in the order the checks run. A field whose value is 0, not positive or empty is
 * skipped, so any code that reaches a describe function is non-zero. Hometown is added whenever it
 * is non-empty, without consulting supportedItems.
 */
fun VelsanorUser.UserInfo.toBasicInfoItems(supportedItems: List<BasicInfoItem>?): ArrayList<BasisInfo> {
    val basicInfoItems = arrayListOf<BasisInfo>()

    if (age != 0 && !privacyMode) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.AGE, AppContextHolder.getFormatById(R.string.age_format).format(age)))
    }
    if (height > 0 && supportedItems?.contains(BasicInfoItem.HEIGHT).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.HEIGHT, formatHeight(height)))
    }
    if (weight > 0 && supportedItems?.contains(BasicInfoItem.WEIGHT).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.WEIGHT, formatWeight(weight)))
    }
    if (appointmentStatus != 0 && supportedItems?.contains(BasicInfoItem.ACCEPT_DATING).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.ACCEPT_DATING, describeAppointment(appointmentStatus)))
    }
    if (buyhouseStatus != 0 && supportedItems?.contains(BasicInfoItem.HOUSE_PURCHASE).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.HOUSE_PURCHASE, describeHouseStatus(buyhouseStatus)))
    }
    if (bmarriageCohabitation != 0 && supportedItems?.contains(BasicInfoItem.ACCEPT_COHABIT).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.ACCEPT_COHABIT, describeCohabitation(bmarriageCohabitation)))
    }
    if (buycarStatus != 0 && supportedItems?.contains(BasicInfoItem.CAR_PURCHASE).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.CAR_PURCHASE, describeCarStatus(buycarStatus)))
    }
    if (residenceStatus != 0 && supportedItems?.contains(BasicInfoItem.LIVE).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.LIVE, describeResidence(residenceStatus)))
    }
    if (emotionStatus != 0 && supportedItems?.contains(BasicInfoItem.EMOTION).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.EMOTION, describeEmotion(emotionStatus)))
    }
    // Copying the property to a local lets the null check smart-cast it for the checks and the add
    // below.
    val income = this.income
    if (income != null && income.isNotEmpty() && supportedItems?.contains(BasicInfoItem.INCOME).isTrue()) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.INCOME, income))
    }
    if (!TextUtils.isEmpty(hometown)) {
        basicInfoItems.add(BasisInfo(BasicInfoItem.HOMETOWN, hometown))
    }
    return basicInfoItems
}

/**
 * Clamps the displayed weight to the range 45 to 90. For example, 40 gives "45" followed by the
 * kg_and_below string, 95 gives "90" followed by the kg_and_above string, and 60 is formatted
 * through weight_format.
 */
fun formatWeight(bodyWeight: Int): String {
    return when {
        bodyWeight <= 45 -> "45${getStringById(R.string.kg_and_below)}"
        bodyWeight >= 90 -> "90${getStringById(R.string.kg_and_above)}"
        else -> AppContextHolder.getFormatById(R.string.weight_format).format(bodyWeight)
    }
}

fun VelsanorUser.UserInfo.toIdentityInfoItems(
    selfUid: Long,
    exclude: List<BasicInfoItem>? = emptyList(),
): ArrayList<BasisInfo> {
    val result = arrayListOf<BasisInfo>()
    // When no config is stored under this key, a default-constructed UnoUidShowConfig supplies the
    // flags.
    val config = AppConfigV2.getObject(AppConfigKey.UNO_UID_SHOW_CONFIG, UnoUidShowConfig::class.java) ?: UnoUidShowConfig()
    // Comparing against selfUid picks the "my" flags for the viewer's own profile and the "other"
    // flags for anyone else.
    val isSelf = uid == selfUid
    val showUno = if (isSelf) config.showMyUno else config.showOtherUno
    val showUid = if (isSelf) config.showMyUid else config.showOtherUid

    if (showUno && uno != 0L && !exclude?.contains(BasicInfoItem.UNO).isTrue() && !privacyMode) {
        result.add(BasisInfo(BasicInfoItem.UNO, uno.toString()))
    }

    if (showUid && uid != 0L && !exclude?.contains(BasicInfoItem.ID).isTrue()) {
        result.add(BasisInfo(BasicInfoItem.ID, uid.toString()))
    }

    // Unlike the UNO and ID rows, this row has no value check, so province is added as it is, even
    // if it is empty.
    if (!exclude?.contains(BasicInfoItem.IP_ZONE).isTrue() && !privacyMode) {
        result.add(BasisInfo(BasicInfoItem.IP_ZONE, province))
    }

    return result
}

/**
 * Codes 1 to 5 give a residence string; any other code gives an empty string.
 */
fun describeResidence(residenceStatus: Int): String {
    return when (residenceStatus) {
        1 -> getStringById(R.string.live_my_owner_house)
        2 -> getStringById(R.string.rend_house)
        3 -> getStringById(R.string.share_house)
        4 -> getStringById(R.string.live_with_parents)
        5 -> getStringById(R.string.live_with_parents)
        else -> ""
    }
}

/**
 * Any value other than 1 reads as no. The only caller passes non-zero codes, so 0 never reaches
 * this function from there.
 */
fun describeAppointment(appointmentStatus: Int): String {
    return if (appointmentStatus == 1) {
        getStringById(R.string.yes)
    } else {
        getStringById(R.string.no)
    }
}

fun describeCohabitation(bMarriageCohabitation: Int): String {
    return when (bMarriageCohabitation) {
        1 -> getStringById(R.string.accept)
        2 -> getStringById(R.string.no_accept)
        else -> ""
    }
}

fun describeEmotion(emotionStatus: Int): String {
    return when (emotionStatus) {
        1 -> getStringById(R.string.in_single)
        2 -> getStringById(R.string.in_love)
        else -> ""
    }
}

/**
 * Appends a literal cm unit, with no clamping and no localized format, unlike formatWeight.
 */
fun formatHeight(height: Int): String {
    return "${height}cm"
}
