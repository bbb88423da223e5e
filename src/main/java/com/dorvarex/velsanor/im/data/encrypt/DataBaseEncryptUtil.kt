/*
 * Switches a database between a plaintext SQLite file and a SQLCipher-encrypted copy, and tells
 * the caller which file to open. encryptNeed builds a DataBaseInfo and returns early if a previous
 * conversion never finished or the database was marked too big. Otherwise it compares the remote
 * config flag with the stored encrypt flag and runs encrypt or decrypt. Both conversions attach
 * the other file as "plaintext", copy it with sqlcipher_export and compare summed row counts of
 * the tables list before flipping the stored flag and deleting the source. getEncryptFactory hands
 * the same passphrase to SafeHelperFactory for opening the encrypted file.
 */
package com.dorvarex.velsanor.im.data.encrypt

import android.database.Cursor
import android.text.SpannableStringBuilder
import android.util.Base64
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PlatformUtil
import java.io.File
import app.log2.Log2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteStatement

object DataBaseEncryptUtil {
    /**
     * Result of encryptNeed: the file name to open and whether it needs the key; built only in
     * DataBaseInfo.getOutputEncryptBean.
     */
    data class EncryptBean(val dbName: String, val useEncrypt: Boolean)

    private val TAG = "DataBaseEncryptUtil"

    /**
     * getDataBaseKey decodes this as Base64 and reads the bytes as UTF-8 to get the passphrase
     * used by both getDataBaseKeyByte and getEncryptFactory.
     */
    private val key = "am95eV9maW5keW91"

    /**
     * Only these tables are counted; a conversion is accepted only if their summed row counts
     * match in source and output.
     */
    private var tables = ArrayList<String>()//for sql check

    init {
        // Runs on first access to the object, so SQLCipher's native libraries are loaded before
        // any method here opens a database.
        init(arrayListOf("Msg", "Session", "User", "OnlineNotice", "InvisibleRecord"))
    }

    /**
     * add tables need to check
     */
    fun init(tables: ArrayList<String>) {
        // Replaces the list rather than adding to it; each name goes straight into a count(*)
        // query, so a name missing from either file makes the conversion throw and be abandoned.
        DataBaseEncryptUtil.tables = tables
        SQLiteDatabase.loadLibs(BasicConfig.getAppContext())
    }

    /**
     * Exports the encrypted file into a new plaintext temp file in the cache dir, checks the row
     * totals, then moves that file onto the original name and clears the encrypt flag.
     */
    private fun decrypt(info: DataBaseInfo) {
        var decryptExecSQL: SQLiteStatement? = null
        var database: SQLiteDatabase? = null
        try {
            Log2.debug(TAG, "database start decrypt")
            // With no encrypted file there is nothing to export: the flag is cleared and any
            // leftover original is removed, before startTransaction, so the last-fail flag is not
            // touched.
            if (!info.getEncryptFile().exists()) {
                info.upDataEncryptStatus(false)
                Log2.debug(TAG, "decrypt db is no exists")
                info.getOriginalFile().delete()
                return
            }
            val decryptTime = System.currentTimeMillis()
            // Marks the conversion as in progress; only the success branch and the too-big branch
            // clear it. Any exception after this line leaves lastIsFail true, and encryptNeed then
            // skips conversion for this name on every later call.
            info.startTransaction()
            val output = File.createTempFile(
                "sql${System.currentTimeMillis()}",
                "tmp",
                BasicConfig.getAppContext().cacheDir
            )
            val encryptDataBase = SQLiteDatabase.openDatabase(
                info.getEncryptFile().absolutePath,
                getDataBaseKeyByte(),
                null,
                SQLiteDatabase.OPEN_READWRITE,
                null,
                null
            )
            database = encryptDataBase
            // Read here so it can be written onto the plaintext output after the export.
            val version = encryptDataBase.version
            var encryptDBTotalRow = 0L
            tables.forEach {
                encryptDBTotalRow += getTableRows(encryptDataBase, it)
            }
            Log2.debug(TAG, "encrypt db version = " +version + " rows = " + encryptDBTotalRow)
            // Example: with dataBaseSizeLimit 1000000, a total of 1000001 rows sets the too-big
            // flag and aborts, so encryptNeed keeps this database encrypted from then on.
            if (encryptDBTotalRow > info.dataBaseSizeLimit) {
                info.setDataBaseTooBig()
                info.finishTransaction()
                throw Exception("database is too big")
            }
            // An empty KEY makes the attached output unencrypted; the path is bound as a parameter
            // rather than pasted into the SQL.
            decryptExecSQL = encryptDataBase.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
            decryptExecSQL!!.bindString(1, output.absolutePath)
            decryptExecSQL.execute()
            // With one argument the export copies main, the encrypted file, into the attached
            // plaintext database.
            encryptDataBase.rawExecSQL(
                "SELECT sqlcipher_export('plaintext')"
            )
            encryptDataBase.rawExecSQL(
                "DETACH DATABASE plaintext"
            )
            decryptExecSQL.close()
            // Closed before the output is reopened on its own; database is pointed at the output
            // next so the finally block closes that connection.
            encryptDataBase.close()
            val outputDB = SQLiteDatabase.openDatabase(
                output.absolutePath,
                "",
                null,
                SQLiteDatabase.OPEN_READWRITE
            )
            database = outputDB
            outputDB.version = version
            var outputDBTotalRow = 0L
            tables.forEach {
                outputDBTotalRow += getTableRows(outputDB, it)
            }
            Log2.debug(TAG, "original db rows = " + outputDBTotalRow)
            // Example: 10 Msg + 2 Session + 3 User rows = 15 in both files accepts the copy; any
            // difference throws, leaving the encrypted file, its flag and the last-fail mark in
            // place.
            if (outputDBTotalRow == encryptDBTotalRow) {
                outputDB.close()
                info.getOriginalFile().delete()
                // The encrypted file is kept; clearing the flag is what makes getOutputEncryptBean
                // name the original file.
                output.renameTo(info.getOriginalFile())
                info.upDataEncryptStatus(false)
                info.finishTransaction()
                Log2.debug(
                    TAG, "database decrypt finish, time consuming:" +
                            "${System.currentTimeMillis() - decryptTime}"
                )
            } else {
                throw Exception("row is different")
            }
        } catch (throwable: Exception) {
            Log2.debug(TAG, "decrypt error $throwable")
        } finally {
            decryptExecSQL?.close()
            database?.close()
        }
    }

