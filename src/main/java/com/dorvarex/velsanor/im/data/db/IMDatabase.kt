/*
 * Defines the Room database that stores IM messages, sessions, users, online notices and invisible
 * records, and opens it as one shared instance per account. Each account gets its own database
 * file named "im" plus its uid, and that file is opened with an encrypting open helper when
 * DataBaseEncryptUtil asks for one. The companion holds the migrations from version 9 to 34 that
 * bring older files up to the current schema one step at a time. getInstance builds the database
 * lazily under a lock, and clearInstance drops it so the next call can open the file of whichever
 * account is then signed in. getCurrentId reports the uid that the cached instance was built for.
 */
package com.dorvarex.velsanor.im.data.db

import android.database.Cursor
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.im.data.db.dao.InvisibleRecordDao
import com.dorvarex.velsanor.im.data.db.dao.MsgDao
import com.dorvarex.velsanor.im.data.db.dao.OnlineNoticeDao
import com.dorvarex.velsanor.im.data.db.dao.SessionDao
import com.dorvarex.velsanor.im.data.db.dao.UserDao
import com.dorvarex.velsanor.im.data.encrypt.DataBaseEncryptUtil
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgTypeConverts
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

/**
 * Tag shared by every log line in this file, including the per-step migration progress messages.
 */
private const val TAG = "IMDatabase"

/**
 * The version must equal the end version of the last registered migration. Raising it means adding
 * a Migration object and listing it in buildDatabase, or upgrades from older files have no path.
 * With exportSchema set to false, Room writes no schema JSON, so each migration's SQL is the only
 * record of how the tables changed.
 */
@Database(
    entities = [Msg::class, Session::class, User::class, OnlineNotice::class, InvisibleRecord::class],
    version = 34,
    exportSchema = false
)
/**
 * These converters apply to every entity and DAO in this database, not only to Msg.
 */
@TypeConverters(MsgTypeConverts::class)
abstract class IMDatabase : RoomDatabase()  {
    /**
     * Room generates the bodies of these DAO accessors. Each DAO works on the instance returned by
     * getInstance, so it belongs to the account that was signed in when that instance was built.
     */
    abstract fun msgDao(): MsgDao
    abstract fun sessionDao(): SessionDao
    abstract fun userDao(): UserDao
    abstract fun onlineNoticeDao(): OnlineNoticeDao
    abstract fun invisibleRecordDao(): InvisibleRecordDao
    companion object {
        /**
         * Volatile so that the unlocked first read in getInstance sees an instance that has been
         * fully published by another thread.
         */
        @Volatile
        private var INSTANCE: IMDatabase? = null
        /**
         * Uid of the account whose file the cached instance opened. -1 means no instance has been
         * built since start or since the last clearInstance. It is written only inside
         * buildDatabase or clearInstance while the companion lock is held.
         */
        private var currentId = -1L
        /**
         * 升级数据库 v9到v10
         * 新增表 OnlineNotice
         */
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            // ALTER TABLE can only add a NOT NULL column when it has a default, so DEFAULT(0)
            // gives every existing session the value 0. The CREATE TABLE text must match the
            // OnlineNotice entity column for column, because Room checks the migrated schema
            // against the entities and refuses to open the file on any mismatch.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_9_10")
                database.execSQL("ALTER TABLE Session ADD COLUMN  hasRecieveReply INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("CREATE TABLE `OnlineNotice` (\n"+
                        "    `noticeId`    INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"+
                        "    `insertTime`  INTEGER NOT NULL,\n"+
                        "    `noticeUserList`    TEXT,\n"+
                        "    `hasReaded` INTEGER NOT NULL\n"+
                        ")")
            }
        }

        /**
         * Adds three User counters that start at 0 for existing rows, and five nullable Msg
         * columns.
         */
        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_10_11")
                database.execSQL("ALTER TABLE User ADD COLUMN  createTime INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE User ADD COLUMN  userStatus INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE User ADD COLUMN  age INTEGER NOT NULL DEFAULT(0)")

