package com.dorvarex.velsanor.im.data.encrypt

import android.text.Editable
import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.sqlcipher.database.SupportFactory

/**
 * Opens Room's database through SQLCipher with a passphrase. Used only when
 * DataBaseEncryptUtil.encryptNeed decides the database is encrypted (the USE_DATABASE_ENCRYPT
 * config); otherwise Room's default helper opens it plain.
 */
class SafeHelperFactory private constructor(passphrase: ByteArray) :
    SupportSQLiteOpenHelper.Factory by SupportFactory(passphrase) {

    companion object {
        /**
         * The passphrase as the user typed it; its characters are copied into the key and then
         * cleared from the editable.
         */
        fun fromUser(editable: Editable): SafeHelperFactory {
            val chars = CharArray(editable.length)
            editable.getChars(0, editable.length, chars, 0)
            editable.clear()
            val bytes = String(chars).toByteArray(Charsets.UTF_8)
            chars.fill(' ')
            return SafeHelperFactory(bytes)
        }
    }
}