    /**
     * Mirror of decrypt: counts rows in the plaintext original, exports it into a freshly created
     * encrypted file, and on matching totals sets the encrypt flag and deletes the original.
     */
    private fun encrypt(info: DataBaseInfo) {
        var encryptExecSQL: SQLiteStatement? = null
        var input: SQLiteDatabase? = null
        var output: SQLiteDatabase? = null
        try {
            Log2.debug(TAG, "database start encrypt")
            // No original to export: the flag is set and any encrypted file removed, before
            // startTransaction, so getOutputEncryptBean names the encrypted file and no old data
            // stays under that name.
            if (!info.getOriginalFile().exists()) {
                Log2.debug(TAG, "original db is no exists")
                info.upDataEncryptStatus(true)
                info.getEncryptFile().delete()
                return
            }
            val encryptTime = System.currentTimeMillis()
            info.startTransaction()
            val inputDB = info.getOriginalFile()
            val outputFile = info.getEncryptFile()
            // Any earlier encrypted file is replaced by an empty one, so the export starts from
            // nothing.
            if (outputFile.exists()) {
                outputFile.delete()
            }
            outputFile.createNewFile()
            input = SQLiteDatabase.openDatabase(
                inputDB.absolutePath,
                "",
                null,
                SQLiteDatabase.OPEN_READWRITE
            )
            val version = input.version
            var originalDBTotalRow = 0L
            tables.forEach {
                originalDBTotalRow += getTableRows(input, it)
            }
            // Closed before the same file is attached to the encrypted connection.
            input.close()
            Log2.debug(TAG, "original db version = " +version + " rows = " + originalDBTotalRow)
            if (originalDBTotalRow > info.dataBaseSizeLimit) {
                info.setDataBaseTooBig()
                info.finishTransaction()
                throw Exception("database is too big")
            }
            output = SQLiteDatabase.openDatabase(
                outputFile.absolutePath,
                getDataBaseKeyByte(),
                null,
                SQLiteDatabase.OPEN_READWRITE,
                null,
                null
            )
            encryptExecSQL = output?.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
            encryptExecSQL!!.bindString(1, inputDB.absolutePath)
            encryptExecSQL.execute()
            // The two-argument form exports from the attached plaintext database into main, the
            // encrypted output; the reverse of decrypt's one-argument call.
            output?.rawExecSQL(
                "SELECT sqlcipher_export('main', 'plaintext')"
            )
            output?.rawExecSQL(
                "DETACH DATABASE plaintext"
            )
            // The original's version is written onto the encrypted copy, as decrypt does in the
            // other direction.
            output!!.version = version
            var encryptDBTotalRow = 0L
            tables.forEach {
                encryptDBTotalRow += getTableRows(output, it)
            }
            Log2.debug(TAG, "encrypt db rows = $encryptDBTotalRow")
            // The plaintext original is deleted on success. The isEncrypt flag alone decides which
            // file name is handed out.
            if (encryptDBTotalRow == originalDBTotalRow) {
                info.upDataEncryptStatus(true)
                info.getOriginalFile().delete()
                info.finishTransaction()
                Log2.debug(
                    TAG, "database encrypt finish, time consuming:" +
                            "${System.currentTimeMillis() - encryptTime}"
                )
            } else {
                throw Exception("row is different")
            }
        } catch (throwable: Exception) {
            Log2.debug(TAG, "encrypt error $throwable")
        } finally {
            encryptExecSQL?.close()
            // only the most recently opened database is still open here
            if (output != null) output.close() else input?.close()
        }
    }

