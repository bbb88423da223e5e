package com.dorvarex.velsanor.im.data

// 空回调
private val EditCustomizeImTopicV2NoOp = { _: Int, _: String ->
}
