package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

/** A topic page that says whether the user may add another template (StrikeUpTopicFragment implements it). */
interface ICheck {
    fun isCanAddNewTemplate(): Boolean
}
