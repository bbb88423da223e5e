/*
 * Five mutable string settings; unlike the data classes here, equality compares references, not
 * values.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ImIntimateLevelConfig {
    var upgrade_tips = ""
    var task_question = ""
    var tips_btn = ""
    var first_time_tips = ""
    var mission_guide = ""
}