    /**
     * Converts the decoded passphrase to the byte form taken by the openDatabase overload used in
     * encrypt and decrypt, by copying its chars out of a SpannableStringBuilder.
     */
    private fun getDataBaseKeyByte(): ByteArray {
        val builder = SpannableStringBuilder(getDataBaseKey())

        val chars = CharArray(builder.length)
        builder.getChars(0, builder.length, chars, 0)
        return SQLiteDatabase.getBytes(chars)
    }

    /**
     * Returns 0 when db is null; otherwise count(*) without GROUP BY yields exactly one row, so
     * moveToFirst needs no check. A missing table makes rawQuery throw into the caller's catch.
     */
    private fun getTableRows(db: SQLiteDatabase?, tableName: String): Long {
        val file = System.currentTimeMillis()
        val count = "select count(*) from $tableName"
        var rows: Long = 0
        if (db == null) return rows
        val cursor: Cursor = db.rawQuery(count, null)
        cursor.moveToFirst()
        rows = cursor.getLong(0)
        cursor.close()
        Log2.debug(TAG, "getTableRows $tableName ,time consuming: ${System.currentTimeMillis() - file}")
        return rows
    }

    /**
     * Called only on MediaTek devices: an encrypted database is decrypted whatever the config
     * says.
     */
    private fun rollbackToNoEncryptDBNeed(info: DataBaseInfo) {
        if (info.isEncrypt()) {
            decrypt(info)
            Log2.debug(TAG, "appConfig controls，has use encrypt ，rollback database")
        }
    }

    /**
     * Called for each database name. The unfinished-conversion and too-big checks come before the
     * device check and the config, so either flag freezes whichever file is in use.
     */
    fun encryptNeed(dataBaseName: String): EncryptBean {
        Log2.debug(TAG, "cur database id $dataBaseName")
        val info = DataBaseInfo(dataBaseName)
        if (info.lastIsFail()) {
            Log2.debug(TAG, "last is fail,keep use ? encrypt : ${info.isEncrypt()}")
            return info.getOutputEncryptBean()
        }

        if (info.isDataBaseTooBig()) {
            Log2.debug(TAG, "database is too big,keep use ? encrypt : ${info.isEncrypt()} ")
            return info.getOutputEncryptBean()
        }

        if (PlatformUtil.isMediaTek()) {
            Log2.debug(TAG, "MediaTek no use encrypt database")
            rollbackToNoEncryptDBNeed(info)
            return info.getOutputEncryptBean()
        }

        var useEncryptDataBase: Boolean
        try {
            // If reading the config throws, encryption is taken as on.
            useEncryptDataBase = AppConfigV2.getBoolean(AppConfigKey.USE_DATABASE_ENCRYPT)
        } catch (throwable: Exception) {
            useEncryptDataBase = true
        }
        Log2.debug(TAG, "appConfig controls，is ? use encrypt database: $useEncryptDataBase")
        val has = info.isEncrypt()
        Log2.debug(TAG, "current db status ,is ? encrypt :" + has)
        // Only two of the four cases act: config on with a plaintext file encrypts, config off
        // with an encrypted file decrypts; the other two keep the current file.
        when {
            useEncryptDataBase -> {//config is encrypt　database
                when (has) {
                    true -> {//is use encrypt database
                    }
                    else -> {//not use encrypt database
                        encrypt(info)//encrypt the database , need the followers use encryt database
                    }
                }
            }
            else -> {//config not use encrypt database
                when (has) {
                    true -> {//use encrypt database
                        decrypt(info)//decrypt the database
                    }
                    else -> {//not use encrypt database
                    }
                }
            }

        }
        // The flag is read again here, so a conversion that just succeeded changes the returned
        // name and a failed one does not.
        return info.getOutputEncryptBean()
    }

    private fun getDataBaseKey(): String {
        // Decoded on every call; the passphrase is not cached anywhere in this object.
        val decode = Base64.decode(key, Base64.DEFAULT)
        return String(decode, Charsets.UTF_8)
    }

    /**
     * Builds the factory from the same passphrase that encrypt and decrypt use, so it can open the
     * file named by an EncryptBean whose useEncrypt is true.
     */
    fun getEncryptFactory(): SafeHelperFactory {
        val builder = SpannableStringBuilder(getDataBaseKey())
        return SafeHelperFactory.fromUser(builder)
    }
}
