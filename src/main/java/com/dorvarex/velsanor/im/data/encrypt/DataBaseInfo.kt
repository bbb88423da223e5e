/*
 * Stores, for each database name, the flags DataBaseEncryptUtil relies on: whether the encrypted
 * file is in use, whether a conversion is in progress, and whether the database was found too big.
 * Every flag key ends with the name, so each database has its own flags; when
 * CommonPreferences.getOrCreate returns null, writes do nothing and reads return false. It also
 * maps the name to its plaintext and encrypted file paths.
 */
package com.dorvarex.velsanor.im.data.encrypt

import prefs.CommonPreferences
import com.dorvarex.velsanor.framework.util.BasicConfig
import java.io.File
import app.log2.Log2

/**
 * Describe current db info's encrypt
 */
class DataBaseInfo(var name: String) {
    private val sEncryptSuffix = "_encrypt"
    private val keyLastFail = "key_last_fail_"
    private val keyIsEncrypt = "key_is_encrypt_"

    /**
     * Row ceiling checked against the summed counts of DataBaseEncryptUtil's tables; it is also
     * part of the too-big key, so changing it makes existing too-big marks unread.
     */
    val dataBaseSizeLimit = 1000000
    private val keyDataBaseTooBig = "key_data_base_big_"

    fun upDataEncryptStatus(encrypt: Boolean) {
        CommonPreferences.getOrCreate()?.putBoolean(keyIsEncrypt + name, encrypt)
    }

    /**
     * Defaults to false, so a name that has never been converted is treated as plaintext.
     */
    fun isEncrypt(): Boolean = CommonPreferences.getOrCreate()?.getBoolean(keyIsEncrypt + name, false) ?: false

    //开启一个事物
    fun startTransaction() {
        // Set before a conversion's first database work; it stays true if the conversion throws
        // before finishTransaction.
        CommonPreferences.getOrCreate()?.putBoolean(keyLastFail + name, true)
    }

    //事物完成
    fun finishTransaction() {
        CommonPreferences.getOrCreate()?.putBoolean(keyLastFail + name, false)
    }

    //判读是否上次事物没有完成
    fun lastIsFail(): Boolean = CommonPreferences.getOrCreate()?.getBoolean(keyLastFail + name, false) ?: false


    //标记为大数据的数据库
    fun setDataBaseTooBig() {
        CommonPreferences.getOrCreate()?.putBoolean(keyDataBaseTooBig + dataBaseSizeLimit + name, true)
    }

    //是否大数据的数据库
    fun isDataBaseTooBig(): Boolean = CommonPreferences.getOrCreate()?.getBoolean(keyDataBaseTooBig + dataBaseSizeLimit + name, false) ?: false

    /**
     * Example: name "chat" gives "chat_encrypt.db" here and "chat.db" below, both resolved in the
     * app's database directory.
     */
    fun getEncryptName() = name + sEncryptSuffix + ".db"

    fun getOriginalName() = name + ".db"

    fun getEncryptFile(): File {
        return BasicConfig.getAppContext().getDatabasePath(getEncryptName())
    }

    fun getOriginalFile(): File {
        return BasicConfig.getAppContext().getDatabasePath(getOriginalName())
    }

    /**
     * The name returned depends only on the stored flag, not on which file actually exists.
     */
    fun getOutputEncryptBean(): DataBaseEncryptUtil.EncryptBean {
        val encryptBean = when {
            isEncrypt() -> {
                Log2.debug("DataBaseEncryptUtil", "getOutputEncryptBean is useEncrypt")
                DataBaseEncryptUtil.EncryptBean(getEncryptName(), true)
            }
            else -> {
                Log2.debug("DataBaseEncryptUtil", "getOutputEncryptBean isn't useEncrypt")
                DataBaseEncryptUtil.EncryptBean(getOriginalName(), false)
            }
        }
        return encryptBean
    }
}
