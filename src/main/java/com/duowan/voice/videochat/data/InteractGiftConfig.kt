package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @description 互动礼物配置
 */
@DontProguardClass
class InteractGiftConfig {
    /** 是否开启女用户回赠礼物提示 */
    var enableFemaleReturnGiftTips = false
    /** 提示展示次数 */
    var showCount = 3
    /** 连击开始时发送方的格式化字符串 */
    var comboStartSenderFormatString = ""
    /** 连击结束时发送方的格式化字符串 */
    var comboEndSenderFormatString = ""
    /** 连击开始时接收方的格式化字符串 */
    var comboStartReceiverFormatString = ""
    /** 连击结束时接收方的格式化字符串 */
    var comboEndReceiverFormatString = ""
    /** 回赠tips */
    var returnGiftTips = ""
}
