/*
 * Task that carries invisible records with an operation type, which is insert by default.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.InvisibleRecord

class RoomInvisibleTask(
    var taskType: TaskType = TaskType.INSERT,
    var records: List<InvisibleRecord> = emptyList()
) : RoomBaseTask()
