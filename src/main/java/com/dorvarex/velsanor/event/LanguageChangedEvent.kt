package com.dorvarex.velsanor.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * @description : 语言切换定义事件
 *
 */
@DontProguardClass
class LanguageChangedEvent : SlyMessage
