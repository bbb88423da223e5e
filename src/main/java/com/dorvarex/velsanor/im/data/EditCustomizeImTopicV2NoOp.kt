package com.dorvarex.velsanor.im.data

// 空回调
internal val EditCustomizeImTopicV2NoOp = { _: Int, _: String ->
}
