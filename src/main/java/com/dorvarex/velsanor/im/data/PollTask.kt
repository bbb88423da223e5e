/*
 * Takes one task from the head of the repository's priority queue, applies it to the local store
 * according to its task class and TaskType, and then asks the repository to poll the next task, so
 * tasks run one after another. pollTask and IMDataRepository.pollNextTask form a chain: each call
 * handles one task and hands control back for the next. The chain stops only when the queue is
 * empty; at that point canPoll is set back to true. Shared state lives in IMDataRepository: the
 * queue, canPoll, lastPollTime, taskConfig and localDataSouce. Most branches fall through to one
 * pollNextTask call at the end, but the single-message insert branch calls it itself and returns
 * early.
 */
package com.dorvarex.velsanor.im.data

import android.text.TextUtils
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.ListPartitioner
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.task.MonitorTestTask
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTranslateTask
import com.dorvarex.velsanor.im.data.task.RoomOnlineNoticeTask
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.RoomUserTask
import com.dorvarex.velsanor.im.data.task.TaskType
import com.dorvarex.velsanor.im.util.AppInnerIMFloatMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在轮询处理到特定type task时的一些处理
 */

internal suspend fun pollTask() {
    // poll removes the head element, so this task is consumed whether or not its branch succeeds;
    // a null queue is handled the same way as an empty one.
    val baseTask = IMDataRepository.taskPriorityQueue?.poll()
    Log2.info(IMDataRepository.TAG, "pollTask start, remain taskSize: " + IMDataRepository.taskPriorityQueue?.size)
    // On an empty queue, canPoll is set to true and the function returns without calling
    // pollNextTask, which ends the chain.
    if (baseTask == null) {
        Log2.info(IMDataRepository.TAG, "pollTask return, task queue empty")
        IMDataRepository.canPoll.set(true)
        return
    }
    // lastPollTime is recorded only when a task was actually taken.
    IMDataRepository.lastPollTime = System.currentTimeMillis()
    when {
        /**
         * 插入消息
         */
        baseTask is RoomMsgTask && baseTask.taskType == TaskType.INSERT -> {
            // Only the first message of the task is handled; any other messages in msgs are
            // ignored by this branch.
            val msg = baseTask.msgs.firstOrNull()
            Log2.info(IMDataRepository.TAG, "pollTask msg insertMsg type:" + baseTask.taskType + " " + msg?.uuid)
            msg?.let {
                // 健壮性，再次判断sender是否是自己，避免混乱
                val uid = AccountManager.getLoggedInUserId()
                // If the message is not addressed to the logged-in user, it counts as outgoing:
                // the sender becomes the current user and an unset session id (0) falls back to
                // the receiver. Example: logged-in uid 100, recieveUid 200, sessionUid 0 gives
                // senderUid 100 and sessionUid 200.
                if (it.recieveUid != uid) {
                    it.senderUid = uid
                    if (it.sessionUid == 0L) {
                        it.sessionUid = it.recieveUid
                    }
                }
                val sessionId = it.sessionUid
                // user may be null when the peer is not stored yet; the duplicate check below is
                // then skipped, and insertMsg receives null.
                val user = IMDataRepository.localDataSouce.getUser(sessionId)
                // 按配置对非远端消息按uuid去重
                if (user != null && IMDataRepository.taskConfig?.filterDuplicateUuidMsg.isTrue && baseTask.isRemote == false && baseTask.message != null && !TextUtils.isEmpty(
                        it.uuid))
                {
                    // A stored message with the same uuid means this local message was already
                    // written, so it is only committed and the chain moves on without inserting it
                    // again.
                    val msgByUuid = IMDataRepository.localDataSouce.getMsgByUuid(it.uuid)
                    if (msgByUuid != null) {
                        Log2.info(IMDataRepository.TAG, "msg already exist, return")
                        IMDataRepository.commitMessage(baseTask.message)
                        // This path calls pollNextTask and returns itself, so it never reaches the
                        // shared call at the end of the function.
                        IMDataRepository.pollNextTask()
                        return
                    }
                }
                // The task and the message are wrapped in Ref.ObjectRef holders for the success
                // and failure callbacks.
                IMDataRepository.insertMsg(user, it, baseTask.isRemote, PollTaskSuccessCallback(Ref.ObjectRef<RoomBaseTask>().apply { element = baseTask }),
                    PollTaskFailCallback(Ref.ObjectRef<Msg>().apply { element = it }, Ref.ObjectRef<RoomBaseTask>().apply { element = baseTask }))
                // A message received from the IM SDK shows the in-app banner (the banner checks its own conditions).
                if (baseTask.message != null) AppInnerIMFloatMessage.handleMessage(user ?: User().also { u -> u.uid = sessionId }, it)
            }
            // pollNextTask is called here once insertMsg and the banner step return; the early
            // return keeps the shared call at the end from running a second time.
            IMDataRepository.pollNextTask()
            Log2.info(IMDataRepository.TAG, "pollTask RoomMsgTask " + baseTask.isRemote + "  " + baseTask.msgs.size)
            Log2.info(IMDataRepository.TAG, "pollTask end")
            return
        }
        baseTask is RoomMsgTask -> {
            Log2.info(IMDataRepository.TAG, "pollTask RoomMsgTask " + baseTask.isRemote + " " + baseTask.taskType + " " + baseTask.updateColunmeName + " " + baseTask.isRemote)
            when (baseTask.taskType) {

                // Inserts a batch of messages and points the session at the first id returned. It
                // assumes every message in the batch belongs to the first message's session.
                // Example: ids [41, 42, 43] for session 200 set that session's lastMsgId to 41.
                TaskType.INSERT_ALL -> {
                    if (baseTask.msgs?.isNotEmpty() == true) {
                        val index = IMDataRepository.localDataSouce.insertMsgs(baseTask.msgs.asList())
                        val msgId = index.firstOrNull()
                        val sessionUid = baseTask.msgs.firstOrNull()?.sessionUid ?: 0L
                        Log2.info(IMDataRepository.TAG, "INSERT_ALL lastMsgId $msgId sessionId:$sessionUid")
                        // The session is updated only when an id came back and the uid is
                        // non-zero; a session missing from the store is not created here.
                        if (msgId != null && sessionUid != 0L) {
                            val session = IMDataRepository.localDataSouce.getSessionByUid(sessionUid)
                            Log2.info(IMDataRepository.TAG, "INSERT_ALL updateSession ${session?.sessionUid}")
                            if (session != null) {
                                session.lastMsgId = msgId
                                IMDataRepository.localDataSouce?.updateSession(session)
                            }
                        }
                    }
                }
                TaskType.DELETE -> {
                    IMDataRepository.localDataSouce.deleteMsg(*baseTask.msgs)
                }
                TaskType.UPDATE -> {
                    IMDataRepository.localDataSouce.updateMsgList(baseTask.msgs)
                }
                // Reloads the stored message by the uuid of the task's first message and changes
                // one field inside its nested data. The updateValue must have the type each cast
                // expects, or the unchecked as cast throws.
                TaskType.UPDATECOLUMN -> {
                    val taskMsg = baseTask.msgs.firstOrNull()
                    val msg = taskMsg?.let { IMDataRepository.localDataSouce.getMsgByUuid(it.uuid) }
                    // If no stored message matches the uuid, nothing is written.
                    msg?.let { msgWrapper ->
                        when (baseTask.updateColunmeName) {
                            "isPlayedAnimation" -> {
                                msgWrapper.imGameData?.isPlayedAnimation = baseTask.updateValue as Int
                            }
                            "guideGiftList" -> {
                                msgWrapper.giftGuideInfo?.guideGiftList =
                                    baseTask.updateValue as MutableList<IMGiftInfo>
                            }
                            "needShowVideoPaidFlag" -> {
                                msgWrapper.paidVideoRecordData?.needShowVideoPaidFlag =
                                    baseTask.updateValue as Boolean
                            }
                        }
                        Log2.info(IMDataRepository.TAG, "UPDATECOLUMN:${baseTask.updateColunmeName}")
                        // The message is written back even when the column name matched no case or
                        // the nested object was null, so the stored row stays unchanged in those
                        // cases.
                        IMDataRepository.localDataSouce.updateMsgList(arrayOf(msgWrapper))
                    }
                }
                else -> {}
            }
        }
        baseTask is RoomSessionTask -> {
            val size = baseTask.sessions?.size
            Log2.info(IMDataRepository.TAG, "pollTask RoomSessionTask " + size + "  " + baseTask.taskType + ' ' + baseTask.updateColunmeName + ' ' + baseTask.updateValue)
            when (baseTask.taskType) {
                TaskType.INSERT -> {
                    IMDataRepository.localDataSouce.insertSession(*baseTask.sessions)
                }
                TaskType.DELETE -> {
                    IMDataRepository.localDataSouce.deleteSession(*baseTask.sessions)
                    // For DELETE and DELETEALL, the callback runs only after the store calls
                    // return.
                    baseTask.callback?.invoke()
                }
                TaskType.UPDATE -> {
                    Log2.info(IMDataRepository.TAG, "updateSession start")
                    IMDataRepository.localDataSouce.updateSession(*baseTask.sessions)
                    Log2.info(IMDataRepository.TAG, "updateSession end")
                }
                TaskType.UPDATECOLUMN -> {
                    Log2.info(IMDataRepository.TAG, "updateSessionColumn start")
                    val session = baseTask?.sessions?.firstOrNull()

                    session?.let {
                        // The stored session is edited, not the one in the task. The task's
                        // session supplies only its uid.
                        val sessionObj = IMDataRepository.localDataSouce.getSessionByUid(session.sessionUid)
                        sessionObj?.let {
                            Log2.info(IMDataRepository.TAG, "updateSessionColumn getSession suc")
                            // updateColunmeName and updateValue are parallel lists matched by
                            // index. A missing value, or one of the wrong type, falls back to 0,
                            // false or "". Example: names ["isTop", "unReadNum"] with values [1]
                            // gives isTop 1 and unReadNum 0.
                            for (i in 0 until baseTask.updateColunmeName.size) {
                                Log2.info(IMDataRepository.TAG, "updateSessionColumn:" + sessionObj.sessionUid + " " + baseTask.updateColunmeName[i] + " " + baseTask.updateValue.getOrNull(i))
                                when (baseTask.updateColunmeName[i]) {
                                    "isTop" -> {
                                        sessionObj.isTop = baseTask.updateValue.getOrNull(i) as? Int ?: 0
                                    }
                                    "unReadNum" -> {
                                        sessionObj.unReadNum = baseTask?.updateValue?.getOrNull(i) as? Int ?: 0
                                    }
                                    "isSpecialFate" -> {
                                        sessionObj.isSpecialFate = baseTask.updateValue.getOrNull(i) as? Int ?: 0
                                    }

                                    "isOfficial" -> {
                                        sessionObj.isOfficial = baseTask.updateValue.getOrNull(i) as? Int ?: 0
                                    }
                                    "isSpecialFateLast" -> {
                                        sessionObj.isSpecialFateLast = baseTask.updateValue.getOrNull(i) as? Long ?: 0
                                    }
                                    "isFlipped" -> {
                                        sessionObj.isFlipped = baseTask.updateValue.getOrNull(i) as? Boolean ?: false

                                    }
                                    "matchMaker" -> {
                                        sessionObj.matchMaker = baseTask.updateValue.getOrNull(i) as? Int ?: 0
                                    }
                                    "intimateValue" -> {
                                        sessionObj.intimateValue = baseTask.updateValue.getOrNull(i) as? Int ?: 0
                                    }
                                    "guardStatus" -> {
                                        sessionObj.guardStatus = baseTask.updateValue.getOrNull(i) as? Int ?: 0
                                    }
                                    "guardMsgBoxUrl" -> {
                                        sessionObj.guardMsgBoxUrl = baseTask.updateValue.getOrNull(i) as? String ?: ""
                                    }
                                    "guardChatBgkUrl" -> {
                                        sessionObj.guardChatBgkUrl = baseTask.updateValue.getOrNull(i) as? String ?: ""

                                    }
                                }
                            }
                            // One updateSession call covers all columns changed in the loop; names
                            // not in the list are skipped silently.
                            IMDataRepository.localDataSouce.updateSession(sessionObj)
                            Log2.info(IMDataRepository.TAG, "updateSession complete")
                        }
                    }
                }
                // Messages are deleted session by session first, and only then are the sessions
                // themselves deleted. The time spent on both steps is logged.
                TaskType.DELETEALL -> {
                    val startTime = System.currentTimeMillis()
                    Log2.info(IMDataRepository.TAG, "pollTask session DELETE ALL size:" + baseTask.sessions?.size)
                    for (session in baseTask.sessions) {
                        Log2.info(IMDataRepository.TAG, "pollTask session ${session.sessionUid} ${session.updateTime}")
                        IMDataRepository.localDataSouce.deleteMsgWithUser(session.sessionUid)
                        Log2.info(IMDataRepository.TAG, "delete session,deleteMsgWithUser ${session.sessionUid} complete")
                    }
                    IMDataRepository.localDataSouce.deleteSession(*baseTask.sessions)
                    baseTask.callback?.invoke()
                    val endTime = System.currentTimeMillis()
                    Log2.info(IMDataRepository.TAG, "delete session all complete cost:${endTime - startTime}")
                }
                else -> {}
            }
        }
        baseTask is RoomUserTask -> {
            val size = baseTask.users?.size
            Log2.info(IMDataRepository.TAG, "pollTask RoomUserTask $size${baseTask.taskType}")
            when (baseTask.taskType) {
                TaskType.INSERT -> {
                    // Users are split by ListPartitioner with size 10, and each piece is inserted
                    // with its own insertUser call.
                    val splitList = ListPartitioner.partition(baseTask.users.toList(),10)
                    Log2.info(IMDataRepository.TAG, "RoomUserTask splitList size:${splitList?.size}")
                    if (splitList?.isNotEmpty().isTrue) {
                        splitList.forEach {
                            IMDataRepository.localDataSouce.insertUser(*it.toTypedArray())
                        }
                    }

                    Log2.info(IMDataRepository.TAG, "insert user complete")
                }
                TaskType.DELETE -> {
                    IMDataRepository.localDataSouce.deleteUsers(*baseTask.users)
                }
                //仅在返回新数据中有uid的用户对象时更新对应uid的本地数据的部分字段
                TaskType.UPDATECOLUMN -> {
                    val user = baseTask.users?.firstOrNull()
                    user?.let {
                        val userInDb = IMDataRepository.localDataSouce.getUser(user.uid)
                        userInDb?.let {
                            for (item in baseTask.updateColunmeName) {
                                if (item == "userStatus") {
                                    it.userStatus = user.userStatus
                                } else if (item == "onlineStatus") {
                                    it.onlineStatus = user.onlineStatus
                                }
                            }
                            // insertUser writes back the stored object, so its other fields keep
                            // their stored values.
                            IMDataRepository.localDataSouce.insertUser(it)
                        }
                    }
                    Log2.info(IMDataRepository.TAG, "updatecolumn user complete")
                }
                else -> {

                }
            }
            // This runs after every RoomUserTask, whatever its type, and switches to the IO
            // dispatcher. pollTask suspends until pollTaskUsers returns, and only then reaches
            // pollNextTask.
            withContext(Dispatchers.IO) {
                pollTaskUsers(Ref.ObjectRef<RoomBaseTask>().apply { element = baseTask })
            }

        }
        baseTask is RoomInvisibleTask -> {
            Log2.info(IMDataRepository.TAG, "pollTask RoomInvisibleTask " + baseTask.records + baseTask.taskType)
            when (baseTask.taskType) {
                // UPDATE and INSERT both go through insertInvisibleRecords, so the two types are
                // written the same way.
                TaskType.UPDATE -> {
                    IMDataRepository.localDataSouce.insertInvisibleRecords(*baseTask.records.toTypedArray())
                }
                TaskType.INSERT -> {
                    IMDataRepository.localDataSouce.insertInvisibleRecords(*baseTask.records.toTypedArray())
                }
                else -> {}
            }
        }
        baseTask is RoomOnlineNoticeTask -> {
            Log2.info(IMDataRepository.TAG, "pollTask RoomOnlineNoticeTask " + baseTask.onlineNotices + baseTask.taskType)
            when (baseTask.taskType) {
                TaskType.INSERT -> {
                    IMDataRepository.localDataSouce.insertOnlineNotice(*baseTask.onlineNotices)
                }
                TaskType.UPDATE -> {
                    IMDataRepository.localDataSouce.updateOnlineNotice(*baseTask.onlineNotices)
                }
                else -> {}
            }
        }
        baseTask is RoomMsgStatusTask -> {
            val msg = baseTask.msgs.firstOrNull()
            Log2.info(IMDataRepository.TAG, "pollTask RoomMsgStatusTask " + msg?.uuid + baseTask.isRemote)
            // The change type of the first message decides the action for the whole task. A null
            // type, or any value other than 0, 1 or 2, does nothing and moves on.
            when (baseTask.msgs.firstOrNull()?.statusChange?.changeType) {
                // 单条已读
                0 -> {
                    IMDataRepository.changeSingleMsgStatusRead(baseTask)
                }
                // 全部已读
                1 -> {
                    IMDataRepository.changeMutilMsgStatusRead(baseTask)
                }
                // 撤回
                2 -> {
                    IMDataRepository.changeSingleMsgStatusWithdraw(baseTask)
                }
            }
        }
        // 消息翻译
        baseTask is RoomMsgTranslateTask -> {
            // Translation is passed to the repository whole; this function does nothing else with
            // it.
            IMDataRepository.translateMsg(baseTask)
        }
        baseTask is MonitorTestTask -> {
            val identity = baseTask.sessionUid
            // If no session exists for the uid, a new one is built with hasRecieveReply set to 1,
            // a placeholder user with an empty medal list is stored, and a user request is made
            // for that uid.
            var session = IMDataRepository.localDataSouce.getSessionByUid(identity)
            if (session == null) {
                session = Session(identity)
                session.apply {
                    hasRecieveReply = 1
                }
                IMDataRepository.localDataSouce.insertUser(
                    User().apply {
                        uid = identity
                        medals = mutableListOf()
                    }
                )
                IMDataRepository.addUserRequest(identity)
            }

            val msgs = baseTask.msgs
            // Sent batches add to sendMsgNum. Received batches add to both recieveMsgNum and
            // unReadNum. Example: 3 received messages raise both counts by 3.
            if (baseTask.send) {
                session.sendMsgNum += msgs.size
            } else {
                session.recieveMsgNum += msgs.size
                session.unReadNum += msgs.size
            }
            val insertIds = IMDataRepository.localDataSouce.insertMsgs(msgs)
            // The last inserted id becomes lastMsgId. last() throws on an empty list, so msgs must
            // not be empty.
            session.lastMsgId = insertIds.last()
            session.updateTime = System.currentTimeMillis()

            // insertSession is used for both new and existing sessions.
            IMDataRepository.localDataSouce.insertSession(session)
        }
    }
    // Every branch except the single-message insert ends here, including task types that no case
    // handled, so the chain continues after any task.
    IMDataRepository.pollNextTask()
    Log2.info(IMDataRepository.TAG, "pollTask end")
}
