package com.dorvarex.velsanor.im

/**
 * Marks an Int that is a message's business type (Msg.imBizType): 1 is a plain message, others
 * name the flow that sent it (see IMDataRepository.isMaleStrikeUpImBizType).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ImBizType
