package com.dorvarex.velsanor.im.data.task

/**
 * What a Room task (RoomMsgTask, RoomSessionTask, ...) does with its rows when PollTask runs it.
 */
enum class TaskType {
    INSERT,
    INSERT_ALL,
    UPDATE,
    UPDATECOLUMN,
    DELETE,
    DELETEALL,
    CHANGE,
    WITHDRAW
}