                // Nullable Msg columns need no default. Existing rows simply read NULL, which the
                // matching entity fields must accept.
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoTime INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoImageUrl TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  dynamicInfoDynamicId INTEGER")
            }
        }

        /**
         * Both session counters start at 0 for sessions created before this version, not at their
         * real historic counts.
         */
        val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_11_12")
                database.execSQL("ALTER TABLE Session ADD COLUMN  sendMsgNum INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN  recieveMsgNum INTEGER NOT NULL DEFAULT(0)")
            }
        }
        /**
         * 多种新类型支持 + 聊天置顶功能
         */
        val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            // Adds the pin flag for sessions, the decoration columns for users, and the gift
            // columns for messages.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_12_13")
                database.execSQL("ALTER TABLE Session ADD COLUMN  isTop INTEGER NOT NULL DEFAULT(0)")
                // A NOT NULL TEXT column also needs a default, so existing users get an empty
                // string rather than NULL.
                database.execSQL("ALTER TABLE User ADD COLUMN  avatarFrame TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN  chatBubble TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  sweetKissGiftName TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  sweetKissGiftUrl TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  sweetKissGiftNum INTEGER")
            }
        }

        val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            // Adds the game and animation columns to Msg and three more NOT NULL text columns to
            // User, each defaulting to an empty string.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_13_14")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  gameType INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  gameResult TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  syetemMsgRichTextContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  isPlayedAnimation INTEGER")
                database.execSQL("ALTER TABLE User ADD COLUMN privilegeAvatar TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN privilegeBubble TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN recommendTagUrl TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * UUID唯一标识消息 + 引入官方Chat
         */
        val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            // Existing sessions are marked as non-official by the 0 default.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_14_15")
                database.execSQL("ALTER TABLE Session ADD COLUMN isOfficial INTEGER NOT NULL DEFAULT(0)")
                // Every message that existed before version 15 receives the same empty uuid.
                // Because of this, uuid cannot be unique across old rows, and the later uuid index
                // is created as non-unique.
                database.execSQL("ALTER TABLE Msg ADD COLUMN  uuid TEXT NOT NULL DEFAULT ''")
                // relativeUid is both the primary key and the target of the unique index below.
                // The table and index must match what Room derives from the InvisibleRecord
                // entity, or the post-migration check fails.
                database.execSQL("CREATE TABLE `InvisibleRecord` (\n" +
                        "    `relativeUid` INTEGER NOT NULL PRIMARY KEY,\n" +
                        "    `isInvisible2Me`  INTEGER NOT NULL,\n" +
                        "    `isInvisible2Him`    INTEGER NOT NULL\n" +
                        ")")
                // The name follows Room's index_<table>_<column> pattern. Room compares index
                // names and uniqueness during validation, so renaming this index would break the
                // check.
                database.execSQL("CREATE UNIQUE INDEX index_InvisibleRecord_relativeUid ON InvisibleRecord(relativeUid)")
            }
        }
        /**
         * IM 支持礼物赠送类型
         */
        val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            // A single nullable column, so existing messages keep NULL for inviteGift.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_15_16")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  inviteGift TEXT")
            }
        }

        /**
         * IM 新加监护者类型
         */
        val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            // Adds two NOT NULL session flags that default to 0 and one nullable guard-invite
            // column on Msg.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_16_17")
                database.execSQL("ALTER TABLE Session ADD COLUMN  isSpecialFate INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN  guardStatus INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  guardInviteInfo TEXT ")
            }
        }

        /**
         * Existing sessions start with isSpecialFateLast set to 0.
         */
        val MIGRATION_17_18: Migration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_17_18")
                database.execSQL("ALTER TABLE Session ADD COLUMN  isSpecialFateLast INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * Adds three nullable video-payment columns to Msg and an online status on User that
         * defaults to 0.
         */
        val MIGRATION_18_19: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_18_19")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  videoPaidToast TEXT ")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  needShowVideoPaidFlag INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  videoMsgRecordId INTEGER")
                database.execSQL("ALTER TABLE User ADD COLUMN  onlineStatus INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * Both round counters start at 0 for sessions that already exist.
         */
        val MIGRATION_19_20: Migration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_19_20")
                database.execSQL("ALTER TABLE Session ADD COLUMN  round INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Session ADD COLUMN  recieveMsgNumFromRound INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * The toast texts are nullable, while matchMaker is NOT NULL and defaults to 0.
         */
        val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_20_21")
                database.execSQL("ALTER TABLE Session ADD COLUMN  noGiftToast TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN  hasGiftToast TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN  matchMaker INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * Unlike most Msg columns added here, previewHidden is NOT NULL, so its entity field must
         * be non-null and existing rows read 0.
         */
        val MIGRATION_21_22: Migration = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_21_22")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  previewHidden INTEGER NOT NULL DEFAULT(0)")
            }
        }

        /**
         * Adds a column and an index on sessionUid. The extra log lines between statements show
         * which step last finished if the migration stops partway.
         */
        val MIGRATION_22_23: Migration = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_22_23")
                database.execSQL("ALTER TABLE Msg ADD COLUMN textOrderActualNum INTEGER")
                Log2.info(TAG, "migrate database MIGRATION_22_23_")
                // Without IF NOT EXISTS, this statement throws if an index of this name already
                // exists, and that aborts the whole migration.
                database.execSQL("CREATE INDEX index_Msg_sessionUid ON Msg(sessionUid)")
                Log2.info(TAG, "migrate database MIGRATION_22_23_complete")
            }
        }

        /**
         * Existing sessions get createType 0.
         */
        val MIGRATION_23_24: Migration = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_23_24")
                database.execSQL("ALTER TABLE Session ADD COLUMN createType INTEGER NOT NULL DEFAULT(0)")
                Log2.info(TAG, "migrate database MIGRATION_23_24_complete")
            }
        }

        /**
         * Existing users get partner 0.
         */
        val MIGRATION_24_25: Migration = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_24_25")
                database.execSQL("ALTER TABLE User ADD COLUMN  partner INTEGER NOT NULL DEFAULT(0)")
                Log2.info(TAG, "migrate database MIGRATION_24_25_complete")
            }
        }

        /**
         * Mixes nullable Msg columns with a NOT NULL session flag that defaults to 0.
         */
        val MIGRATION_25_26: Migration = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_25_26")
                database.execSQL("ALTER TABLE Msg ADD COLUMN  bizType INTEGER")
                database.execSQL("ALTER TABLE Session ADD COLUMN  hasMatchMakerMsg INTEGER NOT NULL DEFAULT(0)")
                database.execSQL("ALTER TABLE Msg ADD COLUMN isWithdraw INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN withdrawTips TEXT")
                Log2.info(TAG, "migrate database MIGRATION_25_26_complete")
            }
        }

        /**
         * Adds the voucher, group and box columns unconditionally. MIGRATION_31_32 later adds the
         * group and box columns again, but only when they are missing.
         */
        val MIGRATION_26_27: Migration = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_26_27")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherIcon TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherDesc TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN voucherBtn TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupId TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupName TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupInviterUid INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupMemberNumber INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN groupHeaderUrl TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxShowSend TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxShowReceive TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxRichTextContentSend TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN boxRichTextContentReceive TEXT")
                Log2.info(TAG, "migrate database MIGRATION_26_27_complete")
            }
        }
        /**
         * Adds the uuid index and the two guard URL columns to Session.
         */
        val MIGRATION_27_28: Migration = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_27_28")
                //私聊消的uuid索引
                database.execSQL("CREATE INDEX index_Msg_uuid ON Msg(uuid)")
                //监护者消息盒子地址 字段
                database.execSQL("ALTER TABLE Session ADD COLUMN guardMsgBoxUrl TEXT")
                //监护者聊天背景 字段
                database.execSQL("ALTER TABLE Session ADD COLUMN guardChatBgkUrl TEXT")
                // Reached only when every statement above succeeded, because any SQL error throws
                // first. The same holds for the other completion log lines.
                Log2.info(TAG, "migrate database MIGRATION_27_28_complete")
            }
        }
        /**
         * Adds the user-callback and gift-price columns to Msg and two callback flags to Session,
         * each flag defaulting to 0.
         */
        val MIGRATION_28_29: Migration = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_28_29")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackIcon TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackState INTEGER")
                // imBizType is NOT NULL with default 0. MIGRATION_31_32 re-adds it with the same
                // definition when it is absent.
                database.execSQL("ALTER TABLE Msg ADD COLUMN imBizType INTEGER NOT NULL DEFAULT(0)")
                //Session 是否有用户下游消息记录
                database.execSQL("ALTER TABLE Session ADD COLUMN hasSendUserCallback INTEGER NOT NULL DEFAULT(0)")
                //Session 是否未回复用户下游
                database.execSQL("ALTER TABLE Session ADD COLUMN hasUnReplyUserCallback INTEGER NOT NULL DEFAULT(0)")
                //礼物价格图标
                database.execSQL("ALTER TABLE Msg ADD COLUMN giftPriceIcon TEXT")
                Log2.info(TAG, "migrate database MIGRATION_28_29_complete")
            }
        }
        /**
         * Adds the time-limited free-reply fields to Session and the system-tip and invite fields
         * to Msg.
         */
        val MIGRATION_29_30: Migration = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_29_30")
                //Session 私聊限时免费回复
                database.execSQL("ALTER TABLE Session ADD COLUMN isTimeLimitFreeReply INTEGER NOT NULL DEFAULT(0)")
                // Nullable, while the flag above and the type below default to 0.
                database.execSQL("ALTER TABLE Session ADD COLUMN timeLimitFreeReplyText TEXT")
                database.execSQL("ALTER TABLE Session ADD COLUMN freeReplyMsgToastDescType INTEGER NOT NULL DEFAULT(0)")

                database.execSQL("ALTER TABLE Msg ADD COLUMN systemMsgTipsTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN systemMsgTipsContent TEXT")
                //Msg 邀约类
                database.execSQL("ALTER TABLE Msg ADD COLUMN inviteType INTEGER")
                database.execSQL("ALTER TABLE Msg ADD COLUMN inviteTitle TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN inviteContent TEXT")
                database.execSQL("ALTER TABLE Msg ADD COLUMN endTime INTEGER")
                Log2.info(TAG, "migrate database MIGRATION_29_30_complete")
            }
        }

        /**
         * A single nullable Msg column. MIGRATION_31_32 adds it again when it is missing.
         */
        val MIGRATION_30_31: Migration = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_30_31")
                //Msg 送礼物来源
                database.execSQL("ALTER TABLE Msg ADD COLUMN giftSendSource INTEGER")
                Log2.info(TAG, "migrate database MIGRATION_30_31_complete")
            }
        }

        /**
         * 仅在列不存在时补充各列
         */
        val MIGRATION_31_32: Migration = object : Migration(31, 32) {
            // Every column is added only when columnExist reports it missing, so this step
            // succeeds both on a file that already has these columns from earlier steps and on one
            // that lacks them. For example, a file upgraded through 26_27 already has groupId, so
            // that ALTER is skipped; without the check, SQLite would throw a duplicate-column
            // error. If columnExist fails, it returns false, and the ALTER is attempted anyway.
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_31_32")
                if (!columnExist(database, "Msg", "groupId"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN groupId TEXT")
                if (!columnExist(database, "Msg", "groupName"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN groupName TEXT")
                if (!columnExist(database, "Msg", "groupInviterUid"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN groupInviterUid INTEGER")
                if (!columnExist(database, "Msg", "groupMemberNumber"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN groupMemberNumber INTEGER")
                if (!columnExist(database, "Msg", "groupHeaderUrl"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN groupHeaderUrl TEXT")
                if (!columnExist(database, "Msg", "boxShowSend"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN boxShowSend TEXT")
                if (!columnExist(database, "Msg", "boxShowReceive"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN boxShowReceive TEXT")
                if (!columnExist(database, "Msg", "boxRichTextContentSend"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN boxRichTextContentSend TEXT")
                if (!columnExist(database, "Msg", "boxRichTextContentReceive"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN boxRichTextContentReceive TEXT")
                // Progress marker between the group and box block and the order and payment block,
                // which helps locate a failing step in the logs.
                Log2.info(TAG, "migrate database MIGRATION_31_32 funmet family")
                //Msg funmet family类型
                if (!columnExist(database, "Msg", "orderId"))
                    // The order and payment columns are all nullable, so existing messages read
                    // NULL.
                    database.execSQL("ALTER TABLE Msg ADD COLUMN orderId TEXT")
                if (!columnExist(database, "Msg", "orderReceipt"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN orderReceipt TEXT")
                if (!columnExist(database, "Msg", "timestamp"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN timestamp INTEGER")
                if (!columnExist(database, "Msg", "goods"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN goods TEXT")
                if (!columnExist(database, "Msg", "paymentMethod"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN paymentMethod TEXT")
                if (!columnExist(database, "Msg", "paymentStatus"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN paymentStatus INTEGER")
                if (!columnExist(database, "Msg", "amount"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN amount TEXT")
                if (!columnExist(database, "Msg", "expand"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN expand TEXT")
                //Msg funmet family 翻译依赖字段
                if (!columnExist(database, "Msg", "transLang"))
                    // The translation columns are NOT NULL with an empty-string default, so their
                    // entity fields must be non-null.
                    database.execSQL("ALTER TABLE Msg ADD COLUMN transLang TEXT NOT NULL DEFAULT ''")
                if (!columnExist(database, "Msg", "transText"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN transText TEXT NOT NULL DEFAULT ''")
                if (!columnExist(database, "User", "transLang"))
                    database.execSQL("ALTER TABLE User ADD COLUMN transLang TEXT NOT NULL DEFAULT ''")
                if (!columnExist(database, "Msg", "imBizType"))
                    // Repeats the definition used in MIGRATION_28_29 so both paths leave the same
                    // schema.
                    database.execSQL("ALTER TABLE Msg ADD COLUMN imBizType INTEGER NOT NULL DEFAULT(0)")
                //私聊消的uuid索引
                database.execSQL("CREATE INDEX IF NOT EXISTS index_Msg_uuid ON Msg(uuid)")
                //礼物价格图标
                if (!columnExist(database, "Msg", "giftPriceIcon"))
                    // Each of the following conditional adds copies a column definition from
                    // MIGRATION_28_29 through MIGRATION_30_31 exactly. Any difference would leave
                    // two upgrade paths with different schemas.
                    database.execSQL("ALTER TABLE Msg ADD COLUMN giftPriceIcon TEXT")
                //Msg 送礼物来源
                if (!columnExist(database, "Msg", "giftSendSource"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN giftSendSource INTEGER")
                if (!columnExist(database, "Msg", "userCallbackIcon"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackIcon TEXT")
                if (!columnExist(database, "Msg", "userCallbackTitle"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackTitle TEXT")
                if (!columnExist(database, "Msg", "userCallbackContent"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackContent TEXT")
                if (!columnExist(database, "Msg", "userCallbackState"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN userCallbackState INTEGER")
                //Session 是否有用户下游消息记录
                if (!columnExist(database, "Session", "hasSendUserCallback"))
                    database.execSQL("ALTER TABLE Session ADD COLUMN hasSendUserCallback INTEGER NOT NULL DEFAULT(0)")
                //Session 是否未回复用户下游
                if (!columnExist(database, "Session", "hasUnReplyUserCallback"))
                    database.execSQL("ALTER TABLE Session ADD COLUMN hasUnReplyUserCallback INTEGER NOT NULL DEFAULT(0)")
                //监护者消息盒子地址 字段
                if (!columnExist(database, "Session", "guardMsgBoxUrl"))
                    database.execSQL("ALTER TABLE Session ADD COLUMN guardMsgBoxUrl TEXT")
                //监护者聊天背景 字段
                if (!columnExist(database, "Session", "guardChatBgkUrl"))
                    database.execSQL("ALTER TABLE Session ADD COLUMN guardChatBgkUrl TEXT")

                // Written only after all conditional adds have run without throwing.
                Log2.info(TAG, "migrate database MIGRATION_31_32 completed")
            }
        }

        /**
         * This ALTER is unconditional, so it throws a duplicate-column error if chatRecordMsgList
         * already exists.
         */
        val MIGRATION_32_33: Migration = object : Migration(32, 33) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_32_33")
                //Msg 聊天记录消息
                database.execSQL("ALTER TABLE Msg ADD COLUMN chatRecordMsgList TEXT")

                Log2.info(TAG, "migrate database MIGRATION_32_33_complete")
            }
        }

        /**
         * Uses the same check-before-add pattern as MIGRATION_31_32, so running it against columns
         * that already exist is harmless.
         */
        val MIGRATION_33_34: Migration = object : Migration(33, 34) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log2.info(TAG, "migrate database MIGRATION_33_34")
                //Msg AI消息Title
                if (!columnExist(database, "Msg", "aiSelectorTitle"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN aiSelectorTitle TEXT")
                if (!columnExist(database, "Msg", "aiSelectorMsgList"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN aiSelectorMsgList TEXT")
                //Msg AI消息点击之后的状态
                if (!columnExist(database, "Msg", "giftClickStatus"))
                    database.execSQL("ALTER TABLE Msg ADD COLUMN giftClickStatus INTEGER")
                //Session 私聊是否为AI模式
                if (!columnExist(database, "Session", "aiSessionTouchType"))
                    // Existing sessions get aiSessionTouchType 0.
                    database.execSQL("ALTER TABLE Session ADD COLUMN aiSessionTouchType INTEGER NOT NULL DEFAULT(0)")

                Log2.info(TAG, "migrate database MIGRATION_33_34_complete")
            }
        }

        /**
         * Called only from getInstance while the companion lock is held. It resolves the uid,
         * picks the file name and encryption, registers the migrations, then opens the file.
         */
        private fun buildDatabase():IMDatabase {
            // A value of 0 is treated as not logged in.
            var authUid = AccountManager.getLoggedInUserId()
            Log2.info(TAG, "authUid:$authUid")
            // 未登录去取上次查询到的uid
            if (authUid == 0L) {
                // If the service is absent or returns null, the uid stays 0 and the file becomes
                // "im0". Otherwise, for example, uid 12345 gives the name "im12345".
                authUid = AxisService.getService(IUserService::class.java)?.getLastSpLoginUid() ?: 0L
            }
            // Recorded before the build, so currentId holds the uid even if building throws
            // afterwards.
            currentId = authUid
            val databaseName = ("im$authUid")
            // The file actually opened is encryptBean.dbName, which may differ from databaseName.
            // Both are logged so the two can be compared.
            val encryptBean = DataBaseEncryptUtil.encryptNeed(databaseName)
            Log2.info(TAG, "databaseName:$databaseName encryptBean.dbName:${encryptBean.dbName} useEncrypt:${encryptBean.useEncrypt}")
            val builder = Room.databaseBuilder(
                BasicConfig.appContext,
                IMDatabase::class.java,
                encryptBean.dbName
            )
            // Room chains these by start and end version to find a path from the file's version to
            // 34. A gap, such as a missing 20_21, leaves every older file without a path. Files
            // below version 9 have no path at all, and Room throws when it opens them because no
            // destructive fallback is configured here.
            builder.addMigrations(
                MIGRATION_9_10,
                MIGRATION_10_11,
                MIGRATION_11_12,
                MIGRATION_12_13,
                MIGRATION_13_14,
                MIGRATION_14_15,
                MIGRATION_15_16,
                MIGRATION_16_17,
                MIGRATION_17_18,
                MIGRATION_18_19,
                MIGRATION_19_20,
                MIGRATION_20_21,
                MIGRATION_21_22,
                MIGRATION_22_23,
                MIGRATION_23_24,
                MIGRATION_24_25,
                MIGRATION_25_26,
                MIGRATION_26_27,
                MIGRATION_27_28,
                MIGRATION_28_29,
                MIGRATION_29_30,
                MIGRATION_30_31,
                MIGRATION_31_32,
                MIGRATION_32_33,
                MIGRATION_33_34,
            )
            // When encryption is off, Room's default open helper is used. The two helpers cannot
            // open each other's files, so useEncrypt must stay the same for a given file name.
            if (encryptBean.useEncrypt) {
                builder.openHelperFactory(DataBaseEncryptUtil.getEncryptFactory())
            }
            // build() does not open the file. The readableDatabase access below is what opens it
            // and runs any pending migrations, on the thread calling getInstance.
            val database = builder.build()
            Log2.info(TAG, "version:${database.openHelper.readableDatabase.version}")
            return database
        }

        /**
         * 检查列是否存在
         * @param table 表名
         * @param column 列名
         * @return true：列存在，false：列不存在
         */
        private fun columnExist(db: SupportSQLiteDatabase, table: String, column: String): Boolean {
            // Logs every check, so MIGRATION_31_32 writes about thirty of these lines.
            Log2.info(TAG, "checkColumnExist table:$table column:$column")
            // Both parameters are non-null Strings, so this only guards against empty names.
            if (table.isNullOrEmpty() || column.isNullOrEmpty()) return false
            var isExist = false
            var cursor: Cursor? = null
            try {
                // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
                // so the lookup reads no data. The table name is inserted as-is and is only ever
                // passed as a constant here.
                val sql = "SELECT * FROM $table LIMIT 0"
                cursor = db.query(sql, null)
                // cursor?.getColumnIndex(column) 是获取指定列的下标，下标是从0开始的整数，如果没有获取到下标，就会返回-1。
                isExist = cursor?.getColumnIndex(column) != -1
            } catch (e: Exception) {
                // Any failure, such as a missing table, leaves isExist false. The caller then
                // tries the ALTER, which fails in turn.
                Log2.error(TAG, "check column Exist When checking whether a column exists in the table, ${e.message}")
            } finally {
                // Closed on both the success path and the failure path.
                cursor?.close()
            }
            return isExist
        }

        /**
         * Uses double-checked locking: the unlocked read returns quickly once an instance exists,
         * and the second read inside the lock stops two threads from both building one. The
         * instance stays bound to the uid it was built with until clearInstance runs, even after
         * the logged-in account changes.
         */
        fun getInstance(): IMDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = buildDatabase()
                    INSTANCE = instance
                    instance
                }
            }
        }

        /**
         * Takes the same lock as getInstance, so a build already in progress finishes before this
         * reset runs. The next getInstance then opens the file of the uid that is current at that
         * moment.
         */
        fun clearInstance() {
            Log2.info(TAG, "clearInstance")
            synchronized(this) {
                INSTANCE = null
                currentId = -1L
            }
        }

        /**
         * Read without the lock. Callers can compare it to the logged-in uid to detect a stale
         * instance, and -1 means nothing has been built since the last clear.
         */
        fun getCurrentId(): Long {
            return currentId
        }
    }
}
