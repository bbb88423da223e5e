package app.event

import com.velsanor.proto.relation.nano.Guard

import tv.athena.core.sly.SlyMessage

/**
 * lorriTecList may be null, so receivers must handle its absence.
 */
class LorriTecMessage(uid: Long, gift: Guard.GuardLevelGift, lorriTecList: List<Long>?) : SlyMessage {
    val uid = uid
    val gift = gift
    val lorriTecList = lorriTecList
}
